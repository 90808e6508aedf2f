/*
 * Binds PDFNewsFragment's btnBack to goBack, which pops the back stack, and removes that listener
 * on unbind. A second unbind throws, because target is already null by then.
 */
package com.minelor.castingup.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minelor.castingup.R;

public class PDFNewsFragment_ViewBinding implements Unbinder {
    private PDFNewsFragment target;
    private View viewBtnBack;

    public PDFNewsFragment_ViewBinding(final PDFNewsFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'goBack'");
        this.viewBtnBack = view;
        // The listener is debounced, so a rapid double tap does not pop the back stack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
        PDFNewsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.viewBtnBack.setOnClickListener(null);
        this.viewBtnBack = null;
    }
}
