/*
 * Binds AddressData.Location items into item_address_info rows by writing each name into tv_title;
 * items arrive through the inherited addAllData or addAll, and taps come back through the
 * inherited item listener.
 */
package com.brivarel.mall.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.brivarel.mall.InterfaceCallback.AdapterCallback;
import com.brivarel.mall.R;
import com.brivarel.mall.view.address.model.AddressData;

/** One row per location, its name. */
public class AddressInfosAdapter extends RvCommonAdapter<AddressData.Location> {
    private int styleId;
    private AdapterCallback adapterCallback;
    private FragmentManager fragmentManager;

    public AddressInfosAdapter(Context context) {
        super(context, R.layout.item_address_info);
    }

    @Override
    public void convert(RvViewHolder holder, AddressData.Location location, int position) {
        holder.setText(R.id.tv_title, location.name);
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public void setAdapterCallback(AdapterCallback adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
