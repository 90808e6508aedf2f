/*
 * Shows and edits the user's personal data, both as a registration step and from the profile. On
 * creation it parses the cached region, province and city lists from shared preferences and sets
 * up the layout for the mode, then asks the server for the profile and fills the fields from it.
 * Location choices are kept as id strings, with a region, province and city cascade for both the
 * home and the legal address, while birth and residence cities come back from a separate activity.
 * Saving checks isFormComplete, builds a JSON body, posts it, and then moves to the next
 * registration phase or closes the activity; if the check fails, a toast built from the error
 * lists is shown instead. isAdult, computed from the birth date, decides whether guardian data is
 * shown, validated and sent.
 */
package com.minelor.castingup.fragment.dettaglio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.minelor.castingup.MyApplication;
import com.minelor.castingup.R;
import com.minelor.castingup.SceltaCittaVivoActivity;
import com.minelor.castingup.fragment.BaseFragment;
import com.minelor.castingup.model.UserProfile;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.util.AppUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

/**
 * Schermata anagrafica con pulsante per salvare
 */
public class DettaglioAnagraficaFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Read from the "is_registrazione" argument. It switches the layout, the validation rules,
     * which keys go into the request body and where the screen goes after a successful save.
     */
    private Boolean isRegistration;
    /**
     * Taken from the "numero_step" argument and used only to fill the step label.
     */
    private int numeroStep;
    /**
     * The "preference" file. It supplies the user id and the cached location lists, and
     * populateFields writes the avatar address back to it.
     */
    private SharedPreferences preferences;
    /**
     * Stays null until loadProfile gets a successful response. populateFields reads it right after
     * it is assigned.
     */
    private UserProfile profile;
    /**
     * Start empty, so the lookup loops simply find nothing if the cached JSON is missing or
     * unparsable. The code reads "id" and "nome" from every entry, "id_regione" from provinces,
     * and "id_regione" plus "id_provincia" from cities.
     */
    private JSONArray comuni = new JSONArray(), province = new JSONArray(), regioni = new JSONArray();
    /**
     * Options of the location dialog that is open, built by filterLocations. applyLocationChoice
     * indexes it with the dialog position, so it must stay the same list that was shown.
     */
    private JSONArray listaScelte;
    /**
     * Only 0 or 1 is stored. It doubles as the preselected index in clickAccettaGratuiti, because
     * the "no" item is added first and the "si" item second.
     */
    private int accettaGratuiti = 0;
    /**
     * tipoSelezione records which location dialog is open. It is set in openLocationDialog and
     * read later by the select and clear callbacks. An empty id string means nothing has been
     * chosen, which the validation checks treat as missing, and a birth date whose length is not
     * 10 also counts as missing.
     */
    private String tipoSelezione, dataNascita = "", idRegione = "", idProvincia = "", idCitta = "", idCittaResidenza = "", idProvinciaResidenza = "", idRegioneResidenza = "", idCittaNascita = "", idProvinciaNascita = "", idRegioneNascita = "";
    /**
     * Legal-office ids, following the same cascade rules as idRegione, idProvincia and idCitta.
     */
    private String idRegioneLegale = "", idProvinciaLegale = "", idCittaLegale = "";
    /**
     * avatarBase64 becomes non-empty only after a crop result is encoded. From then on, every save
     * sends it together with avatarExtension.
     */
    private String dataNascitaGenitore = "", avatarBase64 = "", avatarExtension = "";
    /**
     * Set by buildProfileJson when the avatar goes into the body, and read in the save callback to
     * decide whether to reload the profile before closing.
     */
    private Boolean avatarUpdated = false;
    /**
     * All annotated views are injected by ButterKnife.bind in onCreateView and cannot be used
     * before that call.
     */
    @BindView(R.id.editTextNome)
    EditText editTextNome;
    @BindView(R.id.editTextCognome)
    EditText editTextCognome;
    @BindView(R.id.editTextRecapitoTelefonico)
    EditText editTextRecapitoTelefonico;
    @BindView(R.id.editTextProfessioneAbituale)
    EditText editTextProfessioneAbituale;
    @BindView(R.id.editTextIban)
    EditText editTextIban;
    @BindView(R.id.editTextBancaAppoggio)
    EditText editTextBancaAppoggio;
    @BindView(R.id.editTextBancaAppoggioNomeTitolare)
    EditText editTextBancaAppoggioNomeTitolare;
    @BindView(R.id.editTextBancaAppoggioCognomeTitolare)
    EditText editTextBancaAppoggioCognomeTitolare;
    @BindView(R.id.editTextEmail)
    EditText editTextEmail;
    @BindView(R.id.editTextPassword)
    EditText editTextPassword;
    @BindView(R.id.editTextConfermaPassword)
    EditText editTextConfermaPassword;
    @BindView(R.id.editTextMatricolaEnpals)
    EditText editTextMatricolaEnpals;
    @BindView(R.id.editTextPiva)
    EditText editTextPiva;
    @BindView(R.id.editTextRagioneSociale)
    EditText editTextRagioneSociale;
    @BindView(R.id.editTextIndirizzoLegale)
    EditText editTextIndirizzoLegale;
    @BindView(R.id.labelValoreProvinciaLegale)
    TextView labelValoreProvinciaLegale;
    @BindView(R.id.labelValoreCittaLegale)
    TextView labelValoreCittaLegale;
    @BindView(R.id.labelValoreRegioneLegale)
    TextView labelValoreRegioneLegale;
    @BindView(R.id.editTextCapLegale)
    EditText editTextCapLegale;
    @BindView(R.id.editTextNomeGenitore)
    EditText editTextNomeGenitore;
    @BindView(R.id.editTextCognomeGenitore)
    EditText editTextCognomeGenitore;
    @BindView(R.id.editTextCodiceFiscaleGenitore)
    EditText editTextCodiceFiscaleGenitore;
    @BindView(R.id.editTextNumeroGenitore)
    EditText editTextNumeroGenitore;
    @BindView(R.id.editTextDocumentoGenitore)
    EditText editTextDocumentoGenitore;
    @BindView(R.id.labelValoreDataNascitaGenitore)
    TextView labelValoreDataNascitaGenitore;
    /**
     * Guardian-only block, toggled by updateGuardianVisibility from the registration flag and
     * isAdult.
     */
    @BindView(R.id.layoutSoloGenitoreAccount)
    LinearLayout layoutSoloGenitoreAccount;
    /**
     * Account-only settings, hidden during registration where email, password, birth date and
     * fiscal code are neither checked nor sent.
     */
    @BindView(R.id.layoutSoloImpostazioniAccount)
    LinearLayout layoutSoloImpostazioniAccount;
    @BindView(R.id.layoutSeparatoreSeMinorenne)
    RelativeLayout layoutSeparatoreSeMinorenne;
    @BindView(R.id.layoutSeparatoreSeMaggiorenne)
    RelativeLayout layoutSeparatoreSeMaggiorenne;
    @BindView(R.id.topBarInside)
    RelativeLayout topBarInside;
    @BindView(R.id.navBarInside)
    RelativeLayout navBarInside;
    @BindView(R.id.btnBackInside)
    ImageButton btnBackInside;
    @BindView(R.id.titleTopbarInside)
    TextView titleTopbarInside;
    @BindView(R.id.editTextCodiceFiscale)
    EditText editTextCodiceFiscale;
    @BindView(R.id.labelValoreAccettaGratuiti)
    TextView labelValoreAccettaGratuiti;
    @BindView(R.id.labelValoreProvincia)
    TextView labelValoreProvincia;
    @BindView(R.id.labelValoreCitta)
    TextView labelValoreCitta;
    @BindView(R.id.labelValoreRegione)
    TextView labelValoreRegione;
    @BindView(R.id.imgVerificato)
    ImageView imgVerificato;
    @BindView(R.id.labelValoreDataNascita)
    TextView labelValoreDataNascita;
    @BindView(R.id.layoutSottotitoli)
    RelativeLayout layoutSottotitoli;
    @BindView(R.id.labelValoreCittaNascita)
    TextView labelValoreCittaNascita;
    @BindView(R.id.editTextIndirizzo)
    EditText editTextIndirizzo;
    @BindView(R.id.labelValoreCittaVivo)
    TextView labelValoreCittaVivo;
    @BindView(R.id.editTextCap)
    EditText editTextCap;
    @BindView(R.id.imageViewAvatar)
    CircleImageView imageViewAvatar;
    @BindView(R.id.infoIdUtente)
    TextView infoIdUtente;
    /**
     * Free-text birth place, visible only while the birth city id is "1", which the code handles
     * as the foreign-city entry.
     */
    @BindView(R.id.editTextCittaEstera)
    EditText editTextCittaEstera;
    @BindView(R.id.separatoreCittaEstera)
    RelativeLayout separatoreCittaEstera;
    @BindView(R.id.labelStep)
    TextView labelStep;
    @BindView(R.id.labelSottoTitolo)
    TextView labelSottoTitolo;
    @BindView(R.id.btnSalvaStep)
    Button btnSalvaStep;

    /**
     * Binds the views, loads the cached location lists, adapts the layout to the mode, and starts
     * the asynchronous profile load. The fields are filled later, when that request returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dettaglio_anagrafica, container, false);
        // Must run before any bound view is touched, including infoIdUtente two lines below.
        ButterKnife.bind(this, view);

        preferences = MyApplication.getAppContext().getSharedPreferences("preference", Context.MODE_PRIVATE);
        // A missing "user_id" preference is shown as 0.
        infoIdUtente.setText(getString(R.string.label_info_id_utente, String.valueOf(preferences.getInt("user_id", 0))));

        try {
            // These lists are read from stored preferences and parsed once per view. If parsing
            // fails, the arrays not yet read stay empty, so lookups find nothing.
            regioni = new JSONArray(preferences.getString("regioni", ""));
            province = new JSONArray(preferences.getString("province", ""));
            comuni = new JSONArray(preferences.getString("comuni", ""));
        } catch (JSONException e) {
        }

        // The caller must supply "is_registrazione", "numero_step" and "sottotitolo". An absent
        // boolean or int reads as false or 0.
        Bundle arguments = getArguments();
        isRegistration = arguments.getBoolean("is_registrazione");
        // The registration step shows the subtitles and the bars but hides the back button and the
        // account-only settings, so the user can only move forward with the save button.
        if (isRegistration) {
            layoutSottotitoli.setVisibility(View.VISIBLE);
            btnBackInside.setVisibility(View.GONE);
            topBarInside.setVisibility(View.VISIBLE);
            navBarInside.setVisibility(View.VISIBLE);
            titleTopbarInside.setText(getString(R.string.sottotitolo_dettaglio_anagrafica_registrazione));
            layoutSoloImpostazioniAccount.setVisibility(View.GONE);
            btnSalvaStep.setText(getString(R.string.btn_salva_step_registrazione));
        } else {
            btnSalvaStep.setText(getString(R.string.btn_salva_step));
        }

        numeroStep = arguments.getInt("numero_step");
        labelStep.setText(getString(R.string.dettagli_fisici_avanzamento_step_n_4, numeroStep));
        labelSottoTitolo.setText(arguments.getString("sottotitolo"));

        // Runs after the location arrays are parsed, because populateFields needs them to turn the
        // profile's ids into names.
        loadProfile();

        return view;
    }

    /**
     * Opens a date picker preset to today. The "utente" tag tells onDateSet to store the user's
     * birth date.
     */
    @OnClick
    public void openPickerDataNascita(View v) {
        final Calendar calendar = Calendar.getInstance();

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
        );
        dpd.setVersion(DatePickerDialog.Version.VERSION_2);
        // The tag string is what onDateSet compares to choose which date field to fill.
        dpd.show(getActivity().getFragmentManager(), "utente");
    }

    /**
     * Same picker, tagged "genitore", so the result goes to the guardian's birth date.
     */
    @OnClick
    public void openPickerDataNascitaGenitore(View v) {
        final Calendar calendar = Calendar.getInstance();

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
        );
        dpd.setVersion(DatePickerDialog.Version.VERSION_2);
        dpd.show(getActivity().getFragmentManager(), "genitore");
    }

    /**
     * The save button. Validation and the network call both happen in saveProfile.
     */
    @OnClick
    public void salvaStepAnagrafica() {
        //Salvo il profilo
        saveProfile();
    }

    /**
     * Shared callback for both pickers. The tag decides the target, and year, month and day are
     * handed unchanged to AppUtils.buildDate. The raw value goes into the field used for
     * validation and the request, and the formatted value goes into the label.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Log.i("DATA", "year: " + year + " monthOfYear: " + monthOfYear + " dayOfMonth: " + dayOfMonth);
        if (view.getTag().equals("utente")) {
            dataNascita = AppUtils.buildDate(year, monthOfYear, dayOfMonth);
            labelValoreDataNascita.setText(AppUtils.formatDisplayDate(dataNascita));
            Log.i("DATA", "valueDataNascita: " + dataNascita);
            Log.i("DATA", "labelValoreDataNascita: " + labelValoreDataNascita);
        } else if (view.getTag().equals("genitore")) {
            dataNascitaGenitore = AppUtils.buildDate(year, monthOfYear, dayOfMonth);
            labelValoreDataNascitaGenitore.setText(AppUtils.formatDisplayDate(dataNascitaGenitore));
            Log.i("DATA", "valueDataNascita: " + dataNascitaGenitore);
            Log.i("DATA", "labelValoreDataNascita: " + labelValoreDataNascitaGenitore);
        }

        // A new birth date can move the user across the adult threshold, so the guardian block is
        // shown or hidden again at once.
        updateGuardianVisibility();
    }

    /**
     * Handles three requests: the crop result from CropImage, code 1234 for the residence city and
     * code 1235 for the birth city. Both city codes are started from this fragment with
     * SceltaCittaVivoActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Log.i("ANAGRAFICA", "resultUri: " + result.getUri());
                    // The cropped file gives the extension, lowercased, and a bitmap.
                    // AppUtils.encodeResizedImage turns that bitmap into the Base64 string kept
                    // for the next save. The preview is updated straight away.
                    File mediaFile = new File(result.getUri().getPath());
                    avatarExtension = AppUtils.getFileExtension(mediaFile).toLowerCase();
                    Uri fileUri = Uri.fromFile(mediaFile);
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), fileUri);
                    avatarBase64 = AppUtils.encodeResizedImage(mediaFile.getAbsolutePath(), bitmap);
                    Log.i("ANAGRAFICA", "PICK_IMAGE_GALLERY) bitmap: " + avatarBase64);
                    Log.i("ANAGRAFICA", "Estensione) bitmap: " + avatarExtension);
                    imageViewAvatar.setImageBitmap(bitmap);
                } catch (Exception ex) {
                    // On any failure here the earlier avatarBase64 and avatarExtension stay as
                    // they were.
                    ex.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }

        // Ids come back as int extras and are stored as strings. An absent extra gives "0", which
        // is non-empty and so passes the residence-city check.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            Log.i("ANAGRAFICA", "Tornato dalla scelta città");
            labelValoreCittaVivo.setText(data.getStringExtra("nome_citta"));
            idCittaResidenza = data.getIntExtra("id_citta", 0) + "";
            idProvinciaResidenza = data.getIntExtra("id_provincia", 0) + "";
            idRegioneResidenza = data.getIntExtra("id_regione", 0) + "";
        }

        // For the birth city, id 1 is handled apart. For example, id_citta 1 shows only the
        // returned name and reveals the free-text field, and buildProfileJson then sends that text
        // as citta_nascita. Any other id shows "name (province)", hides the field and stores the
        // province and region ids.
        if (requestCode == 1235 && resultCode == Activity.RESULT_OK) {
            Log.i("ANAGRAFICA", "Tornato dalla scelta città");

            idCittaNascita = data.getIntExtra("id_citta", 0) + "";
            if (data.getIntExtra("id_citta", 0) != 1) {
                editTextCittaEstera.setVisibility(View.GONE);
                separatoreCittaEstera.setVisibility(View.GONE);
                idProvinciaNascita = data.getIntExtra("id_provincia", 0) + "";
                idRegioneNascita = data.getIntExtra("id_regione", 0) + "";
                labelValoreCittaNascita.setText(data.getStringExtra("nome_citta") + " (" + data.getStringExtra("nome_provincia") + ")");
            } else {
                // In this branch idProvinciaNascita and idRegioneNascita keep whatever they held
                // before.
                labelValoreCittaNascita.setText(data.getStringExtra("nome_citta"));
                editTextCittaEstera.setVisibility(View.VISIBLE);
                separatoreCittaEstera.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Metodo per quando il permesso per la galleria viene garantito
     */
    @AfterPermissionGranted(1030)
    private void requiresPermissionForGalleria() {
        //Controllo se dispongo dei permessi per accedere alla memoria interna
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Opens the cropper when both storage permissions are already held. Otherwise it asks for
        // them with code 1030, and @AfterPermissionGranted makes EasyPermissions call this method
        // again once they are granted.
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            openImageCropper();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.fornisci_permessi_accesso_galleria), 1030, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result to EasyPermissions is what triggers the annotated method with the
        // matching code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.i("onRequestPermission", "dentro onRequestPermissionsResult");
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick
    public void doClickCaricamentoNewAvatar() {
        // Goes through the permission check rather than opening the cropper directly.
        requiresPermissionForGalleria();
    }

    @OnClick
    public void goSceltaCittaInCuiVivo() {
        Log.i("CITTAVIVO", "Apro activity per la città in cui vivo");
        Intent sceltaCittaActivity = new Intent(MyApplication.getAppContext(), SceltaCittaVivoActivity.class);
        // Code 1234 must match the residence branch in onActivityResult.
        startActivityForResult(sceltaCittaActivity, 1234);
    }

    @OnClick
    public void goSceltaCittaNascita() {
        Log.i("CITTANASCITA", "Apro activity per la città di nascita");
        Intent sceltaCittaActivity = new Intent(MyApplication.getAppContext(), SceltaCittaVivoActivity.class);
        // Asks the city chooser to include the foreign-city entry. Code 1235 routes the result to
        // the birth-city branch.
        sceltaCittaActivity.putExtra("addCittaEstera", true);
        startActivityForResult(sceltaCittaActivity, 1235);
    }

    @OnClick
    public void clickAccettaGratuiti() {
        // The order of these items must match the meaning of accettaGratuiti: position 0 is "no"
        // and position 1 is "si".
        final ArrayList<CharSequence> itemsGratuiti = new ArrayList<>();
        itemsGratuiti.add(getString(R.string.label_accetta_gratuiti_no));
        itemsGratuiti.add(getString(R.string.label_accetta_gratuiti_si));

        int selezione = accettaGratuiti;

        new MaterialDialog.Builder(getContext())
                .title(R.string.dialog_title_accetta_gratuti)
                .items(itemsGratuiti)
                .itemsCallbackSingleChoice(selezione, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Any position other than 0 is stored as 1, so the field stays 0 or 1.
                        if (position == 0) {
                            accettaGratuiti = 0;
                            labelValoreAccettaGratuiti.setText(getString(R.string.label_accetta_gratuiti_no));
                        } else {
                            accettaGratuiti = 1;
                            labelValoreAccettaGratuiti.setText(getString(R.string.label_accetta_gratuiti_si));
                        }
                        // Returning true lets MaterialDialogs accept the selected item.
                        return true;
                    }
                })
                .positiveText(R.string.btn_scegli_opzione)
                .show();
    }

    /**
     * The six location handlers pass keys that openLocationDialog, applyLocationChoice and
     * clearLocationSelection all switch on, so the strings must match in all three places.
     */
    @OnClick
    public void clickRegione() {
        openLocationDialog("regione");
    }

    @OnClick
    public void clickProvincia() {
        openLocationDialog("provincia");
    }

    @OnClick
    public void clickCitta() {
        openLocationDialog("citta");
    }

    @OnClick
    public void clickRegioneLegale() {
        openLocationDialog("regione_legale");
    }

    @OnClick
    public void clickProvinciaLegale() {
        openLocationDialog("provincia_legale");
    }

    @OnClick
    public void clickCittaLegale() {
        openLocationDialog("citta_legale");
    }

    //region Metodi privati

    /**
     * Metodo per salvare il profilo
     */
    private void saveProfile() {
        // Only a form that passes isFormComplete is sent. Otherwise the else branch builds the
        // error message from the two error lists.
        if (isFormComplete()) {
            // Indeterminate progress dialog. It is dismissed in both callbacks, including after a
            // JSON parse problem in onSuccess.
            final MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                    .title(R.string.loading_caricamento_update_profilo_titolo)
                    .content(R.string.loading_caricamento_update_content)
                    .progress(true, 0)
                    .show();

            // Building the body can set avatarUpdated as a side effect, before the server has
            // answered.
            JSONObject obj = buildProfileJson();

            ApiRequests.postWithUserToken("profile/update", obj, new ResponseCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    Log.i("RESPONSE", "Risposta: " + response.toString());
                    try {
                        // A reply whose "status" is false counts as a service error. A reply with
                        // no "status" key throws, the exception is swallowed, and only the dialog
                        // is dismissed.
                        if (response.getBoolean("status")) {
                            //Tutto ok
                            Log.i("ANAGRAFICA", "Fatto");
                            // During registration, success leads to the "fisici" phase through
                            // openPhase instead of closing the activity.
                            if (isRegistration) {
                                openPhase("fisici");
                            } else {
                                if (avatarUpdated) {
                                    //Devo ricaricare il profilo perché ho aggiornato l'avatar
                                    loadProfile();
                                    getActivity().finish();
                                } else {
                                    //Torno indietro
                                    getActivity().finish();
                                }
                            }

                        } else {
                            AppUtils.showServiceError();
                        }
                    } catch (JSONException ignored) {
                    }
                    dialog.dismiss();
                }

                @Override
                public void onError(ApiError error) {
                    dialog.dismiss();
                    AppUtils.showServiceError();
                }
            });
        } else {
            //Prepara un messaggio per comunicare l'errore (se è in registrazione o meno)
            String errori = getUserErrors();
            String erroriGenitore = getGuardianErrors();

            String clausola = "";
            // Registration and profile editing only differ in the wording that wraps the same list
            // of errors.
            if (isRegistration) {
                if (errori.length() > 0) {
                    clausola = getString(R.string.errore_campi_filtri_anagrafica_si_registrazione, errori);
                }
            } else {
                if (errori.length() > 0) {
                    clausola = getString(R.string.errore_campi_filtri_anagrafica_no_registrazione, errori);
                }
            }

            String clausolaGenitore = "";
            // Guardian errors are never shown during registration or for adults. For a minor they
            // follow the user's errors, starting on a new line when there are user errors.
            if (isRegistration) {
                clausolaGenitore = getString(R.string.empty_string);
            } else {
                if (isAdult()) {
                    //Non faccio vedere nulla in quanto maggiorenne
                    clausolaGenitore = getString(R.string.empty_string);
                } else {
                    if (erroriGenitore.length() > 0) {
                        clausolaGenitore = (errori.length() > 0 ? "\n" : "") + getString(R.string.errore_campi_filtri_anagrafica_genitore, erroriGenitore);
                    }
                }
            }
            // The two parts are joined with a space, so a message with only user errors ends with
            // a trailing space.
            AppUtils.showLongToast(clausola + " " + clausolaGenitore);
        }
    }

    /**
     * Turns the dialog position into an id and a label for the field named by tipoSelezione.
     * Picking a region empties the province and city, and picking a province empties the city, so
     * a lower level never points outside its parent.
     */
    private void applyLocationChoice(int position) {
        try {
            JSONObject option = listaScelte.getJSONObject(position);

            switch (tipoSelezione) {
                case "regione":
                    idRegione = option.getString("id");
                    labelValoreRegione.setText(option.getString("nome"));
                    //Resetta i campi provincia e città
                    idProvincia = "";
                    labelValoreProvincia.setText("");
                    idCitta = "";
                    labelValoreCitta.setText("");
                    break;
                case "provincia":
                    idProvincia = option.getString("id");
                    labelValoreProvincia.setText(option.getString("nome"));
                    //Resetta i campi città
                    idCitta = "";
                    labelValoreCitta.setText("");
                    break;
                case "citta":
                    idCitta = option.getString("id");
                    // The city label gets its province name through getProvinceName. idProvincia
                    // is non-empty here because the city dialog opens only after a province is
                    // chosen.
                    labelValoreCitta.setText(option.getString("nome") + " (" + getProvinceName(Integer.parseInt(idProvincia)) + ")");
                    break;
                case "regione_legale":
                    idRegioneLegale = option.getString("id");
                    labelValoreRegioneLegale.setText(option.getString("nome"));
                    //Resetta i campi provincia e città
                    idProvinciaLegale = "";
                    labelValoreProvinciaLegale.setText("");
                    idCittaLegale = "";
                    labelValoreCittaLegale.setText("");
                    break;
                case "provincia_legale":
                    idProvinciaLegale = option.getString("id");
                    labelValoreProvinciaLegale.setText(option.getString("nome"));
                    //Resetta i campi città
                    idCittaLegale = "";
                    labelValoreCittaLegale.setText("");
                    break;
                case "citta_legale":
                    idCittaLegale = option.getString("id");
                    // The legal city label has no province suffix, unlike the home city.
                    labelValoreCittaLegale.setText(option.getString("nome"));
                    break;
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Metodo per aggiornare la visibilità delle impostazioni del genitore
     */
    private void updateGuardianVisibility() {
        // The guardian block is hidden during registration whatever the age, and the adult
        // separator is shown instead.
        if (isRegistration) {
            //In registrazione non devo far vedere nulla relativo al genitore
            layoutSoloGenitoreAccount.setVisibility(View.GONE);
            layoutSeparatoreSeMinorenne.setVisibility(View.GONE);
            layoutSeparatoreSeMaggiorenne.setVisibility(View.VISIBLE);
        } else {
            //Da profilo devo attuare il seguente avanzamento
            if (isAdult()) {
                // For a profile edit, adults get the same layout as registration, and minors see
                // the guardian block with its own separator.
                layoutSoloGenitoreAccount.setVisibility(View.GONE);
                layoutSeparatoreSeMinorenne.setVisibility(View.GONE);
                layoutSeparatoreSeMaggiorenne.setVisibility(View.VISIBLE);
            } else {
                layoutSoloGenitoreAccount.setVisibility(View.VISIBLE);
                layoutSeparatoreSeMinorenne.setVisibility(View.VISIBLE);
                layoutSeparatoreSeMaggiorenne.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Metodo per aprire il dialog
     *
     * @param tipoDialog tipo di scelta (regione, provincia, citta e relative legali)
     */
    private void openLocationDialog(String tipoDialog) {
        // Stored before any early return, so a blocked dialog still replaces the previous key. The
        // later callbacks only run when a dialog is actually shown.
        tipoSelezione = tipoDialog;

        String dialogTitle = "";
        // -1 means no item is preselected, which is the case when the current id is not in the
        // list.
        int selezione = -1;

        // Regions are always listed. A province or city dialog needs its parent id, and if that id
        // is empty it shows a toast and returns without opening a dialog.
        switch (tipoDialog) {
            case "regione":
                dialogTitle = getString(R.string.dialog_title_scegli_regione);
                listaScelte = filterLocations("", "");
                break;
            case "provincia":
                dialogTitle = getString(R.string.dialog_title_scegli_provincia);
                if (idRegione.trim().equals("")) {
                    //Devo prima scegliere la regione
                    AppUtils.showShortToast(getString(R.string.toast_scegli_prima_regione));
                    return;
                } else {
                    listaScelte = filterLocations(idRegione, "");
                }
                break;
            case "citta":
                dialogTitle = getString(R.string.dialog_title_scegli_citta);
                if (idProvincia.trim().equals("")) {
                    //Devo prima scegliere la provincia
                    AppUtils.showShortToast(getString(R.string.toast_scegli_prima_provincia));
                    return;
                } else {
                    // Cities are filtered by both the region and the province id, through the
                    // third branch of filterLocations.
                    listaScelte = filterLocations(idRegione, idProvincia);
                }
                break;
            case "regione_legale":
                dialogTitle = getString(R.string.dialog_title_scegli_regione);
                listaScelte = filterLocations("", "");
                break;
            case "provincia_legale":
                dialogTitle = getString(R.string.dialog_title_scegli_provincia);
                if (idRegioneLegale.trim().equals("")) {
                    //Devo prima scegliere la regione
                    AppUtils.showShortToast(getString(R.string.toast_scegli_prima_regione_legale));
                    return;
                } else {
                    listaScelte = filterLocations(idRegioneLegale, "");
                }
                break;
            case "citta_legale":
                dialogTitle = getString(R.string.dialog_title_scegli_citta);
                if (idProvinciaLegale.trim().equals("")) {
                    //Devo prima scegliere la provincia
                    AppUtils.showShortToast(getString(R.string.toast_scegli_prima_provincia_legale));
                    return;
                } else {
                    listaScelte = filterLocations(idRegioneLegale, idProvinciaLegale);
                }
                break;
        }

        //Procedo nell'opzioni
        ArrayList<CharSequence> listaDaStampare = new ArrayList<>();
        try {
            // Builds the visible names and finds the current id's position at the same time. For
            // example, if idProvincia is "12" and the third option has id "12", selezione becomes
            // 2 and that row opens checked. A JSON error stops the loop and leaves a shorter list.
            for (int i = 0; i < listaScelte.length(); i++) {
                listaDaStampare.add(listaScelte.getJSONObject(i).getString("nome"));

                //Controllo che sia gli id già presenti
                if (tipoSelezione.equals("regione") && listaScelte.getJSONObject(i).getString("id").equals(idRegione)) {
                    selezione = i;
                }
                if (tipoSelezione.equals("provincia") && listaScelte.getJSONObject(i).getString("id").equals(idProvincia)) {
                    selezione = i;
                }
                if (tipoSelezione.equals("citta") && listaScelte.getJSONObject(i).getString("id").equals(idCitta)) {
                    selezione = i;
                }

                if (tipoSelezione.equals("regione_legale") && listaScelte.getJSONObject(i).getString("id").equals(idRegioneLegale)) {
                    selezione = i;
                }
                if (tipoSelezione.equals("provincia_legale") && listaScelte.getJSONObject(i).getString("id").equals(idProvinciaLegale)) {
                    selezione = i;
                }
                if (tipoSelezione.equals("citta_legale") && listaScelte.getJSONObject(i).getString("id").equals(idCittaLegale)) {
                    selezione = i;
                }
            }
        } catch (JSONException ignored) {
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext()).title(dialogTitle).items(listaDaStampare);

        // Returning true accepts the tap as the selection, and applyLocationChoice stores it right
        // away.
        builder.itemsCallbackSingleChoice(selezione, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                Log.i("ANAGRAFICA", "Indice selezionato: " + position);
                applyLocationChoice(position);
                return true;
            }
        });

        builder.positiveText(R.string.btn_scegli_opzione);
        // The negative button empties the current choice and everything below it in the cascade.
        builder.negativeText(R.string.btn_svuota_opzione);
        // Emptying uses tipoSelezione, which still holds the key of this dialog.
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@SuppressWarnings("NullableProblems") MaterialDialog dialog, @SuppressWarnings("NullableProblems") DialogAction which) {
                Log.i("ANAGRAFICA", "Devo annullare");
                //Faccio il clean dei campi riguardanti la scelta
                clearLocationSelection();
            }
        });

        builder.show();
    }

    /**
     * Posts an empty body to "profile". A true "status" builds a UserProfile from "data" and fills
     * the form, and anything else shows a service error. It is also called after a save that
     * included an avatar.
     */
    private void loadProfile() {
        ApiRequests.postWithUserToken("profile", new JSONObject(), new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.i("PROFILO", "Risposta: " + response.optBoolean("status"));
                try {
                    if (response.getBoolean("status")) {
                        //Tutto ok
                        profile = new UserProfile();
                        profile.parseJson(response.getJSONObject("data"));
                        populateFields();
                    } else {
                        AppUtils.showServiceError();
                    }
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onError(ApiError error) {
                AppUtils.showServiceError();
            }
        });
    }

    /**
     * Collects the form into the body for "profile/update". Email, birth date and fiscal code are
     * added only outside registration. The password is added only when typed and not in
     * registration, after passing through AppUtils.sha256. The fiscal code is sent with whitespace
     * removed and in upper case.
     */
    private JSONObject buildProfileJson() {
        JSONObject obj = new JSONObject();
        try {
            if (!isRegistration) {
                obj.put("email", editTextEmail.getText());
                obj.put("data_nascita", dataNascita);
                obj.put("codice_fiscale", AppUtils.removeWhitespace(editTextCodiceFiscale.getText().toString()).toUpperCase());
            }
            if (editTextPassword.getText().length() > 0 && !isRegistration) {
                obj.put("password", AppUtils.sha256(editTextPassword.getText().toString()));
            }

            obj.put("nome", editTextNome.getText());
            obj.put("cognome", editTextCognome.getText());
            obj.put("indirizzo", editTextIndirizzo.getText());
            // Location fields send the stored id strings, not the labels. An empty string is sent
            // for any level not chosen.
            obj.put("regione", idRegione);
            obj.put("provincia", idProvincia);
            obj.put("citta", idCitta);
            obj.put("cap", editTextCap.getText());
            obj.put("phone", editTextRecapitoTelefonico.getText());
            obj.put("matricola_enpals", editTextMatricolaEnpals.getText());
            obj.put("p_iva", editTextPiva.getText());
            obj.put("ragione_sociale", editTextRagioneSociale.getText());
            obj.put("indirizzo_sede_legale", editTextIndirizzoLegale.getText());
            obj.put("regione_sede_legale", idRegioneLegale);
            obj.put("provincia_sede_legale", idProvinciaLegale);
            obj.put("citta_sede_legale", idCittaLegale);
            obj.put("cap_sede_legale", editTextCapLegale.getText());
            obj.put("professione_abituale", editTextProfessioneAbituale.getText());
            obj.put("banca_appoggio", editTextBancaAppoggio.getText());
            obj.put("iban", editTextIban.getText());
            obj.put("banca_appoggio_nome_titolare", editTextBancaAppoggioNomeTitolare.getText());
            obj.put("banca_appoggio_cognome_titolare", editTextBancaAppoggioCognomeTitolare.getText());
            obj.put("citta_di_nascita", idCittaNascita);
            obj.put("provincia_di_nascita", idProvinciaNascita);
            obj.put("regione_di_nascita", idRegioneNascita);
            // Only the foreign-city id "1" sends the typed place name. Any other id sends an empty
            // citta_nascita.
            if (idCittaNascita.equals("1")) {
                obj.put("citta_nascita", editTextCittaEstera.getText());
            } else {
                obj.put("citta_nascita", "");
            }
            obj.put("citta_residenza", idCittaResidenza);
            obj.put("provincia_residenza", idProvinciaResidenza);
            obj.put("regione_residenza", idRegioneResidenza);
            obj.put("accettato_casting_gratuiti", accettaGratuiti);

            // An encoded avatar is sent on every save while avatarBase64 is non-empty, and
            // avatarUpdated is raised here.
            if (avatarBase64.length() > 0) {
                obj.put("avatar", avatarBase64);
                obj.put("extension", avatarExtension);
                avatarUpdated = true;
            }

            // Guardian fields go into the body only for minors, as judged by isAdult at save time.
            if (!isAdult()) {
                obj.put("nome_genitore", editTextNomeGenitore.getText());
                obj.put("cognome_genitore", editTextCognomeGenitore.getText());
                obj.put("codice_fiscale_genitore", AppUtils.removeWhitespace(editTextCodiceFiscaleGenitore.getText().toString()).toUpperCase());
                obj.put("phone_genitore", editTextNumeroGenitore.getText());
                obj.put("documento_genitore", editTextDocumentoGenitore.getText());
                obj.put("data_nascita_genitore", dataNascitaGenitore);
            }

        } catch (JSONException ignored) {
        }
        //La password non deve finire nel log
        Object password = obj.remove("password");
        // The logged body has no "password" key because it was removed just before this line.
        Log.i("AGGIORNAMENTOPROFILO", "obj: " + obj.toString());
        // remove returns null when no password was added, so in that case nothing is put back.
        // Otherwise the hashed value goes back in before the body is returned.
        if (password != null) {
            try {
                obj.put("password", password);
            } catch (JSONException ignored) {
            }
        }
        return obj;
    }

    private void clearLocationSelection() {
        //Resetto i valori della scelta
        switch (tipoSelezione) {
            // The same cascade as applyLocationChoice, but with empty ids. Emptying a region or
            // province also empties everything below it, and an empty idCitta then fails
            // validation.
            case "regione":
                idRegione = "";
                labelValoreRegione.setText("");
                //Resetta i campi provincia e città
                idProvincia = "";
                labelValoreProvincia.setText("");
                idCitta = "";
                labelValoreCitta.setText("");
                break;
            case "provincia":
                idProvincia = "";
                labelValoreProvincia.setText("");
                //Resetta i campi città
                idCitta = "";
                labelValoreCitta.setText("");
                break;
            case "citta":
                idCitta = "";
                labelValoreCitta.setText("");
                break;
            case "regione_legale":
                idRegioneLegale = "";
                labelValoreRegioneLegale.setText("");
                //Resetta i campi provincia e città
                idProvinciaLegale = "";
                labelValoreProvinciaLegale.setText("");
                idCittaLegale = "";
                labelValoreCittaLegale.setText("");
                break;
            case "provincia_legale":
                idProvinciaLegale = "";
                labelValoreProvinciaLegale.setText("");
                //Resetta i campi città
                idCittaLegale = "";
                labelValoreCittaLegale.setText("");
                break;
            case "citta_legale":
                idCittaLegale = "";
                labelValoreCittaLegale.setText("");
                break;
        }
    }

    private void populateFields() {
        // Glide loads the avatar address from the profile into the circular image view.
        Glide.with(MyApplication.getAppContext()).load(profile.getAvatar()).into(imageViewAvatar);
        //Salvo l'avatar nelle preferenze
        preferences.edit().putString("user_avatar", profile.getAvatar()).apply();
        // Only shows the badge. Nothing in this method hides it again.
        if (profile.getVerified() == 1) imgVerificato.setVisibility(View.VISIBLE);
        editTextNome.setText(profile.getFirstName());
        editTextCognome.setText(profile.getLastName());
        editTextEmail.setText(profile.getEmail());
        editTextCodiceFiscale.setText(profile.getFiscalCode());
        editTextIndirizzo.setText(profile.getAddress());
        editTextCap.setText(profile.getPostalCode());
        editTextRecapitoTelefonico.setText(profile.getPhone());
        editTextMatricolaEnpals.setText(profile.getEnpalsNumber());
        editTextPiva.setText(profile.getVatNumber());
        editTextRagioneSociale.setText(profile.getCompanyName());
        editTextIndirizzoLegale.setText(profile.getHeadOfficeAddress());
        editTextCapLegale.setText(profile.getHeadOfficePostalCode());
        editTextProfessioneAbituale.setText(profile.getProfession());
        editTextBancaAppoggio.setText(profile.getBankName());
        editTextIban.setText(profile.getIban());
        editTextBancaAppoggioNomeTitolare.setText(profile.getAccountHolderFirstName());
        editTextBancaAppoggioCognomeTitolare.setText(profile.getAccountHolderLastName());
        // dataNascita must be set before updateGuardianVisibility at the end of this method,
        // because isAdult reads it.
        labelValoreDataNascita.setText(AppUtils.formatDisplayDate(profile.getBirthDate()));
        dataNascita = profile.getBirthDate();
        // The label is chosen from the value: 0 means "no" and any other value means "si",
        // matching what clickAccettaGratuiti stores.
        accettaGratuiti = profile.getAcceptedFreeCasting();
        if (accettaGratuiti == 0) {
            labelValoreAccettaGratuiti.setText(MyApplication.getAppContext().getString(R.string.label_accetta_gratuiti_no));
        } else {
            labelValoreAccettaGratuiti.setText(MyApplication.getAppContext().getString(R.string.label_accetta_gratuiti_si));
        }

        editTextNomeGenitore.setText(profile.getGuardianFirstName());
        editTextCognomeGenitore.setText(profile.getGuardianLastName());
        editTextCodiceFiscaleGenitore.setText(profile.getGuardianFiscalCode());
        editTextNumeroGenitore.setText(profile.getGuardianPhone());
        editTextDocumentoGenitore.setText(profile.getGuardianDocument());
        labelValoreDataNascitaGenitore.setText(AppUtils.formatDisplayDate(profile.getGuardianBirthDate()));
        dataNascitaGenitore = profile.getGuardianBirthDate();

        // Each section below turns a profile id into a label by scanning the cached lists. A
        // JSONException in one section skips all the sections after it, and an id missing from the
        // lists leaves both the label and the id field unchanged.
        try {
            //Città di nascita
            if (!profile.getBirthCity().trim().equals("")) {
                //Non è città estera
                if (!profile.getBirthCity().trim().equals("1")) {
                    // Matching compares the profile's string with each city's "id". The label adds
                    // the province name, found through the city's "id_provincia".
                    for (int j = 0; j < comuni.length(); j++) {
                        if (profile.getBirthCity().equals(comuni.getJSONObject(j).getString("id"))) {
                            labelValoreCittaNascita.setText(comuni.getJSONObject(j).getString("nome") + " (" + getProvinceName(Integer.parseInt(comuni.getJSONObject(j).getString("id_provincia"))) + ")");
                            idCittaNascita = comuni.getJSONObject(j).getString("id");
                            idProvinciaNascita = profile.getBirthProvince();
                            idRegioneNascita = profile.getBirthRegion();
                            break;
                        }
                    }
                } else {
                    //Città estera
                    idCittaNascita = "1";
                    // The foreign-city entry shows a fixed label and restores the typed place into
                    // the free-text field, which is made visible.
                    labelValoreCittaNascita.setText("Città estera");
                    editTextCittaEstera.setText(profile.getBirthPlace());
                    editTextCittaEstera.setVisibility(View.VISIBLE);
                    separatoreCittaEstera.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty profile value shows the no-value placeholder and leaves the id field
                // empty.
                labelValoreCittaNascita.setText(MyApplication.getAppContext().getString(R.string.no_value_filtro));
            }

            //Città in cui vivo
            if (!profile.getResidenceCity().trim().equals("")) {
                // Residence lookup works like the birth city, but it has no foreign-city case.
                for (int j = 0; j < comuni.length(); j++) {
                    if (profile.getResidenceCity().equals(comuni.getJSONObject(j).getString("id"))) {
                        labelValoreCittaVivo.setText(comuni.getJSONObject(j).getString("nome") + " (" + getProvinceName(Integer.parseInt(comuni.getJSONObject(j).getString("id_provincia"))) + ")");
                        idCittaResidenza = comuni.getJSONObject(j).getString("id");
                        idProvinciaResidenza = profile.getResidenceProvince();
                        idRegioneResidenza = profile.getResidenceRegion();
                        break;
                    }
                }
            } else {
                labelValoreCittaVivo.setText(MyApplication.getAppContext().getString(R.string.no_value_filtro));
            }

            //Regione
            if (!profile.getRegion().trim().equals("")) {
                // Region, legal region, province and legal province look up names in their own
                // lists. Their labels show only the name.
                for (int j = 0; j < regioni.length(); j++) {
                    if (profile.getRegion().equals(regioni.getJSONObject(j).getString("id"))) {
                        labelValoreRegione.setText(regioni.getJSONObject(j).getString("nome"));
                        idRegione = regioni.getJSONObject(j).getString("id");
                        break;
                    }
                }
            } else {
                labelValoreRegione.setText(MyApplication.getAppContext().getString(R.string.no_value_filtro));
            }

            //Regione Legale
            if (!profile.getHeadOfficeRegion().trim().equals("")) {
                for (int j = 0; j < regioni.length(); j++) {
                    if (profile.getHeadOfficeRegion().equals(regioni.getJSONObject(j).getString("id"))) {
                        labelValoreRegioneLegale.setText(regioni.getJSONObject(j).getString("nome"));
                        idRegioneLegale = regioni.getJSONObject(j).getString("id");
                        break;
                    }
                }
            } else {
                labelValoreRegioneLegale.setText(MyApplication.getAppContext().getString(R.string.no_value_filtro));
            }

            //Provincia
            if (!profile.getProvince().trim().equals("")) {
                for (int j = 0; j < province.length(); j++) {
                    if (profile.getProvince().equals(province.getJSONObject(j).getString("id"))) {
                        labelValoreProvincia.setText(province.getJSONObject(j).getString("nome"));
                        idProvincia = province.getJSONObject(j).getString("id");
                        break;
                    }
                }
            } else {
                labelValoreProvincia.setText(MyApplication.getAppContext().getString(R.string.no_value_filtro));
            }

            //Provincia legale
            if (!profile.getHeadOfficeProvince().trim().equals("")) {
                for (int j = 0; j < province.length(); j++) {
                    if (profile.getHeadOfficeProvince().equals(province.getJSONObject(j).getString("id"))) {
                        labelValoreProvinciaLegale.setText(province.getJSONObject(j).getString("nome"));
                        idProvinciaLegale = province.getJSONObject(j).getString("id");
                        break;
                    }
                }
            } else {
                labelValoreProvinciaLegale.setText(MyApplication.getAppContext().getString(R.string.no_value_filtro));
            }

            //Città
            if (!profile.getCity().trim().equals("")) {
                // The home city label includes the province, while the legal city label does not.
                for (int j = 0; j < comuni.length(); j++) {
                    if (profile.getCity().equals(comuni.getJSONObject(j).getString("id"))) {
                        labelValoreCitta.setText(comuni.getJSONObject(j).getString("nome") + " (" + getProvinceName(Integer.parseInt(comuni.getJSONObject(j).getString("id_provincia"))) + ")");
                        idCitta = comuni.getJSONObject(j).getString("id");
                        break;
                    }
                }
            } else {
                labelValoreCitta.setText(MyApplication.getAppContext().getString(R.string.no_value_filtro));
            }

            //Città legale
            if (!profile.getHeadOfficeCity().trim().equals("")) {
                for (int j = 0; j < comuni.length(); j++) {
                    if (profile.getHeadOfficeCity().equals(comuni.getJSONObject(j).getString("id"))) {
                        labelValoreCittaLegale.setText(comuni.getJSONObject(j).getString("nome"));
                        idCittaLegale = comuni.getJSONObject(j).getString("id");
                        break;
                    }
                }
            } else {
                labelValoreCittaLegale.setText(MyApplication.getAppContext().getString(R.string.no_value_filtro));
            }

        } catch (JSONException ignored) {
        }

        // Runs last so the guardian block reflects the birth date just loaded.
        updateGuardianVisibility();
    }

    /**
     * Picks the mode from which ids are empty. Both empty lists every region. A region alone lists
     * the provinces whose "id_regione" matches. Otherwise it lists the cities matching both
     * "id_regione" and "id_provincia". For example, ("3", "") returns only the provinces of region
     * "3". Each option is a new object holding only "id" and "nome".
     */
    private JSONArray filterLocations(String regionID, String provinceID) {
        JSONArray itemsFiltrati = new JSONArray();
        try {
            if (regionID.trim().equals("") && provinceID.trim().equals("")) {
                //Entrambi vuoti -> mostra solo le regioni
                for (int i = 0; i < regioni.length(); i++) {
                    JSONObject option = new JSONObject();
                    option.put("id", regioni.getJSONObject(i).getString("id"));
                    option.put("nome", regioni.getJSONObject(i).getString("nome"));
                    itemsFiltrati.put(option);
                }
            } else if (!regionID.trim().equals("") && provinceID.trim().equals("")) {
                //Prendi solo le provincie della regione selezionata
                for (int j = 0; j < province.length(); j++) {
                    if (province.getJSONObject(j).getString("id_regione").equals(regionID)) {
                        JSONObject option = new JSONObject();
                        option.put("id", province.getJSONObject(j).getString("id"));
                        option.put("nome", province.getJSONObject(j).getString("nome"));
                        itemsFiltrati.put(option);
                    }
                }
            } else {
                for (int k = 0; k < comuni.length(); k++) {
                    if (comuni.getJSONObject(k).getString("id_regione").equals(regionID) && comuni.getJSONObject(k).getString("id_provincia").equals(provinceID)) {
                        JSONObject option = new JSONObject();
                        option.put("id", comuni.getJSONObject(k).getString("id"));
                        option.put("nome", comuni.getJSONObject(k).getString("nome"));
                        itemsFiltrati.put(option);
                    }
                }
            }
        } catch (JSONException ignored) {
        }

        // A JSON error returns the options collected so far, which may be an empty array.
        return itemsFiltrati;
    }

    /**
     * Compares each province's "id" as an int with the given number. It returns the first match's
     * name, or an empty string when nothing matches, so labels then end with "()".
     */
    private String getProvinceName(int provinceId) {
        for (int h = 0; h < province.length(); h++) {
            try {
                if (province.getJSONObject(h).getInt("id") == provinceId) {
                    return province.getJSONObject(h).getString("nome");
                }
            } catch (JSONException ignored) {
            }
        }
        return "";
    }

    /**
     * For a minor, lists a message for each missing guardian field: a fiscal code that is not 16
     * characters after whitespace removal, or a birth date whose length is not 10. For adults the
     * list stays empty.
     */
    private String getGuardianErrors() {
        ArrayList<String> errori = new ArrayList<>();

        if (!isAdult()) {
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
            if (dataNascitaGenitore.length() != 10) {
                errori.add(getString(R.string.errore_singolo_data_nascita_genitore));
            }
        }

        // AppUtils.joinWithComma turns the messages into one string. An empty list is what
        // saveProfile's length checks treat as "no errors".
        return AppUtils.joinWithComma(errori);
    }

    /**
     * Checks are added in the order they appear here, and this sets the order of the messages in
     * the toast. Email, birth date, password match, birth city and fiscal code are checked only
     * outside registration.
     */
    private String getUserErrors() {
        ArrayList<String> errori = new ArrayList<>();
        if (!isRegistration) {
            if (!AppUtils.isValidEmail(editTextEmail.getText().toString())) {
                errori.add(getString(R.string.errore_singolo_email_valid));
            }
            if (dataNascita.length() != 10) {
                errori.add(getString(R.string.errore_singolo_data_nascita));
            }
            if (!editTextPassword.getText().toString().equals(editTextConfermaPassword.getText().toString())) {
                errori.add(getString(R.string.errore_singolo_password_no_uguali));
            }
            if (idCittaNascita.length() == 0) {
                errori.add(getString(R.string.errore_singolo_citta_nascita));
            } else {
                // A foreign birth city also needs the typed place name.
                if (idCittaNascita.equals("1") && editTextCittaEstera.getText().toString().length() == 0) {
                    errori.add(getString(R.string.errore_singolo_citta_estera));
                }
            }
            if (AppUtils.removeWhitespace(editTextCodiceFiscale.getText().toString()).length() != 16) {
                errori.add(getString(R.string.errore_singolo_codice_fiscale));
            }
        }
        if (editTextNome.getText().toString().length() <= 0) {
            errori.add(getString(R.string.errore_singolo_nome));
        }
        if (editTextCognome.getText().toString().length() <= 0) {
            errori.add(getString(R.string.errore_singolo_cognome));
        }
        if (editTextRecapitoTelefonico.getText().toString().length() <= 0) {
            errori.add(getString(R.string.errore_singolo_recapito_telefonico));
        }
        if (editTextCap.getText().toString().length() <= 0) {
            errori.add(getString(R.string.errore_singolo_cap));
        }
        if (idCitta.length() <= 0) {
            errori.add(getString(R.string.errore_singolo_citta));
        }
        if (idCittaResidenza.length() <= 0) {
            errori.add(getString(R.string.errore_singolo_citta_residenza));
        }
        if (editTextProfessioneAbituale.getText().toString().length() <= 0) {
            errori.add(getString(R.string.errore_singolo_professione_abituale));
        }
        if (editTextIndirizzo.getText().toString().length() <= 0) {
            errori.add(getString(R.string.errore_singolo_indirizzo));
        }
        if (editTextBancaAppoggio.getText().toString().length() <= 0) {
            errori.add(getString(R.string.errore_singolo_banca_appoggio));
        }
        if (editTextIban.getText().toString().length() <= 0) {
            errori.add(getString(R.string.errore_singolo_iban));
        }
        if (editTextBancaAppoggioNomeTitolare.getText().toString().length() <= 0) {
            errori.add(getString(R.string.errore_singolo_iban_nome));
        }
        if (editTextBancaAppoggioCognomeTitolare.getText().toString().length() <= 0) {
            errori.add(getString(R.string.errore_singolo_iban_cognome));
        }

        return AppUtils.joinWithComma(errori);
    }

    /**
     * Registration needs only the name, contact, address, bank and city fields. A profile edit
     * adds a valid email, a birth date of length 10, a 16-character fiscal code, a birth city
     * (with its text when foreign) and, for minors, complete guardian data.
     */
    private Boolean isFormComplete() {
        if (isRegistration) {
            return !(editTextNome.getText().toString().length() <= 0 || editTextCognome.getText().toString().length() <= 0 || editTextRecapitoTelefonico.getText().toString().length() <= 0 || editTextProfessioneAbituale.getText().toString().length() <= 0 || editTextIban.getText().toString().length() <= 0 || editTextBancaAppoggio.getText().toString().length() <= 0 || editTextBancaAppoggioNomeTitolare.getText().toString().length() <= 0 || editTextBancaAppoggioCognomeTitolare.getText().toString().length() <= 0 || editTextIndirizzo.getText().toString().length() <= 0 || editTextCap.getText().toString().length() <= 0 || idCitta.length() <= 0 || idCittaResidenza.length() <= 0);
        } else {
            // The password pair is compared only when a new password was typed, so leaving both
            // boxes empty keeps the current one.
            return !(!AppUtils.isValidEmail(editTextEmail.getText().toString()) || dataNascita.length() != 10 || (editTextPassword.getText().toString().length() != 0 && !editTextPassword.getText().toString().equals(editTextConfermaPassword.getText().toString())) || editTextNome.getText().toString().length() <= 0 || editTextCognome.getText().toString().length() <= 0 || editTextRecapitoTelefonico.getText().toString().length() <= 0 || editTextProfessioneAbituale.getText().toString().length() <= 0 || AppUtils.removeWhitespace(editTextCodiceFiscale.getText().toString()).length() != 16 || editTextIban.getText().toString().length() <= 0 || editTextBancaAppoggio.getText().toString().length() <= 0 || editTextBancaAppoggioNomeTitolare.getText().toString().length() <= 0 || editTextBancaAppoggioCognomeTitolare.getText().toString().length() <= 0 || editTextIndirizzo.getText().toString().length() <= 0 || editTextCap.getText().toString().length() <= 0 || idCitta.length() <= 0 || idCittaNascita.length() <= 0 || (idCittaNascita.equals("1") && editTextCittaEstera.getText().toString().length() <= 0) || idCittaResidenza.length() <= 0 || !isGuardianDataComplete());
        }
    }

    /**
     * Adults pass at once. For minors, every guardian field must be filled, the fiscal code must
     * have 16 characters without whitespace, and the birth date must have length 10.
     */
    private Boolean isGuardianDataComplete() {
        if (!isAdult()) {
            return !(editTextNomeGenitore.getText().toString().length() <= 0 || editTextCognomeGenitore.getText().toString().length() <= 0 || AppUtils.removeWhitespace(editTextCodiceFiscaleGenitore.getText().toString()).length() != 16 || editTextNumeroGenitore.getText().toString().length() <= 0 || editTextDocumentoGenitore.getText().toString().length() <= 0 || dataNascitaGenitore.length() != 10);
        } else {
            return true;
        }
    }

    private Boolean isAdult() {
        // Adulthood is AppUtils.yearsBetween from the birth date to today, at least 18. For
        // example, 17 gives false, so the guardian data becomes required and is sent with the
        // body.
        return AppUtils.yearsBetween(dataNascita, AppUtils.todayDate()) >= 18;
    }

    private void openImageCropper() {
        Log.i("ANAGRAFICA", "Nuovo avatar");
        // Square crop with a fixed 1:1 ratio and guidelines. Starting it with this fragment sends
        // the result to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .start(getContext(), this);
    }
    //endregion

}
