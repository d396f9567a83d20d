/*
 * Wraps one FirebaseAnalytics instance and logs three fixed-name events, each named after its
 * method and sent with no parameters; MainApplication makes the one instance that callers reach
 * through getFireBaseUtil.
 */
package com.brivarel.mall.utils;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The app's analytics events. */
public class FireBaseUtil {
    private final FirebaseAnalytics analytics;

    public FireBaseUtil(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public void payment_sms_send() {
        analytics.logEvent("payment_sms_send", null);
    }

    public void payment_sms_verify() {
        analytics.logEvent("payment_sms_verify", null);
    }

    public void payment_sms_cancel() {
        analytics.logEvent("payment_sms_cancel", null);
    }
}
