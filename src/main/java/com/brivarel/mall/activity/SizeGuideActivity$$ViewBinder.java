/*
 * Assigns the size-guide screen's views to the activity's fields. bind creates an InnerUnbinder
 * whose constructor looks up six required views by id in the source and stores them on the target.
 * unbind later nulls those same fields and drops its target reference, so a second unbind call
 * throws.
 */
package com.brivarel.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brivarel.mall.R;
import com.brivarel.mall.view.SizeGuideTab;

public class SizeGuideActivity$$ViewBinder<T extends SizeGuideActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SizeGuideActivity> implements Unbinder {

    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout missing any of these ids fails here with the quoted
      // field name in the message instead of leaving a null field.
      target.countryTab = finder.findRequiredViewAsType(source, R.id.sgt1, "field 'countryTab'", SizeGuideTab.class);
      target.unitTab = finder.findRequiredViewAsType(source, R.id.sgt2, "field 'unitTab'", SizeGuideTab.class);
      target.rvSizeGuide = finder.findRequiredViewAsType(source, R.id.rv_size_guide, "field 'rvSizeGuide'", RecyclerView.class);
      target.llTop = finder.findRequiredViewAsType(source, R.id.act_top, "field 'llTop'", LinearLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.title_recent, "field 'tvTitle'", TextView.class);
      target.wvContent = finder.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.countryTab = null;
      target.unitTab = null;
      target.rvSizeGuide = null;
      target.llTop = null;
      target.tvTitle = null;
      target.wvContent = null;

      this.target = null;
    }
  }
}
