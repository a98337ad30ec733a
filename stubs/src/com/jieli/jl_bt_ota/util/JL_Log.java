// Plain stand-in for the JieLi OTA SDK (com.jieli.jl_bt_ota), written from this app's calls; not the SDK's code.
package com.jieli.jl_bt_ota.util;

import android.util.Log;

public class JL_Log {
    private static boolean enabled;

    public static void setLog(boolean enabled) {
        JL_Log.enabled = enabled;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
