// Stand-in for the Leonids particle library (com.plattysoft.leonids): scale modifier, accepted but not applied.
package com.plattysoft.leonids.modifiers;

public class ScaleModifier implements ParticleModifier {
    public ScaleModifier(float initialValue, float finalValue, long startMillis, long endMillis) {
    }
}
