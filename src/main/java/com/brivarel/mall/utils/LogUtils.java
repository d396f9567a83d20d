/*
 * Thin wrappers over android.util.Log; the one-argument e uses the fixed tag "mall".
 */
package com.brivarel.mall.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "mall";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
