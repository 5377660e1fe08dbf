/*
 * Lists apps in a RecyclerView, with each row showing a name and an icon loaded by Glide, and
 * opens the app's link when a row is tapped. urls, iconUrls and names are parallel lists read at
 * the same position. The row count comes from urls alone, so the other two lists must be at least
 * as long. A tap turns the URL into an ACTION_VIEW intent, and a long toast is shown if no
 * activity can handle it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import cybelor.videoplayer.R;

import java.util.ArrayList;

public class AppStoreAdapter extends RecyclerView.Adapter<AppStoreAdapter.AppViewHolder> {
    SparseBooleanArray selections;
    private static LayoutInflater inflater;
    public ArrayList<String> urls = new ArrayList<>();
    private Context context;

    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> iconUrls = new ArrayList<>();

    /**
     * The three lists are kept by reference, not copied, and selections is sized from the number
     * of URLs.
     */
    public AppStoreAdapter(Context context, ArrayList<String> urls, ArrayList<String> iconUrls, ArrayList<String> names) {
        this.context = context;
        this.urls = urls;
        this.names = names;
        this.iconUrls = iconUrls;
        selections = new SparseBooleanArray(urls.size());


    }

    @Override
    public AppStoreAdapter.AppViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_appstore_splash, parent, false);
        return new AppStoreAdapter.AppViewHolder(v);
    }

    //Bind the data

    @Override
    public void onBindViewHolder(final AppStoreAdapter.AppViewHolder holder, final int position) {
        holder.name.setText(names.get(position));
        // Selected state is what a TextView needs before a marquee ellipsize set in its layout
        // will scroll.
        holder.name.setSelected(true);

        // Shows the launcher icon until the remote icon arrives, then center-crops the icon into
        // the logo view.
        Glide.with(context).load(iconUrls.get(position))
                .placeholder(R.mipmap.ic_launcher)
                .centerCrop().into(holder.logo);

        // The listener is set again on every bind, so a recycled row opens the URL for the
        // position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(urls.get(position));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // ActivityNotFoundException means no installed app handles the URI; it is caught
                // so the tap only shows a toast.
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }

        });
        System.gc();
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        public ImageView logo;
        public TextView name;
        public int viewType = getAdapterPosition();

        public AppViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.imglogo);
            name = (TextView) itemView.findViewById(R.id.txtname);

        }
    }
}
