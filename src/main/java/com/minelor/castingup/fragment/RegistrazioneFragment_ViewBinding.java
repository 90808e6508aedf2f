/*
 * Connects a RegistrazioneFragment to its inflated layout. The constructor looks up each bound
 * view by id and assigns it to the fragment's field. It then attaches click listeners to four
 * buttons, and these listeners call the fragment's @OnClick methods. The four clicked views are
 * kept in private fields only so that unbind can remove their listeners; unbind leaves the
 * fragment's view fields set. ButterKnife.bind in the fragment's onCreateView creates this object.
 */
package com.minelor.castingup.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minelor.castingup.R;

public class RegistrazioneFragment_ViewBinding implements Unbinder {
  public RegistrazioneFragment_ViewBinding(final RegistrazioneFragment target, View source) {
    // The description string names the field in the error ButterKnife raises when the id is
    // missing or the view has another type, so a layout change fails at bind time.
    target.topBarInside = Utils.findRequiredViewAsType(source, R.id.topBarInside, "field 'topBarInside'", RelativeLayout.class);
    target.navBarInside = Utils.findRequiredViewAsType(source, R.id.navBarInside, "field 'navBarInside'", RelativeLayout.class);
    target.titleTopbarInside = Utils.findRequiredViewAsType(source, R.id.titleTopbarInside, "field 'titleTopbarInside'", TextView.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
    target.editTextConfermaPassword = Utils.findRequiredViewAsType(source, R.id.editTextConfermaPassword, "field 'editTextConfermaPassword'", EditText.class);
    target.editTextCodiceFiscale = Utils.findRequiredViewAsType(source, R.id.editTextCodiceFiscale, "field 'editTextCodiceFiscale'", EditText.class);
    target.editTextCodiceAgenzia = Utils.findRequiredViewAsType(source, R.id.editTextCodiceAgenzia, "field 'editTextCodiceAgenzia'", EditText.class);
    target.labelValoreDataNascita = Utils.findRequiredViewAsType(source, R.id.labelValoreDataNascita, "field 'labelValoreDataNascita'", TextView.class);
    target.editTextNomeGenitore = Utils.findRequiredViewAsType(source, R.id.editTextNomeGenitore, "field 'editTextNomeGenitore'", EditText.class);
    target.editTextCognomeGenitore = Utils.findRequiredViewAsType(source, R.id.editTextCognomeGenitore, "field 'editTextCognomeGenitore'", EditText.class);
    target.editTextCodiceFiscaleGenitore = Utils.findRequiredViewAsType(source, R.id.editTextCodiceFiscaleGenitore, "field 'editTextCodiceFiscaleGenitore'", EditText.class);
    target.editTextNumeroGenitore = Utils.findRequiredViewAsType(source, R.id.editTextNumeroGenitore, "field 'editTextNumeroGenitore'", EditText.class);
    target.editTextDocumentoGenitore = Utils.findRequiredViewAsType(source, R.id.editTextDocumentoGenitore, "field 'editTextDocumentoGenitore'", EditText.class);
    target.labelValoreDataNascitaGenitore = Utils.findRequiredViewAsType(source, R.id.labelValoreDataNascitaGenitore, "field 'labelValoreDataNascitaGenitore'", TextView.class);
    target.layoutSoloGenitoreAccount = Utils.findRequiredViewAsType(source, R.id.layoutSoloGenitoreAccount, "field 'layoutSoloGenitoreAccount'", LinearLayout.class);
    target.layoutSeparatoreSeMinorenne = Utils.findRequiredViewAsType(source, R.id.layoutSeparatoreSeMinorenne, "field 'layoutSeparatoreSeMinorenne'", RelativeLayout.class);
    target.layoutSeparatoreSeMaggiorenne = Utils.findRequiredViewAsType(source, R.id.layoutSeparatoreSeMaggiorenne, "field 'layoutSeparatoreSeMaggiorenne'", RelativeLayout.class);
    // One local is reused for each clicked view; each view is stored in its own field before the
    // next lookup replaces it.
    View view;
    view = Utils.findRequiredView(source, R.id.btnPickerDataNascita, "method 'openPickerDataNascita'");
    birthDatePickerView = view;
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself, so a quick
    // double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPickerDataNascita(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPickerDataNascitaGenitore, "method 'openPickerDataNascitaGenitore'");
    parentBirthDatePickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPickerDataNascitaGenitore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDoRegistrazione, "method 'doRegistrazione'");
    registrationButtonView = view;
    // Debouncing matters most here, because an accepted tap on doRegistrazione can post a request
    // and open a dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doRegistrazione(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBackInside, "method 'doBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doBack(v);
      }
    });
  }

  @Override
  public void unbind() {
    birthDatePickerView.setOnClickListener(null);
    birthDatePickerView = null;
    parentBirthDatePickerView.setOnClickListener(null);
    parentBirthDatePickerView = null;
    registrationButtonView.setOnClickListener(null);
    registrationButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }

  /**
   * Kept only so unbind can reach the clicked views.
   */
  private View birthDatePickerView;

  private View parentBirthDatePickerView;

  private View registrationButtonView;

  private View backButtonView;
}
