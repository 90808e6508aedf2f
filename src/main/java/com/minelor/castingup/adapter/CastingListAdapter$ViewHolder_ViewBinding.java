/*
 * Wires a CastingListAdapter.ViewHolder to the views of one inflated card. The constructor looks
 * up sixteen ids under the given root and stores each view, cast to its widget type, in the holder
 * field of the same name. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's binary name plus _ViewBinding and calls this constructor, so the field names and types
 * here must match the holder's declarations.
 */
package com.minelor.castingup.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minelor.castingup.R;

public class CastingListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Every lookup is required. If an id is absent from source, or its view is not of the given
   * class, Utils throws an exception whose message includes the quoted field description. The
   * fields assigned before that point stay set, so the holder is left partly filled.
   */
  public CastingListAdapter$ViewHolder_ViewBinding(CastingListAdapter.ViewHolder target,
      View source) {
    target.layoutInteroContenuto = Utils.findRequiredViewAsType(source, R.id.layoutInteroContenuto, "field 'layoutInteroContenuto'", LinearLayout.class);
    target.layoutPlaceholder = Utils.findRequiredViewAsType(source, R.id.layoutPlaceholder, "field 'layoutPlaceholder'", LinearLayout.class);
    target.separatoreBottomCard = Utils.findRequiredViewAsType(source, R.id.separatoreBottomCard, "field 'separatoreBottomCard'", RelativeLayout.class);
    target.imageViewPlaceholder = Utils.findRequiredViewAsType(source, R.id.imageViewPlaceholder, "field 'imageViewPlaceholder'", ImageView.class);
    target.labelTitoloPlaceholder = Utils.findRequiredViewAsType(source, R.id.labelTitoloPlaceholder, "field 'labelTitoloPlaceholder'", TextView.class);
    target.labelSottoTitoloPlaceholder = Utils.findRequiredViewAsType(source, R.id.labelSottoTitoloPlaceholder, "field 'labelSottoTitoloPlaceholder'", TextView.class);
    target.btnVadoVia = Utils.findRequiredViewAsType(source, R.id.btnVadoVia, "field 'btnVadoVia'", Button.class);
    target.lblPagamentoAnticipato = Utils.findRequiredViewAsType(source, R.id.lblPagamentoAnticipato, "field 'lblPagamentoAnticipato'", TextView.class);
    target.labelTitleCasting = Utils.findRequiredViewAsType(source, R.id.labelTitleCasting, "field 'labelTitleCasting'", TextView.class);
    target.imageViewCasting = Utils.findRequiredViewAsType(source, R.id.imageViewCasting, "field 'imageViewCasting'", ImageView.class);
    target.imageViewStatoIscrizioneCasting = Utils.findRequiredViewAsType(source, R.id.imageViewStatoIscrizioneCasting, "field 'imageViewStatoIscrizioneCasting'", ImageView.class);
    target.labelCodiceCasting = Utils.findRequiredViewAsType(source, R.id.labelCodiceCasting, "field 'labelCodiceCasting'", TextView.class);
    target.labelDescrizioneCasting = Utils.findRequiredViewAsType(source, R.id.labelDescrizioneCasting, "field 'labelDescrizioneCasting'", TextView.class);
    target.labelLuogoCasting = Utils.findRequiredViewAsType(source, R.id.labelLuogoCasting, "field 'labelLuogoCasting'", TextView.class);
    target.labelDataCasting = Utils.findRequiredViewAsType(source, R.id.labelDataCasting, "field 'labelDataCasting'", TextView.class);
    target.labelCompensoCasting = Utils.findRequiredViewAsType(source, R.id.labelCompensoCasting, "field 'labelCompensoCasting'", TextView.class);
  }

  /**
   * Does nothing, so the holder's fields still point at their views after unbinding.
   */
  @Override
  public void unbind() {
  }


}
