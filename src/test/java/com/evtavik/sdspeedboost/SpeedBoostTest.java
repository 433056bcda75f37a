/*
 * Robolectric tests that drive MainActivity, BoosterActivity and FullscreenActivity through button
 * clicks and phone-state broadcasts. They check the permission request, the stored after-call
 * setting, the speedometer animation ending in a toast and a finish, and the activity and
 * notification that follow an ended call. Work the activities post runs only when a test idles the
 * main looper. Started intents and notifications are read back from shadows of the activity, the
 * application and NotificationManager.
 */
package com.evtavik.sdspeedboost;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.github.anastr.speedviewlib.Speedometer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeedBoostTest {

    /**
     * Used both to send the phone-state broadcasts and to read the activities started and the
     * notifications posted outside an activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity launch() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Sends one broadcast per state, in the given order, and drains the main looper after each, so
     * for example OFFHOOK is fully handled before IDLE arrives.
     */
    private void call(String... states) {
        for (String state : states) {
            app.sendBroadcast(new Intent(MainActivity.BROADCAST).putExtra(TelephonyManager.EXTRA_STATE, state));
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void launchAsksForPhonePermissionsAndShowsAfterCallOn() {
        ShadowAppOpsManager appOps = shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE));
        // Marks the write-settings app op as errored for this app, the case in which launch is
        // expected to ask for READ_PHONE_STATE.
        appOps.setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity activity = launch();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // With no saved preference, the after-call box starts ticked.
        assertTrue(((CheckBox) activity.findViewById(R.id.cbaftercall)).isChecked());
    }

    @Test
    public void startRunsTheBoostThenToastsAndFinishes() {
        MainActivity main = launch();
        // With app ops left at their default, launching asks for no permission.
        assertNull(shadowOf(main).getLastRequestedPermission());
        main.findViewById(R.id.btnstart).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BoosterActivity.class.getName(), intent.getComponent().getClassName());

        // While paused, the choreographer runs frame callbacks only as the looper clock is
        // advanced, so the speedometer animation moves in step with idle.
        ShadowChoreographer.setPaused(true);
        ActivityController<BoosterActivity> booster = Robolectric.buildActivity(BoosterActivity.class, intent).setup();
        Speedometer speedometer = (Speedometer) booster.get().findViewById(R.id.awesomeSpeedometer);
        // After 3000 ms the needle is partway and the screen is not yet finishing; 6000 ms more,
        // 9000 in all, brings it to 250, with the toast and the finish.
        idle(3000);
        assertTrue(speedometer.getSpeed() > 0 && speedometer.getSpeed() < 250);
        assertEquals("kbps", ((TextView) booster.get().findViewById(R.id.tvspeed)).getText().toString());
        assertFalse(booster.get().isFinishing());
        idle(6000);
        assertEquals(250, speedometer.getSpeed(), 0);
        assertEquals("Boost Success...", ShadowToast.getTextOfLatestToast());
        assertTrue(booster.get().isFinishing());
    }

    /**
     * Advances the clock in 20 ms steps, so 3000 gives 150 steps, running the tasks due in each
     * step in turn rather than in one jump.
     */
    private void idle(int millis) {
        for (int i = 0; i < millis; i += 20) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    @Test
    public void afterCallSettingIsStoredAndShownAgain() {
        launch().findViewById(R.id.cbaftercall).performClick();
        // The read defaults to true, so false here shows that the click wrote the value.
        assertFalse(app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("checked", true));
        // A second launch reads the stored value back into the box.
        assertFalse(((CheckBox) launch().findViewById(R.id.cbaftercall)).isChecked());
    }

    @Test
    public void endedCallBoostsFullscreenAndNotifies() {
        launch();
        // An answered call (OFFHOOK) that then ends (IDLE), with the setting still on by default.
        call(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), intent.getComponent().getClassName());
        // Set up from that intent, the fullscreen screen is already finishing once setup returns.
        assertTrue(Robolectric.buildActivity(FullscreenActivity.class, intent).setup().get().isFinishing());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The pending intent of notification id 1 opens the same fullscreen screen.
        Intent content = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(FullscreenActivity.class.getName(), content.getComponent().getClassName());
    }

    @Test
    public void onlyAnAnsweredCallWithTheSettingOnBoosts() {
        MainActivity main = launch();
        // A call that rang and went back to idle without OFFHOOK.
        call(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE);
        // Unticks the setting before the answered call ends.
        main.findViewById(R.id.cbaftercall).performClick();
        call(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE);
        // getNextStartedActivity takes from the queue of started intents, so null means neither
        // call started anything.
        assertNull(shadowOf(app).getNextStartedActivity());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
    }
}
