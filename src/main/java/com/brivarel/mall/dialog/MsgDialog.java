/*
 * Shows a bottom-anchored, full-window message dialog filled from a MsgInfo: a title, a list of
 * tip lines and one or two buttons. Callers set the MsgInfo and an optional click listener before
 * the view is created, because onCreateView binds the views through ButterKnife and fills them
 * right away via updateUi. Every click goes to the listener first; then tv_c dismisses and
 * tv_update runs installAPK. Back presses are swallowed and routed to startAnimation with the
 * close flag, which dismisses.
 */
package com.brivarel.mall.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivarel.mall.R;
import com.brivarel.mall.bean.MsgInfo;
import com.brivarel.mall.utils.LogUtils;

public class MsgDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.msg_b)
    LinearLayout msg_b;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.app_ver)
    TextView app_ver;
    @BindView(R.id.tv_c)
    TextView tv_c;
    @BindView(R.id.tv_update)
    TextView tv_update;
    /**
     * Public flag read by the back-key handler; while it is true, back presses are consumed
     * without closing the dialog.
     */
    public boolean isAnimatorRun;
    
    public void setMsgClickListener(MsgClickListener msgClickListener) {
        this.msgClickListener = msgClickListener;
    }
    
    MsgClickListener msgClickListener;
    
    public void setMsgInfo(MsgInfo msgInfo) {
        this.msgInfo = msgInfo;
        
    }
    
    MsgInfo msgInfo;
    
    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreateView...");
        // Inflated with no parent, so the root's layout params from the XML are not applied;
        // onStart sizes the window instead.
        mView = inflater.inflate(R.layout.dialog_msg, null);
        ButterKnife.bind(this, mView);
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.BOTTOM);
        // A transparent window, so only the layout's own background is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Posted so it runs after layout, when llRoot has a real height; with the close flag
        // false, startAnimation does nothing.
        llRoot.post(new Runnable() {
            @Override
            public void run() {
                startAnimation(llRoot.getHeight(), 0, false);
            }
        });
        
        mView.findViewById(R.id.tv_update).setOnClickListener(this);
        mView.findViewById(R.id.tv_c).setOnClickListener(this);
        
        // Returns true for every key, so the dialog's default back handling never runs. Only a
        // back ACTION_DOWN with isAnimatorRun false reaches startAnimation with the close flag,
        // which dismisses.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!isAnimatorRun) {
                        startAnimation(0, llRoot.getHeight(), true);
                    }
                }
                return true;
            }
        });
        updateUi();
        return mView;
    }
    
    /**
     * Does nothing when msgInfo is null. Each tip is followed by \n\r, so tips a and b give
     * a\n\rb\n\r. Empty button names leave tv_c with its layout text and tv_update at its layout
     * visibility.
     */
    public void updateUi() {
        LogUtils.e(TAG, "updateUi...");
        if (msgInfo != null) {
            StringBuffer sb = new StringBuffer();
            for (String tip : msgInfo.data.tips) {
                sb.append(tip + "\n\r");
            }
            tv_des.setText(sb.toString());
            app_ver.setText(msgInfo.data.title);
            if (!TextUtils.isEmpty(msgInfo.data.butName)) {
                tv_c.setText(msgInfo.data.butName);
            }
            if (!TextUtils.isEmpty(msgInfo.data.butName1)) {
                tv_update.setVisibility(View.VISIBLE);
                tv_update.setText(msgInfo.data.butName1);
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume time=" + System.currentTimeMillis());
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Full width and height on a transparent window let the layout cover the screen and place
        // its own content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    
    
    /**
     * fromy and toy are not read; only the close flag matters, and true dismisses at once.
     */
    public void startAnimation(int fromy, int toy, final boolean isCloseAnim) {
        if (isCloseAnim) {
            dismiss();
        }
    }
    
    @Override
    public void onClick(View v) {
        if (msgClickListener != null) {
            msgClickListener.onClickCallBack(v);
            
        }
        switch (v.getId()) {
            case R.id.tv_update:
                installAPK();
                break;
            case R.id.tv_c:
                dismiss();
                break;
        }
    }
    
    public void installAPK() {
    }
    
    public interface MsgClickListener {
        void onClickCallBack(View v);
    }
}
