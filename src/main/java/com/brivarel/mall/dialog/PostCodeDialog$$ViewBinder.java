/*
 * Connects a PostCodeDialog to its layout: it finds llRoot and main by id and sends clicks on the
 * v_out and iv_close views to the dialog's onClick through debouncing listeners. unbind undoes
 * each of these steps and clears the target, so a second unbind throws IllegalStateException.
 */
package com.brivarel.mall.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brivarel.mall.R;

public class PostCodeDialog$$ViewBinder<T extends PostCodeDialog> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PostCodeDialog> implements Unbinder {
    protected T target;

    private View viewVOut;

    private View viewIvClose;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The required lookups fail at bind time if an id is absent from the layout, so a missing
      // view is reported before any click can arrive.
      target.llRoot = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
      target.main = finder.findRequiredViewAsType(source, R.id.main, "field 'main'", ViewGroup.class);
      viewVOut = finder.findRequiredView(source, R.id.v_out, "method 'onClick'");
      viewVOut.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      viewIvClose = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
      viewIvClose.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.llRoot = null;
      target.main = null;

      // The listeners are cleared before the references are dropped, so the views no longer call
      // back into the released dialog.
      viewVOut.setOnClickListener(null);
      viewVOut = null;
      viewIvClose.setOnClickListener(null);
      viewIvClose = null;

      this.target = null;
    }
  }
}
