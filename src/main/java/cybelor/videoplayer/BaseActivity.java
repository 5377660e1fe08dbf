/*
 * Gives each subclass a PreferencesManager and an asset font, both created in onCreate, plus
 * helpers that apply that font to a view tree, share image files through a chooser and join
 * strings. A subclass must call super.onCreate before it uses preferences or
 * applyTypefaceToTextViews, because both fields are null until then.
 */
package cybelor.videoplayer;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cybelor.videoplayer.model.Image;

import java.io.File;
import java.util.ArrayList;

import unnamed.PreferencesManager;

/**
 * Shared helpers for activities: preferences, font and sharing.
 */
public class BaseActivity extends AppCompatActivity {
    protected PreferencesManager preferences;
    private Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the application context rather than from this activity.
        preferences = new PreferencesManager(getApplicationContext());
        // Loaded once per activity instance. If the asset is missing, createFromAsset throws and
        // onCreate fails.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Cairo-SemiBold.ttf");
    }

    /**
     * Walks the tree depth-first and recurses into every nested group, so a TextView at any depth
     * gets the font. Buttons and EditTexts also get it because they extend TextView; other leaf
     * views are left alone.
     */
    public void applyTypefaceToTextViews(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyTypefaceToTextViews((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    /**
     * Shares every selected image in one SEND_MULTIPLE intent.
     */
    public void shareImages(ArrayList<Image> selectedImages) {
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (int i = 0; i < selectedImages.size(); i++) {
            imageUris.add(Uri.fromFile(new File(selectedImages.get(i).path)));
        }
        try {
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            intent.setType("image/*");
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris);
            startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (Exception e) {
            // If the chooser fails to start, the error is only printed and the user sees nothing.
            e.printStackTrace();
        }
    }

    /**
     * The PIN digits as one string, e.g. [1, 2, 3, 4] gives "1234".
     */
    public String joinList(ArrayList<String> digits) {
        // An empty list returns a zero-length string.
        StringBuilder stringBuilder = new StringBuilder();
        for (String digit : digits) {
            stringBuilder.append(digit);
        }
        return stringBuilder.toString();
    }
}
