/*
 * Binds each video MediaAlbum to the same grid row layout as the image albums: cover, name, a
 * "Videos" count and a selection overlay. Recycled rows reuse a holder stored in the view tag.
 * Each bind attaches fresh listeners that capture the row's position and pass items and that
 * position to an OnClickCallback: one method for a row tap, one for the more button with the
 * tapped view, and one for a long press on the cover.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cybelor.videoplayer.R;
import cybelor.videoplayer.callback.OnClickCallback;

import java.io.File;
import java.util.ArrayList;

public class VideoAlbumAdapter extends FontBaseAdapterAlt<MediaAlbum> {
    /**
     * Null until setClickCallback runs; the listeners check it and log when it is missing.
     */
    private OnClickCallback<ArrayList<MediaAlbum>, Integer, View> clickCallback;

    public VideoAlbumAdapter(Activity activity, Context context, ArrayList<MediaAlbum> files) {
        super(activity, context, files);
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        VideoAlbumViewHolder holder;
        // Created from the app assets on every bind and set on both text views.
        typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/Cairo-SemiBold.ttf");
        if (convertView == null) {
            // Built once per new row, and the holder kept in the tag spares later binds the
            // findViewById calls.
            convertView = inflater.inflate(R.layout.image_album_grid_row, null);
            holder = new VideoAlbumViewHolder();
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.image_view_album_image);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.text_view_album_name);
            holder.sizeText = (TextView) convertView
                    .findViewById(R.id.text_view_album_size);
            holder.alphaOverlay = (ImageView) convertView
                    .findViewById(R.id.view_alpha);
            holder.moreButton = (ImageView) convertView
                    .findViewById(R.id.btnMoreDetails);
            holder.fullLayout = (LinearLayout) convertView.findViewById(R.id.lin_full);
            convertView.setTag(holder);
        } else {
            holder = (VideoAlbumViewHolder) convertView.getTag();
        }
        // Each field sits in its own try, so one failure is logged and the remaining fields still
        // bind.
        try {
            // The count comes from imagePaths: five paths give "Videos : 5".
            holder.sizeText.setText("Videos : " + items.get(position).imagePaths.size());
            holder.sizeText.setTypeface(typeface);
        } catch (Exception e) {
            Log.e("VideoAlbumAdapter", "getView: " + e);
        }
        try {
            holder.nameText.setText(items.get(position).getName());
            holder.nameText.setTypeface(typeface);
        } catch (Exception e) {
            Log.e("VideoAlbumAdapter", "getView: " + e);
        }
        try {
            // Recycled rows keep their old overlay state, so both branches set visibility.
            if (items.get(position).selected) {
                holder.alphaOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.alphaOverlay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("VideoAlbumAdapter", "getView: " + e);
        }
        try {
            // Loads the cover from its file path, resized to 200 by 200 and centre-cropped, with
            // white as the placeholder.
            Glide.with(context).load(Uri.fromFile(new File(items.get(position).getCoverPath())))
                    .placeholder(R.color.white).override(200, 200).centerCrop().crossFade().into(holder.thumbnail);
        } catch (Exception e) {
            Log.e("VideoAlbumAdapter", "getView: " + e);
            e.printStackTrace();
        }
        // Listeners are replaced on each bind so a recycled row reports its current position.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onClickMore(items, position, v);
                } else {
                    Log.e("VideoAlbumAdapter", "onClick: ");
                }
            }
        });
        holder.fullLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onClickCallBack(items, position);
                } else {
                    Log.e("VideoAlbumAdapter", "onClick: ");
                }
            }
        });
        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (clickCallback != null) {
                    clickCallback.onClickSelect(items, position);
                } else {
                    Log.e("VideoAlbumAdapter", "onLongClick: ");
                }
                // Returning false does not consume the long press.
                return false;
            }
        });
        return convertView;
    }

    /**
     * Raw parameter type, so any OnClickCallback is stored unchecked in the typed field.
     */
    public void setClickCallback(OnClickCallback callback) {
        this.clickCallback = callback;
    }

    /**
     * Keeps one row's child views so they are found only when the row is first inflated.
     */
    static class VideoAlbumViewHolder {
        ImageView thumbnail;
        ImageView alphaOverlay;
        ImageView moreButton;
        TextView nameText;
        TextView sizeText;
        LinearLayout fullLayout;

        private VideoAlbumViewHolder() {
        }
    }

}
