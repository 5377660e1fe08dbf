/*
 * Flips pages like a card around their horizontal centre axis. A page is shown only for the half
 * of the turn in which its front faces the viewer.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class FlipVerticalTransformer extends PageTransformerBase {

    @Override
    protected void applyTransform(View view, float position) {

        float rotation = -180f * position;
        // Rotation has the opposite sign to position: position 0.3 gives -54 degrees and stays
        // visible, while 0.6 gives -108 degrees and alpha 0.
        view.setAlpha(rotation > 90f || rotation < -90f ? 0 : 1);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationX(rotation);

    }

    @SuppressLint("WrongConstant")
    @Override
    protected void applyOverlay(View view, float position) {
        super.applyOverlay(view, position);
        // Runs after applyTransform and makes the page invisible from half a page away, matching
        // the alpha cutoff.
        if (position <= -0.5f || position >= 0.5f) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

}
