/*
 * Plays a short timed screen: a gauge sweeps from 0 to 250 on a 0–500 scale over six seconds while
 * a shimmer runs on a text view. When the shimmer ends, it shows a toast and closes the activity.
 * Every pause, including the one that finish() causes, loads an interstitial ad and shows it once
 * it has loaded.
 */
package com.evtavik.sdspeedboost;

import android.animation.Animator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.github.anastr.speedviewlib.AwesomeSpeedometer;
import com.github.anastr.speedviewlib.Speedometer;
import com.github.anastr.speedviewlib.util.OnSpeedChangeListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

public class BoosterActivity extends AppCompatActivity{

    TextView tvspeed;
    ShimmerTextView shimmerTextView;
    AwesomeSpeedometer awesomeSpeedometer;

    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booster);
        tvspeed = (TextView) findViewById(R.id.tvspeed);
        shimmerTextView = (ShimmerTextView) findViewById(R.id.shimmer_tv);
        awesomeSpeedometer = (AwesomeSpeedometer) findViewById(R.id.awesomeSpeedometer);

        awesomeSpeedometer.setMinSpeed(0);
        awesomeSpeedometer.setMaxSpeed(500);
        awesomeSpeedometer.setSpeedTextSize(25);
        // Moves the needle to 250 over 6000 ms, which is the midpoint of the 0–500 range set
        // above.
        awesomeSpeedometer.speedTo(250, 6000);

        awesomeSpeedometer.setOnSpeedChangeListener(new OnSpeedChangeListener() {
            @Override
            public void onSpeedChange(Speedometer speedometer, boolean isSpeedUp, boolean isByTremble) {
                // Writes only the fixed unit label, so the speed value passed in is never
                // displayed.
                tvspeed.setText("kbps");
            }
        });

        final Shimmer shimmer = new Shimmer();
        // Closing is driven by this shimmer's end callback, not by the gauge, so its repeat count,
        // duration and delay set how long the screen stays.
        shimmer.setRepeatCount(15)
                .setDuration(500)
                .setStartDelay(300)
                .setDirection(Shimmer.ANIMATION_DIRECTION_RTL).setAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                shimmer.cancel();
                Toast.makeText(BoosterActivity.this, "Boost Success...", Toast.LENGTH_LONG).show();
                // Finishing leads to onPause, which is what requests the interstitial after a
                // completed boost.
                finish();
            }
            @Override
            public void onAnimationCancel(Animator animation) { }
            @Override
            public void onAnimationRepeat(Animator animation) { }
        });

        shimmer.start(shimmerTextView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so each time the screen is left a new ad is requested and replaces
        // the field.
        setAdMobInterstitial();
    }

    /**
     * The listener shows the ad as soon as it loads, with no further check of this activity's
     * state.
     */
    public void setAdMobInterstitial() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.full_screen_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitial.show();
            }
        });
    }
}
