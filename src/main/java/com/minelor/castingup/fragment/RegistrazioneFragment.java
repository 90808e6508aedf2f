/*
 * Collects and checks the registration form, then sends it as JSON to the "iscrizione/conferma"
 * request. The birth date, picked in a dialog or loaded from stored Facebook data, goes into
 * birthDate, and isAdult() reads it to decide whether the parent fields are shown, checked and
 * sent. Every date change and the Facebook load call updateParentSectionVisibility so the layout
 * follows. A tap on the register button runs submitRegistration, which either posts the payload
 * behind a loading dialog or shows a message from getUserErrors and getParentErrors, whose checks
 * match the submit condition one by one.
 */
package com.minelor.castingup.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.minelor.castingup.MyApplication;
import com.minelor.castingup.R;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration form. The parent section is required and shown only when isAdult() is false.
 * Facebook data stored by SceltaLoginRegistrazioneFragment pre-fills the email and birth date.
 */
public class RegistrazioneFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Bound to views of fragment_registrazione by RegistrazioneFragment_ViewBinding when
     * onCreateView calls ButterKnife.bind; they cannot be used before that call.
     */
    @BindView(R.id.topBarInside) RelativeLayout topBarInside;
    @BindView(R.id.navBarInside) RelativeLayout navBarInside;
    @BindView(R.id.titleTopbarInside) TextView titleTopbarInside;

    @BindView(R.id.editTextEmail) EditText editTextEmail;
    @BindView(R.id.editTextPassword) EditText editTextPassword;
    @BindView(R.id.editTextConfermaPassword) EditText editTextConfermaPassword;
    @BindView(R.id.editTextCodiceFiscale) EditText editTextCodiceFiscale;
    @BindView(R.id.editTextCodiceAgenzia) EditText editTextCodiceAgenzia;

    @BindView(R.id.labelValoreDataNascita) TextView labelValoreDataNascita;
    @BindView(R.id.editTextNomeGenitore) EditText editTextNomeGenitore;
    @BindView(R.id.editTextCognomeGenitore) EditText editTextCognomeGenitore;
    @BindView(R.id.editTextCodiceFiscaleGenitore) EditText editTextCodiceFiscaleGenitore;
    @BindView(R.id.editTextNumeroGenitore) EditText editTextNumeroGenitore;
    @BindView(R.id.editTextDocumentoGenitore) EditText editTextDocumentoGenitore;
    @BindView(R.id.labelValoreDataNascitaGenitore) TextView labelValoreDataNascitaGenitore;

    /**
     * Exactly one of the two separators is visible at a time; updateParentSectionVisibility
     * switches them together with the parent block.
     */
    @BindView(R.id.layoutSoloGenitoreAccount) LinearLayout layoutSoloGenitoreAccount;
    @BindView(R.id.layoutSeparatoreSeMinorenne) RelativeLayout layoutSeparatoreSeMinorenne;
    @BindView(R.id.layoutSeparatoreSeMaggiorenne) RelativeLayout layoutSeparatoreSeMaggiorenne;

    /**
     * Profile data read from the "info_from_facebook" preference; on the non-Facebook path it is
     * an empty object rather than null.
     */
    private JSONObject facebookData;

    /**
     * Empty until a date is picked or loaded. An empty value makes isAdult() true, and only a
     * 10-character value passes validation, e.g. "1990-05-21".
     */
    private String birthDate = "";
    /**
     * Same length rule as birthDate, for the parent; it is only checked and sent when isAdult() is
     * false.
     */
    private String parentBirthDate = "";
    private SharedPreferences preferences;

    /**
     * Copied from the "is_accesso_facebook" preference by loadFacebookData; decides whether the
     * Facebook name, surname and avatar go into the payload.
     */
    private Boolean isFacebookLogin;

    @OnClick(R.id.btnBackInside)
    public void doBack(View v) {
        // Goes back to the "termini_condizioni" phase, the same phase
        // SceltaLoginRegistrazioneFragment opens.
        openPhase("termini_condizioni");
    }

    @OnClick(R.id.btnPickerDataNascita)
    public void openPickerDataNascita(View v) {
        // The dialog opens on today's date. Both pickers use this fragment as listener, and
        // onDateSet tells them apart only by the tag passed to show.
        Calendar now = Calendar.getInstance();


        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
            this,
            now.get(Calendar.YEAR),
            now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);

        // The "utente" tag is what onDateSet compares to store the result in birthDate.
        datePickerDialog.show(getActivity().getFragmentManager(), "utente");
    }

    @OnClick(R.id.btnPickerDataNascitaGenitore)
    public void openPickerDataNascitaGenitore(View v) {
        Calendar now = Calendar.getInstance();


        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);

        // The "genitore" tag sends the picked date to parentBirthDate in onDateSet.
        datePickerDialog.show(getActivity().getFragmentManager(), "genitore");
    }

    @OnClick(R.id.btnDoRegistrazione)
    public void doRegistrazione(View v) {
        submitRegistration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registrazione, container, false);
        // Binding must come first, because the top bar setup and loadFacebookData below write into
        // the bound views.
        ButterKnife.bind(this, view);
        // Same preference file that SceltaLoginRegistrazioneFragment writes; it must be set before
        // loadFacebookData reads it.
        preferences = MyApplication.getAppContext().getSharedPreferences("preference", Context.MODE_PRIVATE);

        topBarInside.setVisibility(View.VISIBLE);
        navBarInside.setVisibility(View.VISIBLE);
        titleTopbarInside.setText(getString(R.string.titolo_registrati));

        // Runs last, so the Facebook email and birth date land in the freshly inflated form and
        // the parent section is updated when a birth date is present.
        loadFacebookData();
        
        return view;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Log.i("DATA", "year: " + year + " monthOfYear: " + monthOfYear + " dayOfMonth: " + dayOfMonth);

        // monthOfYear is passed on as the dialog gives it, counted from zero like the
        // Calendar.MONTH used to open it. The label shows formatDisplayDate of the stored string,
        // not the raw picker values.
        if(view.getTag().equals("utente")) {
            birthDate = AppUtils.buildDate(year, monthOfYear , dayOfMonth);
            labelValoreDataNascita.setText(AppUtils.formatDisplayDate(birthDate));

            Log.i("DATA", "valueDataNascita: " + birthDate);
            Log.i("DATA", "labelValoreDataNascita: " + labelValoreDataNascita);

        } else if(view.getTag().equals("genitore")) {
            parentBirthDate = AppUtils.buildDate(year, monthOfYear , dayOfMonth);
            labelValoreDataNascitaGenitore.setText(AppUtils.formatDisplayDate(parentBirthDate));

            Log.i("DATA", "valueDataNascita: " + parentBirthDate);
            Log.i("DATA", "labelValoreDataNascita: " + labelValoreDataNascitaGenitore);
        }

        // Any date change can flip isAdult(), so the parent section is refreshed after either
        // picker.
        updateParentSectionVisibility();
    }

    /**
     * Validates the form, then either posts the registration or shows the failed checks. The if
     * repeats each check of getUserErrors and isParentDataValid, so every failing check has a
     * matching entry in those message lists.
     */
    private void submitRegistration() {
        if (
            AppUtils.isValidEmail(editTextEmail.getText()) &&
            birthDate.length() == 10 &&
            editTextPassword.getText().length() > 0 &&
            editTextPassword.getText().toString().equals(editTextConfermaPassword.getText().toString()) &&
            AppUtils.removeWhitespace(editTextCodiceFiscale.getText().toString()).length() == 16 &&
            isParentDataValid()
        ) {
            // The codice fiscale is sent uppercased after removeWhitespace, and the password only
            // as AppUtils.sha256 of the typed text.
            JSONObject data = new JSONObject();
            try {
                data.put("email", editTextEmail.getText());
                data.put("data_nascita", birthDate);
                data.put("codice_fiscale", AppUtils.removeWhitespace(editTextCodiceFiscale.getText().toString()).toUpperCase());
                data.put("password", AppUtils.sha256(editTextPassword.getText().toString()));

                // Facebook sign-ups add the name, surname and avatar keys that
                // SceltaLoginRegistrazioneFragment stores.
                if (isFacebookLogin) {
                    data.put("nome", facebookData.getString("name_facebook"));
                    data.put("cognome", facebookData.getString("surname_facebook"));
                    data.put("avatar", facebookData.getString("avatar_facebook"));
                    data.put("extension", facebookData.getString("extensionavatar_facebook"));

                    // When present, the stored Facebook year-month-day string replaces the
                    // data_nascita put above.
                    if (facebookData.has("datanascita_facebook")) {
                        data.put("data_nascita", facebookData.getString("datanascita_facebook"));
                    }
                }


                // Parent fields are sent only for a minor, matching isParentDataValid and the
                // visible section.
                if (!isAdult()) {
                    data.put("nome_genitore", editTextNomeGenitore.getText());
                    data.put("cognome_genitore", editTextCognomeGenitore.getText());
                    data.put("codice_fiscale_genitore", AppUtils.removeWhitespace(editTextCodiceFiscaleGenitore.getText().toString()).toUpperCase());
                    data.put("phone_genitore", editTextNumeroGenitore.getText());
                    data.put("documento_genitore", editTextDocumentoGenitore.getText());
                    data.put("data_nascita_genitore", parentBirthDate);
                }

                // The agency code is optional; the key is left out when the field is empty.
                if (editTextCodiceAgenzia.getText().length() > 0) {
                    data.put("codice_agenzia", editTextCodiceAgenzia.getText());
                }
            } catch (JSONException e) { }

            // Show loading dialog
            MaterialDialog.Builder loadingBuilder = new MaterialDialog.Builder(getContext());
            loadingBuilder.title(R.string.loading_caricamento_iscrizione_title);
            loadingBuilder.content(R.string.loading_caricamento_iscrizione_content);
            // Indeterminate progress. Both callbacks dismiss the dialog before doing anything
            // else.
            loadingBuilder.progress(true, 0);
            final MaterialDialog dialog = loadingBuilder.show();

            ApiRequests.sendRequest("iscrizione/conferma", data, new ResponseCallback() {
                @Override
                public void onError(ApiError error) {
                    dialog.dismiss();
                    AppUtils.showConnectionError();

                }

                @Override
                public void onSuccess(JSONObject response) {
                    Log.i("RESPONSE", "Risposta: " + response.toString());
                    dialog.dismiss();
                    try {
                        // A true status confirms the sign-up. Otherwise the response and its
                        // "data" object go to the AppUtils error handlers. A missing key throws
                        // JSONException, and the catch leaves the screen as it is.
                        boolean status = response.getBoolean("status");

                        if (status) {
                            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
                            dialogBuilder.title(R.string.dialog_iscrizione_title_ok);
                            dialogBuilder.content(R.string.dialog_iscrizione_content_ok);
                            dialogBuilder.positiveText(R.string.dialog_iscrizione_btn_ok);
                            // Not cancelable, so the only way out is the positive button, which
                            // opens the "scelta" phase.
                            dialogBuilder.cancelable(false);
                            dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                    openPhase("scelta");
                                }
                            });
                            dialogBuilder.show();
                        } else {
                            AppUtils.handleErrorResponse(response);
                            AppUtils.handleErrorData(getActivity(), response.getJSONObject("data"));
                        }

                    } catch (JSONException e) {

                    }
                }
            });
        } else {
            // Builds one message: the user list wrapped in its template, a single space, then for
            // a minor the parent list, on a new line when there are user errors too. A minor with
            // a bad email and no parent name gets the user template, a space, a line break and the
            // parent template.
            String userErrors = getUserErrors();
            String parentErrors = getParentErrors();
            String messaggio = "";

            messaggio += userErrors.length() > 0 ? getString(R.string.errore_campi_filtri_anagrafica_si_registrazione, userErrors) : "";
            messaggio += " ";

            if (!isAdult()) {
                if (parentErrors.length() > 0) {
                    messaggio += (userErrors.length() > 0 ? "\n" : "") + getString(R.string.errore_campi_filtri_anagrafica_genitore, parentErrors);
                }
            } else {
                // For an adult only the empty_string resource is added, as no parent check
                // applies.
                messaggio += getString(R.string.empty_string);
            }

            AppUtils.showMessage(messaggio);
        }
    }

    /**
     * Called after every date change and after a Facebook birth date is loaded. With birthDate
     * empty, isAdult() is true and this hides the parent block.
     */
    private void updateParentSectionVisibility() {
        if (!isAdult()) {
            layoutSoloGenitoreAccount.setVisibility(View.VISIBLE);
            layoutSeparatoreSeMinorenne.setVisibility(View.VISIBLE);
            layoutSeparatoreSeMaggiorenne.setVisibility(View.GONE);
        } else {
            layoutSoloGenitoreAccount.setVisibility(View.GONE);
            layoutSeparatoreSeMinorenne.setVisibility(View.GONE);
            layoutSeparatoreSeMaggiorenne.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true without checking the fields when isAdult() is true, matching the hidden parent
     * section.
     */
    private Boolean isParentDataValid() {
        if (isAdult()) {
            return true;
        }

        // Names, phone and document only need to be non-empty. The codice fiscale must be 16
        // characters after removeWhitespace, and the date must be 10 characters.
        return (
            editTextNomeGenitore.length() > 0 &&
            editTextCognomeGenitore.length() > 0 &&
            AppUtils.removeWhitespace(editTextCodiceFiscaleGenitore.getText().toString()).length() == 16 &&
            editTextNumeroGenitore.length() > 0 &&
            editTextDocumentoGenitore.length() > 0 &&
            parentBirthDate.length() == 10
        );
    }

    /**
     * Adds one message for each failing parent check. For an adult the list stays empty, even if
     * parent fields are partly filled.
     */
    private String getParentErrors() {
        ArrayList<String> errori = new ArrayList<>();

        if (!isAdult()) {
            // Validazione dati genitore
            if (editTextNomeGenitore.getText().toString().length() <= 0) {
                errori.add(getString(R.string.errore_singolo_nome_genitore));
            }
            if (editTextCognomeGenitore.getText().toString().length() <= 0) {
                errori.add(getString(R.string.errore_singolo_cognome_genitore));
            }
            if (AppUtils.removeWhitespace(editTextCodiceFiscaleGenitore.getText().toString()).length() != 16) {
                errori.add(getString(R.string.errore_singolo_codice_fiscale_genitore));
            }
            if (editTextNumeroGenitore.getText().toString().length() <= 0) {
                errori.add(getString(R.string.errore_singolo_codice_numero_genitore));
            }
            if (editTextDocumentoGenitore.getText().toString().length() <= 0) {
                errori.add(getString(R.string.errore_singolo_codice_documento_genitore));
            }
            if (parentBirthDate.length() != 10) {
                errori.add(getString(R.string.errore_singolo_data_nascita_genitore));
            }
        }


        // AppUtils.joinWithComma turns the messages into the single string placed in the error
        // template.
        return AppUtils.joinWithComma(errori);
    }

    /**
     * Same five checks as the first part of the submit condition, each adding its own message. An
     * empty password with a filled confirmation reports both the empty and the mismatch message.
     */
    private String getUserErrors() {
        ArrayList<String> errori = new ArrayList<>();

        // Validazione dati utente
        if (!AppUtils.isValidEmail(editTextEmail.getText().toString())) {
            errori.add(getString(R.string.errore_singolo_email_valid));
        }
        if (birthDate.length() != 10) {
            errori.add(getString(R.string.errore_singolo_data_nascita));
        }
        if (editTextPassword.getText().toString().length() == 0) {
            errori.add(getString(R.string.errore_singolo_password_vuota));
        }
        if (!editTextPassword.getText().toString().equals(editTextConfermaPassword.getText().toString())) {
            errori.add(getString(R.string.errore_singolo_password_no_uguali));
        }
        if (AppUtils.removeWhitespace(editTextCodiceFiscale.getText().toString()).length() != 16) {
            errori.add(getString(R.string.errore_singolo_codice_fiscale));
        }

        return AppUtils.joinWithComma(errori);
    }

    /**
     * An empty birthDate counts as adult, so the parent section stays hidden before any date is
     * chosen. Otherwise the age is yearsBetween birthDate and todayDate, and 18 or more is adult;
     * an age of 17 makes the parent data required.
     */
    private Boolean isAdult() {
        if (birthDate.length() == 0) {
            return true;
        }

        int age = AppUtils.yearsBetween(birthDate, AppUtils.todayDate());
        return age >= 18;
    }

    /**
     * Reads the flag and data that SceltaLoginRegistrazioneFragment saved: false after it chose
     * plain registration, true after it stored a Facebook profile.
     */
    private void loadFacebookData() {
        isFacebookLogin = preferences.getBoolean("is_accesso_facebook", false);

        if(isFacebookLogin) {
            Log.i("REGISTRAZIONE", "Ho fatto il login con facebook");

            try {
                // Defaults to "{}" when nothing is stored; then getString("email_facebook") throws
                // and the catch leaves the form unfilled.
                facebookData = new JSONObject(preferences.getString("info_from_facebook", "{}"));
                Log.i("REGISTRAZIONE", "datiDaFacebook: " + facebookData.toString());

                editTextEmail.setText(facebookData.getString("email_facebook"));

                if (facebookData.has("datanascita_facebook")) {
                    // The Facebook date becomes birthDate directly, so it is validated and drives
                    // isAdult() like a picked one.
                    birthDate = facebookData.getString("datanascita_facebook");
                    labelValoreDataNascita.setText(AppUtils.formatDisplayDate(facebookData.getString("datanascita_facebook")));
                    updateParentSectionVisibility();
                }
            } catch (JSONException e) { }

        } else {
            // submitRegistration reads facebookData only when isFacebookLogin is true.
            facebookData = new JSONObject();
        }
    }
}
