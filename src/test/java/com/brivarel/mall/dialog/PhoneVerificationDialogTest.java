package com.brivarel.mall.dialog;

import android.os.Bundle;
import android.view.KeyEvent;

import com.brivarel.mall.MainApplication;
import com.brivarel.mall.R;
import com.brivarel.mall.TestSupport;
import com.brivarel.mall.activity.UserOrderDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationDialogTest {
    @Rule
    public final TestSupport.ShopServerRule shop = new TestSupport.ShopServerRule();
    private PhoneVerificationDialog dialog;
    /**
     * Each entry is a [data, type] pair: confirm hands over [[number, code], 1], and cancel hands
     * over [null, 2].
     */
    private final List<Object> handedOver = new ArrayList<>();


    private void show(String phone) throws Exception {
        dialog = new PhoneVerificationDialog();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        dialog.setArguments(args);
        dialog.setResultCallBack((data, type) -> handedOver.add(asList(data, type)));
        dialog.show(Robolectric.setupActivity(UserOrderDetailsActivity.class).getSupportFragmentManager(), "phone");
        TestSupport.idleUntil(() -> dialog.isResumed());
    }

    /**
     * Collects the log messages of the FirebaseAnalytics tag in the order they were logged.
     */
    private List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void sendsForACodeWithACountdownThenHandsOverNumberAndCode() throws Exception {
        show("500123456");
        // The area code comes from the app's country info, and the number comes from the "phone"
        // argument.
        assertEquals("+971", dialog.tv_area_code.getText().toString());
        assertEquals("500123456", dialog.user_register_mobile.getText().toString());

        dialog.user_register_get_code.performClick();
        // The button is disabled by the tap itself, before the server answers.
        assertFalse(dialog.user_register_get_code.isEnabled());
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the area code joined to the number: "+971" followed by "500123456".
        assertEquals("The verification code has been sent to +971500123456", ShadowToast.getTextOfLatestToast());
        // The label now shows the countdown, which ends in seconds.
        assertTrue(dialog.user_register_get_code.getText().toString().endsWith("s"));

        dialog.user_register_code.setText("123456");
        dialog.tvConfirm.performClick();
        // Confirm hands over type 1 with the full number and the typed code.
        assertEquals(asList(asList(asList("+971500123456", "123456"), 1)), handedOver);
        assertEquals(asList("event payment_sms_verify", "event payment_sms_send"), events());
    }

    @Test
    public void resetsTheCountdownAndToastsTheServersError() throws Exception {
        // With an empty calling code and no phone argument, the request carries no number, and the
        // server answers with its error.
        MainApplication.getCountryInfo().callingCode = "";
        show(null);
        dialog.user_register_get_code.performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The mobile number is required", ShadowToast.getTextOfLatestToast());
        // On failure the countdown stops: the button is enabled again and shows its original
        // label.
        assertTrue(dialog.user_register_get_code.isEnabled());
        assertEquals("Get code", dialog.user_register_get_code.getText().toString());
    }

    @Test
    public void confirmWithAnEmptyFieldToastsItsTipAndHandsNothingOver() throws Exception {
        show(null);
        dialog.tvConfirm.performClick();
        // The phone field is checked before the code field.
        assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
        dialog.user_register_mobile.setText("500123456");
        dialog.tvConfirm.performClick();
        assertEquals("Please enter the verification code", ShadowToast.getTextOfLatestToast());
        assertEquals(0, handedOver.size());
    }

    @Test
    public void cancelHandsOverNothingAndCloseSlidesOutToo() throws Exception {
        show("500123456");
        dialog.mView.findViewById(R.id.tv_cancel).performClick();
        // Cancel hands over type 2 with no data and logs its own event.
        assertEquals(asList(asList(null, 2)), handedOver);
        assertEquals(asList("event payment_sms_cancel"), events());
        TestSupport.idleUntil(() -> !dialog.isAdded());

        show("500123456");
        // The close icon dismisses the dialog without handing anything over, so only the cancel
        // entry remains.
        dialog.ivClose.performClick();
        TestSupport.idleUntil(() -> !dialog.isAdded());
        assertEquals(1, handedOver.size());
    }

    @Test
    public void backWhileSlidingInSlidesOutAndDismisses() throws Exception {
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the slide-in takes its time
        show("500123456");
        // Waits until the panel is mid-slide before pressing back.
        TestSupport.idleUntil(() -> dialog.llRoot.getTranslationY() > 0);
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.idleUntil(() -> !dialog.isAdded());
    }
}
