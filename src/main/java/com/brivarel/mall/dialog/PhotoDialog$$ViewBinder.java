package com.brivarel.mall.dialog;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brivarel.mall.R;
import com.brivarel.mall.view.PhotoViewPager;

public class PhotoDialog$$ViewBinder<T extends PhotoDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PhotoDialog> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws if a view is missing or of another type. The quoted text names the field in that
      // error.
      target.vp = finder.findRequiredViewAsType(source, R.id.vp, "field 'vp'", PhotoViewPager.class);
      target.llIndicator = finder.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbind works once; a second call throws because the target is already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vp = null;
      target.llIndicator = null;

      this.target = null;
    }
  }
}
