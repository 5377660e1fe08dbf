/*
 * Starts a new RestoreMediaTask on the given fragment for its list on each click; the raw list
 * must hold Image items, because the task reads them as Image.
 */
package cybelor.videoplayer.fragment;

import android.view.View;

import java.util.ArrayList;

class RestoreMediaClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        fragment.new RestoreMediaTask(albums).execute(new Void[0]);
    }

    ArrayList albums;
    FragmentPhoto fragment;

    RestoreMediaClickListener(FragmentPhoto fragmentphoto, ArrayList arraylist)
    {
        super();
        fragment = fragmentphoto;
        albums = arraylist;
    }
}
