/*
 * Base activity with one lazily made loading dialog: the first show builds it and later shows
 * reuse it, while dismiss does nothing if it was never shown.
 */
package com.brivarel.mall.activity;

import android.support.v4.app.FragmentActivity;

import com.brivarel.mall.dialog.MyProgressDialog;

public class BaseActivity extends FragmentActivity {
    private MyProgressDialog loadingDialog;

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new MyProgressDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
