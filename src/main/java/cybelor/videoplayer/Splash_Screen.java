package cybelor.videoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.facebook.ads.AdSettings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash_Screen  extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    private Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);
        // Registers the device id from resources with the ad settings before any ad is requested.
        AdSettings.addTestDevice(getResources().getString(R.string.device_id));
        interstitialAd = createInterstitialAd();
        loadAd();
        // full screen
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // After 6000 ms the ad is shown if it has loaded by then; otherwise MainActivity opens
        // directly. Either way the activity finishes, either here or in the ad callback. Closing the
        // screen before then (Back) drops the callback in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.isLoaded())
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

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    private  InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd1 = new InterstitialAd(this);
        interstitialAd1.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {}
            @Override
            public void onAdOpened() {}

            // Runs when the ad callback onAdClosed() fires; it starts another load and then moves on to
            // MainActivity.
            @Override
            public void onAdClosed() {
                loadAd();
                Intent intent = new Intent(Splash_Screen.this , MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        return interstitialAd1;
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void showAd()  {
        // Null check guards calls made before the ad object exists; the ad is shown only once it
        // has loaded.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }
}
