package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Tells its listener whether the device is held landscape or portrait. Like any
 * OrientationEventListener it reports only while enabled.
 */
public class OrientationHelper extends OrientationEventListener {
    private Listener listener;

    public OrientationHelper(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // ORIENTATION_UNKNOWN arrives when the tilt gives no reading. No callback runs, so the
        // last reported state stands.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // Degrees from natural (upright) position: around 90 and 270 the device lies on its side.
        if ((orientation > 45 && orientation < 135) || (orientation > 225 && orientation < 315)) {
            // Bounds are exclusive, so exactly 45, 135, 225 and 315 count as portrait. Every
            // reading calls the listener, even an unchanged one.
            listener.onLandscape();
        } else {
            listener.onPortrait();
        }
    }

    public interface Listener {
        void onLandscape();

        void onPortrait();
    }
}
