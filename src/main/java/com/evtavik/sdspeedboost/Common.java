/*
 * Holds app-wide string and flag constants and a helper that may ask for the phone-state and
 * outgoing-call permissions.
 */
package com.evtavik.sdspeedboost;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public class Common {

    public static String TAG = "TEST";
    public static String SUCCESS = "success";
    public static String No_Internet = "No Internet Connection";
    public static boolean IS_DEBUG = true;


    /**
     * On API 23 and up, returns true after requesting the two permissions with request code 2000
     * when the app cannot write system settings, and returns false when it can. Below API 23,
     * where permissions are granted at install, it only logs and returns true.
     */
    public static boolean isStoragePermissionGranted(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context)) {
                context.requestPermissions(new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.PROCESS_OUTGOING_CALLS
                }, 2000);
                return true;
            } else {
                return false;
            }
        } else {
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

}
