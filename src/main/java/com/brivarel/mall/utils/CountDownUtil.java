/*
 * Configure with the chained setters, then call start: the TextView is disabled and recoloured
 * while a CountDownTimer ticks each second. On finish, reset restores the original text, colour
 * and enabled state before the complete listener runs.
 */
package com.brivarel.mall.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Counts down on a TextView: while counting it shows the seconds left and takes no click; at the
 * end (or on reset) it gets its own text and colour back.
 */
public class CountDownUtil {
    private final Context context;
    private final TextView textView;
    private final CharSequence normalText;
    private long countDownMillis;
    private int countingColor;
    private int normalColor;
    private OnCompleteListener onCompleteListener;
    private CountDownTimer timer;

    public CountDownUtil(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        // Captured once here; text set on the view later is overwritten by reset.
        this.normalText = textView.getText();
    }

    public CountDownUtil setCountDownMillis(long countDownMillis) {
        this.countDownMillis = countDownMillis;
        return this;
    }

    /** Both are colour resource ids. */
    public CountDownUtil setCountDownColor(int countingColor, int normalColor) {
        this.countingColor = countingColor;
        this.normalColor = normalColor;
        return this;
    }

    public CountDownUtil setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
        return this;
    }

    public CountDownUtil start() {
        textView.setEnabled(false);
        // Both colours must be set before start; an unset id of 0 makes ContextCompat.getColor
        // throw.
        textView.setTextColor(ContextCompat.getColor(context, countingColor));
        timer = new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, e.g. 4500 ms left shows "4s".
                textView.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Reset runs first, so the listener sees the original text already back.
                reset();
                if (onCompleteListener != null) {
                    onCompleteListener.onComplete();
                }
            }
        }.start();
        return this;
    }

    public void reset() {
        // Needs start to have run, as timer is created there.
        timer.cancel();
        textView.setText(normalText);
        textView.setTextColor(ContextCompat.getColor(context, normalColor));
        textView.setEnabled(true);
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
