/*
 * Fills the six view fields of a CommentiNewsAdapter.ViewHolder from one comment card by id, and
 * is reached through ButterKnife.bind in the holder's constructor. Each lookup is required: a
 * missing id or a wrong view type throws with the quoted field name. unbind is empty, so the
 * fields keep their views.
 */
package com.minelor.castingup.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minelor.castingup.R;

public class CommentiNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CommentiNewsAdapter$ViewHolder_ViewBinding(CommentiNewsAdapter.ViewHolder target,
      View source) {
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.imgVerificato = Utils.findRequiredViewAsType(source, R.id.imgVerificato, "field 'imgVerificato'", ImageView.class);
    target.txtCommento = Utils.findRequiredViewAsType(source, R.id.txtCommento, "field 'txtCommento'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtReplyTo = Utils.findRequiredViewAsType(source, R.id.txtReplyTo, "field 'txtReplyTo'", TextView.class);
  }

  @Override
  public void unbind() {
  }


}
