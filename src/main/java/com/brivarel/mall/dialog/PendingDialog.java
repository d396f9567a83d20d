package com.brivarel.mall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivarel.mall.R;
import com.brivarel.mall.activity.UserOrderDetailsActivity;
import com.brivarel.mall.adapter.UserLogisticsAdapter;
import com.brivarel.mall.bean.newcoupons.NewCoupon;
import com.brivarel.mall.bean.user.UserInfo;
import com.brivarel.mall.utils.Utils;

/**
 * Centered modal that shows one order's status, product and logistics list. Tapping the order row
 * opens the order details; the cancel icon notifies the listener. Both close the dialog.
 */
public class PendingDialog extends Dialog implements View.OnClickListener{



    public ImageView iv;
    public TextView tv_pending_title;
    public TextView tv_des;
    public TextView tv_no;
    public TextView tv_number;
    public ImageView tv_cancel;
    public ListView rv_trades;
    public LinearLayout ll_order;

    private long lineId;

    public Activity mContext;

    public RelativeLayout rl_getnow;
    public String tradeId=null;
    private UserLogisticsAdapter userLogisticsAdapter=null;
    public NewCoupon coupon=null;



    private DialogListener mListener = null;

    public void setButton(boolean isTwo) {

    }

    public void setTitledesVisibility(boolean b) {

    }

    public void setTitles(String title) {

    }

    public void setTitles(int title) {

    }

    public void setTitledes(String title) {


    }

    public void setTitledes(int title) {

    }


    /**
     * Keeps the listener that the cancel click reports to. Only onSure(View) is called from this
     * class.
     */
    public void setDialogListener(DialogListener mListener, int position, long lineId) {
        this.mListener = mListener;
        this.lineId = lineId;
        this.position = position;
    }

    private int position = 0;

    public void setSureandCancalText(String sureText, String cancelText) {

    }

    public void setSureandCancalText(int sureText, int cancelText) {

    }

    public interface DialogListener {
        public void onSure(View view);

        public void onSure(View view, int position, long lineId);
    }


    public PendingDialog(Activity context) {
        super(context, R.style.dialog_menu);
        this.mContext = context;
    }


    public void setData(NewCoupon coupon){
        this.coupon=coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The 必须设置 comment refers to this gravity call. The window comes from the dialog itself,
        // so it exists before super.onCreate.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER); // 必须设置，
        window.setWindowAnimations(R.style.dialog_anim); // 显示动画

        // Must come before setContentView: Android rejects feature requests once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pending_item);
        findView();

        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        Display d = m.getDefaultDisplay(); // 获取屏幕宽度
        // Integer math multiplies first, e.g. a 1080 px display gives 1080 * 4 / 5 = 864 px.
        p.width = d.getWidth() * 4 / 5; // 宽度设置为屏幕的4/5
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p); // 设置生效

        // Outside taps do nothing; the dialog closes through its own buttons or the back key.
        setCanceledOnTouchOutside(false);

    }

    /**
     * Must run after setContentView, which onCreate does. Until then every view field is null.
     */
    public void findView() {
        iv=findViewById(R.id.iv);
        tv_pending_title=findViewById(R.id.tv_pending_title);
        tv_des=findViewById(R.id.tv_des);
        tv_no=findViewById(R.id.tv_no);
        tv_number=findViewById(R.id.tv_number);
        rv_trades=findViewById(R.id.rv_trades);
        ll_order=findViewById(R.id.ll_order);

        tv_cancel=findViewById(R.id.tv_cancel);


        tv_cancel.setOnClickListener(this);
        ll_order.setOnClickListener(this);
    }


    /**
     * Fills the views found in findView, so call it only after the dialog has been shown. A null
     * datas leaves the views unchanged. A null text field shows as the word "null" because of the
     * +"" concatenation.
     */
    public void setDataValue(UserInfo.Datas datas) {
        if (datas!=null){

            tv_pending_title.setText(datas.statusText+"");
            tv_des.setText(datas.producName+"");
            tv_no.setText(datas.NumberName+"");
            Utils.loadRoundImage(mContext,datas.producImages,iv);
            // Quantity is prefixed with "x", e.g. 3 shows as "x3".
            tv_number.setText("x"+datas.producQuantity);

            userLogisticsAdapter=new UserLogisticsAdapter(mContext,datas.logisticsData);
            rv_trades.setAdapter(userLogisticsAdapter);
            // Kept for the order-row tap. It is only set here, so it stays null if no data was
            // given.
            tradeId=datas.tradeId;

        }

    }


    public void showDialog() {

        this.show();
    }

    public void dismissMessage() {
        this.dismiss();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.ll_order) {

            // Details open only for a non-empty trade id, but the dialog closes in both cases.
            if (!TextUtils.isEmpty(tradeId)){
                startAct(UserOrderDetailsActivity.class, new String[][]{{"id", tradeId}});

            }
            dismiss();
        } else if (id == R.id.tv_cancel || id == R.id.tv_close) {
            if (mListener != null) {
                mListener.onSure(v);
            }
            dismiss();
        }

    }


    /**
     * Each param is {key, value} put as a String extra. Arrays shorter than two are skipped, and
     * items past index 1 are ignored.
     */
    protected void startAct(Class aClass, String[]... params) {
        Intent intent = new Intent(mContext, aClass);
        for (String[] param : params) {
            if (param.length >= 2) {
                intent.putExtra(param[0], param[1]);
            }
        }
        mContext.startActivity(intent);
    }

}
