/*
 * Log lines go to Logcat at debug level under the fixed tag DeviceManager, which the tests filter
 * on.
 */
package com.evsanex.android.device;

import android.util.Log;

/**
 * Writes the plug-in's log lines while isDebugEnable is true.
 */
public class DebugLog {
    public static boolean isDebugEnable = false;

    public static void print(String str){
        if(isDebugEnable){ Log.d("DeviceManager", str); }
    }
}
