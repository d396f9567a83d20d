/*
 * Both methods show the text as a short Toast and behave the same; call them on a Looper thread.
 */
package com.brivarel.mall.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastsUtils {

    public static void ShowErrorString(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ShowToastString(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
