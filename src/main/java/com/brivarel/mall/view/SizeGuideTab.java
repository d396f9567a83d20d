/*
 * setTabDatas rebuilds the children from the list, and check marks one selected and reports its
 * name to the listener, both for taps and for entries flagged check. The listener has to be set
 * before setTabDatas to hear the initial report.
 */
package com.brivarel.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivarel.mall.R;
import com.brivarel.mall.bean.SizeGuideBean;

import java.util.List;

/** A row of tabs, one checked at a time. */
public class SizeGuideTab extends LinearLayout {
    private OnTabClickListener onTabClickListener;

    public SizeGuideTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /** Shows one tab per entry and reports the checked one. */
    public void setTabDatas(List<SizeGuideBean.Tabs> tabs) {
        removeAllViews();
        for (final SizeGuideBean.Tabs tab : tabs) {
            TextView tvTab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_size_guide_tab, this, false);
            tvTab.setText(tab.name);
            tvTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(v, tab.name);
                }
            });
            // Added before the check below, so check's loop over the children already sees this
            // tab.
            addView(tvTab);
            if (tab.check) {
                // If several entries have check set, each is reported in turn and the last one
                // stays selected, e.g. A and C flagged report A then C.
                check(tvTab, tab.name);
            }
        }
    }

    private void check(View tab, String name) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == tab);
        }
        if (onTabClickListener != null) {
            onTabClickListener.onTabClick(name);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(String name);
    }
}
