/*
 * Swings pages around their bottom-centre pivot by 18.75 degrees per page of distance, so position
 * 1 leans 18.75 degrees.
 */
package unnamed;

import android.view.View;

public class RotateDownTransformer extends PageTransformerBase {

    private static final float ROT_MOD = -15f;

    @Override
    protected void applyTransform(View view, float position) {
        final float height = view.getHeight();

        // -15 times -1.25 makes the factor 18.75, so pages tilt the opposite way to
        // RotateUpTransformer.
        final float rot = ROT_MOD * position * -1.25f;

        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(height);
        view.setRotation(rot);
    }

    @Override
    protected boolean isClipEnabled() {
        return true;
    }

}
