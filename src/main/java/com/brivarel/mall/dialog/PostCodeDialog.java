/*
 * Shows a panel at the bottom of the screen that lists the sub-locations of pid, slides it in
 * after layout and slides it out before closing. init sets up the window, binds the views,
 * configures the adapter with resultCallBack and starts the first load. onResume measures the
 * panel and animates it up from below. A tap outside, the close icon or back runs startAnimation
 * toward height, whose end listener dismisses the dialog, and the key listener swallows input
 * while isAnimatorRun is true. setTitle and setAdapterCallback must be called before the view is
 * created, because init and getdata read their values then.
 */
package com.brivarel.mall.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivarel.mall.InterfaceCallback.AdapterCallback;
import com.brivarel.mall.R;
import com.brivarel.mall.adapter.AddressInfosAdapter;
import com.brivarel.mall.api.StoreApi;
import com.brivarel.mall.utils.LogUtils;
import com.brivarel.mall.view.address.model.AddressData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PostCodeDialog extends BaseRVDialog<AddressData.Location> {

    @BindView(R.id.ll_root)
    public LinearLayout llRoot;

    /**
     * The panel height in pixels, read in onResume after layout and 0 until then; it is also the
     * end offset of every slide-down.
     */
    public int height;

    /**
     * True only while a slide-down that ends in dismiss is running.
     */
    public boolean isAnimatorRun;

    @BindView(R.id.main) ViewGroup main;



    AdapterCallback resultCallBack;
    /**
     * The parent id sent as the id parameter of the sub-list request; set through setTitle.
     */
    public String pid;

    public PostCodeDialog() {
    }

    public void setTitle(String pid){
        this.pid=pid;
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        init(inflater);
        return mView;
    }

    public void init(LayoutInflater inflater){
        // Window features must be requested before content is added, so this stays first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // The window background is transparent so only the inflated layout is drawn, anchored to
        // the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mView = inflater.inflate(R.layout.dialog_postcode, null);
        ButterKnife.bind(this, mView);
        // The cast below expects this.mAdapter to be an AddressInfosAdapter, matching the class
        // passed here.
        initAdapter(AddressInfosAdapter.class,true,false);
        AddressInfosAdapter mAdapter = (AddressInfosAdapter) this.mAdapter;
        mAdapter.setStyleId(2);
        // The adapter receives the callback's current value, so a later setAdapterCallback does
        // not reach the adapter.
        mAdapter.setAdapterCallback(resultCallBack);
        mAdapter.setFragmentManager(getFragmentManager());
        mRecyclerView.scrollToPosition(0);
        onRefresh();

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llRoot.measure(w, h);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
            {
                // Back starts the slide-down from the current offset to height, which ends in
                // dismiss, also mid slide-in.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) //返回键按下时滑出关闭
                {
                    if (!isAnimatorRun) {
                        startAnimation((int) llRoot.getTranslationY(), height);
                        return true;
                    } else {
                        return true;
                    }
                } else if (isAnimatorRun) {
                    // Other keys are swallowed only while a slide-down is running.
                    return true;
                } else {
                    return false;
                }

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout is set after the base onStart, so the panel spans the screen width and wraps
        // its content in height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        llRoot.post(new Runnable() {//布局完成后再读取控件高度
            @Override
            public void run() {
                height = llRoot.getHeight();
                // Moving the panel a full height down hides it below the bottom edge before the
                // slide-in; a 600 px panel starts at translationY 600 and moves to 0.
                llRoot.setTranslationY(height);
                llRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For a panel of non-zero height, this slide-in starts at height and ends
                        // at 0, so it gets no listener: it neither sets isAnimatorRun nor
                        // dismisses.
                        startAnimation(llRoot.getHeight(), 0);
                    }
                }, 10);
            }
        });
    }

    /**
     * Moves the panel's translationY linearly over 300 ms. Only a slide-down, from 0 or to height,
     * gets a listener, which sets isAnimatorRun and dismisses when it ends.
     */
    public void startAnimation(int startH, int endH) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(llRoot, "translationY", startH, endH);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        if (startH == 0 || endH == height) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    isAnimatorRun = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    isAnimatorRun = false;
                    // The dismiss waits for the slide-down to finish, so the panel is seen leaving
                    // before the dialog closes.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        animator.start();
    }

    @OnClick({R.id.v_out, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_out:
                // Both views close the same way: the panel slides from offset 0 down to height,
                // and the animation listener then dismisses.
                startAnimation(0, height);
                break;
            case R.id.iv_close:
                startAnimation(0, height);
                break;
        }
    }

    public void setAdapterCallback(AdapterCallback resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getdata(true);
    }
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        start++;
        getdata(false);
    }


    public void getdata(boolean isRefresh){
        try{
            Map<String,String> map =new HashMap<>();
            // Concatenation turns a null pid into the text "null" rather than failing.
            map.put("id",""+pid);
            map.put("type","4");
            // The request runs on the io scheduler and its result arrives on the main thread, so
            // onNext can touch the adapter directly.
            StoreApi.getInstance(mContext).locationSublist(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddressData.AddressLocation>(){
                @Override
                public void onNext(AddressData.AddressLocation addressLocationResult) {
                    if(addressLocationResult!=null){
                        // Rows are appended only when error is 0; other responses leave the list
                        // unchanged.
                        if(addressLocationResult.error==0){
                            mAdapter.addAll(addressLocationResult.data.list);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.e("res", "login" + e.toString());
                    e.printStackTrace();
                }

                @Override
                public void onCompleted() {
                }
            });

        }catch (Exception e){
            // Only exceptions thrown while building or subscribing reach this catch; failures of
            // the request itself arrive in onError.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The tapped Location goes to resultCallBack with the value 1 before the dialog closes, so
        // the callback must be set by the time a row is tapped.
        resultCallBack.onDataUpdate(mAdapter.getItem(position),1);
        dismiss();
    }
}
