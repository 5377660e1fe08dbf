/*
 * Shows hidden videos and folders in a grid, where each Image stands for one video or is a folder
 * (isFolder) holding its own list. Rows from hide_photo_grid_row are recycled through a holder
 * kept in the row tag. Every getView call resets the size, selection overlay, thumbnail, album
 * strip and listeners for the current position. The thumbnail is loaded by Glide from a file URI
 * built from the item's path. All three gestures go to the OnClickHideCallback stored by
 * setCallback, which must be set before the grid is used.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cybelor.videoplayer.R;
import cybelor.videoplayer.callback.OnClickHideCallback;
import cybelor.videoplayer.model.Image;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of hidden entries where each item is a video or an album (isAlbum); selection shows an
 * overlay and tick, and gestures go to a callback.
 */
public class HiddenVideoGridAdapter extends BaseAdapter {

    /**
     * Public, and read again by the listeners when a gesture happens, not when the row was bound.
     */
    public ArrayList<Image> images;
    protected Context context;
    protected Activity activity;

    protected LayoutInflater inflater;

    protected int imageSize;
    private OnClickHideCallback<ArrayList<Image>, Integer, Boolean, View> callback;



    public HiddenVideoGridAdapter(Activity activity, Context context, ArrayList<Image> images) {
        this.images = images;

        this.context = context;
        this.activity = activity;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setImageSize(int size) {
        imageSize = size;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HidePhotoViewHolder hiddenViewHolder;

        // On first use of a row: inflate it, resolve every child view once and keep the holder in
        // the tag. Recycled rows take the holder back from the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.hide_photo_grid_row, null);

            hiddenViewHolder = new HidePhotoViewHolder();

            hiddenViewHolder.photo = (ImageView) convertView.findViewById(R.id.hide_photo_row_image);
            hiddenViewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.img21);
            hiddenViewHolder.alphaView = (RelativeLayout) convertView.findViewById(R.id.view_alpha);
            hiddenViewHolder.albumLayout = (RelativeLayout) convertView.findViewById(R.id.albumViewLayout);
            hiddenViewHolder.albumName = (TextView) convertView.findViewById(R.id.text_view_album_name);
            hiddenViewHolder.albumSize = (TextView) convertView.findViewById(R.id.text_view_album_size);
            hiddenViewHolder.moreButton = (ImageView) convertView.findViewById(R.id.btnMoreDetails);


            convertView.setTag(hiddenViewHolder);
        } else {

            hiddenViewHolder = (HidePhotoViewHolder) convertView.getTag();

        }

        // The thumbnail and the overlay share one side so the overlay covers the thumbnail; the
        // side is 0 until setImageSize is called.
        hiddenViewHolder.photo.getLayoutParams().width = imageSize;
        hiddenViewHolder.photo.getLayoutParams().height = imageSize;

        hiddenViewHolder.alphaView.getLayoutParams().width = imageSize;
        hiddenViewHolder.alphaView.getLayoutParams().height = imageSize;

        // Visibility is set in both branches because a reused row would otherwise keep the
        // previous item's overlay.
        if( images.get(position).selected){
            hiddenViewHolder.alphaView.setVisibility(View.VISIBLE);
            hiddenViewHolder.selectIcon.setVisibility(View.VISIBLE);

        }else{
            hiddenViewHolder.alphaView.setVisibility(View.GONE);
            hiddenViewHolder.selectIcon.setVisibility(View.GONE);

        }

        // The path is wrapped as a file URI. Glide decodes it at 250x250 px, center-crops it and
        // cross-fades it in over white.
        File  thumbFile = new File(images.get(position).path);

        Glide.with(context).load(Uri.fromFile(thumbFile))
                .placeholder(R.color.white)
                .override(250,250).centerCrop()
                .crossFade()
                .into(hiddenViewHolder.photo);

        // Folder rows show the folder name and the size of its image list, so three entries show
        // as "(3)". Other rows hide the strip.
        if(images.get(position).isFolder){
            hiddenViewHolder.albumLayout.setVisibility(View.VISIBLE);
            hiddenViewHolder.albumSize.setText("("+images.get(position).getImages().size()+")");
            hiddenViewHolder.albumName.setText(images.get(position).folderName);
        }else{
            hiddenViewHolder.albumLayout.setVisibility(View.GONE);
        }

        // Listeners are rebound on each call, so they capture the current position of a recycled
        // row.
        hiddenViewHolder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception, including one from a callback never set, is printed and the tap
                // does nothing.
                try {
                    // For an album the callback gets its own images from the first; otherwise the
                    // whole list and this adapter's index.
                    if(images.get(position).isFolder){


                        getCallback(HiddenVideoGridAdapter.this).onClickCallBack(images.get(position).getImages(), 0, true, v);
                    }else{
                        getCallback(HiddenVideoGridAdapter.this).onClickCallBack(images, position, false, v);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });

        // A long press passes the whole list and the position, with true for a folder. Returning
        // true keeps a tap from also firing.
        hiddenViewHolder.photo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    if(images.get(position).isFolder){
                        getCallback(HiddenVideoGridAdapter.this).onClickSelectHide(images, position, true, v);
                    }else{
                        getCallback(HiddenVideoGridAdapter.this).onClickSelectHide(images, position, false, v);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                return true;
            }
        });
        // Always passes false last, along with the full list and the position; no try block
        // surrounds this call.
        hiddenViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallback(HiddenVideoGridAdapter.this).onClickMore(images, position, v,false);
            }
        });
        return convertView;
    }

    static class HidePhotoViewHolder {
        public ImageView photo;
        public ImageView selectIcon;
        ImageView moreButton;

        public RelativeLayout albumLayout;
        public RelativeLayout alphaView;
        public TextView albumName;
        public TextView albumSize;

        private HidePhotoViewHolder() {}
    }

    /**
     * Stores the callback that the listeners read through getCallback; the raw type is accepted.
     */
    public void setCallback(OnClickHideCallback callback) {
        this.callback = callback;
    }

    /**
     * Static, so the anonymous listeners can fetch the callback of their enclosing adapter.
     */
    public static OnClickHideCallback getCallback(HiddenVideoGridAdapter adapter) {
        return adapter.callback;
    }



}
