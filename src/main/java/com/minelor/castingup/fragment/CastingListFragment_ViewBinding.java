/*
 * Connects the two annotated fields of CastingListFragment to views in the inflated layout.
 * ButterKnife.bind creates this class by name, and the constructor fills both fields at once,
 * failing if either id is absent or has another type.
 */
package com.minelor.castingup.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minelor.castingup.R;

public class CastingListFragment_ViewBinding implements Unbinder {
  public CastingListFragment_ViewBinding(CastingListFragment target, View source) {
    target.recyclerViewCasting = Utils.findRequiredViewAsType(source, R.id.recyclerViewCasting, "field 'recyclerViewCasting'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
  }
}
