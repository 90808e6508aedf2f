/*
 * Wires the two @OnClick methods of CommentiNewsFragment to their buttons when ButterKnife.bind
 * runs, and detaches them in unbind. The constructor looks up each button, failing if its id is
 * missing from the layout. It keeps each button in a field only so unbind can reach it later.
 */
package com.minelor.castingup.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minelor.castingup.R;

public class CommentiNewsFragment_ViewBinding implements Unbinder {
  private View viewSendMessage;

  private View viewBack;

  public CommentiNewsFragment_ViewBinding(final CommentiNewsFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btnSendMessage, "method 'sendMessage'");
    viewSendMessage = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // quick double tap does not call sendMessage twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    // Removing the listeners and dropping the references stops these buttons from calling into the
    // fragment after unbinding.
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
