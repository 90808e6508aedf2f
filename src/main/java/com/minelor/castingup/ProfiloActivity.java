/*
 * Profile screen that reads the user id, the verification flag and the banner settings from the
 * "preference" SharedPreferences and shows them. It sets the OneSignal "utente" tag to the user id
 * on create and again on each resume. Menu buttons open DettaglioProfiloActivity with a section
 * key, or open a browser link. Logout and account removal send a POST through
 * ApiRequests.postWithUserToken and then clear the local session whatever the server answers;
 * prefs is assigned in onCreate, so every helper assumes onCreate has run.
 */
package com.minelor.castingup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.onesignal.OneSignal;

import com.minelor.castingup.network.ApiRequests;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import org.json.JSONObject;

public class ProfiloActivity extends AppCompatActivity {

    /**
     * The four view fields are filled by ButterKnife.bind in onCreate through
     * ProfiloActivity_ViewBinding.
     */
    @BindView(R.id.imgBannerAbbonamento)
    ImageView imgBannerAbbonamento;

    @BindView(R.id.imgVerificato)
    ImageView imgVerificato;

    @BindView(R.id.numeroVersione)
    TextView numeroVersione;

    @BindView(R.id.infoIdUtente)
    TextView infoIdUtente;

    /**
     * Opened in onCreate from the "preference" file; clearSession, onResume and
     * updateBannerAbbonamento read or write it.
     */
    private SharedPreferences prefs;

    /**
     * Passes the section key in the "fragment" extra; the section click handlers below differ only
     * in that key.
     */
    private void openDettaglioProfilo(String tipo) {
        Intent intent = new Intent(getApplicationContext(), DettaglioProfiloActivity.class);
        intent.putExtra("fragment",tipo);
        startActivity(intent);
    }

    /**
     * Marks the user as logged out by resetting "fase_avvio" to "scelta" and "user_id" to 0,
     * removes the OneSignal "utente" tag and closes this screen. Both server callbacks call it, so
     * the local session ends even when the request fails.
     */
    private void clearSession()
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("fase_avvio", "scelta");
        editor.putInt("user_id", 0);
        editor.apply();
        OneSignal.deleteTag("utente");
        finish();
    }

    private void updateBannerAbbonamento() {
        //imposto il banner abbonamento
        int id_abbonamento = prefs.getInt("id_abbonamento", -1);
        // A "banner" value of 0, or no stored value, hides the banner; any other value shows it.
        if(prefs.getInt("banner", 0)== 0) {
            imgBannerAbbonamento.setVisibility(View.GONE);
        }
        else {
            if(id_abbonamento != 0) {
                //costruisco l'id dell'immagine in base al flag di abbonamento
                String imgName = "ic_banner_abbonamento_" + id_abbonamento;
                int id = getResources().getIdentifier(imgName, "drawable", getPackageName());
                imgBannerAbbonamento.setImageResource(id);
            }
            else {
                imgBannerAbbonamento.setImageResource(R.drawable.ic_banner_non_abbonato);
            }
            imgBannerAbbonamento.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profilo);
        ButterKnife.bind(this);

        //set OneSignal Tag
        prefs = this.getSharedPreferences(
                "preference", Context.MODE_PRIVATE);

        // A missing id reads as 0, the same value clearSession stores, and is then sent as the tag
        // "0".
        int user_id = prefs.getInt("user_id", 0);

        OneSignal.sendTag("utente", String.valueOf(user_id));
        numeroVersione.setText("v.1.6.5");
        infoIdUtente.setText(getString(R.string.label_info_id_utente, String.valueOf(user_id)));

        // Only a stored 1 shows the badge; this code never hides it.
        if(prefs.getInt("verificato", 0) == 1) {
            imgVerificato.setVisibility(View.VISIBLE);
        }

        // Must come after the prefs assignment above, since it reads the banner settings from
        // prefs.
        updateBannerAbbonamento();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent again on every resume with the currently stored id, so the tag follows any change
        // made while another screen was in front.
        OneSignal.sendTag("utente", String.valueOf(prefs.getInt("user_id", 0)));
    }

    @OnClick
    public void goNotifiche(View v)
    {
        openDettaglioProfilo("notifiche");
    }

    @OnClick
    public void goSupporto(View v)
    {
        openDettaglioProfilo("supporto");
    }

    @OnClick
    public void goTutorial(View v)
    {
        openDettaglioProfilo("tutorial");
    }

    @OnClick
    public void goStepFisici(View v) {
        openDettaglioProfilo("fisici");
    }

    @OnClick
    public void goStepCompetenze(View v) {
        openDettaglioProfilo("competenze");
    }

    @OnClick
    public void goStepAnagrafica(View v) {
        openDettaglioProfilo("anagrafica");
    }

    @OnClick
    public void goTerminiCondizioni(View v) {
        openDettaglioProfilo("termini_condizioni");
    }

    @OnClick
    public void goNormativaPrivacy(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_normativa_privacy_account)));
        startActivity(browserIntent);
    }

    @OnClick
    public void goMedia(View  v) {
        openDettaglioProfilo("media");
    }

    @OnClick
    public void closeActivity(View v)
    {
        finish();
    }

    @OnClick
    public void doLogout() {
        Log.i("PROFILO", "Logout");
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.loading_caricamento_logout_title);
        builder.content(R.string.loading_caricamento_logout_content);
        // progress(true, 0) gives an indeterminate spinner; the dialog stays until one of the
        // callbacks dismisses it.
        builder.progress(true, 0);
        final MaterialDialog dialog = builder.show();
        JSONObject postData = new JSONObject();
        // Both callbacks run the same cleanup; the response is only logged on success.
        ApiRequests.postWithUserToken("logout", postData, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.i("RESPONSE", "Risposta Profilo: "+ response.toString());
                clearSession();
                dialog.dismiss();
            }

            @Override
            public void onError(ApiError apiError) {
                clearSession();
                dialog.dismiss();
            }
        });

    }

    @OnClick
    public void doEliminazioneAccount() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.dialog_eliminazione_account_title);
        builder.content(R.string.dialog_eliminazione_account_message);
        builder.positiveText(R.string.dialog_eliminazione_account_conferma);
        builder.negativeText(R.string.dialog_eliminazione_account_annulla);
        // The request runs only after the positive button; no callback is attached to the negative
        // one. Unlike logout, no progress dialog is shown while the request is in flight.
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                JSONObject postData = new JSONObject();
                ApiRequests.postWithUserToken("profile/rimuovi", postData, new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        clearSession();
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        clearSession();
                    }
                });
            }
        });
        builder.show();
    }

    @OnClick
    public void openAbbonamentoBannerLink() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_abbonamento)));
        startActivity(browserIntent);
    }

}
