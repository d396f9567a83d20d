/*
 * Connects MsgDialog's six view fields to views in an inflated layout, and later releases them.
 * bind creates an InnerUnbinder whose constructor does every lookup at once. The returned Unbinder
 * is the only handle for clearing those fields again.
 */
package com.brivarel.mall.dialog;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brivarel.mall.R;

public class MsgDialog$$ViewBinder<T extends MsgDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source){
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends MsgDialog> implements Unbinder {
        protected T target;

        /**
         * Each lookup goes through Finder.findRequiredViewAsType, which fails with the given field
         * description if the id is absent or the view has another type. The layout must therefore
         * hold all six ids with matching view types.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.llRoot = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
            target.msg_b = finder.findRequiredViewAsType(source, R.id.msg_b, "field 'msg_b'", LinearLayout.class);
            target.tv_des = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
            target.app_ver = finder.findRequiredViewAsType(source, R.id.app_ver, "field 'app_ver'", TextView.class);
            target.tv_c = finder.findRequiredViewAsType(source, R.id.tv_c, "field 'tv_c'", TextView.class);
            target.tv_update = finder.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Clearing target at the end of the first call makes any second unbind call throw here
            // rather than run again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.llRoot = null;
            target.msg_b = null;
            target.tv_des = null;
            target.app_ver = null;
            target.tv_c = null;
            target.tv_update = null;

            this.target = null;
        }
    }
}
