package com.brivarel.mall.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivarel.mall.MainApplication;
import com.brivarel.mall.R;
import com.brivarel.mall.adapter.MyFragmentAdapter;
import com.brivarel.mall.fragment.BaseFragment;
import com.brivarel.mall.utils.LogUtils;
import com.brivarel.mall.utils.Utils;
import com.brivarel.mall.view.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of photo fragments with one indicator dot per page.
 */
public class PhotoDialog extends BaseDialogFragment implements ViewPager.OnPageChangeListener{
    @BindView(R.id.vp)
    PhotoViewPager vp;

    MyFragmentAdapter adapter;

    List<BaseFragment> list;


    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;

    public int position;

    List<ImageView> imList;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        // setList and setPosition must be called before showing; an empty list gives no pages and
        // no dots. A dialog recreated by the system has no list, as its pages can't be saved, so
        // it builds an empty pager and closes.
        if (list == null) {
            list = new ArrayList<>();
            dismiss();
        }
        window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Allowed here because onCreateView runs before the dialog gets its content view.
        window.requestFeature(Window.FEATURE_NO_TITLE); //去除dialog标题栏
        mView = inflater.inflate(R.layout.dialog_photo, null);
        // Forces the container's direction to match the app's RTL setting.
        if (Utils.isRTL()) {
            mView.findViewById(R.id.fl).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else {
            mView.findViewById(R.id.fl).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Must follow inflation and come before any use of vp or llIndicator, which are null until
        // bound.
        ButterKnife.bind(this,mView);
        // The child manager is used because the pages are nested inside this dialog fragment.
        adapter = new MyFragmentAdapter(getChildFragmentManager());
        adapter.setList(list);
        imList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ImageView im = new ImageView(MainApplication.getApplication());
            // The dot for the start position is highlighted. A position outside the list
            // highlights none.
            if (position == i) {
                im.setImageResource(R.drawable.shape_indicator2_f);
            } else {
                im.setImageResource(R.drawable.shape_indicator2_n);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // d3dp on each side, so adjacent dots sit two d3dp apart.
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.d3dp), 0, getResources().getDimensionPixelSize(R.dimen.d3dp), 0);
            imList.add(im);
            llIndicator.addView(im, params);
        }
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(this);
        // The dots are already correct from the loop, even if no page-selected callback fires for
        // the first item.
        vp.setCurrentItem(position);


        mView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return mView;
    }

    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(TAG,"onViewCreated");
    }


    public void setList(List<BaseFragment> list) {
        this.list = list;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG,"onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on window being set in onCreateView, which runs before onStart.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int selectedPosition) {
        // Keeps exactly one dot highlighted, the one for the selected page.
        for (int i = 0; i < imList.size(); i++) {
            ImageView im = imList.get(i);
            if (selectedPosition == i) {
                im.setImageResource(R.drawable.shape_indicator2_f);
            } else {
                im.setImageResource(R.drawable.shape_indicator2_n);
            }
        }
    }
}
