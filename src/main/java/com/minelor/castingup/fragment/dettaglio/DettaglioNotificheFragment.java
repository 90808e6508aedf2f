/*
 * Shows and edits three on/off notification preferences from the user's profile. onCreateView
 * binds the views, disables save and requests the profile. When a successful response arrives,
 * updateNotificationLabels copies the three flags into fields, fills their labels and enables
 * save. Each picker opens a two-item dialog whose chosen index becomes that flag's new value and
 * label. Save posts the three flags to the profile update endpoint behind a progress dialog and
 * closes the hosting activity when the server reports success.
 */
package com.minelor.castingup.fragment.dettaglio;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.minelor.castingup.MyApplication;
import com.minelor.castingup.R;
import com.minelor.castingup.model.UserProfile;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.util.AppUtils;

import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DettaglioNotificheFragment extends Fragment {

    @BindView(R.id.btnSalvaStep)
    Button btnSalvaStep;

    @BindView(R.id.labelValoreAccettaNotificheEmail)
    TextView labelValoreAccettaNotificheEmail;

    @BindView(R.id.labelValoreAccettaNotificheCastingChiuso)
    TextView labelValoreAccettaNotificheCastingChiuso;

    @BindView(R.id.labelValoreAccettaNotificheNews)
    TextView labelValoreAccettaNotificheNews;

    /**
     * Set only by a successful profile response. updateNotificationLabels reads it, so that method
     * must not run before loadProfile has succeeded.
     */
    private UserProfile profile;
    /**
     * These flags start at 0, so until the profile loads every dialog starts on "no"; saving is
     * enabled only once the profile has loaded, so those zeros are never sent.
     */
    private int emailNotifiche = 0;
    private int castingChiusoNotifiche = 0;
    private int newsNotifiche = 0;

    /**
     * Asynchronous: it returns at once, and the callback later either fills profile and the labels
     * or shows the service error.
     */
    private void loadProfile()
    {
        ApiRequests.postWithUserToken("profile", new JSONObject(), new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // optBoolean logs false when status is missing. getBoolean on the next line throws
                // in that case and jumps to the catch.
                Log.i("PROFILO", "Risposta: "+jsonObject.optBoolean("status"));
                try {
                    if(jsonObject.getBoolean("status")) {
                        profile = new UserProfile();
                        // getJSONObject throws when data is absent. profile is then already a
                        // fresh UserProfile, but the labels are not updated and save stays
                        // disabled.
                        profile.parseJson(jsonObject.getJSONObject("data"));
                        updateNotificationLabels();
                    }
                    else
                    {
                        AppUtils.showServiceError();
                    }
                } catch (JSONException e) {}
            }
            // Network or server failures also leave save disabled, since only
            // updateNotificationLabels enables it.
            @Override
            public void onError(ApiError error) { AppUtils.showServiceError(); }
        });
    }

    private void updateNotificationLabels()
    {
        btnSalvaStep.setEnabled(true);
        emailNotifiche = profile.getNotifyEmail();

        // Any nonzero value shows the yes text but is stored unchanged. A value of 2 from the
        // profile would be sent back as 2 unless a dialog replaces it with 0 or 1.
        if(emailNotifiche == 0)
            labelValoreAccettaNotificheEmail.setText(MyApplication.getAppContext().getString(R.string.label_accetta_notifiche_email_no));
        else
            labelValoreAccettaNotificheEmail.setText(MyApplication.getAppContext().getString(R.string.label_accetta_notifiche_email_si));

        castingChiusoNotifiche = profile.getNotifyClosedCasting();

        // All three labels reuse the same email no/yes strings.
        if(castingChiusoNotifiche == 0)
            labelValoreAccettaNotificheCastingChiuso.setText(MyApplication.getAppContext().getString(R.string.label_accetta_notifiche_email_no));
        else
            labelValoreAccettaNotificheCastingChiuso.setText(MyApplication.getAppContext().getString(R.string.label_accetta_notifiche_email_si));

        newsNotifiche = profile.getNotifyNews();

        if(newsNotifiche == 0)
            labelValoreAccettaNotificheNews.setText(MyApplication.getAppContext().getString(R.string.label_accetta_notifiche_email_no));
        else
            labelValoreAccettaNotificheNews.setText(MyApplication.getAppContext().getString(R.string.label_accetta_notifiche_email_si));

    }

    @OnClick(R.id.btnPickerAccettaNotificheCastingChiuso)
    public void clickAccettaNotificheCastinChiuso()
    {
        // Item order fixes the mapping: index 0 is no and index 1 is yes, matching the flag
        // values. The current flag can therefore serve directly as the preselected index.
        ArrayList<CharSequence> arrayDialogHelper = new ArrayList<>();

        arrayDialogHelper.add(getString(R.string.label_accetta_notifiche_email_no));
        arrayDialogHelper.add(getString(R.string.label_accetta_notifiche_email_si));

        int currentChoice = castingChiusoNotifiche;

        new MaterialDialog.Builder(getContext())
                .title(R.string.dialog_title_accetta_notifiche_casting_chiuso)
                .items(arrayDialogHelper)
                .itemsCallbackSingleChoice(currentChoice, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                        // Any index other than 0 becomes 1, so once set here the flag is always 0
                        // or 1.
                        if(which == 0) {
                            castingChiusoNotifiche = 0;
                            labelValoreAccettaNotificheCastingChiuso.setText(getString(R.string.label_accetta_notifiche_email_no));

                        }
                        else  {
                            castingChiusoNotifiche = 1;
                            labelValoreAccettaNotificheCastingChiuso.setText(getString(R.string.label_accetta_notifiche_email_si));
                        }

                        // Only this callback writes the flag, so a dialog closed without it leaves
                        // both the flag and the label as they were.
                        return true;
                    }
                })
                .positiveText(R.string.btn_scegli_opzione)
                .show();
    }

    /**
     * Same two-item dialog and index mapping as the closed-casting picker, applied to
     * emailNotifiche and its label.
     */
    @OnClick(R.id.btnPickerAccettaNotificheEmail)
    public void clickAccettaNotificheEmail()
    {
        ArrayList<CharSequence> arrayDialogHelper = new ArrayList<>();

        arrayDialogHelper.add(getString(R.string.label_accetta_notifiche_email_no));
        arrayDialogHelper.add(getString(R.string.label_accetta_notifiche_email_si));

        int currentChoice = emailNotifiche;

        new MaterialDialog.Builder(getContext())
                .title(R.string.dialog_title_accetta_notifiche_email)
                .items(arrayDialogHelper)
                .itemsCallbackSingleChoice(currentChoice, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                        if(which == 0) {
                            emailNotifiche = 0;
                            labelValoreAccettaNotificheEmail.setText(getString(R.string.label_accetta_notifiche_email_no));

                        }
                        else  {
                            emailNotifiche = 1;
                            labelValoreAccettaNotificheEmail.setText(getString(R.string.label_accetta_notifiche_email_si));
                        }

                        return true;
                    }
                })
                .positiveText(R.string.btn_scegli_opzione)
                .show();
    }

    /**
     * Same two-item dialog and index mapping again, applied to newsNotifiche and its label.
     */
    @OnClick(R.id.btnPickerAccettaNotificheNews)
    public void clickAccettaNotificheNews()
    {
        ArrayList<CharSequence> arrayDialogHelper = new ArrayList<>();

        arrayDialogHelper.add(getString(R.string.label_accetta_notifiche_email_no));
        arrayDialogHelper.add(getString(R.string.label_accetta_notifiche_email_si));

        int currentChoice = newsNotifiche;

        new MaterialDialog.Builder(getContext())
                .title(R.string.dialog_title_accetta_notifiche_news)
                .items(arrayDialogHelper)
                .itemsCallbackSingleChoice(currentChoice, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                        if(which == 0) {
                            newsNotifiche = 0;
                            labelValoreAccettaNotificheNews.setText(getString(R.string.label_accetta_notifiche_email_no));

                        }
                        else  {
                            newsNotifiche = 1;
                            labelValoreAccettaNotificheNews.setText(getString(R.string.label_accetta_notifiche_email_si));
                        }

                        return true;
                    }
                })
                .positiveText(R.string.btn_scegli_opzione)
                .show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dettaglio_notifiche, container, false);
        // Binding must run before btnSalvaStep is used on the next lines, since the field stays
        // null until then.
        ButterKnife.bind(this,view);

        btnSalvaStep.setText(getString(R.string.btn_salva_step));
        // Save starts disabled here; the success path of loadProfile is the only place that
        // enables it.
        btnSalvaStep.setEnabled(false);
        loadProfile();


        return view;
    }

    @OnClick(R.id.btnSalvaStep)
    public void salvaNotifiche()
    {
        // progress(true, 0) gives an indeterminate spinner, and both callbacks dismiss it.
        MaterialDialog.Builder preloader = new MaterialDialog.Builder(getContext())
                .title(R.string.loading_caricamento_update_profilo_titolo)
                .content(R.string.loading_caricamento_update_content)
                .progress(true, 0);

        final MaterialDialog dialog = preloader.show();

        JSONObject param = new JSONObject();

        try {

            // Each flag is sent as a JSON int taken straight from the fields, whether it came from
            // the profile or from a dialog choice.
            param.put("notifiche_email", emailNotifiche);
            param.put("notifiche_casting_chiuso", castingChiusoNotifiche);
            param.put("notifiche_news", newsNotifiche);

            Log.i("PROVA", param.toString());

        } catch (JSONException e) {}

        // Asynchronous like loadProfile: the progress dialog stays up until one of the two
        // callbacks runs.
        ApiRequests.postWithUserToken("profile/update", param, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.i("RESPONSE", "Risposta: "+jsonObject.toString());
                try {
                    // When status is false, the service error is shown and the user stays on this
                    // screen with their choices still in the fields.
                    if(jsonObject.getBoolean("status"))
                    {
                        Log.i("ANAGRAFICA", "Fatto");
                        // On success the whole activity is closed, not just this fragment, unless
                        // the user has already left it.
                        if (getActivity() != null) getActivity().finish();
                    }
                    else
                    {
                        AppUtils.showServiceError();
                    }
                    } catch (JSONException e) {}
                // Placed after the try/catch, so the spinner also closes when status is missing
                // and getBoolean throws.
                dialog.dismiss();
            }

            @Override
            public void onError(ApiError error) {
                // The spinner is closed before the error is shown, so the two dialogs never stack.
                dialog.dismiss();
                AppUtils.showServiceError();
            }
        });

    }
}
