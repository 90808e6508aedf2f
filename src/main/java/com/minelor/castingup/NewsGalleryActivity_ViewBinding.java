/*
 * Binds R.id.btnBack in the activity's view to goBack with a debouncing click listener, and fails
 * at bind time through Utils.findRequiredView if that view is absent; unbind detaches the listener
 * and drops the reference.
 */
package com.minelor.castingup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewsGalleryActivity_ViewBinding implements Unbinder {
  private View viewBtnBack;

  public NewsGalleryActivity_ViewBinding(final NewsGalleryActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
