/*
 * Lets the user choose a sort field (file name or last-modified time) and a direction for a list
 * of Image entries, then sorts that list in place and hands it to an ImageSelectionListener. The
 * constructor seeds both stored choices if they are absent. show() checks the radio buttons that
 * match the stored strings. The confirm button passes the checked buttons' labels to applySort(),
 * which maps them onto one of four inner comparators and then stores the same labels in
 * GalleryPrefs, so the next dialog opens with them checked.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cybelor.videoplayer.R;
import cybelor.videoplayer.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class HiddenImageSortDialog {
	ArrayList<Image> images = new ArrayList<>();
	Activity activity;
	private Typeface typeface;
	ImageSelectionListener listener;
	/**
	 * These key strings are the same ones HiddenVideoSortDialog uses, so both classes read and write the same
	 * stored choice.
	 */
	public static  String sortNameKey = "Nameofsorting";
	public static  String sortTypeKey = "Typeofsorting";

	public HiddenImageSortDialog(Activity activity, ArrayList<Image> images,ImageSelectionListener listener) {
		this.activity = activity;
		// Kept by reference, so applySort() reorders the caller's own list.
		this.images = images;
		this.listener=listener;
		// Must run before show(), which calls equalsIgnoreCase on both stored strings and needs
		// them non-null.
		this.initDefaults();
	}



	public void show() {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.sortingdialog);
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Loaded from the app's assets on every show() call and applied only to the title and the
		// confirm button.
		typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Cairo-SemiBold.ttf");

		TextView title = (TextView) dialog.findViewById(R.id.txtTitle);
		title.setTypeface(typeface);


		final RadioGroup nameGroup = (RadioGroup) dialog.findViewById(R.id.myRadioGroup);
		RadioButton lastModifiedDate = (RadioButton) dialog.findViewById(R.id.lastmodified);
		RadioButton name = (RadioButton) dialog.findViewById(R.id.name);
		
		// A stored value matching neither string leaves this group as the layout defines it.
		if (GalleryPrefs.getString(activity, sortNameKey).equalsIgnoreCase("Name")) {
			name.setChecked(true);
			
		}else if(GalleryPrefs.getString(activity, sortNameKey).equalsIgnoreCase("Last modifyDate")) {
			lastModifiedDate.setChecked(true);

		}

		
		final RadioGroup sortGroup = (RadioGroup) dialog.findViewById(R.id.mySortGroup);
		RadioButton ascending = (RadioButton) dialog.findViewById(R.id.ascending);
		RadioButton descending = (RadioButton) dialog.findViewById(R.id.descending);
		
		
		if (GalleryPrefs.getString(activity, sortTypeKey).equalsIgnoreCase("Asending")) {
			ascending.setChecked(true);
		}else if(GalleryPrefs.getString(activity, sortTypeKey).equalsIgnoreCase("Desending")) {
			descending.setChecked(true);
		}

		
		Button btnSelectSort = (Button) dialog.findViewById(R.id.btnSelectSort);
		btnSelectSort.setTypeface(typeface);
		btnSelectSort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				int nameId = nameGroup.getCheckedRadioButtonId();
				RadioButton nameButton = (RadioButton) nameGroup.findViewById(nameId);
				int sortId = sortGroup.getCheckedRadioButtonId();
				RadioButton sortButton = (RadioButton) sortGroup.findViewById(sortId);
				// The button labels, not their ids, are what applySort() matches, so the layout
				// text must equal "Name"/"Last modifyDate" and "Asending"/"Desending", ignoring
				// case.
				applySort(nameButton.getText().toString(), sortButton.getText().toString());
			}
		});

		dialog.show();
	}

	/**
	 * Picks a comparator from the label pair, e.g. ("Name", "Desending") sorts file names Z to A.
	 * An empty list or an unmatched pair skips sorting and the listener call, but the labels are
	 * still stored. Any exception is caught and dropped, which also skips the preference writes
	 * below it.
	 */
	public void applySort(String name, String sort) {
		try {
			
			if (name.equalsIgnoreCase("Name") && sort.equalsIgnoreCase("Asending")) {
				if (images.size() > 0 && images != null) {
					Collections.sort(images,new NameAscComparator());
					listener.onImagesSelected(images);
					
				}
			}else if (name.equalsIgnoreCase("Name") && sort.equalsIgnoreCase("Desending")) {
				if (images.size() > 0 && images != null) {

					Collections.sort(images,new NameDescComparator());
					listener.onImagesSelected(images);
					
				}

			}
			
			else if (name.equalsIgnoreCase("Last modifyDate") && sort.equalsIgnoreCase("Asending")) {
				if (images.size() > 0 && images != null) {

					Collections.sort(images,new LastModifiedAscComparator());
					listener.onImagesSelected(images);
				}


			}else if (name.equalsIgnoreCase("Last modifyDate") && sort.equalsIgnoreCase("Desending")) {
				if (images.size() > 0 && images != null) {

					Collections.sort(images,new LastModifiedDescComparator());
					listener.onImagesSelected(images);
				}
			}

			// Runs after sorting, so it stores exactly the labels passed in, even when they
			// matched no branch.
			GalleryPrefs.setString(activity, sortNameKey, name);
			GalleryPrefs.setString(activity, sortTypeKey, sort);

		} catch (Exception e) {

		}
	}
	/**
	 * Writes "Name" and "Asending" only for keys with no stored value, so an existing choice is
	 * never overwritten.
	 */
	public void initDefaults(){
		if (GalleryPrefs.getString(activity, sortNameKey)==null) {
			GalleryPrefs.setString(activity, sortNameKey, "Name");

		}
		if (GalleryPrefs.getString(activity, sortTypeKey)==null) {
			GalleryPrefs.setString(activity, sortTypeKey, "Asending");

		}
	}
	/**
	 * Uses the same name comparison as NameAscComparator with the operands swapped, so larger
	 * names come first.
	 */
	class NameDescComparator implements Comparator{
		@Override
		public int compare(Object arg0, Object arg1) {

			return compareNameDesc((Image)arg0,(Image)arg1);
		}
		public int compareNameDesc(Image i1, Image i2){



			String name1 = new File(i1.path).getName();
			String name2 = new File(i2.path).getName();

			return name2.compareToIgnoreCase(name1);
		}
	}

	/**
	 * Compares only the last path segment, ignoring case: "/a/zeta.jpg" and "/b/Alpha.jpg" compare
	 * as "zeta.jpg" against "Alpha.jpg", so Alpha sorts first.
	 */
	class NameAscComparator implements Comparator{
		public int compare(Object a1, Object a2){
			return compareNameAsc((Image)a1,(Image)a2);
		}
		public int compareNameAsc(Image i1, Image i2){



			String name1 = new File(i1.path).getName();
			String name2 = new File(i2.path).getName();

			return name1.compareToIgnoreCase(name2);

		}
	}

	class LastModifiedDescComparator implements Comparator{
		@Override
		public int compare(Object arg0, Object arg1) {

			return compareLastModifiedDesc((Image)arg0,(Image)arg1);
		}
		/**
		 * File.lastModified() gives epoch milliseconds, or 0 for a missing or unreadable file, so
		 * such files sort last here. Both dates are logged at error level on every comparison.
		 */
		public int compareLastModifiedDesc( Image i1,Image i2) {
			Log.e("SortingDialogue", "compare 1 L Desending: "+new Date(new File(i2.path).lastModified()));
			Log.e("SortingDialogue", "compare 2 L Desending: "+new Date(new File(i1.path).lastModified()));
			return new Date(new File(i2.path).lastModified()).compareTo(new Date(new File(i1.path).lastModified()));
		}
	}

	class LastModifiedAscComparator implements Comparator{
		@Override
		public int compare(Object arg0, Object arg1) {

			return compareLastModifiedAsc((Image)arg0,(Image)arg1);
		}
		/**
		 * The same timestamps with the operands in natural order, so older files come first and
		 * unreadable ones (0) lead.
		 */
		public int compareLastModifiedAsc( Image i1,Image i2) {
			Log.e("SortingDialogue", "compare 1 L Asending: "+new Date(new File(i2.path).lastModified()));
			Log.e("SortingDialogue", "compare 2 L Asending: "+new Date(new File(i1.path).lastModified()));
			return new Date(new File(i1.path).lastModified()).compareTo(new Date(new File(i2.path).lastModified()));
		}
	}

}
