/*
 * Hosts the private-videos fragment in its container and exposes the toolbar's select-all and sort
 * buttons and tool row through static fields. Leaving with back stores "isLockStatus" as 1 before
 * finishing, and onDestroy nulls the static views.
 */
package cybelor.videoplayer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cybelor.videoplayer.fragment.FragmentPrivate;

import unnamed.PreferencesManager;

public class HiddenVideos extends AppCompatActivity {
    /**
     * Static so other classes can reach these controls without a reference to the activity. They
     * hold views only between onCreate and onDestroy.
     */
    public static ImageView selectAllButton;
    public static ImageView sortButton;
    public static LinearLayout toolLayout;
    ImageView backButton;
    private PreferencesManager settings;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hidden_videos);
        selectAllButton = (ImageView) findViewById(R.id.btnSelectAll);
        sortButton = (ImageView) findViewById(R.id.btnSortAlbum);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HiddenVideos.this.onBackPressed();
            }
        });
        toolLayout = (LinearLayout) findViewById(R.id.tool_lin);
        this.settings = new PreferencesManager(getApplicationContext());
        Fragment fragment = null;
        try {
            // Created by reflection, which needs a public no-argument constructor. If creation
            // throws, fragment stays null and is still passed to replace.
            fragment = FragmentPrivate.class.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_hidden_files, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Records lock status 1 on the way out. ChangePassword writes 2 to the same key after a
        // PIN change.
        this.settings.putInt("isLockStatus", 1);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled so the static fields do not keep views of a destroyed activity alive.
        selectAllButton = null;
        sortButton = null;
        toolLayout = null;
    }
}
