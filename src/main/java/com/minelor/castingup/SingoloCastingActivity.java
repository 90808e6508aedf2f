/*
 * Shows one casting's details and lets the user apply to it or withdraw from it.
 * loadCastingFromIntent parses a JSON string from the launching intent into a CastingDetail, and
 * bindCastingData fills the views and sets participationState. managePartecipazione reads
 * participationState to pick which dialogs to show; confirming calls sendParticipationAction. On
 * success that method sets a preference flag, then showStateConfirmDialog fetches the casting
 * again, rebinds it and shows a status dialog. Separate buttons open the place in a map app and
 * share the cover image, and ads load only when the stored subscription id is 0.
 */
package com.minelor.castingup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;
import com.minelor.castingup.adapter.CaratteristicheCastingAdapter;
import com.minelor.castingup.model.Caratteristica;
import com.minelor.castingup.model.CastingDetail;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.util.AppUtils;

import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SingoloCastingActivity extends AppCompatActivity {

    @BindView(R.id.btnManagePartecipazione)
    Button btnManagePartecipazione;
    @BindView(R.id.btnCloseCasting)
    ImageButton btnCloseCasting;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.textViewNomeCasting)
    TextView textViewNomeCasting;
    @BindView(R.id.textViewLuogoCompleto)
    TextView textViewLuogoCompleto;
    @BindView(R.id.textViewDataCasting)
    TextView textViewDataCasting;
    @BindView(R.id.textViewCodiceCasting)
    TextView textViewCodiceCasting;
    @BindView(R.id.textViewAgenziaCasting)
    TextView textViewAgenziaCasting;
    @BindView(R.id.textViewProfiloRichiestoCasting)
    TextView textViewProfiloRichiestoCasting;
    @BindView(R.id.textViewCompensoCasting)
    TextView textViewCompensoCasting;
    @BindView(R.id.imageCoverCasting)
    ImageView imageCoverCasting;
    @BindView(R.id.btnDoNaviga)
    ImageButton btnDoNaviga;
    @BindView(R.id.mainContent)
    ScrollView mainContent;
    @BindView(R.id.imageViewStatoIscrizioneCasting)
    ImageView imageViewStatoIscrizioneCasting;
    @BindView(R.id.textViewOraCasting)
    TextView textViewOraCasting;
    @BindView(R.id.lblPagamentoAnticipato)
    TextView lblPagamentoAnticipato;
    @BindView(R.id.textViewDettagliCasting)
    TextView textViewDettagliCasting;
    @BindView(R.id.layoutCardCaratteristicheCasting)
    CardView layoutCardCaratteristicheCasting;
    @BindView(R.id.layoutCardProfiloRichiestoCasting)
    CardView layoutCardProfiloRichiestoCasting;
    @BindView(R.id.listViewCaratteristiche)
    ExpandableHeightListView listViewCaratteristiche;
    @BindView(R.id.btnDoShare)
    ImageButton btnDoShare;

    /**
     * Assigned in onCreate after the casting is first bound, and read by setupAds and
     * markStatusUpdated, so neither may run before that assignment.
     */
    private SharedPreferences preferences;
    /**
     * Replaced by a new object on each reload in showStateConfirmDialog, so keep no long-lived
     * references to an old instance.
     */
    private CastingDetail casting;
    /**
     * The same list instance is handed to the adapter in onCreate; bindCastingData clears and
     * refills it in place, so reassigning the field would disconnect the adapter.
     */
    private ArrayList<Caratteristica> caratteristiche = new ArrayList<>();
    private CaratteristicheCastingAdapter adapter;
    /**
     * Stays "" until bindCastingData sets "iscrizione", "ritiro" or "nulla". The first two are
     * also used as the endpoint suffix in sendParticipationAction.
     */
    private String participationState = "";
    /**
     * Written only by the question dialog's send button and posted as "risposta" with every
     * action. It keeps its last value between actions.
     */
    private String questionAnswer = "";
    /**
     * Created only in setupAds when there is no subscription; otherwise it stays null.
     */
    private InterstitialAd interstitialAd;

    @OnClick(R.id.btnDoNaviga)
    public void btnNaviga(View v) {
        // The place is put into the map URL format and then every space in the whole URL becomes
        // '+', so "Via Roma 1" ends up as "Via+Roma+1".
        String formatUrl = getString(R.string.formato_url_mappa_casting, casting.getLuogoCompleto()).replace(" ", "+");

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(formatUrl));

        // Checking for a handling app first avoids ActivityNotFoundException; without one the user
        // gets a toast instead.
        if (i.resolveActivity(getPackageManager()) != null) {
            startActivity(i);
        } else {
            AppUtils.showToast(getString(R.string.toast_errore_apertura_mappa));
        }
    }

    @OnClick(R.id.btnDoShare)
    public void btnShare(View v) {
        // saveShareImage returns null when the cover drawable is not a BitmapDrawable or the file
        // write fails, and in that case the click does nothing at all.
        Uri uri = saveShareImage(imageCoverCasting);

        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.condivisione_casting_messaggio, casting.getNome()));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");

            // The share text with the casting name and the image URI go into one ACTION_SEND
            // intent, shown through a chooser with its own title.
            startActivity(Intent.createChooser(intent, getResources().getText(R.string.condivisione_casting_titolo)));
        }
    }

    @OnClick(R.id.btnCloseCasting)
    public void closeActivity(View v) {
        SingoloCastingActivity.this.finish();
    }

    @OnClick(R.id.btnManagePartecipazione)
    public void managePartecipazione(View v) {
        // Maps the state to an action: "iscrizione" and "ritiro" give 2, while "nulla" and any
        // other value, including the initial "", give 1, which does nothing.
        int azione = 0;

        switch (participationState) {
            case "nulla":
                azione = 1;
                break;
            case "iscrizione":
            case "ritiro":
                azione = 2;
                break;
            default:
                azione = 1;
                break;
        }

        switch (azione) {
            case 1:
                break;
            case 2:
                int title = 0, button_ok = 0, button_deny = 0;
                String testoCustom = "";

                // A signup shows the casting's own confirmation text from the server, while a
                // withdrawal shows a fixed string.
                if (participationState.equals("iscrizione")) {
                    title = R.string.dialog_titolo_conferma_iscrizione;
                    testoCustom = casting.getTestoConfermaIscrizione();
                } else {
                    title = R.string.dialog_titolo_conferma_ritiro;
                    testoCustom = getString(R.string.dialog_content_conferma_ritiro);
                }

                button_ok = R.string.dialog_conferma_azione_singolo_casting;
                button_deny = R.string.dialog_annulla_azione_singolo_casting;

                // Se la media dell'utente è minore di 3 NON può iscriversi al casting - Se si ritira da un casting al quale è iscritto, nessun controllo
                if (participationState.equals("iscrizione") && casting.getMediaUtente() < 3) {
                    // Only signups are blocked by the average check; for example an average of 2
                    // shows this dialog and sends nothing, while withdrawals skip the check.
                    new MaterialDialog.Builder(this)
                            .title(R.string.dialog_titolo_conferma_iscrizione)
                            .content(R.string.dialog_content_no_iscrizione_errore_media)
                            .positiveText(R.string.dialog_chiudi_azione_singolo_casting)
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                }
                            })
                            .show();
                } else {
                    // Without the required profile fields filled, neither signup nor withdrawal
                    // goes ahead; the dialog at the else branch explains why.
                    if (casting.isCampiObbligatoriCompilati()) {

                        // The dialog is built with .build() and not shown yet. It is shown either
                        // directly or after the question dialog, so the answer is stored before
                        // the request is sent.
                        final MaterialDialog dialogoConferma = new MaterialDialog.Builder(this)
                                .title(title)
                                .content(testoCustom)
                                .positiveText(button_ok)
                                .negativeText(button_deny)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Invio la richiesta di iscrizione/ritiro
                                        sendParticipationAction(participationState);
                                    }
                                }).build();

                        // The question dialog is used only when signing up to a casting that has a
                        // question; withdrawals never ask it.
                        if (casting.hasDomanda() && participationState.equals("iscrizione")) {
                            final MaterialDialog dialogoQuestionario = new MaterialDialog.Builder(SingoloCastingActivity.this)
                                    .backgroundColorRes(R.color.colorTransparent)
                                    .customView(R.layout.view_domanda_iscrizione_questionario, false)
                                    .build();

                            // The custom layout's root must be a CardView, or this cast fails.
                            CardView layoutDomanda = (CardView) dialogoQuestionario.getCustomView();

                            TextView txtDomanda = layoutDomanda.findViewById(R.id.textViewDomanda);
                            txtDomanda.setText(casting.getDomanda());

                            ImageButton btnClose = layoutDomanda.findViewById(R.id.btnCloseDialog);
                            btnClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogoQuestionario.dismiss();
                                }
                            });

                            final EditText editText = layoutDomanda.findViewById(R.id.EditTextDomandaIscrizioneCasting);

                            if (casting.isRispostaObbligatoria()) {
                                editText.setHint(R.string.hint_text_messagio_domanda_casting_obbligatoria);
                            } else {
                                editText.setHint(R.string.hint_text_messagio_domanda_casting_non_obbligatoria);
                            }

                            Button btnInvia = layoutDomanda.findViewById(R.id.btnDoInvia);
                            btnInvia.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When an answer is optional, any text including an empty one
                                    // is stored. When it is mandatory, empty text shows an error
                                    // and leaves the dialog open; whitespace such as " " has
                                    // length 1 and is accepted.
                                    if (!casting.isRispostaObbligatoria()) {
                                        dialogoQuestionario.dismiss();
                                        questionAnswer = editText.getText().toString();
                                        // The confirmation dialog opens only after questionAnswer
                                        // is stored, so its positive button sends the new answer.
                                        dialogoConferma.show();
                                    } else {
                                        if (editText.getText().toString().length() > 0) {
                                            dialogoQuestionario.dismiss();
                                            questionAnswer = editText.getText().toString();
                                            dialogoConferma.show();
                                        } else {
                                            AppUtils.showError(getString(R.string.errore_lunghezza_risposta_questionario));
                                        }
                                    }
                                }
                            });

                            dialogoQuestionario.show();
                        } else {
                            // With no question, questionAnswer keeps whatever value it already had
                            // and that value is sent.
                            dialogoConferma.show();
                        }

                    } else {
                        new MaterialDialog.Builder(this)
                                .title(R.string.dialog_titolo_campi_obbligatori_iscrizione_casting)
                                .content(R.string.dialog_content_campi_obbligatori_iscrizione_casting)
                                .positiveText(R.string.dialog_chiudi_azione_singolo_casting)
                                .onAny(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                    }
                                })
                                .show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singolo_casting);
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this);

        // Associo l'ArrayList all'adapter
        adapter = new CaratteristicheCastingAdapter(this, caratteristiche);
        // The adapter shares the caratteristiche list that bindCastingData later refills.
        listViewCaratteristiche.setAdapter(adapter);
        listViewCaratteristiche.setExpanded(true); // Mostro tutti gli elementi della lista

        // Binding the casting here does not use preferences, which is why it can run before
        // preferences is assigned.
        loadCastingFromIntent();

        preferences = getSharedPreferences("preference", MODE_PRIVATE);
        // Tags the push profile with the stored user id, or "0" when none is stored.
        OneSignal.sendTag("utente", String.valueOf(preferences.getInt("user_id", 0)));

        // Gestisco tutta la parte relativa agli annuncio: banner/interstitial
        setupAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The message is chosen from participationState before the reload below overwrites it, so it
     * describes the action just sent: "iscrizione" yields the applied-to text.
     */
    private void showStateConfirmDialog() {
        String message = "";

        switch (participationState) {
            case "iscrizione":
                message = getString(R.string.dialog_conferma_modifica_candidato_casting_text, casting.getNome());
                break;
            case "ritiro":
                message = getString(R.string.dialog_conferma_modifica_uscito_casting_text, casting.getNome());
                break;
            default:
                break;
        }

        // Costruisco il messaggio di notifica
        final MaterialDialog dialogStato = new MaterialDialog.Builder(this)
                .title(R.string.dialog_conferma_modifica_stato_casting_title)
                .content(message)
                .positiveText(R.string.dialog_conferma_modifica_stato_casting_btn_ok)
                .cancelable(false)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                }).build();

        // Ricarico le informazioni di questo casting e le visualizzo nell'activity
        JSONObject jsObj = new JSONObject();

        try {
            jsObj.put("id_casting", casting.getId());
        } catch (JSONException e) {
        }

        // On success the casting is rebuilt from "data" and rebound, and only then is the
        // non-cancelable dialog shown. An error or a false "status" shows a generic error instead
        // and no dialog.
        ApiRequests.postWithUserToken("casting/singolo", jsObj, new ResponseCallback() {
            @Override
            public void onError(ApiError errore) {
                AppUtils.showGenericError();
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("RESPONSE", "Risposta casting/singolo: " + response.toString());

                try {
                    if (response.getBoolean("status")) {
                        casting = new CastingDetail();
                        casting.fromJson(response.getJSONObject("data"));
                        bindCastingData();
                        dialogStato.show();
                    } else {
                        AppUtils.showGenericError();
                    }
                } catch (JSONException e) {
                    AppUtils.showGenericError();
                }
            }
        });
    }

    /**
     * A stored subscription id of 0, which is also the default when none is stored, means ads are
     * shown; any other value collapses the banner to zero height.
     */
    private void setupAds() {
        // Carico l'adView
        int abbonamentoID = preferences.getInt("id_abbonamento", 0);
        if (abbonamentoID == 0) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_app_interstitial_id));

            // The interstitial is loaded only when the application object allows it. The listener
            // shows it as soon as it finishes loading, with no user action.
            if (MyApplication.getInstance().shouldShowAd()) {
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i("INTERSTITIAL", "showInterstitial onAdLoaded");
                        interstitialAd.show();
                    }
                });
            }
        } else {
            // Abbonamento attivo: imposto l'altezza a 0 sull'adView
            adView.getLayoutParams().height = 0;
        }
    }

    /**
     * Posts to "casting/" plus the action, that is "casting/iscrizione" or "casting/ritiro", with
     * the casting id and the current questionAnswer.
     */
    private void sendParticipationAction(final String tipoAzione) {
        JSONObject jsObject = new JSONObject();

        try {
            jsObject.put("id_casting", casting.getId());
            jsObject.put("risposta", questionAnswer);
        } catch (JSONException e) {
        }

        ApiRequests.postWithUserToken("casting/" + tipoAzione, jsObject, new ResponseCallback() {
            @Override
            public void onError(ApiError errore) {
                AppUtils.showGenericError();
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The flag is written before the reload starts, so it is set even if the later
                    // reload fails.
                    if (response.getBoolean("status")) {
                        markStatusUpdated();
                        showStateConfirmDialog();
                    } else {
                        AppUtils.showGenericError();
                    }
                } catch (JSONException e) {
                    AppUtils.showGenericError();
                }
            }
        });
    }

    private void loadCastingFromIntent() {
        // Ricevo i dati dall'activity chiamante
        Intent intent = getIntent();
        JSONObject jsObj = new JSONObject();

        try {
            // If the extra is not valid JSON the exception is swallowed and the empty object is
            // kept, so fromJson below receives {}.
            jsObj = new JSONObject(intent.getStringExtra("all_info_casting"));
        } catch (JSONException e) {
        }

        casting = new CastingDetail();
        try {
            casting.fromJson(jsObj);
        } catch (JSONException e) {
            AppUtils.showGenericError();
        }
        // Runs even when parsing failed, binding whatever fields fromJson managed to set.
        bindCastingData();
    }

    private Uri saveShareImage(ImageView imageView) {
        // Estraggo l'immagine dalla grafica
        Uri cacheFileUri = null;

        // Only a BitmapDrawable exposes a Bitmap here; any other drawable leaves the result null.
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

            try {
                // The file goes in the app's external pictures directory, named with the current
                // milliseconds, so each share writes a new file such as share_image_<millis>.jpg.
                File myFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".jpg");

                FileOutputStream out = new FileOutputStream(myFile);
                // JPEG at quality 70.
                bp.compress(Bitmap.CompressFormat.JPEG, 70, out);
                out.close();

                // Ottengo l'URI del file tramite FileProvider per renderlo disponibile all'app di condivisione
                cacheFileUri = FileProvider.getUriForFile(this, "com.minelor.castingup.fileprovider", myFile);

            } catch (IOException e) {
                // On a write failure the method returns null, and btnShare then does nothing.
                e.printStackTrace();
            }
        }

        return cacheFileUri;
    }

    private void markStatusUpdated() {
        Log.i("CASTING", "Ho aggiornato stato singolo casting");
        // apply() writes asynchronously; the flag is only ever set to true here.
        preferences.edit().putBoolean("aggiornato_stato_casting", true).apply();
    }

    /**
     * Called on the first load and after every reload. Views hidden or shown here are never reset,
     * so a card hidden once stays hidden after a rebind.
     */
    private void bindCastingData() {
        textViewNomeCasting.setText(casting.getNome().toUpperCase());
        textViewLuogoCompleto.setText(casting.getLuogoCompleto());
        textViewDataCasting.setText(casting.getData());
        textViewCodiceCasting.setText("CODICE CASTING\n" + casting.getCodice());
        textViewAgenziaCasting.setText(("ORGANIZZATORE\n" + casting.getOrganizzatore()).toUpperCase());
        textViewCompensoCasting.setText(casting.getCompenso());
        textViewDettagliCasting.setText(casting.getDettagli());

        // The label is made visible only when the value is exactly 1, and it is not hidden again
        // on later binds.
        if (casting.getPagamentoAnticipato() == 1) {
            lblPagamentoAnticipato.setVisibility(View.VISIBLE);
        }

        // Both times must be non-empty; each loses its last three characters, so "09:30:00" and
        // "11:00:00" show as "09:30 - 11:00". This expects strings of at least three characters.
        if (!casting.getOraInizio().equals("") && !casting.getOraFine().equals("")) {
            // Tolgo gli ultimi tre caratteri (i secondi) dagli orari
            String oraInizio = casting.getOraInizio().substring(0, casting.getOraInizio().length() - 3);
            String oraFine = casting.getOraFine().substring(0, casting.getOraFine().length() - 3);

            textViewOraCasting.setText(oraInizio + " - " + oraFine);
        } else {
            textViewOraCasting.setText(getString(R.string.label_no_orario_casting));
        }

        // The cover loads center-cropped at high priority, with a transparent drawable both while
        // loading and on error.
        RequestBuilder<Drawable> requestBuilder = Glide.with(getBaseContext()).load(casting.getImmagineCover());
        requestBuilder.apply(RequestOptions.centerCropTransform()
                .placeholder(R.drawable.ic_transparent)
                .error(R.drawable.ic_transparent)
                .priority(Priority.HIGH));
        requestBuilder.into(imageCoverCasting);

        // Status codes map to icons: -1 and 4 to transparent, 0 and 1 to candidate, 2 to
        // confirmed, 3 to rejected, 5 to closed. Any other code leaves the previous icon.
        switch (casting.getStatoIscrizione()) {
            case -1:
            case 4:
                imageViewStatoIscrizioneCasting.setImageResource(R.drawable.ic_transparent);
                break;
            case 0:
            case 1:
                imageViewStatoIscrizioneCasting.setImageResource(R.drawable.ic_stato_casting_candidato);
                break;
            case 2:
                imageViewStatoIscrizioneCasting.setImageResource(R.drawable.ic_stato_casting_confermato);
                break;
            case 3:
                imageViewStatoIscrizioneCasting.setImageResource(R.drawable.ic_stato_casting_scartato);
                break;
            case 5:
                imageViewStatoIscrizioneCasting.setImageResource(R.drawable.ic_stato_casting_chiuso);
                break;
        }

        // The list is cleared and refilled only when the array has entries; an empty array hides
        // the card and leaves the old items in the list.
        if (casting.getCaratteristiche().length() > 0) {
            caratteristiche.clear();
            for (int x = 0; x < casting.getCaratteristiche().length(); x++) {
                Caratteristica carat = new Caratteristica();
                try {
                    // A parse error is ignored and the partly filled item is still added, so the
                    // row count always equals the array length.
                    carat.fromJson(casting.getCaratteristiche().getJSONObject(x));
                } catch (JSONException e) {
                }

                caratteristiche.add(carat);
            }
            adapter.notifyDataSetChanged();
        } else {
            layoutCardCaratteristicheCasting.setVisibility(View.GONE);
        }

        // An empty required-profile string hides its card; otherwise the text is shown.
        if (casting.getProfiloRichiesto().equals("")) {
            layoutCardProfiloRichiestoCasting.setVisibility(View.GONE);
        } else {
            textViewProfiloRichiestoCasting.setText(casting.getProfiloRichiesto());
        }

        // With compatibility above 0, codes -1 and 4 allow signing up, 0 to 2 allow withdrawing,
        // and 3 and 5 give "nulla" with a disabled background. Other codes leave
        // participationState and the button unchanged.
        if (casting.getCompatibilita() > 0) {
            switch (casting.getStatoIscrizione()) {
                case -1:
                case 4:
                    btnManagePartecipazione.setText(getString(R.string.btn_iscriviti_casting));
                    btnManagePartecipazione.setBackgroundResource(R.drawable.btn_round_gestione_iscrizione_casting);
                    participationState = "iscrizione"; // Usata per capire che tipo di valore inviare all'endpoint
                    break;
                case 0:
                case 1:
                case 2:
                    btnManagePartecipazione.setText(getString(R.string.btn_esci_casting));
                    btnManagePartecipazione.setBackgroundResource(R.drawable.btn_round_gestione_iscrizione_casting);
                    participationState = "ritiro";
                    break;
                case 3:
                    btnManagePartecipazione.setText(getString(R.string.btn_entra_casting));
                    btnManagePartecipazione.setBackgroundResource(R.drawable.btn_round_gestione_iscrizione_casting_disabled);
                    participationState = "nulla";
                    break;
                case 5:
                    btnManagePartecipazione.setText(getString(R.string.btn_casting_chiuso));
                    btnManagePartecipazione.setBackgroundResource(R.drawable.btn_round_gestione_iscrizione_casting_disabled);
                    participationState = "nulla";
                    break;
            }
        } else {
            // With compatibility 0 or less the state is always "nulla"; for example status -1 with
            // compatibility 0 shows the enter label disabled, and a click does nothing.
            if (casting.getStatoIscrizione() == 5) {
                btnManagePartecipazione.setText(getString(R.string.btn_casting_chiuso));
                btnManagePartecipazione.setBackgroundResource(R.drawable.btn_round_gestione_iscrizione_casting_disabled);
                participationState = "nulla";
            } else {
                btnManagePartecipazione.setText(getString(R.string.btn_entra_casting));
                btnManagePartecipazione.setBackgroundResource(R.drawable.btn_round_gestione_iscrizione_casting_disabled);
                participationState = "nulla";
            }
        }

        // Porto lo scrollView in cima al layout
        mainContent.smoothScrollTo(0, 0);
    }
}
