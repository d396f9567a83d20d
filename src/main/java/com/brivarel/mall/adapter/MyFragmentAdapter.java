/*
 * Pages over a list of BaseFragment instances given through setList; a page's position is its list
 * index.
 */
package com.brivarel.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivarel.mall.fragment.BaseFragment;

import java.util.List;

public class MyFragmentAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> list;

    public MyFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Must be called before the pager first asks for getCount, or the null list throws.
     */
    public void setList(List<BaseFragment> list) {
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
