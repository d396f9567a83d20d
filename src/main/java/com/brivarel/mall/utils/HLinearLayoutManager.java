/*
 * Vertical scrolling is left entirely to the parent class.
 */
package com.brivarel.mall.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** A LinearLayoutManager whose horizontal scrolling can be switched off. */
public class HLinearLayoutManager extends LinearLayoutManager {
    private boolean canScrollHorizontally = true;

    public HLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setCanScrollHorizontally(boolean canScrollHorizontally) {
        this.canScrollHorizontally = canScrollHorizontally;
    }

    @Override
    public boolean canScrollHorizontally() {
        // The flag is ANDed with the parent's answer, so it can only turn horizontal scrolling
        // off; a vertical layout stays unscrollable sideways whatever the flag holds.
        return canScrollHorizontally && super.canScrollHorizontally();
    }
}
