/*
 * Handles the sign-in form. doLogin checks the e-mail and password and posts the e-mail plus a
 * SHA-256 hash of the password to "login" with the app token. On success it stores token and
 * user_id in the shared "preference" store and tags the push user. It then calls fetchUserProfile,
 * which caches the full profile JSON and avatar and routes through openPhase by registration step.
 * The back and forgot-password buttons only switch phase, and onCreateView binds the views, opens
 * the preferences and asks AppUtils to fetch configuration.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.onesignal.OneSignal;
import com.minelor.castingup.MyApplication;
import com.minelor.castingup.R;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.util.AppUtils;

import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment {
    /**
     * Assigned in onCreateView; every network callback writes through it, so it must be set before
     * any request is made.
     */
    private SharedPreferences preferences;
    @BindView(R.id.editTextEmail)
    EditText editTextEmail;
    @BindView(R.id.editTextPassword)
    EditText editTextPassword;

    /**
     * Step 4 opens home; steps 0 to 3 open the matching registration phase, e.g. 2 opens
     * "competenze"; any other step value opens nothing. The avatar stored here is what
     * HomeFragment later loads.
     */
    private void fetchUserProfile(int userId) {
        JSONObject postdata = new JSONObject();
        try {
            postdata.put("user_id", userId);
        } catch (JSONException e) {
        }

        ApiRequests.postWithUserToken("profile", postdata, new ResponseCallback() {
            @Override
            public void onError(ApiError error) {
                AppUtils.showServiceError();
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getBoolean("status")) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("all_info_user", response.getJSONObject("data").toString());
                        editor.putString("user_avatar", response.getJSONObject("data").getString("avatar"));
                        editor.apply();

                        if (response.getJSONObject("data").getInt("step_iscrizione") == 4) {
                            openPhase("home");
                        } else {
                            Log.i("FRAGMENT", "Devo andare ad un certo passo dell'intervista");
                            switch (response.getJSONObject("data").getInt("step_iscrizione")) {
                                case 0:
                                    openPhase("anagrafica");
                                    break;
                                case 1:
                                    openPhase("fisici");
                                    break;
                                case 2:
                                    openPhase("competenze");
                                    break;
                                case 3:
                                    openPhase("media");
                                    break;
                            }
                        }
                    } else {
                        // A false status shows the server's message through AppUtils.showApiError;
                        // parse errors are dropped.
                        AppUtils.showApiError(response);
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    @OnClick(R.id.btnIndietro)
    public void goIndietro(View v) {
        openPhase("scelta");
    }

    @OnClick(R.id.btnDimenticatoPassword)
    public void goDimenticatPassword(View v) {
        openPhase("recupero_password");
    }

    @OnClick(R.id.btnDoLogin)
    public void doLogin(View v) {
        // Both checks must pass, a valid e-mail and a non-empty password; the password is hashed
        // before it is put in the request.
        if (AppUtils.isValidEmail(editTextEmail.getText().toString()) && editTextPassword.getText().toString().length() > 0) {
            JSONObject postdata = new JSONObject();
            try {
                postdata.put("email", editTextEmail.getText().toString());
                postdata.put("password", AppUtils.sha256(editTextPassword.getText().toString()));
            } catch (JSONException e) {
            }

            ApiRequests.postWithAppToken("login", postdata, new ResponseCallback() {
                @Override
                public void onError(ApiError error) {
                    AppUtils.showServiceError();
                }

                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        if (response.getBoolean("status")) {
                            SharedPreferences.Editor editor = preferences.edit();
                            // token and user_id are stored before the profile request, which is
                            // posted with the user token.
                            editor.putString("token", response.getJSONObject("data").getString("token"));
                            editor.putInt("user_id", response.getJSONObject("data").getInt("user_id"));
                            editor.apply();

                            OneSignal.sendTag("utente", String.valueOf(response.getJSONObject("data").getInt("user_id")));

                            fetchUserProfile(response.getJSONObject("data").getInt("user_id"));

                        } else {
                            // Only ERRORE_LOGIN shows the server message, but handleUpdateRequired
                            // receives the data for every false status.
                            String error_code = response.getJSONObject("data").getString("error_code");

                            if (error_code.equals("ERRORE_LOGIN")) {
                                AppUtils.showApiError(response);
                            }

                            AppUtils.handleUpdateRequired(getActivity(), response.getJSONObject("data"));
                        }
                    } catch (JSONException e) {
                    }
                }
            });
        } else {
            // Empty fields are reported first; otherwise a malformed e-mail, e.g. "abc" with any
            // password, gets its own message.
            if (editTextPassword.getText().toString().length() == 0 || editTextEmail.getText().toString().length() == 0) {
                AppUtils.showLongToast(getString(R.string.errore_campi_login_vuoti));
            } else if (!AppUtils.isValidEmail(editTextEmail.getText().toString())) {
                AppUtils.showLongToast(getString(R.string.errore_campi_login_mail_mal_formattata));
            } else {
                AppUtils.showLongToast(getString(R.string.errore_campi_login));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_login, container, false);

        // bind views
        ButterKnife.bind(this, view);

        // Same "preference" file HomeFragment reads, so values stored here reach it.
        preferences = MyApplication.getAppContext().getSharedPreferences("preference", Context.MODE_PRIVATE);
        AppUtils.fetchConfig(getActivity(), preferences);

        return view;
    }
}
