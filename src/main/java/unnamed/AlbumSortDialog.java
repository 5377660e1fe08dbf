/*
 * Builds a dialog with two radio groups, one for the sort field (name or last-modified time) and
 * one for the direction, preselects both from the stored choice, and sorts the album list given to
 * the constructor when the select button is pressed. The constructor seeds any missing stored
 * value, showSortDialog reads those values to check buttons, and the button handler passes the
 * checked labels to applySort. applySort picks one of four comparators, reorders the caller's
 * list, hands that same list to AlbumListListener.onAlbumsLoaded and then saves the two labels
 * through GalleryPrefs.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cybelor.videoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Shows the sort dialog for an album list, sorts that list in place and stores the chosen sort
 * under keys shared with ImageSortDialog.
 */
public class AlbumSortDialog {

    /**
     * Stored values are compared ignoring case with "Name" or "Last modifyDate" for this key and
     * with "Asending" or "Desending" for the type key, and applySort expects these same texts from
     * the radio buttons.
     */
    public static String sortNameKey = "Nameofsorting";
    public static String sortTypeKey = "Typeofsorting";

    /**
     * The constructor replaces this with the caller's list, so every sort reorders that list
     * itself.
     */
    ArrayList<MediaAlbum> items = new ArrayList<MediaAlbum>();
    Activity activity;
    AlbumListListener callback;

    public AlbumSortDialog(Activity activity, ArrayList<MediaAlbum> items, AlbumListListener callback) {
        this.activity = activity;
        this.items = items;
        this.callback = callback;
        // Runs before showSortDialog can be called on this object, so the getString reads there
        // return a value rather than null.
        initDefaults();
    }

    /**
     * Loaded each time the dialog opens and set on the title, all four options and the select
     * button.
     */
    private Typeface typeface;

