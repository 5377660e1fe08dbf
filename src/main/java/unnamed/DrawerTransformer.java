/*
 * Moves pages on the right in at half speed, while pages on the left scroll normally.
 */
package unnamed;

import android.view.View;

public class DrawerTransformer extends PageTransformerBase {
    @Override
    protected void applyTransform(View view, float position) {
        if (position <= 0f) {
            view.setTranslationX(0f);
        } else if (position > 0f && position <= 1f) {
            // getWidth() / 2 is integer division, so a width of 1081 gives 540 before the
            // multiply.
            view.setTranslationX(-view.getWidth() / 2 * (position));
        }
    }
}
