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

import d.a.a.b_2;
import d.a.a.f_2;
import d.b.e.a_2;
import d.b.g.g_2;

import org.json.JSONObject;

public class ProfiloActivity extends AppCompatActivity {

    @BindView
    ImageView imgBannerAbbonamento;

    @BindView
    ImageView imgVerificato;

    @BindView
    TextView numeroVersione;

    @BindView
    TextView infoIdUtente;

    private SharedPreferences prefs;

    private void openDettaglioProfilo(String tipo) {
        Intent intent = new Intent(getApplicationContext(), DettaglioProfiloActivity.class);
        intent.putExtra("fragment",tipo);
        startActivity(intent);
    }

    /**
     * Resets the stored session: the startup phase goes back to "scelta" and user_id to 0, the
     * same value used as the default when no user is stored. It then closes this screen.
     */
    private void clearSession()
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("fase_avvio", "scelta");
        editor.putInt("user_id", 0);
        editor.apply();
        OneSignal.G("utente");
        finish();
    }

    /**
     * The banner is hidden when "banner" is 0 or missing. Otherwise the image depends on
     * id_abbonamento: 0 uses the non-subscriber drawable, any other value builds a drawable name.
     */
    private void updateBannerAbbonamento() {
        //imposto il banner abbonamento
        int id_abbonamento = prefs.getInt("id_abbonamento", -1);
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

        // 0 stands for "no user", the same value clearSession writes.
        int user_id = prefs.getInt("user_id", 0);

        // The tag is sent again in onResume, so it follows any user_id change made while this
        // screen was in the background.
        OneSignal.x1("utente", String.valueOf(user_id));
        numeroVersione.setText("v.1.6.5");
        infoIdUtente.setText(getString(R.string.label_info_id_utente, String.valueOf(user_id)));

        // The badge is shown only when "verificato" is exactly 1. Otherwise it keeps the layout's
        // own visibility.
        if(prefs.getInt("verificato", 0) == 1) {
            imgVerificato.setVisibility(View.VISIBLE);
        }

        updateBannerAbbonamento();
    }

    @Override
    protected void onResume() {
        super.onResume();
        OneSignal.x1("utente", String.valueOf(prefs.getInt("user_id", 0)));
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
        f_2.d_2 builder = new f_2.d_2(this);
        builder.A(R.string.loading_caricamento_logout_title);
        builder.g(R.string.loading_caricamento_logout_content);
        builder.y(true, 0);
        final f_2 dialog = builder.z();
        JSONObject postData = new JSONObject();
        // The local session is cleared on both success and error, so logout always completes on
        // the device even if the server call fails.
        ApiRequests.postWithUserToken("logout", postData, new g_2() {
            @Override
            public void b(JSONObject response) {
                Log.i("RESPONSE", "Risposta Profilo: "+ response.toString());
                clearSession();
                // The dialog is dismissed after clearSession, which has already called finish().
                dialog.dismiss();
            }

            @Override
            public void a(a_2 apiError) {
                clearSession();
                dialog.dismiss();
            }
        });

    }

    @OnClick
    public void doEliminazioneAccount() {
        f_2.d_2 builder = new f_2.d_2(this);
        builder.A(R.string.dialog_eliminazione_account_title);
        builder.g(R.string.dialog_eliminazione_account_message);
        builder.w(R.string.dialog_eliminazione_account_conferma);
        builder.r(R.string.dialog_eliminazione_account_annulla);
        // The delete request is sent only from the confirm callback, so cancelling the dialog
        // sends nothing.
        builder.v(new f_2.m() {
            @Override
            public void a(f_2 dialog, b_2 which) {
                JSONObject postData = new JSONObject();
                ApiRequests.postWithUserToken("profile/rimuovi", postData, new g_2() {
                    @Override
                    public void b(JSONObject response) {
                        // As with logout, the local session is cleared whatever the server
                        // answers.
                        clearSession();
                    }

                    @Override
                    public void a(a_2 apiError) {
                        clearSession();
                    }
                });
            }
        });
        builder.z();
    }

    @OnClick
    public void setAbbonamentoBannerLink() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_abbonamento)));
        startActivity(browserIntent);
    }

}
