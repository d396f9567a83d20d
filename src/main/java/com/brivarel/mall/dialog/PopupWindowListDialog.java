/*
 * Builds and shows a dialog anchored to the bottom of the screen that lists strings and reports
 * the tapped row to a listener the caller supplies. Builder.create inflates the layout, wires the
 * cancel area, the outer panel and the list, then calls shows, so the returned dialog is already
 * visible. The builder keeps the dialog it last created in a field that shows and both dismiss
 * methods act on.
 */
package com.brivarel.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brivarel.mall.R;
import com.brivarel.mall.utils.Utils;

import java.util.List;

public class PopupWindowListDialog extends Dialog {
    /**
     * Set to true by Builder.shows each time it displays a dialog; nothing in this file sets it
     * back.
     */
    public static boolean builderIsShow;

    public PopupWindowListDialog(Context context) {
        super(context);
    }

    public PopupWindowListDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        /**
         * Read when a row is tapped, not in create, so it may be set before or after create but
         * must be set before any tap.
         */
        private AdapterView.OnItemClickListener itemClickListener;

        private PopupWindowListDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            this.itemClickListener = listener;
        }


        /**
         * Each call replaces the builder's dialog field, so later shows and dismiss calls act only
         * on the newest dialog.
         */
        public PopupWindowListDialog create(List<String> list) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new PopupWindowListDialog(context, R.style.my_dialog);
            View layout = inflater.inflate(R.layout.dialog_popup_list, null);
            LinearLayout layout_cancel = layout.findViewById(R.id.ll_cancel);
            layout_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCanceledOnTouchOutside(false);

            LinearLayout ll_popup = layout.findViewById(R.id.ll_popup);
            ll_popup.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch on this panel dismisses the dialog and plays the zoom-out on the
                    // panel; returning false leaves the event unconsumed.
                    dismiss(v);
                    return false;
                }
            });

            ListView listView = layout.findViewById(R.id.listView);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog is dismissed and the row animated before the caller's listener
                    // runs.
                    dismiss(view);
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            });
            listView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_dialog_textview, list));

            dialog.setContentView(layout);
            shows();
            return dialog;
        }

        public void shows() {
            // A call while the dialog is already visible does nothing.
            if (!dialog.isShowing()) {
                dialog.show();
                builderIsShow = true;
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);//显示在屏幕間底部
                window.setWindowAnimations(R.style.mystyle);  //添加动画
                // The size is applied after show, stretching the window to the full screen width
                // and height that Utils reports.
                WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值

                lp.width = Utils.getScreenWidth(); //设置宽度
                lp.height = Utils.getScreenHeight(context);
                window.setAttributes(lp);
            }
        }

        public void dismiss() {
            dialog.dismiss();
        }

        public void dismiss(View v) {
            dialog.dismiss();
            // The zoom-out runs on the passed view, which is the tapped row or the touched panel.
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.umeng_xp_zoom_out));//加一个小动画，缩放的动画
        }

    }
}
