/*
 * Robolectric tests of PostCodeDialog. Before each test, a dialog titled "11" is shown on a
 * UserOrderDetailsActivity with a callback that records each handed-over location as a [name,
 * type] pair, and setup waits until the list has two rows. Each test taps a row, the close view or
 * the outside view, or presses back, then waits until the dialog is no longer added.
 */
package com.brivarel.mall.dialog;

import android.os.Looper;
import android.view.KeyEvent;

import com.brivarel.mall.R;
import com.brivarel.mall.TestSupport;
import com.brivarel.mall.activity.UserOrderDetailsActivity;
import com.brivarel.mall.view.address.model.AddressData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostCodeDialogTest {
    @Rule
    public final TestSupport.ShopServerRule shop = new TestSupport.ShopServerRule();
    private PostCodeDialog dialog;
    private final List<Object> handedOver = new ArrayList<>();

    @Before
    public void showTheSubLocationsOfDubai() throws Exception {
        dialog = new PostCodeDialog();
        dialog.setTitle("11");
        // The cast assumes the dialog hands over AddressData.Location objects; storing [name,
        // type] lists lets the assertions compare against plain asList values.
        dialog.setAdapterCallback((data, type) -> handedOver.add(asList(((AddressData.Location) data).name, type)));
        dialog.show(Robolectric.setupActivity(UserOrderDetailsActivity.class).getSupportFragmentManager(), "postcode");
        // mRecyclerView is null until the dialog's view exists, so it is checked before
        // getChildCount; two children matches the two names asserted in the first test.
        TestSupport.idleUntil(() -> dialog.mRecyclerView != null && dialog.mRecyclerView.getChildCount() == 2);
    }

    @Test
    public void handsTheTappedLocationOverAndCloses() throws Exception {
        assertEquals(asList("Deira", "Jumeirah"), TestSupport.texts(dialog.mRecyclerView));
        dialog.mRecyclerView.getChildAt(1).performClick();
        // Row index 1 is "Jumeirah", so exactly one pair with type 1 must arrive before the dialog
        // removes itself.
        assertEquals(asList(asList("Jumeirah", 1)), handedOver);
        TestSupport.idleUntil(() -> !dialog.isAdded());
    }

    @Test
    public void closeSlidesOutAndDismisses() throws Exception {
        dialog.mView.findViewById(R.id.iv_close).performClick();
        TestSupport.idleUntil(() -> !dialog.isAdded());
    }

    @Test
    public void outsideSlidesOutAndDismisses() throws Exception {
        dialog.mView.findViewById(R.id.v_out).performClick();
        TestSupport.idleUntil(() -> !dialog.isAdded());
    }

    @Test
    public void backSlidesOutAndDismisses() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the slide-in ends
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.idleUntil(() -> !dialog.isAdded());
        // Dismissing by back hands nothing over.
        assertEquals(0, handedOver.size());
    }

    @Test
    public void backWhileSlidingInSlidesOutAndDismisses() throws Exception {
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the slide-in takes its time
        PostCodeDialog opening = new PostCodeDialog();
        opening.setTitle("11");
        opening.show(dialog.getFragmentManager(), "opening");
        // A positive translationY means the root is still offset downward, so back is sent before
        // the slide-in finishes.
        TestSupport.idleUntil(() -> opening.llRoot != null && opening.llRoot.getTranslationY() > 0);
        opening.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.idleUntil(() -> !opening.isAdded());
    }
}
