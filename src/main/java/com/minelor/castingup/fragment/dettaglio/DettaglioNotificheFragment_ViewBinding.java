/*
 * Wires the notification-settings fragment to its inflated layout: it finds the save button, three
 * value labels and three picker buttons in the source view, stores the button and labels on the
 * target fragment, and routes each button's click to one fragment method. The constructor does all
 * the binding at once, so it must run after the layout exists. unbind undoes only the click
 * listeners, using a private reference kept for each clickable view so it does not have to search
 * the hierarchy again.
 */
package com.minelor.castingup.fragment.dettaglio;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minelor.castingup.R;

public class DettaglioNotificheFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can detach this button's listener; views without a click handler, such as
   * the labels, get no field like this.
   */
  private View viewBtnSalvaStep;

  private View viewBtnPickerAccettaNotificheEmail;

  private View viewBtnPickerAccettaNotificheCastingChiuso;

  private View viewBtnPickerAccettaNotificheNews;

  public DettaglioNotificheFragment_ViewBinding(final DettaglioNotificheFragment target,
      View source) {
    View view;
    // findRequiredView throws when the id is absent, so a layout missing any of these views cannot
    // be bound; the description string appears only in that error message.
    view = Utils.findRequiredView(source, R.id.btnSalvaStep, "field 'btnSalvaStep' and method 'salvaNotifiche'");
    target.btnSalvaStep = Utils.castView(view, R.id.btnSalvaStep, "field 'btnSalvaStep'", Button.class);
    viewBtnSalvaStep = view;
    // The debouncing listener ignores a second click that comes in quick succession, so a double
    // tap calls salvaNotifiche once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.salvaNotifiche();
      }
    });
    target.labelValoreAccettaNotificheEmail = Utils.findRequiredViewAsType(source, R.id.labelValoreAccettaNotificheEmail, "field 'labelValoreAccettaNotificheEmail'", TextView.class);
    target.labelValoreAccettaNotificheCastingChiuso = Utils.findRequiredViewAsType(source, R.id.labelValoreAccettaNotificheCastingChiuso, "field 'labelValoreAccettaNotificheCastingChiuso'", TextView.class);
    target.labelValoreAccettaNotificheNews = Utils.findRequiredViewAsType(source, R.id.labelValoreAccettaNotificheNews, "field 'labelValoreAccettaNotificheNews'", TextView.class);
    // The picker buttons are not stored on the fragment; the private field below is their only
    // reference and exists for unbind.
    view = Utils.findRequiredView(source, R.id.btnPickerAccettaNotificheEmail, "method 'clickAccettaNotificheEmail'");
    viewBtnPickerAccettaNotificheEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccettaNotificheEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPickerAccettaNotificheCastingChiuso, "method 'clickAccettaNotificheCastinChiuso'");
    viewBtnPickerAccettaNotificheCastingChiuso = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccettaNotificheCastinChiuso();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPickerAccettaNotificheNews, "method 'clickAccettaNotificheNews'");
    viewBtnPickerAccettaNotificheNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAccettaNotificheNews();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing each listener and reference stops clicks from reaching the fragment after its view
    // is gone; the fields set on the target are left as they are.
    viewBtnSalvaStep.setOnClickListener(null);
    viewBtnSalvaStep = null;
    viewBtnPickerAccettaNotificheEmail.setOnClickListener(null);
    viewBtnPickerAccettaNotificheEmail = null;
    viewBtnPickerAccettaNotificheCastingChiuso.setOnClickListener(null);
    viewBtnPickerAccettaNotificheCastingChiuso = null;
    viewBtnPickerAccettaNotificheNews.setOnClickListener(null);
    viewBtnPickerAccettaNotificheNews = null;
  }
}
