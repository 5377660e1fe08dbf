/*
 * Shows each video Album as a grid cell with its cover, name and a bracketed count, for
 * InnerVideoSelectActivity. It uses the same image_album_grid_row layout as the image album grid.
 * It builds a new cell on every getView call, so no holder is stored on the row. Cells are square
 * at imageSize, which setImageSize provides. getItem and getItemId return the position itself.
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

import cybelor.videoplayer.InnerVideoSelectActivity;
import cybelor.videoplayer.R;

import java.util.ArrayList;

public class VideoAlbumGridAdapter extends BaseAdapter {

    ArrayList<Album> albums;
    Activity activity;

    /**
     * Static, so each new adapter's constructor replaces the inflater that every instance uses.
     */
    private static LayoutInflater inflater = null;

    protected int imageSize;
    private Typeface typeface;

    @SuppressLint("WrongConstant")
    public VideoAlbumGridAdapter(InnerVideoSelectActivity activity, ArrayList<Album> albums) {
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

    public class VideoAlbumViewHolder {
        ImageView thumbnail;
        TextView albumName;
        TextView albumSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;

        VideoAlbumGridAdapter.VideoAlbumViewHolder viewHolder = new VideoAlbumGridAdapter.VideoAlbumViewHolder();

        // The font asset is read on each call and applied to both the name and the count.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Cairo-SemiBold.ttf");

        rowView = inflater.inflate(R.layout.image_album_grid_row, null);

        viewHolder.albumName = (TextView) rowView.findViewById(R.id.text_view_album_name);
        viewHolder.thumbnail = (ImageView) rowView
                .findViewById(R.id.image_view_album_image);
        viewHolder.albumSize = (TextView) rowView
                .findViewById(R.id.text_view_album_size);

        viewHolder.albumName.setText(albums.get(position).name);
        viewHolder.albumName.setTypeface(typeface);
        // The count is taken from imagePaths, so an album with 4 paths shows "(4)".
        viewHolder.albumSize.setText("(" + albums.get(position).imagePaths.size() + ")");
        viewHolder.albumSize.setTypeface(typeface);

        // Any pending Glide request on the view is cleared first. The cover then loads at 200x200
        // px, center-cropped and cross-faded in over white.
        Glide.clear(viewHolder.thumbnail);
        Glide.with(activity).load(albums.get(position).coverPath)
                .placeholder(R.color.white)
                .override(200,200).centerCrop()
                .crossFade().into(viewHolder.thumbnail);


        // Until setImageSize is called, imageSize is 0 and the thumbnail is zero-sized.
        viewHolder.thumbnail.getLayoutParams().width = imageSize;
        viewHolder.thumbnail.getLayoutParams().height = imageSize;



        return rowView;
    }

}
