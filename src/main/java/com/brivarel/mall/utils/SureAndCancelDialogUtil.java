/*
 * The listener and the row it concerns are set together in one call.
 */
package com.brivarel.mall.utils;

import android.content.Context;
import android.view.View;

import com.brivarel.mall.R;
import com.brivarel.mall.dialog.NoticeDialog;

/**
 * A NoticeDialog whose listener gets the clicked view: onSure(View) for cancel,
 * onSure(View, int, long) for sure. Either button dismisses.
 */
public class SureAndCancelDialogUtil extends NoticeDialog {
    private DialogListener listener;
    private int position;
    private long lineId;

    public SureAndCancelDialogUtil(Context context) {
        super(context);
    }

    /**
     * position and lineId are stored and passed back unchanged on sure, e.g. 3 and 42 given here
     * arrive as index 3 and lineId 42.
     */
    public void setDialogListener(DialogListener listener, int position, long lineId) {
        this.listener = listener;
        this.position = position;
        this.lineId = lineId;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click only dismisses; any view other than but_sure counts as
        // cancel.
        if (listener != null) {
            if (v.getId() == R.id.but_sure) {
                listener.onSure(v, position, lineId);
            } else {
                listener.onSure(v);
            }
        }
        dismiss();
    }

    public interface DialogListener {
        void onSure(View v);

        void onSure(View v, int index, long lineId);
    }
}
