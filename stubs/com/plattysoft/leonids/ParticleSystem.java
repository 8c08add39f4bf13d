// Stand-in for the Leonids particle library (com.plattysoft.leonids): shows the particle drawable once over the emitter.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.*;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import com.plattysoft.leonids.modifiers.ParticleModifier;

public class ParticleSystem {
    private final Activity activity;
    private final int drawableRedId;
    private final long timeToLive;

    /**
     * maxParticles is ignored here; Leonids preallocates that many particles.
     */
    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.activity = activity;
        this.drawableRedId = drawableRedId;
        this.timeToLive = timeToLive;
    }

    // Motion and fade settings have no effect in this stand-in.
    public ParticleSystem setScaleRange(float min, float max) { return this; }
    public ParticleSystem setSpeedRange(float min, float max) { return this; }
    public ParticleSystem setSpeedByComponentsRange(float minX, float maxX, float minY, float maxY) { return this; }
    public ParticleSystem setAcceleration(float value, int angle) { return this; }
    public ParticleSystem setInitialRotationRange(int min, int max) { return this; }
    public ParticleSystem setRotationSpeed(float speed) { return this; }
    public ParticleSystem setRotationSpeedRange(float min, float max) { return this; }
    public ParticleSystem setFadeOut(long millis) { return this; }
    public ParticleSystem setFadeOut(long millis, Interpolator interpolator) { return this; }
    public ParticleSystem addModifier(ParticleModifier modifier) { return this; }

    // One image at the emitter's screen position, removed after timeToLive.
    public void oneShot(View emitter, int numParticles) {
        // numParticles is ignored here; Leonids emits that many particles, each animated over
        // timeToLive.
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int[] at = new int[2], rootAt = new int[2];
        emitter.getLocationOnScreen(at);
        root.getLocationOnScreen(rootAt);
        final ImageView image = new ImageView(activity);
        image.setImageResource(drawableRedId);
        image.setX(at[0] - rootAt[0]);
        image.setY(at[1] - rootAt[1]);
        root.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.postDelayed(() -> root.removeView(image), timeToLive);
    }
}
