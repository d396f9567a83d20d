/*
 * Static helpers for screen size, dp conversion, layout direction and rounded image loading with
 * Glide.
 */
package com.brivarel.mall.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

import com.brivarel.mall.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.Locale;

public class Utils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth() {
        // Uses the system resources, so it works without a Context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(int dp) {
        // Multiplies by the display density and adds 0.5 before truncating, e.g. 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isRTL() {
        // Follows the default locale, not any view's own layout direction.
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /** Loads url into imageView with rounded corners. */
    public static void loadRoundImage(final Context context, String url, final ImageView imageView) {
        // asBitmap makes Glide deliver a Bitmap to setResource, which wraps it with a 4 dp corner
        // radius; the placeholder colour does not pass through setResource and so is not rounded.
        Glide.with(context).load(url).asBitmap().placeholder(R.color.color_f1f1f1).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                drawable.setCornerRadius(dp2px(4));
                imageView.setImageDrawable(drawable);
            }
        });
    }
}
