// Stand-in for the ExplosionField library (tyrantgit.explosionfield): shrinks and fades the view instead of exploding it.
package tyrantgit.explosionfield;

import android.app.Activity;
import android.view.View;

public class ExplosionField {
    public static ExplosionField attach2Window(Activity activity) { return new ExplosionField(); }

    public void explode(View view) {
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(150).start();
    }
}
