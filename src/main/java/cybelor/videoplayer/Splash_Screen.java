package cybelor.videoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.AdSettings;

import unnamed.ann;
import unnamed.anp;
import unnamed.ans;

public class Splash_Screen  extends AppCompatActivity {
    private ans interstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);
        // Registers the device id from resources with the ad settings before any ad is requested.
        AdSettings.a(getResources().getString(R.string.device_id));
        interstitialAd = createInterstitialAd();
        loadAd();
        // full screen
        getWindow().setFlags (1024, 1024);
        // After 6000 ms the ad is shown if it has loaded by then; otherwise MainActivity opens
        // directly. Either way the activity finishes, either here or in the ad callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.a())
                {
                    showAd();
                }
                else {
                    Intent intent = new Intent(Splash_Screen.this , MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        },6000L);
    }
    private  ans createInterstitialAd() {
        ans interstitialAd1 = new ans(this);
        interstitialAd1.a(getString(R.string.interstitial_full_screen));
        interstitialAd1.a(new ann() {
            @Override
            public void a() {}
            @Override
            public void b() {}

            // Runs when the ad callback c() fires; it starts another load and then moves on to
            // MainActivity.
            @Override
            public void c() {
                loadAd();
                Intent intent = new Intent(Splash_Screen.this , MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        return interstitialAd1;
    }

    private void loadAd() {
        anp adRequest = new anp.a().a();
        interstitialAd.a(adRequest);
    }

    private void showAd()  {
        // Null check guards calls made before the ad object exists; the ad is shown only once it
        // has loaded.
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.b();
        }

    }
}
