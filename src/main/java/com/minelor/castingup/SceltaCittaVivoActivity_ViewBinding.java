/*
 * Assigns the six view fields of SceltaCittaVivoActivity from the source view and wires the back
 * button to goBack through a debouncing listener. unbind removes only that listener and leaves the
 * fields assigned.
 */
package com.minelor.castingup;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SceltaCittaVivoActivity_ViewBinding implements Unbinder {
  private View viewBtnBack;

  public SceltaCittaVivoActivity_ViewBinding(final SceltaCittaVivoActivity target, View source) {
    View view;
    target.titleTopbar = Utils.findRequiredViewAsType(source, R.id.titleTopbar, "field 'titleTopbar'", TextView.class);
    // R.id.btnBack is both a field and a click target, so it is found once as a plain View and
    // then cast to ImageButton with castView, which throws if the widget has another type.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.goBack(p0);
      }
    });
    target.navBar = Utils.findRequiredViewAsType(source, R.id.navBar, "field 'navBar'", RelativeLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.listViewCitta = Utils.findRequiredViewAsType(source, R.id.listViewCitta, "field 'listViewCitta'", ListView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    // Only the back button has a listener to remove.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
