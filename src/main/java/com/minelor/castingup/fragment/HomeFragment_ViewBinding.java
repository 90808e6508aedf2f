/*
 * Connects HomeFragment's layout to its fields and click handlers. The constructor looks up each
 * required view in the source view by id and assigns it straight into the fragment's
 * package-visible fields, then attaches debouncing click listeners that call the fragment's
 * handler methods. The five clickable views are also kept here, so unbind can detach their
 * listeners and drop its own references. A missing id makes the lookup fail with a message naming
 * the field or method.
 */
package com.minelor.castingup.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.minelor.castingup.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear its listener.
   */
  private View viewAvatar;

  private View viewNotifiche;

  private View viewNews;

  private View viewNormativa;

  private View viewBanner;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    // Scratch holder for each view that needs both a field and a click listener.
    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);

    // Lookup and cast are separate here because the same view also gets a listener; the cast
    // checks that the view is an ImageButton.
    view = Utils.findRequiredView(source, R.id.btnAvatarProfilo, "field 'btnAvatarProfilo' and method 'openProfiloUtente'");
    target.btnAvatarProfilo = Utils.castView(view, R.id.btnAvatarProfilo, "field 'btnAvatarProfilo'", ImageButton.class);
    viewAvatar = view;
    viewAvatar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openProfiloUtente(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btnOpenNotifiche, "field 'btnOpenNotifiche' and method 'openListaNotifiche'");
    target.btnOpenNotifiche = Utils.castView(view, R.id.btnOpenNotifiche, "field 'btnOpenNotifiche'", Button.class);
    viewNotifiche = view;
    viewNotifiche.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openListaNotifiche(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btnOpenNews, "field 'btnOpenNews' and method 'openNews'");
    target.btnOpenNews = Utils.castView(view, R.id.btnOpenNews, "field 'btnOpenNews'", ImageView.class);
    viewNews = view;
    viewNews.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNews();
      }
    });

    target.textNrNotifiche = Utils.findRequiredViewAsType(source, R.id.textNrNotifiche, "field 'textNrNotifiche'", TextView.class);
    target.flContentTab = Utils.findRequiredViewAsType(source, R.id.flContentTab, "field 'flContentTab'", FrameLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", WebView.class);
    target.normativa = Utils.findRequiredViewAsType(source, R.id.normativa, "field 'normativa'", LinearLayout.class);

    view = Utils.findRequiredView(source, R.id.btnLettaNormativa, "field 'btnLettaNormativa' and method 'updateNormativa'");
    target.btnLettaNormativa = Utils.castView(view, R.id.btnLettaNormativa, "field 'btnLettaNormativa'", Button.class);
    viewNormativa = view;
    viewNormativa.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateNormativa();
      }
    });

    target.imgBannerAbbonamento = Utils.findRequiredViewAsType(source, R.id.imgBannerAbbonamento, "field 'imgBannerAbbonamento'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    // overlay is a plain View, so no cast is needed.
    target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");

    // bannerAbbonamento has only a click binding and no field in the fragment.
    viewBanner = Utils.findRequiredView(source, R.id.bannerAbbonamento, "method 'openAbbonamentoBannerLink'");
    viewBanner.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAbbonamentoBannerLink();
      }
    });
  }

  /**
   * Clears listeners and this object's references; the fragment's own view fields stay assigned.
   */
  @Override
  public void unbind() {
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewNotifiche.setOnClickListener(null);
    viewNotifiche = null;
    viewNews.setOnClickListener(null);
    viewNews = null;
    viewNormativa.setOnClickListener(null);
    viewNormativa = null;
    viewBanner.setOnClickListener(null);
    viewBanner = null;
  }
}
