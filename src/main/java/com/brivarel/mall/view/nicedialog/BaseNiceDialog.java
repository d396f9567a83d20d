/*
 * Subclasses give the layout and fill it through a ViewHolder; the dialog itself is passed too, so
 * convertView can act on it.
 */
package com.brivarel.mall.view.nicedialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** A DialogFragment showing intLayoutId(), filled by convertView. */
public abstract class BaseNiceDialog extends DialogFragment {

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the inflated view becomes the dialog's content, which requestWindowFeature
        // needs; getDialog is null when the fragment is not shown as a dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }
}
