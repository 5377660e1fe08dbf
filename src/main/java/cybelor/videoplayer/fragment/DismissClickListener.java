/*
 * Closes the dialog held in its field on any click of its view.
 */
package cybelor.videoplayer.fragment;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    Dialog dialog;

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
