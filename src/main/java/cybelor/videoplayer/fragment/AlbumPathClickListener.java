/*
 * Handles OK in the new-album dialog: for any non-empty typed name it opens AllVideoActivity with
 * an albumPath extra under external storage, then closes the dialog. All three fields must be set
 * before the first click.
 */
package cybelor.videoplayer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import cybelor.videoplayer.AllVideoActivity;

import java.io.File;

class AlbumPathClickListener implements View.OnClickListener {
    EditText nameInput;
    Dialog dialog;
    FragmentVideo fragment;

    @Override
    public void onClick(View v) {
        if (this.nameInput.getText().toString().length() > 0) {
            // Example: the name Trips with storage at /storage/emulated/0 gives
            // /storage/emulated/0/Trips/, with the trailing slash.
            String folderPath = Environment.getExternalStorageDirectory() + File.separator + this.nameInput.getText().toString() + "/";
            Intent in = new Intent(this.fragment.getActivity(), AllVideoActivity.class);
            in.putExtra("albumPath", folderPath);
            this.fragment.startActivity(in);
            this.dialog.dismiss();
        }
    }
}
