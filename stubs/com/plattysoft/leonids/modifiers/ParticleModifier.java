// Stand-in for the Leonids particle library (com.plattysoft.leonids): marker type for particle modifiers.
package com.plattysoft.leonids.modifiers;

public interface ParticleModifier {
}
