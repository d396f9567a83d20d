/*
 * Shows a bottom sheet listing a product's sale tags, one row per tag with label, description and
 * image, and animates its own entry and exit through llRoot's translationY. Data comes from
 * setEstimated or the saved state, and init turns it into rows during onCreateView. onResume
 * slides the laid-out sheet up, while taps and back slide it down through startAnimation. height
 * marks the hidden position, and isAnimatorRun makes the key handler swallow keys while a
 * slide-out runs.
 */
package com.brivarel.mall.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivarel.mall.InterfaceCallback.AdapterCallback;
import com.brivarel.mall.MainApplication;
import com.brivarel.mall.R;
import com.brivarel.mall.bean.ProductDetails;

//服务介绍
public class PServiceDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Bottom sheet that slides in on resume. The close icon, the confirm button, the outside area
     * and back each slide it out and dismiss it. setEstimated must be called before onCreateView,
     * because init reads the product tags; a dialog recreated by the system gets them back from its
     * saved state.
     */
    public View mView;
    
    public LinearLayout llRoot;
    public View vOut;
    public TextView tvConfirm;
    public ImageView ivClose;
    public ProductDetails productDetails;
    /**
     * Laid-out height of llRoot, taken in onResume: the translationY at which the sheet is out of
     * view, and the target value that marks a slide-out.
     */
    public int height;
    LinearLayout llSaleLabel;
    /**
     * True from the start to the end of a slide-out; while it is true the back-key handler
     * swallows every key.
     */
    public boolean isAnimatorRun;
    
    public void setEstimated(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }
    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated dialog has saved state; a fresh one keeps what setEstimated stored.
        if (savedInstanceState != null) {
            productDetails = (ProductDetails) savedInstanceState.getSerializable("productDetails");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated dialog can rebuild its rows in init.
        outState.putSerializable("productDetails", productDetails);
    }
    
    AdapterCallback resultCallBack;
    
    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        init(inflater);
        return mView;
    }
    
    public void init(LayoutInflater inflater) {
        // Requested before any content is set, because window features must come first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // With ADJUST_RESIZE the window shrinks instead of being covered when a soft keyboard
        // opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mView = inflater.inflate(R.layout.dialog_pservice, null);
        llRoot = mView.findViewById(R.id.ll_root);
        vOut = mView.findViewById(R.id.v_out);
        llSaleLabel = mView.findViewById(R.id.ll_sale_label);
        tvConfirm = mView.findViewById(R.id.tv_confirm);
        ivClose = mView.findViewById(R.id.iv_close);
        tvConfirm.setOnClickListener(this);
        vOut.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // Throws if productDetails, its data or its tags are null, which is why the data must be
        // set first. Each tag adds one row; an empty list leaves the label area empty.
        for (int i = 0; i < productDetails.data.product.tags.size(); i++) {
            // Inflated with the application context and no parent, so linearParams below supply
            // the row's layout params.
            View view = LayoutInflater.from(MainApplication.getApplication()).inflate(R.layout.item_sale_label2, null);
            TextView tvLabel = view.findViewById(R.id.tv_label);
            TextView tvDes = view.findViewById(R.id.tv_des);
            ImageView iv = view.findViewById(R.id.iv);
            tvLabel.setText(productDetails.data.product.tags.get(i).title);
            tvDes.setText(productDetails.data.product.tags.get(i).description);
            tvDes.setVisibility(View.VISIBLE);
            Glide.with(MainApplication.getApplication()).load(productDetails.data.product.tags.get(i).image).placeholder(R.drawable.have).into(iv);
            // Every row gets full width, wrapped height and weight 1, so rows share any spare
            // space equally.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.weight = 1.0f;
            llSaleLabel.addView(view, linearParams);
            
            
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llRoot.measure(widthSpec, heightSpec);
        
        
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back while idle slides from the current offset, which may be partway through the
                // slide-in, to height, so startAnimation adds the dismissing listener. For
                // example, back at translationY 300 of 600 animates 300 to 600 and then dismisses.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!isAnimatorRun) {
                        startAnimation((int) llRoot.getTranslationY(), height);
                        return true;
                    }
                }
                // Every other key, and back during a slide-out, is consumed while isAnimatorRun is
                // true and passed on otherwise.
                if (isAnimatorRun) {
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
        Window window = getDialog().getWindow();
        // Full width with wrapped height; together with the bottom gravity from init, this places
        // the sheet along the screen's bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Posted so it runs after layout, when getHeight is real. A 600-pixel sheet is moved 600
        // down, out of view, and 10 ms later animates from 600 to 0; fromy is not 0 and toy is not
        // height, so no dismiss listener is added.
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
    
    public void startAnimation(int fromy, int toy) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(llRoot, "translationY", fromy, toy);
        // 100 ms at constant speed, in both directions.
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        // Only a slide-out, from 0 (fully shown) or to height (back mid slide-in), gets the
        // listener. That listener sets isAnimatorRun and dismisses at the end. A slide-in leaves the
        // dialog open.
        if (fromy == 0 || toy == height) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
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
            
            case R.id.iv_close:
            case R.id.tv_confirm:
            case R.id.v_out:
                // Always starts from 0, the fully shown position, so this slide also gets the
                // dismissing listener.
                startAnimation(0, height);
                break;
        }
    }
}
