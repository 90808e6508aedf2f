/*
 * Binds DettagliFiltriFragment to its inflated layout: the constructor finds each required view
 * under source by id, casts it to the type of the fragment field it fills, and assigns it. Clicks
 * on btnSalvaStep are sent to the fragment's salvaStep. If an id is missing or a view has the
 * wrong type, the constructor throws, so the layout must define all of them.
 */
package com.minelor.castingup.fragment.dettaglio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.minelor.castingup.R;

public class DettagliFiltriFragment_ViewBinding implements Unbinder {
  // Bound view that carries a click listener
  private View viewBtnSalvaStep;

  public DettagliFiltriFragment_ViewBinding(final DettagliFiltriFragment fragment, View source) {
    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source. The
    // description string is used only in that exception's message.
    view = Utils.findRequiredView(source, R.id.btnSalvaStep, "field 'btnSalvaStep' and method 'salvaStep'");
    fragment.btnSalvaStep = Utils.castView(view, R.id.btnSalvaStep, "field 'btnSalvaStep'", Button.class);
    viewBtnSalvaStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view v is passed on, so salvaStep receives the save button itself.
        fragment.salvaStep(v);
      }
    });
    fragment.listViewDati = Utils.findRequiredViewAsType(source, R.id.listViewDati, "field 'listViewDati'", ExpandableHeightListView.class);
    fragment.layoutSottotitoli = Utils.findRequiredViewAsType(source, R.id.layoutSottotitoli, "field 'layoutSottotitoli'", RelativeLayout.class);
    fragment.labelStep = Utils.findRequiredViewAsType(source, R.id.labelStep, "field 'labelStep'", TextView.class);
    fragment.labelSottoTitolo = Utils.findRequiredViewAsType(source, R.id.labelSottoTitolo, "field 'labelSottoTitolo'", TextView.class);
    fragment.btnBackInside = Utils.findRequiredViewAsType(source, R.id.btnBackInside, "field 'btnBackInside'", ImageButton.class);
    fragment.topBarInside = Utils.findRequiredViewAsType(source, R.id.topBarInside, "field 'topBarInside'", RelativeLayout.class);
    fragment.navBarInside = Utils.findRequiredViewAsType(source, R.id.navBarInside, "field 'navBarInside'", RelativeLayout.class);
    fragment.titleTopbarInside = Utils.findRequiredViewAsType(source, R.id.titleTopbarInside, "field 'titleTopbarInside'", TextView.class);
  }

  /**
   * Releases nothing: the fragment's fields and the click listener stay in place after this call.
   */
  @Override
  public void unbind() {
  }
}
