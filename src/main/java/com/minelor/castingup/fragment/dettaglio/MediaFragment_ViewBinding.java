/*
 * Binds the media fragment's tab bar, back button, finish button, bars, title and grid container
 * from the inflated layout, and routes finish-button clicks to doConcludiRegistrazione. The back
 * button is bound as a field only, so this class gives it no click handler.
 */
package com.minelor.castingup.fragment.dettaglio;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.minelor.castingup.R;

public class MediaFragment_ViewBinding implements Unbinder {
  /**
   * The only stored view, since the finish button is the only one given a listener here.
   */
  private View viewBtnDoConcludiRegistrazione;

  public MediaFragment_ViewBinding(final MediaFragment target, View source) {
    View view;
    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all of these views.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.btnBackInside = Utils.findRequiredViewAsType(source, R.id.btnBackInside, "field 'btnBackInside'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btnDoConcludiRegistrazione, "field 'btnDoConcludiRegistrazione' and method 'doConcludiRegistrazione'");
    target.btnDoConcludiRegistrazione = Utils.castView(view, R.id.btnDoConcludiRegistrazione, "field 'btnDoConcludiRegistrazione'", Button.class);
    viewBtnDoConcludiRegistrazione = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doConcludiRegistrazione();
      }
    });
    target.topBarInside = Utils.findRequiredViewAsType(source, R.id.topBarInside, "field 'topBarInside'", RelativeLayout.class);
    target.navBarInside = Utils.findRequiredViewAsType(source, R.id.navBarInside, "field 'navBarInside'", RelativeLayout.class);
    target.titleTopbarInside = Utils.findRequiredViewAsType(source, R.id.titleTopbarInside, "field 'titleTopbarInside'", TextView.class);
    target.flContentTab = Utils.findRequiredViewAsType(source, R.id.flContentTab, "field 'flContentTab'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Only the finish button's listener needs clearing.
    viewBtnDoConcludiRegistrazione.setOnClickListener(null);
    viewBtnDoConcludiRegistrazione = null;
  }
}
