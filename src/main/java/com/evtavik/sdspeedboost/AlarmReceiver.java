/*
 * Listens for phone-state broadcasts and reacts only when a call that went off-hook returns to
 * idle. On that transition, if the "checked" flag in MyPrefs is true, it opens FullscreenActivity
 * and posts the "Boosting..." notification. MainActivity registers this receiver and writes the
 * flag from its checkbox. The notification is rebuilt on every broadcast but posted only in that
 * one case.
 */
package com.evtavik.sdspeedboost;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {

    // Set when a call goes off-hook, so a later idle state means a call has ended
    private static boolean isCalled = false;

    private final String myBlog = "My notification";
    Notification myNotification;
    NotificationManager notificationManager;
    private static final int MY_NOTIFICATION_ID = 1;

    /**
     * Must match MainActivity.MyPREFERENCES so both classes read and write the same preference
     * file.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    @Override
    public void onReceive(Context context, Intent intent) {

        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        Intent myIntent = new Intent(context, FullscreenActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, myIntent, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        myNotification = new NotificationCompat.Builder(context)
                .setContentTitle("Speed Boost")
                .setContentText("Boosting...")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(false)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Assumes the broadcast carries extras with EXTRA_STATE; if either is missing, this line
        // or the equals calls below throw NullPointerException.
        String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
        if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            Log.d("Start  ======" , "Ringing");
        }

        if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            isCalled = true;
            Log.d("Start  ======" , "Offhook");

        }

        // Example: RINGING then IDLE (unanswered call) never sets isCalled, so nothing happens,
        // while OFFHOOK then IDLE runs this block once; clearing the flag keeps a second IDLE from
        // repeating it.
        if (state.equals(TelephonyManager.EXTRA_STATE_IDLE) && isCalled) {
            Log.d("Start  ======" , "Idle Modr");
            isCalled = false;

            // A missing key counts as off here.
            if (sharedpreferences.getBoolean("checked", false)) {
                Intent i = new Intent();
                i.setClassName("com.evtavik.sdspeedboost", "com.evtavik.sdspeedboost.FullscreenActivity");
                // NEW_TASK is needed because a receiver's context is not an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);
                notificationManager.notify(MY_NOTIFICATION_ID, myNotification);
            }

        }
    }

}
