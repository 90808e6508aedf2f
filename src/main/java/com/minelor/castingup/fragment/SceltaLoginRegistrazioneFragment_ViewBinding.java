/*
 * Connects a SceltaLoginRegistrazioneFragment to its layout. Each of its two buttons is looked up
 * once, cast into the fragment's button field and given a debouncing listener that calls
 * scegliRegistrazione or scegliLogin. The same views are kept privately so unbind can remove both
 * listeners and drop them, leaving the fragment's button fields set.
 */
package com.minelor.castingup.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minelor.castingup.R;

public class SceltaLoginRegistrazioneFragment_ViewBinding implements Unbinder {
  public SceltaLoginRegistrazioneFragment_ViewBinding(final SceltaLoginRegistrazioneFragment target,
      View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btnScegliRegistrazione, "field 'btnScegliRegistrazione' and method 'scegliRegistrazione'");
    // The view is found once as a plain View for the click and then cast to Button for the field.
    // Its description names both uses in the error raised if the id is missing.
    target.btnScegliRegistrazione = Utils.castView(view, R.id.btnScegliRegistrazione, "field 'btnScegliRegistrazione'", Button.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scegliRegistrazione(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnScegliLogin, "field 'btnScegliLogin' and method 'scegliLogin'");
    target.btnScegliLogin = Utils.castView(view, R.id.btnScegliLogin, "field 'btnScegliLogin'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scegliLogin(v);
      }
    });
  }

  @Override
  public void unbind() {
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }

  private View registerButtonView;

  private View loginButtonView;
}
