package com.brivarel.mall.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivarel.mall.InterfaceCallback.AdapterCallback;
import com.brivarel.mall.MainApplication;
import com.brivarel.mall.R;
import com.brivarel.mall.api.StoreApi;
import com.brivarel.mall.bean.base.Base;
import com.brivarel.mall.utils.CountDownUtil;
import com.brivarel.mall.utils.LogUtils;
import com.brivarel.mall.utils.ToastsUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Panel that slides up from the bottom and collects a phone number and SMS code. It hands them to
 * resultCallBack (1 = submit, 2 = cancel); hiding it again runs a slide-down that dismisses at its
 * end.
 */
public class PhoneVerificationDialog extends DialogFragment implements View.OnClickListener {

    public View mView;

    public int height;

    /**
     * dialog 的View
     */
    public LinearLayout llRoot;
    public boolean isAnimatorRun;

   public LinearLayout ll_data;
    public TextView user_register_get_code;
    public EditText user_register_code;

    public EditText user_register_mobile;
    public ImageView iv_area_code;
    public TextView tv_area_code;
    public TextView tvConfirm;
    public ImageView ivClose;
    public TextView tv_cancel;

    private String phone;

    AdapterCallback resultCallBack;
    // The requests in flight; cleared when the panel is destroyed, so no answer reaches it after.
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created, otherwise getArguments() is null
        // and this throws. The "phone" entry itself may be absent.
        phone=getArguments().getString("phone");
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        init(inflater);
        return mView;
    }

    public void init(LayoutInflater inflater) {
        Dialog dialog = getDialog();
        // Runs in onCreateView, before the dialog receives its content view, which is still early
        // enough to drop the title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        // A transparent window background lets only the layout's own shape show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The keyboard stays hidden at open. When it appears, the window resizes so the fields
        // stay visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Inflated with no parent, so the root's XML layout size is not applied. The window size
        // is set in onStart.
        mView = inflater.inflate(R.layout.dialog_phone_verification, null);

        llRoot =  mView.findViewById(R.id.ll_root);
        ll_data = mView.findViewById(R.id.ll_data);
        user_register_get_code =  mView.findViewById(R.id.user_register_get_code);
        user_register_code =  mView.findViewById(R.id.user_register_code);
        user_register_mobile =  mView.findViewById(R.id.user_register_mobile);
        iv_area_code =  mView.findViewById(R.id.iv_area_code);
        tv_area_code =  mView.findViewById(R.id.tv_area_code);
        tvConfirm =  mView.findViewById(R.id.tv_confirm);
        ivClose =  mView.findViewById(R.id.iv_close);

        tvConfirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        user_register_get_code.setOnClickListener(this);
        mView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        tv_area_code.setText(""+MainApplication.getCountryInfo().callingCode);

        Glide.with(MainApplication.getApplication())
                .load(MainApplication.getCountryInfo().icon)
                .asBitmap()
                .placeholder(R.mipmap.icon_placeholder)
                .into(iv_area_code);



        // With the phone prefilled, focus goes straight to the code field.
        if (!TextUtils.isEmpty(phone)){
            user_register_mobile.setText(phone);
            user_register_code.requestFocus();
        }
        //测量
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llRoot.measure(widthMeasureSpec, heightMeasureSpec);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back on key-down slides the panel from its current offset to its full height,
                // which ends in dismiss, also mid slide-in. While that animation
                // runs, every key is swallowed, so back cannot close the dialog mid-slide.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !isAnimatorRun) {
                    startAnimation((int) llRoot.getTranslationY(), height);
                    return true;
                }
                if (isAnimatorRun) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set after super.onStart, once the window is shown, to stretch the panel across the full
        // width.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onResume() {
        super.onResume();
        //等待加载完成获取高度
        llRoot.post(new Runnable() {
            @Override
            public void run() {
                height = llRoot.getHeight();
                llRoot.setTranslationY(height);
                llRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation(llRoot.getHeight(), 0);
                    }
                }, 10);
            }
        });
    }

    /**
     * Dismisses only when a dialog exists and is showing.
     */
    public void dismissDialog() {
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
    }

    /**
     * 位移动画
     */
    public void startAnimation(int startY, int endY) {
        // 100 ms, linear. Only slides out, from rest (0) or to height (back), get the listener
        // that dismisses at the end. The slide-in (height to 0) leaves the dialog open.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llRoot, "translationY", startY, endY);
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        if (startY == 0 || endY == height) { // 向下滑动结束
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // True only while a dismissing slide runs; the back-key handler reads it.
                    isAnimatorRun = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimatorRun = false;
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        animator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_out: //dialog外部，消失处理
                // Twice the height moves the panel fully below the screen before dismiss.
                startAnimation(0, height * 2);
                break;
            case R.id.tv_cancel:
                // resultCallBack must be set before the buttons are used. Code 2 reports a cancel
                // with no data.
                resultCallBack.onDataUpdate(null,2);
                startAnimation(0, height * 2);
                MainApplication.getApplication()
                        .getFireBaseUtil()
                        .payment_sms_cancel();
                break;
            case R.id.tv_confirm:

                // Order matters for the receiver: item 0 is area code plus mobile joined with no
                // separator, item 1 is the code.
                List<Object> list=new ArrayList<>();
                list.add(tv_area_code.getText().toString()+user_register_mobile.getText());
                list.add(user_register_code.getText()+"");

                // The list is only delivered when both fields are non-empty. The mobile field is
                // checked first, so only one toast shows.
                if (TextUtils.isEmpty(user_register_mobile.getText()+"")){
                    ToastsUtils.ShowErrorString(getContext(),getResources().getString(R.string.input_phone_number_tips));
                    return;
                }
                if (TextUtils.isEmpty(user_register_code.getText()+"")){
                    ToastsUtils.ShowErrorString(getContext(),getResources().getString(R.string.input_verification_code_tips));
                    return;
                }
                // Code 1 hands the number and code over. The dialog stays open; the receiver
                // decides what follows.
                resultCallBack.onDataUpdate(list,1);
                MainApplication.getApplication()
                        .getFireBaseUtil()
                        .payment_sms_send();

                break;
            case R.id.user_register_get_code: //验证码
                getVerificationCode();

                MainApplication.getApplication()
                        .getFireBaseUtil()
                        .payment_sms_verify();
                break;
            case R.id.iv_close: //关闭
                startAnimation(0, height * 2);
                break;
        }
    }



    /**
     * Sends mobile and code to updateUserMobile. When error is 0 it reports 1 with no data and
     * slides the panel out; otherwise it shows the server message.
     */
    private void confirmData() {
        String phone = tv_area_code.getText().toString() + user_register_mobile.getText();
        String code = user_register_code.getText() + "";
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        subscriptions.add(StoreApi.getInstance(getContext())
                .updateUserMobile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("res", e.toString());
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base != null && base.error == 0) {
                            resultCallBack.onDataUpdate(null,1);
                            startAnimation(0, height * 2);
                            ToastsUtils.ShowToastString(getContext(), base.message);
                        } else if (base != null) {
                            ToastsUtils.ShowErrorString(getContext(), base.message);
                        }

                    }
                }));
    }

    /**
     * The 60-second countdown on the button starts before the request answers. A non-zero error
     * resets it so the user can retry at once; a network failure leaves it running.
     */
    private void getVerificationCode() {
        String mobile = tv_area_code.getText().toString() + user_register_mobile.getText();
        CountDownUtil countDownUtil = new CountDownUtil(getContext(), user_register_get_code)
                .setCountDownMillis(60000L)
                .setCountDownColor(R.color.app_theme_color, R.color.text_color5)
                .setOnCompleteListener(new CountDownUtil.OnCompleteListener() {
                    @Override
                    public void onComplete() {

                    }
                })
                .start();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "order");
        // Sends an empty country id when no country is chosen.
        map.put("country_id", (MainApplication.getCountryVo() == null ? "" : MainApplication.getCountryVo().id));
        subscriptions.add(StoreApi.getInstance(getContext())
                .userVerifyCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Base>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("res", e.toString());
                    }

                    @Override
                    public void onNext(Base base) {
                        if (base != null && base.error == 0) {
                            ToastsUtils.ShowToastString(getContext(), base.message);
                        } else {
                            countDownUtil.reset();
                            if (base != null) {
                                ToastsUtils.ShowErrorString(getContext(), base.message);
                            }
                        }

                    }
                }));
    }


    /**
     *  1 提交手机号和验证码
     *  2 取消发送短信
     * @param resultCallBack
     */
    public void setResultCallBack(AdapterCallback resultCallBack) {
        this.resultCallBack = resultCallBack;
    }
}
