/*
 * An ArrayAdapter of strings drawn with item_dialog_textview; with this constructor that layout's
 * root must be a TextView.
 */
package com.brivarel.mall.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.brivarel.mall.R;

import java.util.List;

/** One row per logistics entry. */
public class UserLogisticsAdapter extends ArrayAdapter<String> {

    public UserLogisticsAdapter(Activity activity, List<String> list) {
        super(activity, R.layout.item_dialog_textview, list);
    }
}
