/*
 * Shows a full-width panel that lists product service tags in a RecyclerView, each with an image,
 * a title and a description. newInstance stores the tags in the fragment arguments and onCreate
 * reads them back. convertView, run by BaseNiceDialog on the dialog_our_service layout, sizes the
 * panel, wires the close icon to dismiss and fills the adapter.
 */
package com.brivarel.mall.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.brivarel.mall.R;
import com.brivarel.mall.adapter.RvCommonAdapter;
import com.brivarel.mall.adapter.RvViewHolder;
import com.brivarel.mall.bean.Product;
import com.brivarel.mall.utils.AppUtils;
import com.brivarel.mall.view.nicedialog.BaseNiceDialog;
import com.brivarel.mall.view.nicedialog.ViewHolder;

import java.io.Serializable;
import java.util.List;

//我们的服务
public class OurServiceDialog extends BaseNiceDialog {
    private LinearLayout llContent;
    private RecyclerView rvOurService;
    private RvCommonAdapter<Product.Tag> rvCommonAdapter;
    private List<Product.Tag> tags;
    
    public static OurServiceDialog newInstance(List<Product.Tag> tags) {
        Bundle args = new Bundle();
        // Because of the cast, the list passed in must itself be Serializable, such as an
        // ArrayList, or this throws ClassCastException.
        args.putSerializable("tags", (Serializable) tags);
        OurServiceDialog fragment = new OurServiceDialog();
        fragment.setArguments(args);
        return fragment;
    }
    
    
    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment keeps its arguments, so the tags come back when the system recreates the
        // dialog.
        tags = (List<Product.Tag>) getArguments().getSerializable("tags");
        
    }
    
    @Override
    public int intLayoutId() {
        return R.layout.dialog_our_service;
    }
    
    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        llContent = holder.getView(R.id.ll_content);
        // Index 1 of the display size is used as height and index 0 as width; a 1920-pixel-tall
        // display gives 1920 * 0.75 = 1440.
        int height = (int) (AppUtils.getDisplayWidthHeight(getContext())[1] * 0.75f);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llContent.getLayoutParams();
        linearParams.width = AppUtils.getDisplayWidthHeight(getContext())[0];
        linearParams.height = height;
        llContent.requestFocus();
        rvOurService = holder.getView(R.id.rv_our_service);
        View ivclose = holder.getView(R.id.iv_close);
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Binds each tag to a row: its image loads through Glide with color_f1f1f1 as placeholder,
        // and its title and description go into the row's two text views.
        rvCommonAdapter = new RvCommonAdapter<Product.Tag>(getContext(), R.layout.item_our_service) {
            @Override
            public void convert(RvViewHolder holder, Product.Tag tag, int position) {
                ImageView ivLogo = holder.getView(R.id.iv_logo);
                Glide.with(OurServiceDialog.this.getContext()).load(tag.image).placeholder(R.color.color_f1f1f1).into(ivLogo);
                holder.setText(R.id.tv_title, tag.title).setText(R.id.tv_content, tag.description);
            }
        };
        rvOurService.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOurService.setAdapter(rvCommonAdapter);
        // With null tags the list stays empty.
        if (tags != null) {
            rvCommonAdapter.addAllData(tags);
        }
    }
}
