/*
 * Keeps the items in its own list, inflates layoutId for every row and hands each row with its
 * item to convert. Taps on a row's itemView go to one OnItemClickListener with the row's current
 * position. The add methods change the list and then call notifyDataSetChanged, so the
 * RecyclerView redraws every row.
 */
package com.brivarel.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter over one item layout; subclasses fill each row in convert. */
public abstract class RvCommonAdapter<T> extends RecyclerView.Adapter<RvViewHolder> {
    protected Context mContext;
    private final int layoutId;
    private final List<T> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public RvCommonAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    public abstract void convert(RvViewHolder holder, T t, int position);

    @Override
    public RvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RvViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final RvViewHolder holder, int position) {
        // The listener is set on each bind and reads getAdapterPosition at tap time, so a row
        // moved after binding reports its present index; a row already removed reports
        // RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Returns the live list, not a copy; changes made through it skip the notify call.
     */
    public List<T> getData() {
        return datas;
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Replaces the items with list. */
    public void addAllData(List<T> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /** Appends list to the items. */
    public void addAll(List<T> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
