/*
 * Wires SingoloCastingActivity to its layout for ButterKnife. The constructor looks up each
 * required view in the source view, casts it and stores it in the matching activity field. For the
 * four clickable views it also attaches a debouncing click listener that calls the activity's
 * handler method. Those four views are kept in fields so that unbind can remove their listeners
 * and drop the references.
 */
package com.minelor.castingup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.google.android.gms.ads.AdView;

public class SingoloCastingActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the views whose listeners it must clear.
   */
  private View viewBtnCloseCasting;
  private View viewBtnManagePartecipazione;
  private View viewBtnDoNaviga;
  private View viewBtnDoShare;

  /**
   * findRequiredView fails when the id is missing from the layout; the description string names
   * the field and method in that failure.
   */
  public SingoloCastingActivity_ViewBinding(final SingoloCastingActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btnCloseCasting, "field 'btnCloseCasting' and method 'closeActivity'");
    // castView checks that the found view has the expected type before it is assigned.
    target.btnCloseCasting = Utils.castView(view, R.id.btnCloseCasting, "field 'btnCloseCasting'", ImageButton.class);
    viewBtnCloseCasting = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
    // closeActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeActivity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnManagePartecipazione, "field 'btnManagePartecipazione' and method 'managePartecipazione'");
    target.btnManagePartecipazione = Utils.castView(view, R.id.btnManagePartecipazione, "field 'btnManagePartecipazione'", Button.class);
    viewBtnManagePartecipazione = view;
    // Routes clicks to managePartecipazione, which decides what to do based on the activity's
    // current participationState.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.managePartecipazione(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDoNaviga, "field 'btnDoNaviga' and method 'btnNaviga'");
    target.btnDoNaviga = Utils.castView(view, R.id.btnDoNaviga, "field 'btnDoNaviga'", ImageButton.class);
    viewBtnDoNaviga = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnNaviga(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDoShare, "field 'btnDoShare' and method 'btnShare'");
    target.btnDoShare = Utils.castView(view, R.id.btnDoShare, "field 'btnDoShare'", ImageButton.class);
    viewBtnDoShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnShare(v);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept here, since
    // unbind has nothing to detach from them.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.mainContent, "field 'mainContent'", ScrollView.class);
    target.textViewNomeCasting = Utils.findRequiredViewAsType(source, R.id.textViewNomeCasting, "field 'textViewNomeCasting'", TextView.class);
    target.textViewLuogoCompleto = Utils.findRequiredViewAsType(source, R.id.textViewLuogoCompleto, "field 'textViewLuogoCompleto'", TextView.class);
    target.textViewDataCasting = Utils.findRequiredViewAsType(source, R.id.textViewDataCasting, "field 'textViewDataCasting'", TextView.class);
    target.textViewOraCasting = Utils.findRequiredViewAsType(source, R.id.textViewOraCasting, "field 'textViewOraCasting'", TextView.class);
    target.textViewCodiceCasting = Utils.findRequiredViewAsType(source, R.id.textViewCodiceCasting, "field 'textViewCodiceCasting'", TextView.class);
    target.textViewAgenziaCasting = Utils.findRequiredViewAsType(source, R.id.textViewAgenziaCasting, "field 'textViewAgenziaCasting'", TextView.class);
    target.textViewProfiloRichiestoCasting = Utils.findRequiredViewAsType(source, R.id.textViewProfiloRichiestoCasting, "field 'textViewProfiloRichiestoCasting'", TextView.class);
    target.textViewCompensoCasting = Utils.findRequiredViewAsType(source, R.id.textViewCompensoCasting, "field 'textViewCompensoCasting'", TextView.class);
    target.imageCoverCasting = Utils.findRequiredViewAsType(source, R.id.imageCoverCasting, "field 'imageCoverCasting'", ImageView.class);
    target.imageViewStatoIscrizioneCasting = Utils.findRequiredViewAsType(source, R.id.imageViewStatoIscrizioneCasting, "field 'imageViewStatoIscrizioneCasting'", ImageView.class);
    target.textViewDettagliCasting = Utils.findRequiredViewAsType(source, R.id.textViewDettagliCasting, "field 'textViewDettagliCasting'", TextView.class);
    target.lblPagamentoAnticipato = Utils.findRequiredViewAsType(source, R.id.lblPagamentoAnticipato, "field 'lblPagamentoAnticipato'", TextView.class);
    target.layoutCardCaratteristicheCasting = Utils.findRequiredViewAsType(source, R.id.layoutCardCaratteristicheCasting, "field 'layoutCardCaratteristicheCasting'", CardView.class);
    target.layoutCardProfiloRichiestoCasting = Utils.findRequiredViewAsType(source, R.id.layoutCardProfiloRichiestoCasting, "field 'layoutCardProfiloRichiestoCasting'", CardView.class);
    target.listViewCaratteristiche = Utils.findRequiredViewAsType(source, R.id.listViewCaratteristiche, "field 'listViewCaratteristiche'", ExpandableHeightListView.class);
  }

  /**
   * Only clears the four click listeners and this object's references; the activity's view fields
   * keep their values.
   */
  @Override
  public void unbind() {
    viewBtnCloseCasting.setOnClickListener(null);
    viewBtnCloseCasting = null;
    viewBtnManagePartecipazione.setOnClickListener(null);
    viewBtnManagePartecipazione = null;
    viewBtnDoNaviga.setOnClickListener(null);
    viewBtnDoNaviga = null;
    viewBtnDoShare.setOnClickListener(null);
    viewBtnDoShare = null;
  }
}
