package com.brivarel.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.brivarel.mall.R;
import com.brivarel.mall.TestSupport;
import com.brivarel.mall.dialog.MyProgressDialog;
import com.brivarel.mall.utils.SureAndCancelDialogUtil;
import com.brivarel.mall.view.SizeGuideTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SizeGuideActivityTest {
    @Rule
    public final TestSupport.ShopServerRule shop = new TestSupport.ShopServerRule();


    private SizeGuideActivity loaded(String productId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SizeGuideActivity.class).putExtra("productId", productId);
        ActivityController<SizeGuideActivity> controller = Robolectric.buildActivity(SizeGuideActivity.class, intent).create();
        // Taken after create() alone, so the loading dialog has to be raised in onCreate, before
        // the request answers.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof MyProgressDialog && loading.isShowing());
        controller.start().resume().visible();
        // Both the success path and the failure path are expected to dismiss the dialog; otherwise
        // this times out after 10 s.
        TestSupport.idleUntil(() -> !loading.isShowing());
        return controller.get();
    }

    @Test
    public void showsTheProductsSizeGuideAndSwapsTheTableOnATabTap() throws Exception {
        SizeGuideActivity activity = loaded("1001");
        assertEquals(asList("Size Guide"), TestSupport.texts(activity.findViewById(R.id.act_top)));
        SizeGuideTab countries = activity.findViewById(R.id.sgt1);
        SizeGuideTab units = activity.findViewById(R.id.sgt2);
        // Product 1001 offers two country tabs and two unit tabs, and the first of each starts
        // selected.
        assertEquals(asList("EU", "US"), TestSupport.texts(countries));
        assertEquals(asList("cm", "inch"), TestSupport.texts(units));
        assertTrue(countries.getChildAt(0).isSelected() && units.getChildAt(0).isSelected());
        RecyclerView table = activity.findViewById(R.id.rv_size_guide);
        // Each row flattens to its label followed by its values. Three sizes fit without
        // horizontal scrolling.
        assertEquals(asList("Size", "S", "M", "L", "Chest", "88", "96", "104", "Waist", "72", "80", "88"), TestSupport.texts(table));
        assertFalse(table.getLayoutManager().canScrollHorizontally());
        // The guide's HTML text is loaded into the WebView as data.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.wv_content)).getLastLoadData().data.contains("<p>Measure around"));

        units.getChildAt(1).performClick();
        // A condition that holds at once runs the main looper for a single 20 ms step, which is
        // enough for the work the tap posts.
        TestSupport.idleUntil(() -> true);
        // The inch values match the cm values divided by 2.54 to one decimal. For example, 88 /
        // 2.54 = 34.646 gives 34.6, and 72 / 2.54 = 28.346 gives 28.3.
        assertEquals(asList("Size", "S", "M", "L", "Chest", "34.6", "37.8", "40.9", "Waist", "28.3", "31.5", "34.6"), TestSupport.texts(table));
        assertFalse(units.getChildAt(0).isSelected());

        countries.getChildAt(1).performClick();
        TestSupport.idleUntil(() -> true);
        // The US table has five rows, the first holding sizes 4, 6 and 8, and this time the table
        // scrolls horizontally.
        assertEquals(5, table.getAdapter().getItemCount());
        assertEquals(asList("Size", "4", "6", "8"), TestSupport.texts(table.getChildAt(0)));
        assertTrue(table.getLayoutManager().canScrollHorizontally());
    }

    @Test
    public void hidesATabRowWithASingleEntryAndStillShowsItsTable() throws Exception {
        // Product 1002 has a single country and a single unit. Both tab rows are hidden, while the
        // table still shows sizes 39 to 42.
        SizeGuideActivity activity = loaded("1002");
        assertEquals(View.GONE, activity.findViewById(R.id.sgt1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sgt2).getVisibility());
        assertEquals(asList("Size", "39", "40", "41", "42"),
                TestSupport.texts(((RecyclerView) activity.findViewById(R.id.rv_size_guide)).getChildAt(0)));
        // This product has no guide text, so nothing is loaded into the WebView.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.wv_content)).getLastLoadData());
    }

    @Test
    public void toastsTheServersMessageForAnUnknownProduct() throws Exception {
        // For an unknown product, the server's error message is toasted as it arrives.
        loaded("9");
        assertEquals("No size guide for product 9", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastsTheNetworkTipWithoutAServer() throws Exception {
        // With the server stopped, the request cannot connect, and the failure is toasted as the
        // fixed network tip.
        shop.server.stop(0);
        loaded("1001");
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksOnAnSslErrorAndCancelsTheLoadOnEitherButton() throws Exception {
        WebView webView = loaded("1001").findViewById(R.id.wv_content);
        // The same prompt is raised twice, once for each button.
        for (int button : new int[]{R.id.but_sure, R.id.but_cancel}) {
            final StringBuilder choice = new StringBuilder();
            // Records which handler method the prompt calls. Only cancel is expected, whichever
            // button is pressed.
            SslErrorHandler handler = new SslErrorHandler() {
                @Override
                public void proceed() {
                    choice.append("proceed");
                }

                @Override
                public void cancel() {
                    choice.append("cancel");
                }
            };
            // Passing null as the SslError is enough to raise the prompt.
            shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof SureAndCancelDialogUtil && dialog.isShowing());
            // In layout order, the message comes first, then Cancel, then OK.
            assertEquals(asList("Does it load?", "Cancel", "OK"), TestSupport.texts(dialog.getWindow().getDecorView()));
            dialog.findViewById(button).performClick();
            assertEquals("cancel", choice.toString());
            assertFalse(dialog.isShowing());
        }
    }
}
