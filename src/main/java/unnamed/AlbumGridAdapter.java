/*
 * Shows each Album as a grid cell with its cover thumbnail, its name and a bracketed item count,
 * for InnerImageSelectActivity. The constructor keeps the album list and gets the system inflater.
 * getView builds a new cell from image_album_grid_row on every call and makes the thumbnail square
 * at imageSize. The caller sets imageSize through setImageSize, and it stays 0 until then. getItem
 * and getItemId both return the position itself, so callers read albums by index.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cybelor.videoplayer.InnerImageSelectActivity;
import cybelor.videoplayer.R;

import java.util.ArrayList;

public class AlbumGridAdapter extends BaseAdapter {

    /**
     * Read by position in getCount and getView. The caller's list is kept by reference, so changes
     * to it show once the grid is notified.
     */
    ArrayList<Album> albums;
    Activity activity;

    /**
     * The inflater of the activity that built this adapter.
     */
    private LayoutInflater inflater = null;

    protected int imageSize;
    private Typeface typeface;

    @SuppressLint("WrongConstant")
    public AlbumGridAdapter(InnerImageSelectActivity activity, ArrayList<Album> albums) {
        this.albums = albums;
        this.activity = activity;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setImageSize(int size) {
        imageSize = size;
    }

    public class AlbumViewHolder {
        ImageView thumbnail;
        TextView albumName;
        TextView albumSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;

        AlbumViewHolder viewHolder = new AlbumViewHolder();

        // The font is loaded from assets on each getView call and applied to both text views.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Cairo-SemiBold.ttf");

        // A new row is inflated on every call and convertView is not reused, so the holder is
        // never stored as the row's tag.
        rowView = inflater.inflate(R.layout.image_album_grid_row, null);

        viewHolder.albumName = (TextView) rowView.findViewById(R.id.text_view_album_name);
        viewHolder.thumbnail = (ImageView) rowView
                .findViewById(R.id.image_view_album_image);
        viewHolder.albumSize = (TextView) rowView
                .findViewById(R.id.text_view_album_size);

        viewHolder.albumName.setText(albums.get(position).name);
        viewHolder.albumName.setTypeface(typeface);
        // The count is the number of image paths in the album, so 12 paths show as "(12)".
        viewHolder.albumSize.setText("("+albums.get(position).imagePaths.size()+")");
        viewHolder.albumSize.setTypeface(typeface);

        // Cancels any Glide request still bound to this ImageView before the cover loads. The
        // cover is decoded at 200x200 px and center-cropped whatever imageSize is.
        Glide.clear(viewHolder.thumbnail);
        Glide.with(activity).load(albums.get(position).coverPath)
                .placeholder(R.color.white)
                .override(200,200).centerCrop()
                .crossFade().into(viewHolder.thumbnail);


        // The square side comes from setImageSize; with the default 0 the thumbnail is laid out at
        // zero width and height.
        viewHolder.thumbnail.getLayoutParams().width = imageSize;
        viewHolder.thumbnail.getLayoutParams().height = imageSize;



        return rowView;
    }

}
