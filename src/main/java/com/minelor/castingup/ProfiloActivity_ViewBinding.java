/*
 * Connects ProfiloActivity to its layout: it assigns the four view fields from the source view and
 * attaches a DebouncingOnClickListener to each of thirteen clickable views, forwarding each click
 * to its handler. Every lookup goes through Utils.findRequiredView or findRequiredViewAsType,
 * which throw an IllegalStateException naming the field or method when an id is missing, so such a
 * layout fails at bind time. unbind removes only the listeners and this class's own references;
 * the target's view fields stay assigned.
 */
package com.minelor.castingup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProfiloActivity_ViewBinding implements Unbinder {
  /**
   * Each clickable view is kept only so that unbind can remove its listener.
   */
  private View viewBtnGoMedia;

  private View viewBtnGoNotifiche;

  private View viewBtnGoSupporto;

  private View viewBtnGoTutorial;

  private View viewBtnGoStepFisici;

  private View viewBtnGoStepCompetenze;

  private View viewBtnGoStepAnagrafica;

  private View viewBtnGoTerminiCondizioni;

  private View viewBtnGoNormativaPrivacy;

  private View viewBannerAbbonamento;

  private View viewBtnDoLogout;

  private View viewBtnEliminazioneAccount;

  private View viewBtnBack;

  /**
   * ButterKnife.bind(this) in ProfiloActivity.onCreate reaches this constructor, with the activity
   * as target and its window's decor view as source.
   */
  public ProfiloActivity_ViewBinding(final ProfiloActivity target, View source) {
    View view;
    // The typed lookups also check the class of the view they find, so a layout with another
    // widget type under one of these ids throws at bind time.
    target.numeroVersione = Utils.findRequiredViewAsType(source, R.id.numeroVersione, "field 'numeroVersione'", TextView.class);
    target.infoIdUtente = Utils.findRequiredViewAsType(source, R.id.infoIdUtente, "field 'infoIdUtente'", TextView.class);
    target.imgBannerAbbonamento = Utils.findRequiredViewAsType(source, R.id.imgBannerAbbonamento, "field 'imgBannerAbbonamento'", ImageView.class);
    target.imgVerificato = Utils.findRequiredViewAsType(source, R.id.imgVerificato, "field 'imgVerificato'", ImageView.class);
    // Handlers that take a View receive the clicked view p0; the banner, logout and account
    // removal handlers take no argument.
    view = Utils.findRequiredView(source, R.id.btnGoMedia, "method 'goMedia'");
    viewBtnGoMedia = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's dispatch has
    // been re-enabled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.goMedia(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoNotifiche, "method 'goNotifiche'");
    viewBtnGoNotifiche = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.goNotifiche(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoSupporto, "method 'goSupporto'");
    viewBtnGoSupporto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.goSupporto(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoTutorial, "method 'goTutorial'");
    viewBtnGoTutorial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.goTutorial(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoStepFisici, "method 'goStepFisici'");
    viewBtnGoStepFisici = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.goStepFisici(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoStepCompetenze, "method 'goStepCompetenze'");
    viewBtnGoStepCompetenze = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.goStepCompetenze(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoStepAnagrafica, "method 'goStepAnagrafica'");
    viewBtnGoStepAnagrafica = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.goStepAnagrafica(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoTerminiCondizioni, "method 'goTerminiCondizioni'");
    viewBtnGoTerminiCondizioni = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.goTerminiCondizioni(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoNormativaPrivacy, "method 'goNormativaPrivacy'");
    viewBtnGoNormativaPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.goNormativaPrivacy(p0);
      }
    });
    // The click target here is R.id.bannerAbbonamento, not the imgBannerAbbonamento image bound
    // above.
    view = Utils.findRequiredView(source, R.id.bannerAbbonamento, "method 'openAbbonamentoBannerLink'");
    viewBannerAbbonamento = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.openAbbonamentoBannerLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDoLogout, "method 'doLogout'");
    viewBtnDoLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.doLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEliminazioneAccount, "method 'doEliminazioneAccount'");
    viewBtnEliminazioneAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.doEliminazioneAccount();
      }
    });
    // The back button maps to closeActivity, which only calls finish.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'closeActivity'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.closeActivity(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Each listener is removed before its reference is dropped, so the views stop holding the
    // activity through these anonymous listeners.
    viewBtnGoMedia.setOnClickListener(null);
    viewBtnGoMedia = null;
    viewBtnGoNotifiche.setOnClickListener(null);
    viewBtnGoNotifiche = null;
    viewBtnGoSupporto.setOnClickListener(null);
    viewBtnGoSupporto = null;
    viewBtnGoTutorial.setOnClickListener(null);
    viewBtnGoTutorial = null;
    viewBtnGoStepFisici.setOnClickListener(null);
    viewBtnGoStepFisici = null;
    viewBtnGoStepCompetenze.setOnClickListener(null);
    viewBtnGoStepCompetenze = null;
    viewBtnGoStepAnagrafica.setOnClickListener(null);
    viewBtnGoStepAnagrafica = null;
    viewBtnGoTerminiCondizioni.setOnClickListener(null);
    viewBtnGoTerminiCondizioni = null;
    viewBtnGoNormativaPrivacy.setOnClickListener(null);
    viewBtnGoNormativaPrivacy = null;
    viewBannerAbbonamento.setOnClickListener(null);
    viewBannerAbbonamento = null;
    viewBtnDoLogout.setOnClickListener(null);
    viewBtnDoLogout = null;
    viewBtnEliminazioneAccount.setOnClickListener(null);
    viewBtnEliminazioneAccount = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
