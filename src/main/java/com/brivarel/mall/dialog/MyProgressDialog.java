/*
 * Builds a plain Dialog that shows the dialog_progress layout in a transparent window with no
 * title. The two public constructors call init after the base Dialog is set up. init requests the
 * no-title feature before setContentView, because Android rejects window features once content is
 * set.
 */
package com.brivarel.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.brivarel.mall.R;

//加载进度条
public class MyProgressDialog extends Dialog {
    /**
     * This constructor does not call init, so no content view is set and mView stays null.
     */
    protected MyProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    
    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }
    
    public MyProgressDialog(Context context) {
        super(context);
        init(context);
    }
    
    public void init(Context context) {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        mView =  LayoutInflater.from(context).inflate(R.layout.dialog_progress,null);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(mView);
    }
    
    public View mView;
    
}
