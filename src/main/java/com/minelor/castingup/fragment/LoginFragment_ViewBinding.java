/*
 * Binds LoginFragment's two text fields and routes its three buttons to doLogin,
 * goDimenticatPassword and goIndietro through debouncing listeners. The buttons are kept only as
 * listener holders, which unbind clears and drops.
 */
package com.minelor.castingup.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minelor.castingup.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private View viewLogin;

  private View viewForgotPassword;

  private View viewBack;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);

    // The buttons have no fragment field, so only the view that carries the listener is looked up.
    viewLogin = Utils.findRequiredView(source, R.id.btnDoLogin, "method 'doLogin'");
    viewLogin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin(p0);
      }
    });

    viewForgotPassword = Utils.findRequiredView(source, R.id.btnDimenticatoPassword, "method 'goDimenticatPassword'");
    viewForgotPassword.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDimenticatPassword(p0);
      }
    });

    viewBack = Utils.findRequiredView(source, R.id.btnIndietro, "method 'goIndietro'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goIndietro(p0);
      }
    });
  }

  @Override
  public void unbind() {
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
