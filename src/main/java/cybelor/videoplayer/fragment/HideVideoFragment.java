/*
 * Shows the videos kept in the app's private store in a grid. The user can open a video in
 * VideoPlayerActivity, select several and move them back to public storage, and delete, rename or
 * inspect an album through a per-item popup menu. onCreateView loads the list, puts folders first,
 * builds the adapter and wires the item, unlock, select-all and sort listeners. Selection lives in
 * each Image's selected flag plus the selectedCount, selectionMode and allSelected fields, which
 * toggleSelection, selectAll and clearSelection keep in step. File work runs in AsyncTask
 * subclasses that end in reloadVideos, which re-attaches the fragment and rebuilds the list and
 * adapter.
 */
package cybelor.videoplayer.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cybelor.videoplayer.HiddenVideos;
import cybelor.videoplayer.R;
import cybelor.videoplayer.VideoPlayerActivity;
import cybelor.videoplayer.callback.OnClickHideCallback;
import cybelor.videoplayer.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import unnamed.HiddenVideoGridAdapter;
import unnamed.PrivateAlbumCallback;
import unnamed.VideoListCallback;
import unnamed.FileSizeFormatter;
import unnamed.GalleryPrefs;
import unnamed.PreferencesManager;
import unnamed.HiddenVideoSortDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;

public class HideVideoFragment extends BaseFragment {
    /**
     * Holds the "isLockStatus" value that gates the select-all and sort buttons, and the "oldPath"
     * list that UnlockVideosTask uses to find where each hidden video came from.
     */
    private PreferencesManager securePrefs;
    /**
     * Static, so it is shared by every instance of this class; each rebuild replaces it with a new
     * adapter over the current videoList.
     */
    public static HiddenVideoGridAdapter videoAdapter;
    private VideoListCallback videoListCallback;
    /**
     * Static list that selection, select-all, the sort dialog and getSelectedVideos all read;
     * every reload or filter replaces it with a new list.
     */
    public static ArrayList<Image> videoList;
    /**
     * Static; holds the list most recently passed in by an adapter click, and positions from that
     * click index into it.
     */
    public static ArrayList<Image> clickedList;
    private GridView gridView;
    private RelativeLayout emptyHintLayout;
    private PrivateAlbumCallback albumCallback;
    private Typeface typeface;
    /**
     * Matched against requestCode in onActivityResult, together with requestCodePasscode below.
     */
    private int requestCodeSetup = 444;
    private int requestCodePasscode = 555;
    private FloatingActionButton unlockButton;
    /**
     * Set in onAttach(Context), so it is null until the fragment is attached; the Toasts and the
     * tasks' ProgressDialog fields read it.
     */
    private Context context;
    /**
     * Raised or lowered by toggleSelection and reset by clearSelection and the unlock flow;
     * reaching zero ends selection mode.
     */
    private int selectedCount = 0;
    private boolean allSelected = false;
    /**
     * While true, a tap toggles selection instead of opening the player.
     */
    private boolean selectionMode = false;
    /**
     * Created by the unlock dialog's continue button and dismissed at the end of
     * UnlockVideosTask.unlockVideos, so the two share this field.
     */
    private ProgressDialog progressDialog;
    /**
     * Taken from the item that started a selection in onClickSelectHide.
     */
    private String albumPath;


