/*
 * Shows the entry choice between plain registration, login and Facebook sign-up, and turns a
 * Facebook sign-up into stored profile data for RegistrazioneFragment. The Facebook path passes
 * from the LoginButton through onActivityResult to callbackManager, then to the callback
 * registered in setupFacebookLogin. From there fetchFacebookProfile sends a Graph "me" request and
 * loads the profile picture with Glide. Only when the bitmap is ready are the collected fields
 * saved under "info_from_facebook", with "is_accesso_facebook" set to true; then the Facebook
 * session is closed and the terms phase opens.
 */
package com.minelor.castingup.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.minelor.castingup.MyApplication;
import com.minelor.castingup.R;
import com.minelor.castingup.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SceltaLoginRegistrazioneFragment extends BaseFragment {
    @BindView(R.id.btnScegliRegistrazione) Button btnScegliRegistrazione;
    @BindView(R.id.btnScegliLogin) Button btnScegliLogin;
    private CallbackManager callbackManager;

    private SharedPreferences preferences;

    @OnClick(R.id.btnScegliRegistrazione)
    public void scegliRegistrazione(View v) {
        // Clearing the flag makes RegistrazioneFragment ignore any profile saved by an earlier
        // Facebook sign-up; apply updates the in-memory preferences at once, so the next form
        // already reads false.
        preferences.edit().putBoolean("is_accesso_facebook", false).apply();
        openPhase("termini_condizioni");
    }

    @OnClick(R.id.btnScegliLogin)
    public void scegliLogin(View v) {
        openPhase("login");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_scelta_login_registrazione, container, false);
        ButterKnife.bind(this, view);
        preferences = MyApplication.getAppContext().getSharedPreferences("preference", Context.MODE_PRIVATE);

        // Inizializzo i componenti per il login e la registrazione con facebook
        callbackManager = CallbackManager.Factory.create();
        // Must follow the creation of callbackManager, which registerCallback binds the result
        // handler to.
        setupFacebookLogin();
        // The login starts from this fragment, so its result comes back to onActivityResult below.
        LoginButton btnLoginFacebook = view.findViewById(R.id.btnLoginFacebook);
        btnLoginFacebook.setFragment(this);
        // email and user_birthday let the Graph request return the email and birthday fields read
        // in fetchFacebookProfile.
        btnLoginFacebook.setPermissions("public_profile", "email", "user_birthday");

        return view;
    }

    @Override
    public void onResume() {
        Log.i("SCELTA", "onResume");
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("SCELTA", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the callback in setupFacebookLogin never receives the login
        // result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void setupFacebookLogin() {
        // Cancel and error only log and leave the user on this screen; success passes the access
        // token to fetchFacebookProfile.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                Log.i("SCELTA", "Cancellato");

            }

            @Override
            public void onError(FacebookException error) {
                Log.i("SCELTA", "Error");
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i("SCELTA", "Ritornato");
                fetchFacebookProfile(loginResult.getAccessToken());
            }
        });
    }

    private void fetchFacebookProfile(AccessToken token) {
        final GraphRequest request = GraphRequest.newMeRequest(
                token,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A failed request (no network, expired token) brings no object.
                        if (object == null) {
                            AppUtils.showServiceError();
                            return;
                        }
                        Log.i("SCELTA", "object: " + object.toString());


                        // The keys written here are the ones RegistrazioneFragment reads.
                        // first_name, last_name and email are required, and a missing one throws
                        // into the catch below.
                        final JSONObject infoFromFacebook = new JSONObject();
                        try {
                            infoFromFacebook.put("name_facebook", object.getString("first_name"));
                            infoFromFacebook.put("surname_facebook", object.getString("last_name"));
                            infoFromFacebook.put("email_facebook", object.getString("email"));

                            // Only a whole birthday is used; a partial one ("05/21" or "1990")
                            // is left out.
                            if (object.has("birthday") && object.getString("birthday").split("/").length == 3) {
                                String birthDateForUser = object.getString("birthday");
                                String[] brokenDate = birthDateForUser.split("/");
                                // Rearranges the three parts. For example, "05/21/1990" splits
                                // into 05, 21 and 1990 and becomes "1990-05-21".
                                birthDateForUser = brokenDate[2] + "-" + brokenDate[0] + "-" + brokenDate[1];
                                infoFromFacebook.put("datanascita_facebook", birthDateForUser);
                            }

                            // Glide runs on the application context. The URL is the large picture
                            // asked for in the fields parameter, and a missing picture object
                            // throws before the load starts.
                            RequestBuilder<Bitmap> requestAvatar = Glide.with(MyApplication.getAppContext()).asBitmap();
                            requestAvatar.load(object.getJSONObject("picture").getJSONObject("data").getString("url"));
                            requestAvatar.into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    try {
                                        // The avatar is stored as the encodeBitmap string with a
                                        // fixed ".jpg" extension; RegistrazioneFragment later
                                        // sends these as avatar and extension.
                                        infoFromFacebook.put("avatar_facebook", AppUtils.encodeBitmap(resource));
                                        infoFromFacebook.put("extensionavatar_facebook", ".jpg");

                                        // Saving happens only here, once the bitmap is ready, so a
                                        // picture that never loads leaves the preferences and the
                                        // current phase unchanged.
                                        preferences.edit()
                                                .putString("info_from_facebook", infoFromFacebook.toString())
                                                .putBoolean("is_accesso_facebook", true)
                                                .apply();

                                        Log.i("SCELTA", "infoFromFacebook: " + infoFromFacebook.toString());
                                        // The Facebook session ends right after saving; the rest
                                        // of the sign-up uses only the saved preferences.
                                        LoginManager.getInstance().logOut();
                                        openPhase("termini_condizioni");
                                    } catch (JSONException e) {
                                    }
                                }
                            });

                        } catch (JSONException e) {
                            // No e-mail shared, or no name or picture in the profile.
                            AppUtils.showGenericError();
                        }
                    }
                }
        );

        Bundle parameters = new Bundle();
        // The names here must match the keys onCompleted reads, including picture.data.url, which
        // the picture.type(large) field supplies.
        parameters.putString("fields", "id,name,first_name,last_name,email,gender,birthday,picture.type(large)");
        request.setParameters(parameters);
        // executeAsync returns at once; onCompleted runs later with the result.
        request.executeAsync();
    }
}
