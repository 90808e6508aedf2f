/*
 * Binds the terms-of-use fragment's top bar, nav bar, title, WebView and two buttons from the
 * inflated layout. The proceed button is wired to btnLettoNormativa and the back button to doBack.
 * Only these two clickable views are kept here, because unbind only has to clear their listeners.
 */
package com.minelor.castingup.fragment.dettaglio;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minelor.castingup.R;

public class DettaglioTerminiCondizioniFragment_ViewBinding implements Unbinder {
  private View viewBtnLettaNormativa;

  /**
   * The back button is not stored on the fragment; this field is its only reference and is used to
   * clear the listener.
   */
  private View viewBtnBackInside;

  public DettaglioTerminiCondizioniFragment_ViewBinding(
      final DettaglioTerminiCondizioniFragment target, View source) {
    View view;
    target.topBarInside = Utils.findRequiredViewAsType(source, R.id.topBarInside, "field 'topBarInside'", RelativeLayout.class);
    target.navBarInside = Utils.findRequiredViewAsType(source, R.id.navBarInside, "field 'navBarInside'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLettaNormativa, "field 'btnLettaNormativa' and method 'btnLettoNormativa'");
    target.btnLettaNormativa = Utils.castView(view, R.id.btnLettaNormativa, "field 'btnLettaNormativa'", Button.class);
    viewBtnLettaNormativa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLettoNormativa();
      }
    });
    target.titleTopbarInside = Utils.findRequiredViewAsType(source, R.id.titleTopbarInside, "field 'titleTopbarInside'", TextView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btnBackInside, "method 'doBack'");
    viewBtnBackInside = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the proceed handler, doBack receives the view that was clicked.
        target.doBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Detaching both listeners stops clicks from reaching a fragment whose view has been
    // destroyed.
    viewBtnLettaNormativa.setOnClickListener(null);
    viewBtnLettaNormativa = null;
    viewBtnBackInside.setOnClickListener(null);
    viewBtnBackInside = null;
  }
}