    @SuppressLint({"WrongConstant", "RestrictedApi"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view, loads and orders the list, attaches the adapter and wires every
        // listener; reloadVideos' detach/attach re-runs all of this.
        View view = inflater.inflate(R.layout.hide_video_fragment, container, false);
        securePrefs = new PreferencesManager(getActivity());

         typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Cairo-SemiBold.ttf");

        gridView = view.findViewById(R.id.grid_view_private_video_album);
        emptyHintLayout = view.findViewById(R.id.hintNoHideVideoLayout);
        unlockButton = view.findViewById(R.id.btnVideoUnloackButton);


        videoList = new ArrayList<>();
        videoList = loadVideos(getActivity());


        // With no items, the grid and unlock button are hidden and only the empty-list hint shows;
        // otherwise the hint is hidden.
        if (videoList.size() >= 1) {
            emptyHintLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.GONE);
            unlockButton.setVisibility(View.GONE);
            emptyHintLayout.setVisibility(View.VISIBLE);
        }
        // Applies the sort name and type saved in GalleryPrefs to the freshly loaded list.
        new HiddenVideoSortDialog(getActivity(), videoList, videoListCallback).applySort(GalleryPrefs.getString(getActivity(), HiddenVideoSortDialog.sortNameKey), GalleryPrefs.getString(getActivity(), HiddenVideoSortDialog.sortTypeKey));
        // videoListCallback is assigned here, after the HiddenVideoSortDialog above was built.
        initVideoListCallback();

        // Stable sort that moves folder items ahead of the rest while keeping the order applySort
        // produced inside each group.
        sortVideos();

        videoAdapter = new HiddenVideoGridAdapter(getActivity(), getContext(), videoList);
        gridView.setAdapter(videoAdapter); //attach adapter to the grid
        // Sizes the cells and sets the column count for the current orientation; this must follow
        // the adapter assignment, since updateGridColumns only sizes cells when videoAdapter is
        // set.
        updateGridColumns(getResources().getConfiguration().orientation);

        videoAdapter.setCallback(new OnClickHideCallback<ArrayList<Image>, Integer, Boolean, View>() {

            @Override
            public void onClickCallBack(ArrayList<Image> imageArrayList, Integer clickedPosition, Boolean isPrivateAlbum, View clickedView) {
                clickedList = new ArrayList<Image>();
                clickedList = imageArrayList;
                if (!selectionMode) {
                    String path = clickedList.get(clickedPosition).path;
                    path.substring(path.lastIndexOf("."));

                    // The extension test is case-sensitive and accepts only all-lower or all-upper
                    // forms, so "clip.Mp4" does not open.
                    if ((path.endsWith(".mp4")) || (path.endsWith(".MP4")) || (path.endsWith(".3gp")) || (path.endsWith(".3GP"))
                            || (path.endsWith(".mkv")) || (path.endsWith(".MKV"))) {

                        // The extra keys are read by VideoPlayerActivity under exactly these
                        // spellings, so they must not be renamed on one side only.
                        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                        intent.putExtra("imagePath", clickedList.get(clickedPosition).path);
                        intent.putExtra("totalimage", clickedList.size());
                        intent.putExtra("currenrtPosition", clickedPosition);
                        intent.putExtra("arrayType", "private");
                        intent.putExtra("activityname", "HideVideoFragment");
                        startActivity(intent);

                    }
                } else {
                    if (isPrivateAlbum) {
                        Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                    } else {
                        toggleSelection(clickedList, clickedPosition);
                    }
                }
            }

            @Override
            public void onClickSelectHide(ArrayList<Image> imageArrayList, Integer clickedPosition, Boolean isPrivateAlbum, View clickedView) {
                clickedList = new ArrayList<>();
                clickedList = imageArrayList;
                if (isPrivateAlbum) {
                    Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                } else {
                    albumPath = clickedList.get(clickedPosition).albumPath;
                    showSelectionActions();
                    toggleSelection(clickedList, clickedPosition);
                }
            }

            @Override
            public void onClickMore(ArrayList<Image> clickedList, Integer pos, View view, Boolean isPrivateAlbm) {
                showPopupMenu(clickedList, pos, view);
            }

        });
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedVideos rescans videoList, so the unlock dialog opens only when at
                // least one item's selected flag is set.
                if (getSelectedVideos().size() > 0) {
                    showUnlockDialog();
                } else {
                    Toast.makeText(getActivity(), "Select photo", Toast.LENGTH_LONG).show();
                }


            }
        });
        HiddenVideos.selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored value of 0 (also the default when nothing is saved) asks for security
                // setup, 1 asks for the passcode, and any other value allows the action.
                int isLock = securePrefs.getInt("isLockStatus", 0);
                if (isLock == 0) {
                    Toast.makeText(context, "Please Set up Security and Add your private data!!", Toast.LENGTH_SHORT).show();

                } else if (isLock == 1) {
                    Toast.makeText(context, "Please Enter Passcode!!", Toast.LENGTH_SHORT).show();
                } else {
                    // Works as a toggle: when everything is selected it clears all, otherwise it
                    // selects all, and the icon is swapped to match.
                    if (allSelected) {
                        clearSelection();
                        HiddenVideos.selectAllButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));
                    } else {
                        if (videoList.size() >= 1) {
                            selectAll();
                            HiddenVideos.selectAllButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected));
                        } else {
                            Toast.makeText(context, "No Videos Found!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        HiddenVideos.sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int isLock = securePrefs.getInt("isLockStatus", 0);
                if (isLock == 0) {
                    Toast.makeText(context, "Please Set Security!!", Toast.LENGTH_SHORT).show();
                } else if (isLock == 1) {
                    Toast.makeText(context, "Please Enter Passcode!!", Toast.LENGTH_SHORT).show();
                } else {
                    // The sort dialog gets the current list and videoListCallback, and reports its
                    // result through VideoListListener.onImagesFiltered.
                    if (videoList.size() >= 1) {
                        new HiddenVideoSortDialog(getActivity(), videoList, videoListCallback).show();
                    } else {
                        Toast.makeText(context, "No Videos Found!!", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        initAlbumCallback();
        applyTypefaceToTextViews((ViewGroup) view.findViewById(R.id.rootview));
        TextView hintText = (TextView) view.findViewById(R.id.txtHintText);
        hintText.setTypeface(typeface);

        return view;

    }

    @SuppressLint("RestrictedApi")
    private void showPopupMenu(ArrayList<Image> imageArrayList, Integer pos, View view) {

        // The popup is themed through a ContextThemeWrapper, and its menu actions act on the item
        // at pos in the list the adapter passed in.
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this.getActivity(), R.style.MyPopupMenu), view);
        popup.getMenuInflater().inflate(R.menu.private_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_delete:
                        showDeleteDialog(imageArrayList, pos);
                        break;
                    case R.id.menu_details:
                        showDetailsDialog(imageArrayList, pos);
                        break;
                    case R.id.menu_rename:
                        showRenameDialog(imageArrayList, pos);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // The menu is shown through MenuPopupHelper rather than popup.show() so that icons are
        // forced visible and the menu is anchored at END; clicks still reach the listener above
        // because the helper shows the same MenuBuilder.
        MenuPopupHelper menuHelper = new MenuPopupHelper(this.getContext(), (MenuBuilder) popup.getMenu(), view);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();
    }


    /**
     * Fills the details dialog for the album that contains the item: name, album path, total video
     * size, file count and the item's last-modified date.
     */
    private void showDetailsDialog(ArrayList<Image> imageArrayList, Integer pos) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.album_detail_dialog);
        dialog.setTitle("Details");
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView title = dialog.findViewById(R.id.txtTitle);
        TextView hint_name = dialog.findViewById(R.id.hintname);
        TextView txtname = dialog.findViewById(R.id.txtAlbumName);
        TextView hint_path = dialog.findViewById(R.id.hintpath);
        TextView txtpath = dialog.findViewById(R.id.txtAlbumPath);
        TextView hint_size = dialog.findViewById(R.id.hintsize);
        TextView txtsize = dialog.findViewById(R.id.txtAlbumSize);
        TextView hint_item = dialog.findViewById(R.id.hintitem);
        TextView txtitem = dialog.findViewById(R.id.txtAlbumItem);
        TextView hint_date = dialog.findViewById(R.id.hintdate);
        TextView txtDate = dialog.findViewById(R.id.txtAlbumCreatedOn);

        TextView btncancel = dialog.findViewById(R.id.btnCloseDialog);

        File photos = new File(imageArrayList.get(pos).albumPath);
        // list() returns null when albumPath is not a readable directory; the loop is then skipped
        // and the size shows as 0.
        String[] files = photos.list();
        long imglength = 0;

        if (files != null) {
            for (String child : files) {
                File from = new File(photos + "/" + child);
                if (from.exists()) {
                    String oldPath = from.getPath().substring(from.getPath().lastIndexOf("/") + 1);
                    // Only files with the six accepted video extensions add to the size; for
                    // example, 10 MB and 5 MB videos plus a .jpg give 15 MB.
                    if ((oldPath.endsWith(".mp4")) || (oldPath.endsWith(".MP4")) || (oldPath.endsWith(".3gp")) || (oldPath.endsWith(".3GP"))
                            || (oldPath.endsWith(".mkv")) || (oldPath.endsWith(".MKV"))) {

                        imglength = from.length() + imglength;
                    }
                }
            }
        }

        File file = new File(imageArrayList.get(pos).path);
        // The date comes from the item's own path, not the album folder; a missing file has
        // lastModified 0, which shows as the epoch.
        Date date = new Date(file.lastModified());

        txtname.setText("" + imageArrayList.get(pos).name);
        txtpath.setText(imageArrayList.get(pos).albumPath);
        txtsize.setText(FileSizeFormatter.formatSize(getActivity(), imglength));
        // The file count comes from the item's getImages() list, not from the files counted above,
        // so the two may differ.
        txtitem.setText(imageArrayList.get(pos).getImages().size() + " Files.");
        txtDate.setText("" + date);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void sortVideos() {
        Collections.sort(videoList, new Comparator<Object>() {
            @Override
            public int compare(Object o, Object o1) {
                return compareImages((Image) o, (Image) o1);
            }

            public int compareImages(Image image, Image image1) {
                // Arguments are reversed so true sorts before false: [video, folder, video]
                // becomes [folder, video, video].
                return Boolean.compare(image1.isFolder, image.isFolder);
            }
        });
    }

    private void initVideoListCallback() {
        videoListCallback = new VideoListListener();
    }

    /**
     * Receives a new list, copies it into a fresh videoList and rebuilds the adapter and its click
     * callbacks, which repeat the ones set in onCreateView.
     */
    class VideoListListener implements VideoListCallback {

        @Override
        public void onImagesFiltered(ArrayList<Image> imageList) {


            // Copying into a new list keeps later changes to the caller's list out of videoList.
            videoList = new ArrayList<>();
            videoList.addAll(imageList);

            sortVideos();
            videoAdapter = new HiddenVideoGridAdapter(getActivity(), getContext(), videoList); //updated adapter to grid
            gridView.setAdapter(videoAdapter); //attach adapter to the grid
            updateGridColumns(getResources().getConfiguration().orientation);

            initAlbumCallback();
            videoAdapter.setCallback(new OnClickHideCallback<ArrayList<Image>, Integer, Boolean, View>() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClickCallBack(ArrayList<Image> imageArrayList, Integer position, Boolean isPrivateAlbum, View view) {
                    clickedList = new ArrayList<Image>();
                    clickedList = imageArrayList;
                    if (!selectionMode) {
                        String path = clickedList.get(position).path;
                        path.substring(path.lastIndexOf("."));

                        if ((path.endsWith(".mp4")) || (path.endsWith(".MP4")) || (path.endsWith(".3gp")) || (path.endsWith(".3GP"))
                                || (path.endsWith(".mkv")) || (path.endsWith(".MKV"))) {

                            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                            intent.putExtra("imagePath", clickedList.get(position).path);
                            intent.putExtra("totalimage", clickedList.size());
                            intent.putExtra("currenrtPosition", position);
                            intent.putExtra("arrayType", "private");
                            intent.putExtra("activityname", "HideVideoFragment");
                            startActivity(intent);
                        }
                    } else {
                        if (isPrivateAlbum) {
                            Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                        } else {
                            toggleSelection(clickedList, position);
                        }
                    }
                }

                @SuppressLint("WrongConstant")
                @Override
                public void onClickSelectHide(ArrayList<Image> imageArrayList, Integer clickedPosition, Boolean isPrivateAlbum, View clickedView) {
                    clickedList = new ArrayList<Image>();
                    clickedList = imageArrayList;
                    if (isPrivateAlbum) {
                        Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                    } else {
                        albumPath = clickedList.get(clickedPosition).albumPath;
                        showSelectionActions();
                        toggleSelection(clickedList, clickedPosition);
                    }
                }

                @Override
                public void onClickMore(ArrayList<Image> clickedList, Integer pos, View view, Boolean isPrivateAlbm) {
                    showPopupMenu(clickedList, pos, view);
                }
            });

        }
    }

    /**
     * Confirms the unlock of every selected video; the title set here is not displayed because the
     * window has no title feature.
     */
    private void showUnlockDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.unlock_video_dialog);
        dialog.setTitle("Delete Image");
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typeface);

        TextView exithint1 = dialog.findViewById(R.id.exithint1);
        exithint1.setTypeface(typeface);

        Button btnContinue = dialog.findViewById(R.id.btndeleteimage);
        btnContinue.setTypeface(typeface);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The spinner cannot be cancelled and stays up until unlockVideos dismisses it
                // after the reload is posted.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Selection fields are reset before the task starts, but getSelectedVideos is
                // still evaluated on this line, so the task gets a fresh list of the items flagged
                // right now.
                allSelected = false;
                selectionMode = false;
                selectedCount = 0;
                new UnlockVideosTask(getSelectedVideos()).execute(new Void[0]);
                dialog.dismiss();

            }
        });

        Button btnCancel = dialog.findViewById(R.id.btncanceldelete);
        btnCancel.setTypeface(typeface);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Raw AsyncTask that moves each selected video out of hiding, either to its recorded original
     * path or to a backup folder, then reloads the grid.
     */
    public class UnlockVideosTask extends AsyncTask {
        /**
         * Per-video flag reset for each video; it stays true only when no "oldPath" entry has the
         * same file name.
         */
        private boolean unmatched = true;

        @Override
        protected Object doInBackground(Object[] params) {
            // execute(new Void[0]) passes an empty array, so the cast to Void[] holds.
            return unlockVideos((Void[]) params);
        }


        ArrayList<Image> videos = new ArrayList<>();

        public UnlockVideosTask(ArrayList<Image> selectedImages) {
            videos = selectedImages;
        }


        /**
         * Each video is matched by bare file name against the "oldPath" list in preferences. A
         * video with no matching entry goes to a "Gallery Backup" folder on external storage
         * instead, so no selected file is left behind unless it cannot be moved.
         */
        protected Void unlockVideos(Void... unused) {
            ArrayList<String> oldPath = new ArrayList<>();

            // The recorded original paths; entries are matched by their last path segment only.
            oldPath = securePrefs.getStringList("oldPath");

            for (int n = 0; n < videos.size(); n++) {
                File from = new File(videos.get(n).path);
                String filename1 = from.getName();

                // Must be reset per video, or a match on an earlier video would stop a later
                // unmatched one from going to the backup folder.
                unmatched = true;

                for (int k = 0; k < oldPath.size(); k++) {
                    File to = new File(oldPath.get(k));
                    String filename2 = to.getName();
                    if (filename1.equals(filename2)) {

                        unmatched = false;

                        // A matched entry is removed from the list and the shortened list is saved
                        // at once. This keeps the same original path from being handed to a later
                        // file with the same name. A file that cannot be moved stays hidden.
                        if (!from.renameTo(to)) continue;

                        oldPath.remove(k);
                        securePrefs.putStringList("oldPath", oldPath);

                        ContentValues image = new ContentValues();

                        if ((filename2.endsWith(".mp4")) || (filename2.endsWith(".MP4")) || (filename2.endsWith(".3gp")) || (filename2.endsWith(".3GP"))
                                || (filename2.endsWith(".mkv")) || (filename2.endsWith(".MKV"))) {

                            from.delete();
                            // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds; at
                            // 1,700,000,000,000 ms the row gets 1,700,000,000 and
                            // 1,700,000,000,000.
                            image.put(MediaStore.Video.Media.DATA, to.getPath());
                            image.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
                            image.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                            image.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                            getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, image);

                            File file = new File(to.getPath());
                            // The content URI is built from the restored file through the app's
                            // FileProvider authority, and observers of that URI are notified.
                            Uri mUri = FileProvider.getUriForFile(context, "cybelor.videoplayer.fileprovider", file);
                            getActivity().getContentResolver().notifyChange(mUri, null);

                            Log.e("HidePhotoFragment", "UnLock Image Count: " + n);

                        }


                    } else {
                        Log.e("HidePhotoFragment", "doInBackground: no match imaggname" + filename1);
                    }
                }

                // no recorded original location: move the file to the backup folder
                if (unmatched) {
                    Log.e("HidePhotoFragment", "Recover File: " + n + "  " + videos.get(n).path);


                    // Backup folder at the root of external storage, created on first use.
                    File recover = new File(Environment.getExternalStorageDirectory() + "/Gallery Backup");

                    if (!recover.exists()) {
                        recover.mkdirs();
                    }

                    // The backup keeps the hidden file's own name. For example, a hidden file
                    // "clip.mp4" ends up as "Gallery Backup/clip.mp4". A taken name gets a
                    // millisecond count as prefix; a file that cannot be moved stays hidden.
                    File to = new File(recover + "/" + filename1);
                    if (to.exists()) to = new File(recover + "/" + System.currentTimeMillis() + filename1);

                    if (!from.renameTo(to)) continue;
                    from.delete();

                    ContentValues image = new ContentValues();
                    if ((filename1.endsWith(".mp4")) || (filename1.endsWith(".MP4")) || (filename1.endsWith(".3gp")) || (filename1.endsWith(".3GP"))
                            || (filename1.endsWith(".mkv")) || (filename1.endsWith(".MKV"))) {

                        image.put(MediaStore.Video.Media.DATA, to.getPath());
                        image.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
                        image.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                        image.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                        getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, image);

                        File file = new File(to.getPath());
                        Uri mUri = FileProvider.getUriForFile(context, "cybelor.videoplayer.fileprovider", file);
                        getActivity().getContentResolver().notifyChange(mUri, null);
                    }
                }
            }

            // reloadVideos posts its work to the UI thread, so the grid is rebuilt after this
            // method returns.
            reloadVideos();
            progressDialog.dismiss();

            return (null);
        }


    }
    /**
     * Confirms deletion of the whole album that contains the item at pos, then runs
     * DeleteVideosTask.
     */
    private void showDeleteDialog(ArrayList<Image> imageArrayList, Integer pos) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_image_album_dialog);
        dialog.setTitle("Delete Video");
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typeface);

        TextView exithint1 = dialog.findViewById(R.id.exithint1);
        exithint1.setTypeface(typeface);

        Button btnContinue = dialog.findViewById(R.id.btndeleteimage);
        btnContinue.setTypeface(typeface);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                new DeleteVideosTask(imageArrayList,pos).execute();
                dialog.dismiss();

            }
        });

        Button btnCancel = dialog.findViewById(R.id.btncanceldelete);
        btnCancel.setTypeface(typeface);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }
    /**
     * Deletes every file in the item's album folder, removes each one's MediaStore video row by
     * its path, and deletes the folder once it is empty.
     */
    class DeleteVideosTask extends AsyncTask<String, String, String> {

        ArrayList<Image> videos = new ArrayList<>();
        private int position;

        public DeleteVideosTask(ArrayList<Image> imageArrayList, Integer pos) {
            videos = imageArrayList;
            position = pos;
        }

        /**
         * Built while the task is constructed, so the fragment must already be attached for
         * context to be set.
         */
        private ProgressDialog progressDialog = new ProgressDialog(context);

        @Override
        protected void onPreExecute() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setMessage("Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(false);
                    progressDialog.show();
                }
            });

        }

        @Override
        protected String doInBackground(String... args) {

            File trashFile = new File(videos.get(position).albumPath);

            try {

                String[] fileList = trashFile.list();
                if (fileList != null) {
                    for (String s : fileList) {
                        // The same path string is used for the file and for the MediaStore DATA
                        // match, so a row is removed only when its stored path is written exactly
                        // this way.
                        String tempPath = trashFile.getPath()+"/" + s;

                        File temp = new File(trashFile.getPath() + "/" + s);
                        // Every file in the folder is deleted, whatever its extension.
                        if (temp.exists()) {
                            Log.e("HidePhotoFragment", "Delete Album Inside Video : " + temp.getPath());
                            temp.delete();
                            getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{tempPath});

                        }
                    }
                    if (trashFile.list().length <= 0) {
                        trashFile.delete();
                    }
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;

        }

        protected void onPostExecute(String result) {
            reloadVideos();
            progressDialog.dismiss();
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }
    }

    /**
     * Asks for a new album name, prefilled with the item's name; an empty field leaves the dialog
     * open and does nothing.
     */
    private void showRenameDialog(ArrayList<Image> imageArrayList, Integer pos) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rename_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typeface);

        Button btnDone = dialog.findViewById(R.id.btnDoneRename);
        btnDone.setTypeface(typeface);
        Button btnCancel = dialog.findViewById(R.id.btnCancelRename);
        btnCancel.setTypeface(typeface);

        final EditText edit = dialog.findViewById(R.id.edit1);
        edit.setText(imageArrayList.get(pos).name);
        edit.setTypeface(typeface);

        btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String newName = edit.getText().toString();

                if (newName.length() > 0) {

                    // Only surrounding spaces are trimmed, after the length check, so input of
                    // only spaces still starts a rename to an empty name.
                    new RenameVideoTask(imageArrayList, pos, newName.trim()).execute(new Void[0]);
                    dialog.dismiss();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Moves the album's video files into a sibling folder named newName, then deletes the old
     * folder if nothing is left in it.
     */
    public class RenameVideoTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return renameVideos((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Raw AsyncTask; the task returns null, so the cast to Void is safe.
            finishRename((Void) result);
        }

        private int position;
        private String newName;
        ArrayList<Image> videos = new ArrayList<>();
        private ProgressDialog progressDialog = new ProgressDialog(context);

        public RenameVideoTask(ArrayList<Image> selectedImages, Integer pos, String newName) {
            videos = selectedImages;
            position = pos;
            this.newName = newName;
        }

        @Override
        protected void onPreExecute() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setMessage("Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(false);
                    progressDialog.show();
                }
            });
        }

        protected Void renameVideos(Void... unused) {
            File from = new File(videos.get(position).albumPath);
            // The new folder sits next to the old one: albumPath "/a/Trip" with name "Beach" gives
            // "/a/Beach", and "/a/Trip/x.mp4" becomes "/a/Beach/x.mp4".
            File to = new File(from.getParent() + "/" + newName);

            String[] files = from.list();
            if (files != null) {
                for (String child : files) {
                    File oldVideo = new File(from + "/" + child);
                    File newVideo = new File(to + "/" + child);

                    if (oldVideo.exists()) {

                        String oldPathVideo = oldVideo.getPath().substring(oldVideo.getPath().lastIndexOf("/") + 1);

                        if ((oldPathVideo.endsWith(".mp4")) || (oldPathVideo.endsWith(".MP4")) || (oldPathVideo.endsWith(".3gp")) || (oldPathVideo.endsWith(".3GP"))
                                || (oldPathVideo.endsWith(".mkv")) || (oldPathVideo.endsWith(".MKV"))) {
                            // The target folder is made only once a video is found, so an album
                            // with no videos creates no folder.
                            to.mkdirs();
                            // The moved video stays hidden: it gets no MediaStore row.
                            oldVideo.renameTo(newVideo);
                        }
                    }
                }
            }
            // Files that are not videos stay behind, and then the old folder is kept.
            String[] remaining = from.list();
            if (remaining == null || remaining.length == 0) {
                from.delete();
            }

            return (null);
        }

        /**
         * Called from onPostExecute on the UI thread: it reloads the grid and closes the spinner.
         */
        protected void finishRename(Void unused) {
            super.onPostExecute(unused);

            reloadVideos();

            progressDialog.dismiss();
        }
    }

    //resize grid
    private void updateGridColumns(int orientation) {
        // Cell size is the screen width split by the column count: 1080 px wide in portrait gives
        // 3 columns of 360 px, and 1920 px in landscape gives 6 columns of 320 px.
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        int imageSize;

        // Skipped while no adapter exists; the column count is still set below.
        if (videoAdapter != null) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT){
                imageSize = displayMetrics.widthPixels / 3;
            }
            else{
                imageSize = displayMetrics.widthPixels / 6;
            }
            videoAdapter.setImageSize(imageSize);
        }

        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            gridView.setNumColumns(3);
        else // landscape
            gridView.setNumColumns(6);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Recomputes cell size and columns from the new orientation, keeping the same adapter.
        super.onConfigurationChanged(newConfig);

        //check screen orientation:
        updateGridColumns(newConfig.orientation);
    }

    /**
     * Flips the flag of the item at position in the given list and adjusts selectedCount; for
     * example, selecting two items and then clearing both goes 1, 2, 1, 0, and at 0 selection mode
     * ends and the unlock button hides.
     */
    public void toggleSelection(ArrayList<Image> selectedImage, int position) {
        selectionMode = true;
        selectedImage.get(position).selected = !selectedImage.get(position).selected;
        if (selectedImage.get(position).selected)
            selectedCount++;
        else
            selectedCount--;

        // Uses <= 0 rather than == 0, so a count that has dropped below zero also ends selection
        // mode.
        if (selectedCount <= 0) {
            selectionMode = false;
            allSelected = false;
            hideSelectionActions();
        }
        videoAdapter.notifyDataSetChanged();
    }


    @SuppressLint({"WrongConstant", "RestrictedApi"})
    private void showSelectionActions() {


        // Select-all and sort stay visible in both states; only the unlock button changes with
        // selection.
        HiddenVideos.selectAllButton.setVisibility(View.VISIBLE);
        unlockButton.setVisibility(View.VISIBLE);
        HiddenVideos.sortButton.setVisibility(View.VISIBLE);

    }

    @SuppressLint({"WrongConstant", "RestrictedApi"})
    private void hideSelectionActions() {


        HiddenVideos.selectAllButton.setVisibility(View.VISIBLE);
        unlockButton.setVisibility(View.GONE);
        HiddenVideos.sortButton.setVisibility(View.VISIBLE);


    }

    /**
     * Clears every flag in videoList and resets all three selection fields, so the next tap opens
     * a video again.
     */
    private void clearSelection() {
        int size = videoList.size();
        for (int i = 0; i < size; i++) {
            videoList.get(i).selected = false;
        }
        selectedCount = 0;
        selectionMode = false;
        allSelected = false;
        hideSelectionActions();
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Items flagged privateAlbum are left unmarked. selectedCount counts the marked items.
     */
    private void selectAll() {
        int size = videoList.size();

        for (int i = 0; i < size; i++) {
            // Folder items are skipped and never marked.
            if (videoList.get(i).isFolder) continue;
            videoList.get(i).selected = true;
        }
        // Counts every flagged item in videoList, so the count matches what getSelectedVideos will
        // return.
        selectedCount = getSelectedVideos().size();

        selectionMode = true;
        allSelected = true;
        showSelectionActions();
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list each call from the selected flags in videoList, in list order; it is empty
     * when nothing is flagged.
     */
    private ArrayList<Image> getSelectedVideos() {
        ArrayList<Image> vids = new ArrayList<>();
        int size = videoList.size();
        for (int i = 0; i < size; i++) {
            if (videoList.get(i).selected) vids.add(videoList.get(i));
        }
        return vids;
    }

    private void reloadVideos() {
        // Runs on the UI thread because it is called from background work too. The committed
        // detach/attach runs later and rebuilds the view through onCreateView; the lines after it
        // act on the current grid first.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                getFragmentManager().beginTransaction().detach(HideVideoFragment.this).attach(HideVideoFragment.this).commit();
                videoList = new ArrayList<>();
                videoList = loadVideos(getActivity());

                sortVideos();
                videoAdapter = new HiddenVideoGridAdapter(getActivity(), getContext(), videoList); //updated adapter to grid
                gridView.setAdapter(videoAdapter); //attach adapter to the grid
                updateGridColumns(getResources().getConfiguration().orientation); //reset grid when loading photo

                initAlbumCallback();
                // Resets the select-all icon, since every reload starts with a freshly loaded
                // list.
                HiddenVideos.selectAllButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));

            }
        });


    }

    /**
     * Each reload replaces albumCallback with a new AlbumCallback.
     */
    private void initAlbumCallback() {
        albumCallback = new AlbumCallback();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the context for Toasts and the tasks' progress dialogs.
        this.context = context;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the setup request, only a RESULT_OK result reloads; after the passcode request,
        // any result reloads.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == requestCodeSetup)) {
            reloadVideos();
        } else if (requestCode == requestCodePasscode) {
            reloadVideos();
        }
    }

    class AlbumCallback implements PrivateAlbumCallback {
    }
}
