package cybelor.videoplayer;

import android.annotation.SuppressLint;
import android.content.Intent;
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

    protected void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, this.permissions, 1000);
        }
    }

    private void requestPermissionWithRationale() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            showRationaleSnackbar();
        } else {
            showSettingsSnackbar();
        }
    }

    private void showRationaleSnackbar() {
        Snackbar.make(this.snackbarView, getString(R.string.permission_info), -2).setAction(getString(R.string.permission_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(HelperActivity.this, HelperActivity.this.permissions, 1000);
            }
        }).show();
    }

    private void showSettingsSnackbar() {
        Snackbar.make(this.snackbarView, getString(R.string.permission_force), -2).setAction(getString(R.string.permission_settings), new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                Uri uri = Uri.fromParts(HelperActivity.this.getString(R.string.permission_package), HelperActivity.this.getPackageName(), null);
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addFlags(1073741824);
                intent.setData(uri);
                HelperActivity.this.startActivityForResult(intent, 1000);
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] results) {
        super.onRequestPermissionsResult(i, strings, results);
        if (i == 1000 && results.length != 0 && results[0] != -1) {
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
