/*
 * Reads the directory list from the host ImageeselectActivity once, when the view is made, and
 * shows it in a vertical list. A tap passes the row's index to the callback's switchFragment; that
 * index is the one ImageSelectFragment.setPosition uses on the activity's directory list.
 */
package com.brivarel.mall.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivarel.mall.InterfaceCallback.ImageSelectCallback;
import com.brivarel.mall.R;
import com.brivarel.mall.activity.ImageeselectActivity;
import com.brivarel.mall.adapter.RvCommonAdapter;
import com.brivarel.mall.adapter.RvViewHolder;
import com.brivarel.mall.bean.util.ImageModel;
import com.brivarel.mall.utils.ImageDirList;
import com.bumptech.glide.Glide;

/** The image directories: first image, name and count; a tap opens the directory. */
public class DirSelectFragment extends BaseFragment {
    private ImageSelectCallback callback;

    public void setSwitchFragmentCallback(ImageSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout's root must itself be a RecyclerView for this cast to hold.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_image_list, container, false);
        RvCommonAdapter<ImageDirList<ImageModel>> adapter = new RvCommonAdapter<ImageDirList<ImageModel>>(getContext(), R.layout.item_dir_select) {
            @Override
            public void convert(RvViewHolder holder, ImageDirList<ImageModel> dir, int position) {
                ImageView iv = holder.getView(R.id.iv);
                Glide.with(DirSelectFragment.this).load(dir.firstImagePath).placeholder(R.drawable.have).into(iv);
                // tv_number shows how many images the directory list holds, e.g. 12 for a list of
                // 12; a null imageDirFullName leaves the title empty.
                holder.setText(R.id.tv_title, dir.imageDirFullName).setText(R.id.tv_number, String.valueOf(dir.size()));
            }
        };
        adapter.setOnItemClickListener(new RvCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // setSwitchFragmentCallback must have been called before the first tap.
                callback.switchFragment(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // getActivity must be an ImageeselectActivity, or this cast throws.
        adapter.addAllData(((ImageeselectActivity) getActivity()).getAllImageDirList());
        return recyclerView;
    }
}
