/*
 * Binds the media grid fragment's refresh layout, grid and upload button, and sends upload-button
 * clicks, with the clicked view, to openSingoloMediaBtn. unbind clears that single listener.
 */
package com.minelor.castingup.fragment.dettaglio;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minelor.castingup.R;

public class MediaGridFragment_ViewBinding implements Unbinder {
  private View viewBtnCarica;

  public MediaGridFragment_ViewBinding(final MediaGridFragment target, View source) {
    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    // The same view becomes the typed field and the click source; castView throws if it is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.btnCarica, "field 'btnCarica' and method 'openSingoloMediaBtn'");
    target.btnCarica = Utils.castView(view, R.id.btnCarica, "field 'btnCarica'", Button.class);
    viewBtnCarica = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSingoloMediaBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing the listener stops clicks from reaching the fragment once unbind has been called.
    viewBtnCarica.setOnClickListener(null);
    viewBtnCarica = null;
  }
}
