/*
 * Attaches RecuperaPasswordFragment to its layout by assigning editTextEmail and making the two
 * buttons call doRecuperaPassword and goIndietro, each with the clicked view. unbind nulls the
 * field, removes both listeners and can run only once.
 */
package com.minelor.castingup.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minelor.castingup.R;

public class RecuperaPasswordFragment_ViewBinding implements Unbinder {
    private RecuperaPasswordFragment target;
    private View viewBtnDoRecuperaPassword;
    private View viewBtnIndietro;

    public RecuperaPasswordFragment_ViewBinding(final RecuperaPasswordFragment target, View source) {
        this.target = target;

        View view;
        target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
        // Looked up by the same id that the fragment's @OnClick names. If that view is absent,
        // binding fails immediately.
        view = Utils.findRequiredView(source, R.id.btnDoRecuperaPassrod, "method 'doRecuperaPassword'");
        this.viewBtnDoRecuperaPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through because the handler takes a View parameter.
                target.doRecuperaPassword(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnIndietro, "method 'goIndietro'");
        this.viewBtnIndietro = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goIndietro(v);
            }
        });
    }

    @Override
    public void unbind() {
        RecuperaPasswordFragment target = this.target;
        // Guards against a second unbind, since target is nulled on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextEmail = null;

        this.viewBtnDoRecuperaPassword.setOnClickListener(null);
        this.viewBtnDoRecuperaPassword = null;
        this.viewBtnIndietro.setOnClickListener(null);
        this.viewBtnIndietro = null;
    }
}
