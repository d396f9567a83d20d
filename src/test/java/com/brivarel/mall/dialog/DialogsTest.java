/*
 * Exercises the app's dialogs inside a UserOrderDetailsActivity that is set up before each test,
 * recording every listener call in the shared calls list. Fragment dialogs go through show, which
 * adds them under the tag "dialog" and waits until they are resumed. They are checked with
 * dismissed, which waits until the fragment is no longer added. Plain Dialog subclasses are shown
 * directly and checked with isShowing. Each test checks a dialog's texts in layout order, which
 * control closes it and what reaches the listener; two tests recreate the activity to see what a
 * dialog keeps.
 */
package com.brivarel.mall.dialog;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brivarel.mall.R;
import com.brivarel.mall.TestSupport;
import com.brivarel.mall.activity.UserOrderDetailsActivity;
import com.brivarel.mall.bean.MsgInfo;
import com.brivarel.mall.bean.Product;
import com.brivarel.mall.bean.ProductDetails;
import com.brivarel.mall.bean.user.UserInfo;
import com.brivarel.mall.fragment.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private ActivityController<UserOrderDetailsActivity> controller;
    private UserOrderDetailsActivity activity;
    /**
     * Holds listener calls in order, as view ids or strings, so one list covers every kind of
     * dialog.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void openAnActivity() {
        controller = Robolectric.buildActivity(UserOrderDetailsActivity.class).setup();
        activity = controller.get();
    }

    /**
     * A dialog fragment is added asynchronously, so callers touch its views only once it is
     * resumed.
     */
    private void show(DialogFragment dialog) throws Exception {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        TestSupport.idleUntil(dialog::isResumed);
    }

    /**
     * A fragment's removal is committed asynchronously, so this waits until it is no longer added
     * instead of checking at once.
     */
    private static void dismissed(DialogFragment dialog) throws Exception {
        TestSupport.idleUntil(() -> !dialog.isAdded());
    }

    /**
     * Builds a MsgDialog with two tips, a title, "Later" as butName and butName1 as the update
     * label. Its click listener appends the clicked view's id to calls.
     */
    private MsgDialog msgDialog(String butName1) throws Exception {
        MsgInfo info = new MsgInfo();
        info.data = new MsgInfo.Data();
        info.data.tips = asList("Faster checkout", "Fixes");
        info.data.title = "Version 2.0";
        info.data.butName = "Later";
        info.data.butName1 = butName1;
        MsgDialog dialog = new MsgDialog();
        dialog.setMsgInfo(info);
        dialog.setMsgClickListener(v -> calls.add(v.getId()));
        show(dialog);
        return dialog;
    }

    @Test
    public void msgDialogShowsTheMessageAndReportsEveryClick() throws Exception {
        MsgDialog dialog = msgDialog("Update now");
        // In the body text, each tip is followed by "\n\r". The "Later" label comes before the
        // update label in layout order.
        assertEquals(asList("Version 2.0", "Faster checkout\n\rFixes\n\r", "Later", "Update now"), TestSupport.texts(dialog.mView));
        dialog.tv_update.performClick();
        // The update button reports its click but leaves the dialog open. tv_c reports its click
        // and then dismisses the dialog.
        assertTrue(dialog.isAdded());
        dialog.tv_c.performClick();
        assertEquals(asList(R.id.tv_update, R.id.tv_c), calls);
        dismissed(dialog);
    }

    @Test
    public void msgDialogHidesUpdateWithoutItsLabelAndBackDismisses() throws Exception {
        MsgDialog dialog = msgDialog(null);
        // A null butName1 hides the update button.
        assertEquals(View.GONE, dialog.tv_update.getVisibility());
        // Back is delivered to the dialog's window, not to the activity.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dismissed(dialog);
    }

    @Test
    public void noticeDialogReportsSureOrCancelThenDismisses() {
        NoticeDialog dialog = new NoticeDialog(activity);
        dialog.setDialogListener(new NoticeDialog.DialogListener() {
            @Override
            public void onSure() {
                calls.add("sure");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        }, 0, 0);
        // The same NoticeDialog instance is shown again for the second button, so it must work
        // again after being hidden.
        for (int button : new int[]{R.id.but_sure, R.id.but_cancel}) {
            dialog.showDialog();
            dialog.setTitles("Leave the page?");
            dialog.setSureandCancalText("Yes", "No");
            // Cancel comes before sure in layout order, hence "No" before "Yes".
            assertEquals(asList("Leave the page?", "No", "Yes"), TestSupport.texts(dialog.getWindow().getDecorView()));
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(asList("sure", "cancel"), calls);
        dialog.showDialog();
        dialog.setButton(false);
        assertEquals(View.GONE, dialog.findViewById(R.id.but_cancel).getVisibility());
    }

    /**
     * Builds a service tag whose title and description both appear as texts in the service
     * dialogs.
     */
    private static Product.Tag tag(String title, String description) {
        Product.Tag tag = new Product.Tag();
        tag.title = title;
        tag.description = description;
        return tag;
    }

    @Test
    public void ourServiceDialogListsTheTagsInAPanelThreeQuartersHigh() throws Exception {
        OurServiceDialog dialog = OurServiceDialog.newInstance(new ArrayList<>(asList(tag("Free returns", "30 days"), tag("Cash on delivery", "Pay at the door"))));
        show(dialog);
        View panel = dialog.getView().findViewById(R.id.ll_content);
        // The panel's height is three quarters of the screen height, truncated to an int. For
        // example, a 470 px screen gives 352.
        assertEquals((int) (activity.getResources().getDisplayMetrics().heightPixels * 0.75f), panel.getLayoutParams().height);
        // Rows fill in after show, so this waits for two texts per tag.
        TestSupport.idleUntil(() -> TestSupport.texts(panel).size() == 4);
        assertEquals(asList("Free returns", "30 days", "Cash on delivery", "Pay at the door"), TestSupport.texts(panel));
        dialog.getView().findViewById(R.id.iv_close).performClick();
        dismissed(dialog);
    }

    /**
     * Wraps two tags in a ProductDetails where only data.product.tags is set; that object is what
     * setEstimated receives.
     */
    private static PServiceDialog pServiceDialog() {
        ProductDetails details = new ProductDetails();
        details.data = new ProductDetails.Data();
        details.data.product = new Product();
        details.data.product.tags = asList(tag("Genuine", "Checked by us"), tag("Fast delivery", "In 2 days"));
        PServiceDialog dialog = new PServiceDialog();
        dialog.setEstimated(details);
        return dialog;
    }

    @Test
    public void pServiceDialogShowsOneRowPerTagAndSlidesOutOnCloseConfirmOrOutside() throws Exception {
        // Each control gets a fresh dialog, because each run ends with the previous dialog
        // removed.
        for (int control : new int[]{R.id.iv_close, R.id.tv_confirm, R.id.v_out}) {
            PServiceDialog dialog = pServiceDialog();
            show(dialog);
            assertEquals(asList("Genuine", "Checked by us", "Fast delivery", "In 2 days"), TestSupport.texts(dialog.llSaleLabel));
            dialog.mView.findViewById(control).performClick();
            dismissed(dialog);
        }
    }

    @Test
    public void pServiceDialogSlidesOutOnBackWhileSlidingIn() throws Exception {
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the slide-in takes its time
        PServiceDialog dialog = pServiceDialog();
        show(dialog);
        // A positive translationY means the panel is still offset, so back arrives while the
        // slide-in is under way.
        TestSupport.idleUntil(() -> dialog.llRoot.getTranslationY() > 0);
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dismissed(dialog);
    }

    @Test
    public void pServiceDialogKeepsItsRowsWhenRecreated() throws Exception {
        show(pServiceDialog());
        controller.recreate();
        // The new instance made by recreate never receives setEstimated, so its rows must come
        // from state the dialog restores itself.
        PServiceDialog dialog = (PServiceDialog) controller.get().getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(asList("Genuine", "Checked by us", "Fast delivery", "In 2 days"), TestSupport.texts(dialog.llSaleLabel));
    }

    /**
     * Fills an order with a status, a name, a number, quantity 3, the given trade id and two
     * logistics entries. The dialog is shown before setDataValue fills it.
     */
    private PendingDialog pendingDialog(String tradeId) {
        UserInfo.Datas order = new UserInfo.Datas();
        order.statusText = "Pending payment";
        order.producName = "Linen shirt";
        order.NumberName = "Order 100";
        order.producQuantity = 3;
        order.tradeId = tradeId;
        order.logisticsData = asList("Packed", "Shipped");
        PendingDialog dialog = new PendingDialog(activity);
        dialog.setDialogListener(new PendingDialog.DialogListener() {
            @Override
            public void onSure(View view) {
                calls.add(view.getId());
            }

            // The three-argument onSure is not expected here. Recording a distinct string makes
            // any such call fail the assertions on calls.
            @Override
            public void onSure(View view, int position, long lineId) {
                calls.add("wrong onSure");
            }
        }, 0, 0);
        dialog.showDialog();
        dialog.setDataValue(order);
        return dialog;
    }

    @Test
    public void pendingDialogShowsTheOrderAndOpensItsDetails() {
        PendingDialog dialog = pendingDialog("T100");
        // Checks the first four texts under the window's root: status, name, number, and the
        // quantity shown as "x3".
        assertEquals(asList("Pending payment", "Linen shirt", "Order 100", "x3"), TestSupport.texts(dialog.findViewById(R.id.ll_order).getRootView()).subList(0, 4));
        // There is one trade row per logistics entry, so two.
        assertEquals(2, dialog.rv_trades.getAdapter().getCount());
        // With a trade id, tapping the order starts UserOrderDetailsActivity with that id as "id"
        // and closes the dialog.
        dialog.ll_order.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserOrderDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("T100", started.getStringExtra("id"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pendingDialogWithoutATradeIdOnlyClosesAndCancelReachesTheListener() {
        PendingDialog dialog = pendingDialog(null);
        // Without a trade id, the tap only closes the dialog. No activity starts, and the listener
        // is not called, as the later assertion on calls confirms.
        dialog.ll_order.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());
        dialog = pendingDialog(null);
        // Cancel reaches the one-argument onSure with the cancel view's id.
        dialog.tv_cancel.performClick();
        assertEquals(asList(R.id.tv_cancel), calls);
        assertFalse(dialog.isShowing());
    }

    /**
     * Returns the resource id that the drawable of dot i was created from, which tells the
     * highlighted shape_indicator2_f apart from the plain shape_indicator2_n.
     */
    private static int dot(LinearLayout indicator, int i) {
        return shadowOf(((ImageView) indicator.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void photoDialogHasADotPerPageAndHighlightsTheShownOne() throws Exception {
        PhotoDialog dialog = new PhotoDialog();
        dialog.setList(asList(new BaseFragment(), new BaseFragment(), new BaseFragment()));
        // The dialog opens on the middle page of three.
        dialog.setPosition(1);
        show(dialog);
        assertEquals(3, dialog.vp.getAdapter().getCount());
        assertEquals(1, dialog.vp.getCurrentItem());
        // There is one dot per page, and only the current page's dot is highlighted.
        assertEquals(asList(R.drawable.shape_indicator2_n, R.drawable.shape_indicator2_f, R.drawable.shape_indicator2_n),
                asList(dot(dialog.llIndicator, 0), dot(dialog.llIndicator, 1), dot(dialog.llIndicator, 2)));
        // Paging moves the highlight to the new current dot.
        dialog.vp.setCurrentItem(2);
        assertEquals(asList(R.drawable.shape_indicator2_n, R.drawable.shape_indicator2_n, R.drawable.shape_indicator2_f),
                asList(dot(dialog.llIndicator, 0), dot(dialog.llIndicator, 1), dot(dialog.llIndicator, 2)));
        dialog.mView.findViewById(R.id.iv_back).performClick();
        dismissed(dialog);
    }

    @Test
    public void photoDialogClosesWhenRecreatedWithoutItsPages() throws Exception {
        PhotoDialog dialog = new PhotoDialog();
        dialog.setList(asList(new BaseFragment(), new BaseFragment()));
        show(dialog);
        // The pages were handed over through setList and the recreated dialog receives none, so it
        // is expected to remove itself.
        controller.recreate();
        TestSupport.idleUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }

    @Test
    public void popupListShowsTheStringsAndATapDismissesAndReachesTheListener() throws Exception {
        PopupWindowListDialog.Builder builder = new PopupWindowListDialog.Builder(activity);
        builder.setOnItemClickListener((parent, view, position, id) -> calls.add(parent.getItemAtPosition(position)));
        // create shows the popup at once; no separate show call is needed.
        PopupWindowListDialog dialog = builder.create(asList("Camera", "Album"));
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.listView);
        // The list rows are laid out asynchronously, so this waits for both.
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        assertEquals(asList("Camera", "Album"), TestSupport.texts(list));
        // The listener receives the adapter item at the tapped position, "Album", and the popup
        // closes.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(asList("Album"), calls);
        assertFalse(dialog.isShowing());

        dialog = builder.create(asList("Camera", "Album"));
        // A second popup from the same builder closes through its cancel row.
        dialog.findViewById(R.id.ll_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
