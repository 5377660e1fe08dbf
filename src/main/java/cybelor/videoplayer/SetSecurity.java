/*
 * Shows a single button that opens SecurityQuetion and then finishes, so back from there does not
 * return here. Pressing back on this screen goes to HomeActivity.
 */
package cybelor.videoplayer;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import unnamed.PreferencesManager;

public class SetSecurity extends AppCompatActivity   implements  View.OnClickListener{
    private PreferencesManager prefs;
    private Button button;
    private int lockStatus = 0;
    private Typeface typeface;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_security);
        prefs = new PreferencesManager(this);
        // Reads "isLockStatus" with a default of 0 when the key is absent; nothing else in this
        // class reads the value.
        lockStatus = prefs.getInt("isLockStatus", 0);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Cairo-SemiBold.ttf");
        button = (Button) findViewById(R.id.btnSetSecurity);
        button.setTypeface(typeface);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSetSecurity:
                // Finishing right after the start keeps this screen off the back stack.
                Intent intent = new Intent(this, SecurityQuetion.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
