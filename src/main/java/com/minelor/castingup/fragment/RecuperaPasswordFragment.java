/*
 * Password-recovery screen that validates the typed email, posts it to password/restore and acts
 * on the status flag in the reply. On success it shows a dialog that must be confirmed, after
 * which it switches to the login phase through openPhase. On failure it may show the server's
 * error and then passes the data to handleUpdateRequired. The back button goes to the login phase
 * without making any request.
 */
package com.minelor.castingup.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minelor.castingup.R;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RecuperaPasswordFragment extends BaseFragment {
    @BindView(R.id.editTextEmail)
    EditText editTextEmail;

    @OnClick(R.id.btnDoRecuperaPassrod)
    public void doRecuperaPassword (View view) {
        // Validation happens before any request, and an invalid address only shows a toast.
        if (AppUtils.isValidEmail(editTextEmail.getText().toString())) {
            JSONObject params = new JSONObject();
            try {
                params.put("email", editTextEmail.getText().toString());
            } catch (JSONException e) {
            }
            // A reply whose status is false still arrives in onSuccess and is handled below;
            // onError only shows the generic service error.
            ApiRequests.postWithAppToken("password/restore", params, new ResponseCallback() {
                @Override
                public void onError(ApiError error) {
                    AppUtils.showServiceError();
                }

                @Override
                public void onSuccess(JSONObject responseObj) {
                    Log.i("RESPONSE", "Risposta Reestore: " + responseObj.toString());
                    try {
                        if (responseObj.getBoolean("status")) {
                            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
                            dialogBuilder.title(R.string.dialog_recupero_password_title_ok);
                            dialogBuilder.content(R.string.dialog_recupero_password_content_ok);
                            dialogBuilder.positiveText(R.string.dialog_recupero_password_btn_ok);
                            // The dialog is not cancelable, so the user can leave it only through
                            // the positive button, which moves to login.
                            dialogBuilder.cancelable(false);
                            dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                    openPhase("login");
                                }
                            });
                            dialogBuilder.show();
                        } else {
                            JSONObject data = responseObj.getJSONObject("data");
                            String errorCode = data.getString("error_code");
                            // Only ERRORE_RECUPERO_PASSWORD shows the server's message, while
                            // other codes show nothing here but still reach handleUpdateRequired.
                            // A reply without data or error_code throws, and the catch below drops
                            // it without any message.
                            if (errorCode.equals("ERRORE_RECUPERO_PASSWORD")) {
                                AppUtils.showApiError(responseObj);
                            }
                            AppUtils.handleUpdateRequired(getActivity(), responseObj.getJSONObject("data"));
                        }
                    } catch (JSONException e) {
                    }
                }
            });
        } else {
            AppUtils.showLongToast(getString(R.string.errore_campi_recupero_password));
        }
    }

    @OnClick(R.id.btnIndietro)
    public void goIndietro (View view) {
        openPhase("login");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recupera_password, container, false);
        // Binding happens right after inflation, so editTextEmail and the click handlers are live
        // before the view is returned.
        ButterKnife.bind(this, view);

        return view;
    }
}
