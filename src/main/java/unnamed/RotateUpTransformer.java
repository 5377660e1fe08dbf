/*
 * Swings pages around their top-centre pivot by -15 degrees per page of distance, so position 1
 * leans -15 degrees.
 */
package unnamed;

import android.view.View;

public class RotateUpTransformer extends PageTransformerBase {

    private static final float ROT_MOD = -15f;

    @Override
    protected void applyTransform(View view, float position) {
        final float rot = ROT_MOD * position;

        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(0f);
        // Matches the zero offset the base already applies when clipping is enabled.
        view.setTranslationX(0f);
        view.setRotation(rot);
    }


    @Override
    protected boolean isClipEnabled() {
        return true;
    }

}
