/*
 * Binder for BaseTitleFragment: it runs the parent binding first, then fills the subclass's own
 * view_status_bar field from the same id.
 */
package com.brirolor.hf.base.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.brirolor.hf.R;

public class BaseTitleFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BaseTitleFragment target;

    @UiThread
    public BaseTitleFragment_ViewBinding(BaseTitleFragment target, View source) {
        super(target, source);
        this.target = target;

        target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    }

    @Override
    public void unbind() {
        BaseTitleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the subclass field before super.unbind clears the inherited one; both checks
        // against a repeated unbind must pass.
        target.view_status_bar = null;

        super.unbind();
    }
}
