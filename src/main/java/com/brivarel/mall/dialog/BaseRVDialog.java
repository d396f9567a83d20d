/*
 * Subclasses set mView, then call initAdapter, which builds the adapter by reflection, attaches it
 * to the list with a vertical LinearLayoutManager and routes taps, swipe refresh and reaching the
 * bottom to onItemClick, onRefresh and onLoadMore. The adapter starts empty.
 */
package com.brivarel.mall.dialog;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brivarel.mall.R;
import com.brivarel.mall.adapter.RvCommonAdapter;

import java.util.ArrayList;

/**
 * A dialog fragment around a list (R.id.recycler_view in mView) that is refreshed and paged: start
 * is the page to load next.
 */
public abstract class BaseRVDialog<T> extends BaseDialogFragment {
    public Context mContext;
    public RvCommonAdapter<T> mAdapter;
    public RecyclerView mRecyclerView;
    public int start;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Needs mContext from onAttach and mView already inflated, since both are read here;
     * adapterClass must have a public constructor taking one Context, which rules out anonymous
     * adapters, and a wrong class fails here with IllegalArgumentException.
     */
    public void initAdapter(Class adapterClass, boolean refreshable, boolean loadMoreable) {
        try {
            mAdapter = (RvCommonAdapter<T>) adapterClass.getConstructor(Context.class).newInstance(mContext);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(adapterClass + " needs a (Context) constructor", e);
        }
        mAdapter.setOnItemClickListener(new RvCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BaseRVDialog.this.onItemClick(position);
            }
        });
        mRecyclerView = mView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout = mView.findViewById(R.id.refresh_layout);
        // With refreshable false the swipe gesture is off, but the listener is still attached.
        refreshLayout.setEnabled(refreshable);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseRVDialog.this.onRefresh();
            }
        });
        if (loadMoreable) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Fires when a downward scroll leaves the list unable to scroll further down;
                    // each such scroll event at the bottom calls onLoadMore again.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        onLoadMore();
                    }
                }
            });
        }
    }

    /** Starts over: the first page, the list emptied. */
    public void onRefresh() {
        start = 0;
        mAdapter.addAllData(new ArrayList<T>());
        // The spinner is stopped at once, as this base version loads nothing itself.
        refreshLayout.setRefreshing(false);
    }

    public void onLoadMore() {
    }

    public abstract void onItemClick(int position);
}
