/*
 * Binds the card container and media image of a MediaGridAdapter.ViewHolder by id when
 * ButterKnife.bind runs in its constructor. Both lookups are required and throw if missing, and
 * unbind does nothing.
 */
package com.minelor.castingup.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minelor.castingup.R;

public class MediaGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MediaGridAdapter$ViewHolder_ViewBinding(MediaGridAdapter.ViewHolder target, View source) {
    target.layoutCard = Utils.findRequiredViewAsType(source, R.id.layoutCard, "field 'layoutCard'", RelativeLayout.class);
    target.imageViewMedia = Utils.findRequiredViewAsType(source, R.id.imageViewMedia, "field 'imageViewMedia'", ImageView.class);
  }

  @Override
  public void unbind() {
  }


}
