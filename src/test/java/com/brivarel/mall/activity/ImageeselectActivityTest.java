/*
 * Drives the image picker against a four-image gallery that is set before each test: three images
 * in two directories, plus one path that has no directory. Setup waits until the picker holds at
 * least two fragments. It then takes the first fragment's view as the folder list and
 * R.id.recycler_view as the image grid, and waits for three folder rows. Tests open a folder
 * through openFolder, toggle images, confirm or go back, and read the result intent's "imageList"
 * extra. One test swaps the gallery and reloads it through loader 110.
 */
package com.brivarel.mall.activity;

import android.app.Activity;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivarel.mall.R;
import com.brivarel.mall.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageeselectActivityTest {
    private ImageeselectActivity picker;
    private RecyclerView folders;
    private RecyclerView images;

    @Before
    public void openThePicker() throws Exception {
        // "d.jpg" has no parent directory, so it lands in a folder row that shows only its count.
        // The other three paths make two folders: DCIM with a.jpg and c.jpg, and Pictures with
        // b.png.
        TestSupport.setGallery("/sdcard/DCIM/a.jpg", "/sdcard/Pictures/b.png", "/sdcard/DCIM/c.jpg", "d.jpg");
        picker = Robolectric.setupActivity(ImageeselectActivity.class);
        // The fragments may not be attached right after setup, so waiting on the count keeps
        // get(0) from failing on a short list.
        TestSupport.idleUntil(() -> picker.getSupportFragmentManager().getFragments().size() >= 2);
        folders = (RecyclerView) picker.getSupportFragmentManager().getFragments().get(0).getView();
        images = picker.findViewById(R.id.recycler_view);
        // Three rows are expected: DCIM, Pictures and the directory-less image. The rows are laid
        // out after the query answers, so this waits for them.
        TestSupport.idleUntil(() -> folders.getChildCount() == 3);
    }

    /**
     * Clicks a folder row and waits until the image grid is shown with imageCount items. The
     * folder list must then be hidden, because the two views swap places.
     */
    private void openFolder(int position, int imageCount) throws Exception {
        folders.getChildAt(position).performClick();
        TestSupport.idleUntil(() -> images.isShown() && images.getChildCount() == imageCount);
        assertFalse(folders.isShown());
    }

    @Test
    public void picksTwoImagesOfAFolderAndReturnsTheirPaths() throws Exception {
        // texts skips empty TextViews, which is why the third row contributes only its count "1".
        assertEquals(asList("/sdcard/DCIM", "2", "/sdcard/Pictures", "1", "1"), TestSupport.texts(folders));
        openFolder(0, 2);
        images.getChildAt(0).performClick();
        images.getChildAt(1).performClick();
        // Waits for the check mark on the second image, so both selections are applied before
        // confirming.
        TestSupport.idleUntil(() -> images.getChildAt(1).findViewById(R.id.v_check).getVisibility() == View.VISIBLE);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Compared as sets, because the order of the returned paths is not asserted.
        assertEquals(new HashSet<>(asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/c.jpg")),
                new HashSet<>(shadowOf(picker).getResultIntent().getStringArrayListExtra("imageList")));
    }

    @Test
    public void staysOpenAndToastsWithNoImageSelected() throws Exception {
        // Row 2 is the directory-less folder with one image. Nothing is selected before confirm.
        openFolder(2, 1);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertFalse(picker.isFinishing());
        assertEquals("你还未选择图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavesAnUnselectedImageOutOfTheResult() throws Exception {
        openFolder(0, 2);
        images.getChildAt(0).performClick();
        images.getChildAt(1).performClick();
        // A second click on the first image deselects it, which leaves one selection: c.jpg.
        images.getChildAt(0).performClick();
        assertEquals(1, picker.getSelectNumber());
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals(asList("/sdcard/DCIM/c.jpg"), shadowOf(picker).getResultIntent().getStringArrayListExtra("imageList"));
    }

    @Test
    public void backReturnsFromTheImagesToTheFoldersThenLeaves() throws Exception {
        openFolder(1, 1);
        // The back icon and the system back both return to the folder list. Only a back pressed
        // while the folders are shown finishes the picker.
        picker.findViewById(R.id.iv_back).performClick();
        TestSupport.idleUntil(() -> folders.isShown() && !images.isShown());
        openFolder(1, 1);
        picker.onBackPressed();
        TestSupport.idleUntil(() -> folders.isShown() && !images.isShown());
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void listsEachFolderOnceAfterTheGalleryChanges() throws Exception {
        TestSupport.setGallery("/sdcard/DCIM/a.jpg", "/sdcard/Movies/e.jpg", "d.jpg");
        // Signalling a content change to loader 110 makes it query the replaced gallery rows.
        picker.getLoaderManager().getLoader(110).onContentChanged();
        ViewGroup layout = picker.findViewById(R.id.layout);
        // Waits until the folder view is replaced or another child is added. Asserting exactly two
        // children afterwards shows that the reload replaced the old list instead of stacking a
        // second one.
        TestSupport.idleUntil(() -> layout.getChildAt(0) != folders || layout.getChildCount() > 2);
        assertEquals(2, layout.getChildCount());
        RecyclerView reloaded = (RecyclerView) layout.getChildAt(0);
        TestSupport.idleUntil(() -> reloaded.getChildCount() == 3);
        // The new counts: DCIM now holds only a.jpg, Movies holds e.jpg, and d.jpg keeps its
        // directory-less row.
        assertEquals(asList("/sdcard/DCIM", "1", "/sdcard/Movies", "1", "1"), TestSupport.texts(reloaded));
    }

    @Test
    public void backLeavesBeforeTheGalleryHasAnswered() throws Exception {
        // A null cursor for the images URI leaves the second picker with no folder list. Back must
        // still finish it instead of waiting on the gallery.
        shadowOf(picker.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        ImageeselectActivity empty = Robolectric.setupActivity(ImageeselectActivity.class);
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }
}
