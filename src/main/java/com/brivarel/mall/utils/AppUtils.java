package com.brivarel.mall.utils;

import android.content.Context;

public class AppUtils {

    /** {width, height} of the display in pixels. */
    public static int[] getDisplayWidthHeight(Context context) {
        return new int[]{Utils.getScreenWidth(context), Utils.getScreenHeight(context)};
    }
}
