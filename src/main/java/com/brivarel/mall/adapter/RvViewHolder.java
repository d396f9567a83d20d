/*
 * Wraps a row view: getView finds a child by id on every call, cast to the caller's type, and
 * setText returns the holder for chaining.
 */
package com.brivarel.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class RvViewHolder extends RecyclerView.ViewHolder {

    public RvViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int id) {
        return itemView.findViewById(id);
    }

    public RvViewHolder setText(int id, String text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }
}
