/*
 * Scales a page about its centre by one minus its distance from position zero, and hides pages
 * more than one page away.
 */
package unnamed;

import android.view.View;

public class ZoomInTransformer extends PageTransformerBase {

    @Override
    protected void applyTransform(View page, float position) {
        float scaleFactor;

        if (position < 0) {

            // Positions -0.25 and 0.25 both give 0.75; beyond 1, abs keeps the scale positive.
            scaleFactor = position + 1f;
        } else {

            scaleFactor = Math.abs(1f - position);
        }

        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setAlpha(position >= -1f && position <= 1f ? 1f - (scaleFactor - 1) : 0);
    }
}
