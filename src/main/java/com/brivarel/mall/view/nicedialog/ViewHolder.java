/*
 * Wraps a dialog's root view; getView finds a child by id on each call, cast to the caller's type.
 */
package com.brivarel.mall.view.nicedialog;

import android.view.View;

public class ViewHolder {
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public <T extends View> T getView(int id) {
        return convertView.findViewById(id);
    }
}
