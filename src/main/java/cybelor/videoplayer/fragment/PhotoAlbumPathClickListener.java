/*
 * Handles Done in the new-album dialog. For non-empty text it builds a folder path under external
 * storage, opens AllImageActivity with that path as the albumPath extra, then closes the dialog.
 * Input is not trimmed, so spaces count, and empty input keeps the dialog open. Typing Trip gives
 * the external storage path, a separator, Trip and a trailing slash.
 */
package cybelor.videoplayer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import cybelor.videoplayer.AllImageActivity;

import java.io.File;

class PhotoAlbumPathClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        if(folderNameInput.getText().toString().length() > 0)
        {
            String s = (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(File.separator).append(folderNameInput.getText().toString()).append("/").toString();
            Intent intent = new Intent(fragment.activity, AllImageActivity.class);
            intent.putExtra("albumPath", s);
            fragment.startActivity(intent);
            dialog.dismiss();
        }
    }

    EditText folderNameInput;
    Dialog dialog;
    FragmentPhoto fragment;

    PhotoAlbumPathClickListener(FragmentPhoto fragmentphoto, EditText edittext, Dialog dialog1)
    {
        super();
        fragment = fragmentphoto;
        folderNameInput = edittext;
        dialog = dialog1;
    }
}
