/*
 * Base activity that requests external-storage write permission and reports the outcome through
 * two overridable hooks, onPermissionGranted and onPermissionDenied. After a denial it shows an
 * indefinite snackbar on snackbarView, which subclasses must set first through setSnackbarView.
 * The snackbar offers either a rationale with a retry action or, when no rationale may be shown, a
 * button that opens this app's system settings page.
 */
package cybelor.videoplayer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.view.View;

import android.support.v4.content.ContextCompat;
import android.support.v4.app.ActivityCompat;

public class HelperActivity extends BaseActivity {
    private final int requestCode = 4;
    private final String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    protected View snackbarView;

    protected void onPermissionGranted() {
    }

    /**
     * Calls onPermissionGranted at once if already granted. Otherwise the system dialog answers
     * through onRequestPermissionsResult with request code 1000.
     */
    protected void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, this.permissions, 1000);
        }
    }

    /**
     * shouldShowRequestPermissionRationale returns false once the user has chosen not to be asked
     * again, so then only the settings screen can grant the permission.
     */
    private void requestPermissionWithRationale() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            showRationaleSnackbar();
        } else {
            showSettingsSnackbar();
        }
    }

    private void showRationaleSnackbar() {
        Snackbar.make(this.snackbarView, getString(R.string.permission_info), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.permission_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(HelperActivity.this, HelperActivity.this.permissions, 1000);
            }
        }).show();
    }

    private void showSettingsSnackbar() {
        Snackbar.make(this.snackbarView, getString(R.string.permission_force), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.permission_settings), new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                Uri uri = Uri.fromParts(HelperActivity.this.getString(R.string.permission_package), HelperActivity.this.getPackageName(), null);
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // NO_HISTORY keeps the settings screen out of the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.setData(uri);
                HelperActivity.this.startActivityForResult(intent, 1000);
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] results) {
        super.onRequestPermissionsResult(i, strings, results);
        // Only the first result is checked, because one permission is requested. An empty result
        // array, or any other request code, takes the denied path.
        if (i == 1000 && results.length != 0 && results[0] != PackageManager.PERMISSION_DENIED) {
            onPermissionGranted();
        } else {
            handlePermissionDenied();
        }
    }

    private void handlePermissionDenied() {
        onPermissionDenied();
        requestPermissionWithRationale();
    }

    protected void onPermissionDenied() {
    }

    protected void setSnackbarView(View view) {
        this.snackbarView = view;
    }
}
