/*
 * Image-picker fragments call this on their host to open a directory, report selection changes and
 * submit.
 */
package com.brivarel.mall.InterfaceCallback;

import com.brivarel.mall.bean.util.ImageModel;

public interface ImageSelectCallback {
    void switchFragment(int position);

    void submitData();

    void selectData(ImageModel imageModel);

    void selectNumber(int point);
}