    public void showSortDialog() {


        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sortingdialog);
        // Cancelling closes the dialog without reaching applySort, so neither the list nor the
        // stored choice changes.
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Cairo-SemiBold.ttf");

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typeface);    // bold font

        final RadioGroup myRadioGroup = (RadioGroup) dialog.findViewById(R.id.myRadioGroup);
        RadioButton lastmodifyDate = (RadioButton) dialog.findViewById(R.id.lastmodified);
        lastmodifyDate.setTypeface(typeface);
        RadioButton name = (RadioButton) dialog.findViewById(R.id.name);
        name.setTypeface(typeface);

        if (GalleryPrefs.getString(activity, sortNameKey).equalsIgnoreCase("Name")) {
            name.setChecked(true);
        } else if (GalleryPrefs.getString(activity, sortNameKey).equalsIgnoreCase("Last modifyDate")) {
            lastmodifyDate.setChecked(true);
        }


        final RadioGroup mySortGroup = (RadioGroup) dialog.findViewById(R.id.mySortGroup);
        RadioButton Asending = (RadioButton) dialog.findViewById(R.id.ascending);
        Asending.setTypeface(typeface);
        RadioButton Desending = (RadioButton) dialog.findViewById(R.id.descending);
        Desending.setTypeface(typeface);


        if (GalleryPrefs.getString(activity, sortTypeKey).equalsIgnoreCase("Asending")) {
            Asending.setChecked(true);
        } else if (GalleryPrefs.getString(activity, sortTypeKey).equalsIgnoreCase("Desending")) {
            Desending.setChecked(true);
        }


        Button BtnSelectSort = (Button) dialog.findViewById(R.id.btnSelectSort);
        BtnSelectSort.setTypeface(typeface);
        BtnSelectSort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();


                int nameId = myRadioGroup.getCheckedRadioButtonId();
                RadioButton nameButton = (RadioButton) myRadioGroup.findViewById(nameId);
                // applySort branches on this label text, not on the view id, so the layout's
                // labels must match the literals it tests.
                String NameType = nameButton.getText().toString();


                int sortId = mySortGroup.getCheckedRadioButtonId();
                RadioButton sortButton = (RadioButton) mySortGroup.findViewById(sortId);
                String SortingType = sortButton.getText().toString();

                applySort(NameType, SortingType);


            }
        });

        dialog.show();


    }


    /**
     * Both arguments are matched ignoring case, so "name" with "DESENDING" selects
     * NameDescComparator. An empty list gets no sort and no listener call, and a pair that matches
     * no branch sorts nothing, yet in both cases the two strings are still stored. An exception
     * from sorting or from the listener is caught here, which also skips the two writes.
     */
    public void applySort(String name, String type) {
        try {
            if (name.equalsIgnoreCase("Name")) {
                if (type.equalsIgnoreCase("Asending")) {
                    if (items.size() > 0 && items != null) {
                        // Collections.sort is stable, so albums whose names compare equal keep
                        // their previous relative order.
                        Collections.sort(items, new NameAscComparator());
                        callback.onAlbumsLoaded(items);
                    }
                } else if (type.equalsIgnoreCase("Desending")) {
                    if (items.size() > 0 && items != null) {
                        Collections.sort(items, new NameDescComparator());
                        callback.onAlbumsLoaded(items);
                    }
                }
            } else if (name.equalsIgnoreCase("Last modifyDate")) {
                if (type.equalsIgnoreCase("Asending")) {
                    if (items.size() > 0 && items != null) {
                        Collections.sort(items, new ModifiedAscComparator());
                        callback.onAlbumsLoaded(items);
                    }
                } else if (type.equalsIgnoreCase("Desending")) {
                    if (items.size() > 0 && items != null) {
                        Collections.sort(items, new ModifiedDescComparator());
                        callback.onAlbumsLoaded(items);
                    }
                }
            }

            // Saved after sorting, so the next dialog of either class preselects these labels.
            GalleryPrefs.setString(activity, sortNameKey, name);
            GalleryPrefs.setString(activity, sortTypeKey, type);
        } catch (Exception e) {
        }

    }

    /**
     * Uses the last path segment from File.getName as the key and gets descending order by
     * comparing the second album's name to the first's.
     */
    class NameDescComparator implements Comparator {
        @Override
        public int compare(Object s1, Object s2) {
            return compareItems((MediaAlbum) s1, (MediaAlbum) s2);
        }

        public int compareItems(MediaAlbum i1, MediaAlbum i2) {
            File f1 = new File(i1.getPath());
            File f2 = new File(i2.getPath());
            // For paths ending in "Beach" and "camera", comparing "camera" to "Beach" gives a
            // positive result, so camera comes first.
            return f2.getName().compareToIgnoreCase(f1.getName());
        }
    }

    class NameAscComparator implements Comparator {
        @Override
        public int compare(Object s1, Object s2) {
            return compareItems((MediaAlbum) s1, (MediaAlbum) s2);
        }

        public int compareItems(MediaAlbum i1, MediaAlbum i2) {
            File f1 = new File(i1.getPath());
            File f2 = new File(i2.getPath());
            // Case is ignored, so "apple" sorts before "Beach" even though uppercase letters come
            // first in a plain compareTo.
            return f1.getName().compareToIgnoreCase(f2.getName());
        }
    }

    /**
     * Reads the second album's time into f1 and the first's into f2, so the result puts the newest
     * first.
     */
    class ModifiedDescComparator implements Comparator {
        @Override
        public int compare(Object s1, Object s2) {
            return compareItems((MediaAlbum) s1, (MediaAlbum) s2);
        }

        public int compareItems(MediaAlbum i1, MediaAlbum i2) {
            // File.lastModified returns 0 for a missing path, so such albums count as oldest, and
            // each comparison reads the file system twice.
            Date f1 = new Date(new File(i2.getPath()).lastModified());
            Date f2 = new Date(new File(i1.getPath()).lastModified());
            return f1.compareTo(f2);
        }
    }

    class ModifiedAscComparator implements Comparator {
        @Override
        public int compare(Object s1, Object s2) {
            return compareItems((MediaAlbum) s1, (MediaAlbum) s2);
        }

        public int compareItems(MediaAlbum i1, MediaAlbum i2) {
            Date f1 = new Date(new File(i1.getPath()).lastModified());
            Date f2 = new Date(new File(i2.getPath()).lastModified());
            // Albums with times 100 and 200 give a negative result, so the album at 100 comes
            // first.
            return f1.compareTo(f2);
        }
    }

    /**
     * Writes "Name" and "Asending" only for keys that read null, so a saved choice survives every
     * later construction.
     */
    public void initDefaults() {
        if (GalleryPrefs.getString(activity, sortNameKey) == null) {
            GalleryPrefs.setString(activity, sortNameKey, "Name");
        }
        if (GalleryPrefs.getString(activity, sortTypeKey) == null) {
            GalleryPrefs.setString(activity, sortTypeKey, "Asending");
        }
    }

}
