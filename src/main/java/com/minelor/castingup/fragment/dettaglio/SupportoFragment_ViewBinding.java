/*
 * Wires SupportoFragment to its layout. The constructor looks up the three required views, assigns
 * them to the fragment's fields and attaches debouncing click listeners that call
 * inviaRichiestaSupporto and openSceltaTipolgiaSupporto. unbind removes both listeners and drops
 * the stored views, so it runs once, after the constructor.
 */
package com.minelor.castingup.fragment.dettaglio;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minelor.castingup.R;

public class SupportoFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View btnInviaView;
    private View sceltaView;

    public SupportoFragment_ViewBinding(final SupportoFragment target, View source) {
        View view;
        // One lookup serves both the field and the click handler, so the same view reference is
        // reused.
        view = Utils.findRequiredView(source, R.id.btnInviaRichiesta, "field 'btnInviaRichiesta' and method 'inviaRichiestaSupporto'");
        target.btnInviaRichiesta = Utils.castView(view, R.id.btnInviaRichiesta, "field 'btnInviaRichiesta'", Button.class);
        btnInviaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.inviaRichiestaSupporto(view);
            }
        });
        // The text field has no click handler, so it is looked up as a typed view and not stored
        // here.
        target.editTextTestoRichiesta = Utils.findRequiredViewAsType(source, R.id.editTextTestoRichiesta, "field 'editTextTestoRichiesta'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sceltaTipologiaSupporto, "field 'sceltaTipologiaSupporto' and method 'openSceltaTipolgiaSupporto'");
        target.sceltaTipologiaSupporto = Utils.castView(view, R.id.sceltaTipologiaSupporto, "field 'sceltaTipologiaSupporto'", TextView.class);
        sceltaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openSceltaTipolgiaSupporto();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing the listeners stops later clicks from reaching the fragment after unbinding.
        btnInviaView.setOnClickListener(null);
        btnInviaView = null;
        sceltaView.setOnClickListener(null);
        sceltaView = null;
    }


}
