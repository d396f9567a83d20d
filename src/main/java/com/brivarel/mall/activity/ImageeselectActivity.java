/*
 * Lets the user pick images from the device's external image store and returns their paths to the
 * calling activity. On create, a CursorLoader queries the path, display name and size of each
 * image. When the load finishes, the rows are grouped by parent directory into ImageDirList
 * entries, and images without a parent go into one trailing list. Two fragments are then placed in
 * the layout, with the image grid hidden. The fragments call back through ImageSelectCallback to
 * switch views, record tapped images in a map keyed by path, adjust a counter, and submit the
 * paths whose select flag is set.
 */
package com.brivarel.mall.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.brivarel.mall.InterfaceCallback.ImageSelectCallback;
import com.brivarel.mall.R;
import com.brivarel.mall.bean.util.ImageModel;
import com.brivarel.mall.fragment.DirSelectFragment;
import com.brivarel.mall.fragment.ImageSelectFragment;
import com.brivarel.mall.utils.ImageDirList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageeselectActivity extends BaseActivity implements
        ImageSelectCallback {
    /**
     * Column order matters, because onLoadFinished reads the values by index 0, 1 and 2;
     * reordering this array would put the wrong value into each ImageModel field.
     */
    String[] projection = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE};

    private DirSelectFragment dirSelectFragment;
    private ImageSelectFragment imageSelectFragment;
    // 图片总目录——包含了所有的目录
    private ArrayList<ImageDirList<ImageModel>> allImageDirList = new ArrayList<>();
    /**
     * Holds images whose path has no parent directory; it is appended as the last entry of
     * allImageDirList only when it is non-empty.
     */
    private ImageDirList<ImageModel> noParentPathList = new ImageDirList<>();
    // 图片路径——包含了选择过的图片
    private HashMap<String, ImageModel> imagePathMap = new HashMap<>();
    /**
     * Starts from the "number" intent extra, or 0 when that extra is absent, then moves up or down
     * through selectNumber() and is exposed by getSelectNumber().
     */
    private int selectNumber = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_select_activity);
        selectNumber = getIntent().getIntExtra("number",0);
        // initLoader reuses an existing loader with id 110 when one exists, so onLoadFinished can
        // run more than once during the activity's life.
        getLoaderManager().initLoader(110, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Null selection and sort arguments ask for every image in the external content
                // store, in whatever order the provider returns.
                return new CursorLoader(ImageeselectActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                if (cursor == null) {
                    return;
                }
                // A new delivery, e.g. after the gallery changed, rebuilds the lists from scratch.
                allImageDirList = new ArrayList<>();
                noParentPathList = new ImageDirList<>();
                // Rebuilt on each delivery; it maps each parent path to its index in
                // allImageDirList, so repeated directories are found without scanning the list.
                HashMap<String, Integer> dirIndexes = new HashMap<>();
                if (cursor.moveToFirst()) {
                    do {
                        String path = cursor.getString(0);// 图片路径
                        String name = cursor.getString(1);// 图片名称
                        // Size is read as text and stored as text in ImageModel.
                        String size = cursor.getString(2);// 图片大小
                        ImageModel imageModel = new ImageModel();
                        imageModel.imagePath = path;
                        imageModel.imageName = name;
                        imageModel.imagesize = size;
                        // 拿到图片所在目录的路径
                        String parentPath = new File(path).getParent();
                        // File.getParent returns null when the path has no separator, for example
                        // a bare "a.jpg"; such images skip directory grouping.
                        if (parentPath == null) {
                            noParentPathList.add(imageModel);
                            continue;
                        }
                        // 一个新的路径——--》新建一个对象保存该路径的信息(图片路径，图片所在的文件夹路径)
                        if (!dirIndexes.containsKey(parentPath)) {
                            ImageDirList<ImageModel> imageDirList = new ImageDirList<>();
                            imageDirList.add(imageModel);
                            imageDirList.firstImagePath = path;// 第一张图片的绝对路径
                            imageDirList.imageDirFullName = parentPath;// 图片所对应的目录的绝对路径
                            allImageDirList.add(imageDirList);
                            // The list was appended just above, so its index is the last one, e.g.
                            // the third new directory gets index 2; dirIndexes maps each parent
                            // path to that index.
                            dirIndexes.put(parentPath, allImageDirList.indexOf(imageDirList));
                        } else {
                            // 如果是重复路径，把ImageModel加入即可
                            allImageDirList.get(dirIndexes.get(parentPath)).add(imageModel);
                        }
                    } while (cursor.moveToNext());
                }

                if (noParentPathList.size() > 0) {
                    // Only firstImagePath is set here; imageDirFullName is not assigned for this
                    // list, unlike the per-directory lists built above.
                    noParentPathList.firstImagePath = noParentPathList.get(0).imagePath;
                    allImageDirList.add(noParentPathList);
                }

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                dirSelectFragment = new DirSelectFragment();
                dirSelectFragment.setSwitchFragmentCallback(ImageeselectActivity.this);
                imageSelectFragment = new ImageSelectFragment();
                imageSelectFragment.setSwitchFragmentCallback(ImageeselectActivity.this);
                // Replaces the fragments of an earlier delivery or of a recreated activity.
                transaction.replace(R.id.layout, dirSelectFragment);
                // The grid is added next to the directory list and then hidden, so later switches
                // only toggle visibility instead of recreating either fragment.
                transaction.add(R.id.layout, imageSelectFragment);
                transaction.hide(imageSelectFragment);
                transaction.commit();
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }


    public ArrayList<ImageDirList<ImageModel>> getAllImageDirList() {
        return allImageDirList;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    /**
     * The fragments exist only after the first load delivery, so this callback relies on
     * onLoadFinished having run. The position is handed to the grid before the toggle in either
     * direction.
     */
    @Override
    public void switchFragment(int position) {
        // 设置图片选择页面要显示的目录
        imageSelectFragment.setPosition(position);
        // 切换到目录选择页面
        if (dirSelectFragment.isHidden()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(imageSelectFragment).show(dirSelectFragment).commit();
        }
        // 切换到图片选择页面
        else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(dirSelectFragment).show(imageSelectFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the directory list when it is hidden, and leaves the activity when it is
        // visible or not yet loaded.
        if (dirSelectFragment != null && dirSelectFragment.isHidden()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(imageSelectFragment).show(dirSelectFragment).commit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Moves only from the grid back to the directory list; it does nothing when the list is
     * already visible and leaves the grid's position untouched.
     */
    public void SwitchFragment(){
        if (dirSelectFragment.isHidden()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(imageSelectFragment).show(dirSelectFragment).commit();
        }
    }

    @Override
    public void submitData() {
        Intent intent = new Intent();
        ArrayList<String> imageList = new ArrayList<>();
        // The map keeps every image ever passed to selectData, so the select flag at submit time
        // decides inclusion; HashMap iteration leaves the order of the returned paths unspecified.
        for (Map.Entry<String, ImageModel> entry : imagePathMap.entrySet()) {
            ImageModel imageModel = entry.getValue();
            if (imageModel.select) {
                imageList.add(imageModel.imagePath);
            }
        }
        // With nothing selected, no result is set and the activity stays open, showing the toast
        // instead.
        if (imageList.size() > 0) {
            intent.putStringArrayListExtra("imageList", imageList);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(this, "你还未选择图片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void selectData(ImageModel imageModel) {
        // The first ImageModel stored for a path is kept and later calls with the same path are
        // ignored, so the stored object is the one whose select flag submitData reads.
        if (!imagePathMap.containsKey(imageModel.imagePath)) {
            imagePathMap.put(imageModel.imagePath, imageModel);
        }
    }

    @Override
    public void selectNumber(int point) {
        // 0 adds one and 1 subtracts one; any other value leaves the count unchanged.
        switch (point){
            case 0:
                selectNumber++;
                break;
            case 1:
                selectNumber--;
                break;
        }
    }
}
