/*
 * Shows a product's size chart and a block of HTML notes. onCreate binds the views and builds a
 * horizontal list whose items are chart columns, each drawn by a nested vertical list of cells. It
 * then wires both tab rows and the WebView and starts getData. The response is kept in mSizeDatas,
 * and fitTabs builds the country and unit tabs from it. Each tab click stores its tag and calls
 * fitSizeDatas, which feeds the matching entry's columns to the adapter, so the chart fills only
 * once both a country and a unit tag are set.
 */
package com.brivarel.mall.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivarel.mall.R;
import com.brivarel.mall.adapter.RvCommonAdapter;
import com.brivarel.mall.adapter.RvViewHolder;
import com.brivarel.mall.api.StoreApi;
import com.brivarel.mall.bean.SizeGuideBean;
import com.brivarel.mall.utils.HLinearLayoutManager;
import com.brivarel.mall.utils.LogUtils;
import com.brivarel.mall.utils.SureAndCancelDialogUtil;
import com.brivarel.mall.utils.ToastsUtils;
import com.brivarel.mall.utils.Utils;
import com.brivarel.mall.view.SizeGuideTab;
import com.gyf.barlibrary.ImmersionBar;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SizeGuideActivity extends BaseActivity {

    @BindView(R.id.sgt1)
    SizeGuideTab countryTab;
    @BindView(R.id.sgt2)
    SizeGuideTab unitTab;
    @BindView(R.id.rv_size_guide)
    RecyclerView rvSizeGuide;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.act_top)
    LinearLayout llTop;
    @BindView(R.id.title_recent)
    TextView tvTitle;

    /**网络请求获取数据*/
    private List<SizeGuideBean.SizeData> mSizeDatas;

    /**
     * Both tags stay empty until the matching tab row reports a click, and fitSizeDatas returns
     * early while either is empty.
     */
    private String curCountry = "";
    private String curUnit = "";
    /**
     * Read from the launching intent's "productId" extra and sent as the "id" request parameter;
     * it is null if the extra is absent.
     */
    private String productId;

    /**
     * Each item is one chart column given as a list of cell strings, and each row view holds its
     * own nested adapter for those cells.
     */
    private RvCommonAdapter<List<String>> sizeGuideAdapter;
    private HLinearLayoutManager hLinearLayoutManager;

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size_guide);
        // Must follow setContentView so the ids resolve, and must come before any use of the
        // annotated view fields below.
        ButterKnife.bind(this);
        productId = getIntent().getStringExtra("productId");
        llTop.setBackgroundColor(ContextCompat.getColor(this,R.color.line_bg));
        ImmersionBar.with(this).fitsSystemWindows(true, R.color.line_bg).statusBarDarkFont(true, 0.2f).init();
        tvTitle.setText(getResources().getString(R.string.str_size_guide));
        // Column width depends on how many columns the adapter currently holds, so convert reads
        // sizeGuideAdapter's own data size.
        sizeGuideAdapter = new RvCommonAdapter<List<String>>(SizeGuideActivity.this,R.layout.item_size_guide) {
            @Override
            public void convert(RvViewHolder holder, List<String> list, int pos) {
                RecyclerView rvSizeGuideInfo = holder.getView(R.id.rv_size_guide_info);
                if (list.size() > 0) {
                    // Captured as final so the inner cell adapter can tell whether it is drawing
                    // the first column, which gets heading styling.
                    final int outPos = holder.getAdapterPosition();
                    float itemWidth;
                    // Up to four columns share the width left after 33dp, and beyond four each
                    // column takes a quarter and the list scrolls. For example, with a 1080px
                    // screen and 99px for the 33dp, 3 columns are 981/3 = 327px wide, while 6
                    // columns are 981/4.0 = 245.25, cast to 245px.
                    if (sizeGuideAdapter.getData().size() <= 4) {//小于展示数目
                        itemWidth = (Utils.getScreenWidth(getApplicationContext()) - Utils.dp2px(33)) / sizeGuideAdapter.getData().size();
                    } else {//大于最大展示数
                        itemWidth = (Utils.getScreenWidth(getApplicationContext()) - Utils.dp2px(33)) / 4.0f;
                    }
                    // The cast relies on the nested list sitting inside a LinearLayout in
                    // item_size_guide, and requestLayout applies the new width.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvSizeGuideInfo.getLayoutParams();
                    layoutParams.width = (int) itemWidth;
                    rvSizeGuideInfo.requestLayout();
                    RvCommonAdapter<String> sizeInfoAdapter = new RvCommonAdapter<String>(getApplicationContext(),R.layout.item_size_guide_info) {
                        @Override
                        public void convert(RvViewHolder holder, String data, int pos) {
                            // The left strip of each cell in the first column gets a different
                            // colour from the strips in the other columns.
                            if (outPos == 0) {
                                holder.getView(R.id.left_view).setBackgroundColor(Color.parseColor("#F9F9F9"));
                            } else {
                                holder.getView(R.id.left_view).setBackgroundColor(Color.parseColor("#F1F1F1"));
                            }
                            TextView tvSizeInfo = holder.getView(R.id.tv_size_info);
                            tvSizeInfo.setText(data);
                            final int pos1 = holder.getAdapterPosition();
                            // Even rows, row 0 included, get the tinted background and odd rows
                            // get white; for example, row 2 is tinted and row 3 is white.
                            if (pos1 == 0 || pos1 % 2 == 0) {
                                tvSizeInfo.setBackgroundColor(Color.parseColor("#F9F9F9"));
                            } else {
                                tvSizeInfo.setBackgroundColor(Color.WHITE);
                            }
                            // The first row and the whole first column use the darker bold text,
                            // so they read as headings.
                            if (pos1 == 0 || outPos == 0) {
                                tvSizeInfo.setTextColor(Color.parseColor("#272727"));
                                tvSizeInfo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            } else {
                                tvSizeInfo.setTextColor(Color.parseColor("#424242"));
                                tvSizeInfo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            }
                        }
                    };
                    // Each bind gives the column a fresh vertical layout manager and adapter, with
                    // nested scrolling turned off on the inner list.
                    rvSizeGuideInfo.setHasFixedSize(true);
                    rvSizeGuideInfo.setNestedScrollingEnabled(false);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    rvSizeGuideInfo.setLayoutManager(layoutManager);
                    rvSizeGuideInfo.setAdapter(sizeInfoAdapter);
                    sizeInfoAdapter.addAllData(list);
                }
            }
        };
        // Vertical scrolling is always refused, and fitSizeDatas turns horizontal scrolling on or
        // off from the column count.
        hLinearLayoutManager = new HLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvSizeGuide.setLayoutManager(hLinearLayoutManager);
        rvSizeGuide.setAdapter(sizeGuideAdapter);
        // A tab click only records its tag, and fitSizeDatas combines it with the other row's
        // current tag.
        countryTab.setOnTabClickListener(new SizeGuideTab.OnTabClickListener() {
            @Override
            public void onTabClick(String tag) {
                curCountry = tag;
                fitSizeDatas();
            }
        });
        unitTab.setOnTabClickListener(new SizeGuideTab.OnTabClickListener() {
            @Override
            public void onTabClick(String tag) {
                curUnit = tag;
                fitSizeDatas();
            }
        });
        // Wide viewport plus overview mode lets the page's viewport meta from getHtmlData size the
        // content to the WebView's width.
        wvContent.getSettings().setUseWideViewPort(true);
        wvContent.getSettings().setLoadWithOverviewMode(true);
        wvContent.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                SureAndCancelDialogUtil sureAndCancelDialogUtil = new SureAndCancelDialogUtil(SizeGuideActivity.this);
                sureAndCancelDialogUtil.showDialog();
                sureAndCancelDialogUtil.setTitles("Does it load?");
                sureAndCancelDialogUtil.setSureandCancalText(getString(R.string.ok), getString(R.string.cancel));
                sureAndCancelDialogUtil.setDialogListener(new SureAndCancelDialogUtil.DialogListener() {
                    @Override
                    public void onSure(View v) {
                        handler.cancel();
                    }

                    @Override
                    public void onSure(View v, int index, long lineId) {
                        handler.cancel();
                    }
                },0,0);
            }
        });
        getData();
    }

    /**
     * The request runs on the io scheduler and its callbacks on the main thread, where they touch
     * views; the loading dialog is dismissed in both onNext and onError.
     */
    private void getData() {
        showLoadingDialog();
        Map<String,String> map = new HashMap<>();
        map.put("id",productId);
        StoreApi.getInstance(SizeGuideActivity.this).getSizeData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SizeGuideBean>() {
            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastsUtils.ShowErrorString(getApplicationContext(),getString(R.string.net_error_tip));
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(SizeGuideBean o) {
                dismissLoadingDialog();
                // A non-null data block and error code 0 are both needed; otherwise the server's
                // message is shown as a toast.
                if (o.data != null&&o.error == 0) {
                    mSizeDatas = o.data.sizeData;
                    // mSizeDatas is set before fitTabs, so any tab click from here on filters this
                    // response.
                    fitTabs(o.data.sizeData);
                    String htmls = o.data.contentData;
                    if (!TextUtils.isEmpty(htmls)){
                        wvContent.getSettings().setDefaultTextEncodingName("UTF-8");
                        wvContent.loadData(getHtmlData(htmls), "text/html; charset=UTF-8", null);
                        wvContent.setBackgroundColor(Color.parseColor("#F9F9F9"));//设置背景色
                    }

                }else{
                    ToastsUtils.ShowErrorString(SizeGuideActivity.this.getApplicationContext(),o.message);
                }
            }
        });
    }
    /**
     * Wraps the fragment in a full page whose viewport meta fits the device width and whose style
     * caps images at 100% width, so wide images shrink to fit.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" + "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * Hands the adapter the columns of the first entry matching both tags and ignores later
     * matches. More than four columns turns on horizontal scrolling and the scroll bar, matching
     * the four-column width cap in convert; for example, 6 columns scroll and 4 do not.
     */
    private void fitSizeDatas() {
        LogUtils.e("country ===> " + curCountry + " , unit ===> " + curUnit);
        if (TextUtils.isEmpty(curCountry) || TextUtils.isEmpty(curUnit)) return;
        if (mSizeDatas != null && mSizeDatas.size() > 0) {
            for (SizeGuideBean.SizeData sizeData : mSizeDatas) {
                if (curCountry.equals(sizeData.country) && sizeData.unit.equals(curUnit)) {
                    sizeGuideAdapter.addAllData(sizeData.size);
                    if (sizeData.size.size() > 4){
                        hLinearLayoutManager.setCanScrollHorizontally(true);
                        rvSizeGuide.setHorizontalScrollBarEnabled(true);
                    }else {
                        hLinearLayoutManager.setCanScrollHorizontally(false);
                        rvSizeGuide.setHorizontalScrollBarEnabled(false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Collects distinct countries and units in first-seen order and marks the first of each as
     * checked. For example, entries (US, cm), (US, inch), (EU, cm) give countries US (checked) and
     * EU, and units cm (checked) and inch. A tab row with only one distinct value is hidden.
     */
    private void fitTabs(List<SizeGuideBean.SizeData> sizeDatas) {
        List<SizeGuideBean.Tabs> tabs1 = new ArrayList<>();
        List<SizeGuideBean.Tabs> tabs2 = new ArrayList<>();
        for (int i = 0; i < sizeDatas.size(); i++) {
            boolean country = false;
            for (int j = 0; j < tabs1.size(); j++) {
                // A name already in the list marks the value as seen, so it is not added twice.
                if (i > 0 && sizeDatas.get(i).country.equals(tabs1.get(j).name)) {
                    country = true;
                    break;
                }
            }
            boolean unit = false;
            for (int j = 0; j < tabs2.size(); j++) {
                if (i > 0 && sizeDatas.get(i).unit.equals(tabs2.get(j).name)) {
                    unit = true;
                    break;
                }
            }
            if (!country || i == 0) {
                SizeGuideBean.Tabs tab = new SizeGuideBean.Tabs();
                tab.name = sizeDatas.get(i).country;
                if (i == 0) {
                    tab.check = true;
                } else {
                    tab.check = false;
                }
                tabs1.add(tab);
            }
            if (!unit || i == 0) {
                SizeGuideBean.Tabs tab = new SizeGuideBean.Tabs();
                tab.name = sizeDatas.get(i).unit;
                if (i == 0) {
                    tab.check = true;
                } else {
                    tab.check = false;
                }
                tabs2.add(tab);
            }
        }
        countryTab.setVisibility(tabs1.size() > 1 ? View.VISIBLE : View.GONE);
        unitTab.setVisibility(tabs2.size() > 1 ? View.VISIBLE : View.GONE);
        countryTab.setTabDatas(tabs1);
        unitTab.setTabDatas(tabs2);
    }

    @Override
    protected void onDestroy() {
        // Releases the status bar setup made in onCreate before the rest of teardown runs.
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

}
