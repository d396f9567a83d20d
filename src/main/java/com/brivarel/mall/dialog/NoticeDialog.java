/*
 * Shows a centered confirm dialog with a title, a banner image and sure/cancel buttons, sized from
 * the screen width. onCreate requests no title before setting the layout, sets the window to four
 * fifths of the display width and calls findView, which also sizes the banner. The setters write
 * straight to the views found there, so they only work after onCreate, that is after show. Either
 * button calls the matching DialogListener method, if one is set, and then dismisses.
 */
package com.brivarel.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivarel.mall.R;

public class NoticeDialog extends Dialog implements View.OnClickListener {

	public Context mContext;
    private TextView tv_title=null;
    private TextView but_sure=null;
    private TextView but_cancel=null;
    private ImageView iv_notice_banner;
    private int width;
    private DialogListener mListener = null;
    private int position=0;
    private long lineId;

    public NoticeDialog(Context context) {
     super(context, R.style.dialog_menu);
     this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
     getWindow().setGravity(Gravity.CENTER);
     getWindow().setWindowAnimations(R.style.dialog_anim);
     // Requested before setContentView, since Android rejects window features once content exists.
     requestWindowFeature(Window.FEATURE_NO_TITLE);
     super.onCreate(savedInstanceState);
     setContentView(R.layout.dialog_notice);
     WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高用
     WindowManager.LayoutParams p = getWindow().getAttributes(); 
     Display d = m.getDefaultDisplay();
     // Integer math: a 1080-pixel-wide display gives 1080 * 4 / 5 = 864.
     width = d.getWidth() * 4 / 5;
     p.width = width;
     getWindow().setAttributes(p);
     // Taps outside the window do not close it; only the buttons or back do.
     setCanceledOnTouchOutside(false);
     findView();
    }
    
    public void findView(){
        tv_title=findViewById(R.id.tv_title);
        but_sure=findViewById(R.id.but_sure);
        but_cancel=findViewById(R.id.but_cancel);
        iv_notice_banner=findViewById(R.id.iv_notice_banner);
        but_sure.setOnClickListener(this);
        but_cancel.setOnClickListener(this);

        // Keeps the banner at a 295:130 shape across the dialog width: 864 * 130 / 295.0 = 380.7,
        // truncated to 380 pixels.
        int bannerHeight=(int) (width*130/295.0f);
        LinearLayout.LayoutParams bannerParams=(LinearLayout.LayoutParams) iv_notice_banner.getLayoutParams();
        bannerParams.width=width;
        bannerParams.height=bannerHeight;
        iv_notice_banner.requestLayout();
    }
    
    /**
     * Takes a color value, not a resource id, because setTextColor(int) applies the number
     * directly.
     */
    public void setSureTextColor(int colorid){
        but_sure.setTextColor(colorid);
    }
    
    public void setSureandCancalText(String sure,String cancal){
        but_cancel.setText(cancal);
        but_sure.setText(sure);
    }
    
    public void setSureandCancalText(int sure,int cancal){
        but_cancel.setText(cancal);
        but_sure.setText(sure);
    }
    
    public void setTitles(String title){
        tv_title.setText(title);
    }
    
    public void setTitles(int title){
        tv_title.setText(title);
    }

    public void showDialog() {
        show();
    }
    
    /**
     * false hides cancel with GONE, so it takes no space and sure stands alone.
     */
    public void setButton(boolean isAllSure){
        if (isAllSure){
            but_sure.setVisibility(View.VISIBLE);
            but_cancel.setVisibility(View.VISIBLE);
        }else {
            but_sure.setVisibility(View.VISIBLE);
            but_cancel.setVisibility(View.GONE);
        }
    }

    public void dismissMessage() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Both buttons notify the listener before dismissing, so the callback runs while the
        // dialog is still showing.
        switch (v.getId()) {
            case R.id.but_cancel:
                if (mListener != null) {
                    mListener.onCancel();
                }
                dismiss();
                break;
            case R.id.but_sure:
                if (mListener != null) {
                    mListener.onSure();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; with null, the buttons only dismiss.
     */
    public void setDialogListener(DialogListener dialogListener, int position,
            long lineId) {
        this.mListener = dialogListener;
        this.lineId = lineId;
        this.position = position;
    }

    public interface DialogListener {
        void onSure();

        void onCancel();
    }
}
