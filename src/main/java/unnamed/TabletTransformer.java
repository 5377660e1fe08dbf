/*
 * Turns each page about its vertical axis by 30 degrees per unit of position, pivoting at the top
 * centre, and shifts it sideways by the offset that getRotationOffset computes for that angle.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;

public class TabletTransformer extends PageTransformerBase {

    private static final float MAX_DEGREES = 30;

    private static final Camera camera = new Camera();
    private static final Matrix matrix = new Matrix();
    private static final float[] points = new float[2];

    @Override
    protected void applyTransform(View page, final float position) {
        // Position -0.5 gives 15 degrees and 0.5 gives -15, so the sign flips across the centre.
        final float rotation = (position < 0 ? MAX_DEGREES : -MAX_DEGREES) * Math.abs(position);

        page.setTranslationX(getRotationOffset(rotation, page.getWidth(), page.getHeight()));
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(0);
        page.setRotationY(rotation);
    }

    // Horizontal shift caused by rotating a page of the given size around the Y axis
    protected static final float getRotationOffset(final float rotation, final int width,
            final int height) {
        matrix.reset();
        camera.save();
        camera.rotateY(Math.abs(rotation));
        camera.getMatrix(matrix);
        camera.restore();

        matrix.preTranslate(-width * 0.5f, -height * 0.5f);
        matrix.postTranslate(width * 0.5f, height * 0.5f);
        points[0] = width;
        points[1] = height;
        matrix.mapPoints(points);
        // After the pre- and post-translations centre the rotation on the page, points[0] is where
        // the right edge lands; width minus it is the inward shift, signed by the rotation's
        // direction.
        return (rotation > 0 ? 1.0f : -1.0f) * (width - points[0]);
    }
}
