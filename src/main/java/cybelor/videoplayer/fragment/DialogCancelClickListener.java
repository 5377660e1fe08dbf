/*
 * Closes the dialog it was built with on any click; FragmentPhoto uses it as the cancel button of
 * its new-album dialog.
 */
package cybelor.videoplayer.fragment;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }

    Dialog dialog;

    DialogCancelClickListener(Dialog dialog1)
    {
        super();
        dialog = dialog1;
    }
}
