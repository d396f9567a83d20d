/*
 * Shows one directory's images in a three-column grid once the host calls setPosition. A tap flips
 * the image's own select flag, reports the image and a number to the callback, and redraws that
 * cell so its check mark follows the flag. The flag is set on the ImageModel object itself, not
 * held in this adapter.
 */
package com.brivarel.mall.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.bumptech.glide.Glide;

/** The images of one directory; a tap selects or unselects one. */
public class ImageSelectFragment extends BaseFragment implements View.OnClickListener {
    private ImageSelectCallback callback;
    private RvCommonAdapter<ImageModel> adapter;

    public void setSwitchFragmentCallback(ImageSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_select, container, false);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        adapter = new RvCommonAdapter<ImageModel>(getContext(), R.layout.item_image_select) {
            @Override
            public void convert(RvViewHolder holder, ImageModel model, int position) {
                ImageView iv = holder.getView(R.id.iv);
                Glide.with(ImageSelectFragment.this).load(model.imagePath).placeholder(R.drawable.have).into(iv);
                holder.getView(R.id.v_check).setVisibility(model.select ? View.VISIBLE : View.GONE);
            }
        };
        adapter.setOnItemClickListener(new RvCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ImageModel model = adapter.getItem(position);
                model.select = !model.select;
                callback.selectData(model);
                // Sends 0 when the image has just become selected and 1 when it has just been
                // unselected.
                callback.selectNumber(model.select ? 0 : 1);
                // Only this cell is rebound, so v_check shows or hides without redrawing the grid.
                adapter.notifyItemChanged(position);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        return view;
    }

    /** Shows the images of the directory at position. */
    public void setPosition(int position) {
        // Must run after onCreateView, since adapter is created there; it replaces the shown
        // images with that directory's list.
        adapter.addAllData(((ImageeselectActivity) getActivity()).getAllImageDirList().get(position));
    }

    @Override
    public void onClick(View v) {
        // Only iv_back and tv_confirm have this listener, so every other click here is the confirm
        // button.
        if (v.getId() == R.id.iv_back) {
            ((ImageeselectActivity) getActivity()).SwitchFragment();
        } else {
            callback.submitData();
        }
    }
}
