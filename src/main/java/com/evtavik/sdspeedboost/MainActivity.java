/*
 * Main screen: registers AlarmReceiver for phone-state broadcasts, loads a native ad and an
 * interstitial, and triggers the permission request through Common. The start button opens
 * BoosterActivity. A checkbox stores the after-call flag in MyPrefs, which AlarmReceiver reads
 * after a call ends.
 */
package com.evtavik.sdspeedboost;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class MainActivity extends AppCompatActivity {

    Button btnstart, btnbooster;
    CheckBox cbafter;

    private InterstitialAd interstitial;

    public static final String BROADCAST = "android.intent.action.PHONE_STATE";
    /**
     * One receiver per activity instance. Broadcasts reach it only once onCreate has registered
     * it.
     */
    AlarmReceiver al = new AlarmReceiver();

    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered against this activity's context for the PHONE_STATE action.
        registerReceiver(al, new IntentFilter(BROADCAST));
        NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The interstitial starts loading at once and shows over this screen as soon as it has
        // loaded.
        setAdMobInterstitial();
        // The return value is ignored; the call only matters for the permission request it may
        // trigger.
        Common.isStoragePermissionGranted(MainActivity.this);

        btnstart = (Button) findViewById(R.id.btnstart);
        cbafter = (CheckBox) findViewById(R.id.cbaftercall);
        btnbooster = (Button) findViewById(R.id.btnbooster);

        btnbooster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, BoosterActivity.class);
                startActivity(intent);
            }
        });

        // Must be set before setChecked below, because the checkbox listener uses this field.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        cbafter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                editor = sharedpreferences.edit();
                editor.putBoolean("checked", isChecked);
                // commit writes synchronously, so the value is stored before a later broadcast
                // reads it.
                editor.commit();
            }
        });

        // With no stored key the box shows checked. The listener stores a value only if this call
        // changes the box's state, and until a value is stored AlarmReceiver reads the flag as
        // false.
        cbafter.setChecked(sharedpreferences.getBoolean("checked",true));

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Each call creates a new interstitial and shows it as soon as loading succeeds.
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
