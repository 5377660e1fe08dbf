/*
 * Leaves pages in the base reset state, and clipping keeps translation at zero, so paging looks
 * unchanged.
 */
package unnamed;

import android.view.View;

public class DefaultTransformer extends PageTransformerBase {
    @Override
    protected void applyTransform(View view, float position) {
        // no op
    }

    @Override
    public boolean isClipEnabled() {
        return true;
    }
}
