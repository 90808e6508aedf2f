/*
 * Lets the user send a support request by picking a category from a list loaded from the server,
 * typing a message and posting both. onCreateView binds the views and starts loadTipologie, whose
 * result is kept in tipologie. openSceltaTipolgiaSupporto shows those categories in a
 * single-choice dialog and stores the picked id in selectedTipologiaId, and inviaRichiestaSupporto
 * checks both fields and posts them. Server replies are read through their boolean "status" field,
 * and a false status or a request error shows the shared service error.
 */
package com.minelor.castingup.fragment.dettaglio;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minelor.castingup.R;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportoFragment extends Fragment {

    @BindView(R.id.btnInviaRichiesta)
    Button btnInviaRichiesta;
    @BindView(R.id.editTextTestoRichiesta)
    EditText editTextTestoRichiesta;
    @BindView(R.id.sceltaTipologiaSupporto)
    TextView sceltaTipologiaSupporto;

    /**
     * Holds the server's category objects, each read for "id" and "valore"; null until
     * loadTipologie succeeds.
     */
    private JSONArray tipologie;
    /**
     * Empty until a category is picked, which inviaRichiestaSupporto treats as no choice made.
     */
    private String selectedTipologiaId = "";

    private void loadTipologie(){
        // The category request sends an empty body.
        JSONObject postData = new JSONObject();

        ApiRequests.postWithUserToken("supporto/tipologie", postData, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonResponse) {
                try {
                    if (jsonResponse.getBoolean("status")) {
                        Log.i("SUPPORTO","response: "+ jsonResponse.toString());
                        // Stored without refreshing anything on screen; the dialog reads it only
                        // when opened.
                        tipologie = jsonResponse.getJSONArray("data");

                    }else{
                        AppUtils.showServiceError();
                    }

                }catch (JSONException je){}
            }

            @Override
            public void onError(ApiError error) {
                AppUtils.showServiceError();
            }
        });
    }

    @OnClick(R.id.btnInviaRichiesta)
    public void inviaRichiestaSupporto(View view){
        Log.i("SUPPORTO","Invia richiesta supporto");
        // Both a category and non-empty text are required; otherwise only a toast is shown and
        // nothing is sent.
        if(selectedTipologiaId.equals("") ||
                editTextTestoRichiesta.getText().toString().length() == 0){
            AppUtils.showLongToast(getString(R.string.errori_campi_richiesta_supporto));
        }else{
            JSONObject postData = new JSONObject();
            try {
                // The server receives the category id as "oggetto" and the message as "richiesta".
                postData.put("oggetto", selectedTipologiaId);
                postData.put("richiesta", editTextTestoRichiesta.getText());

            }catch (JSONException je){}

            ApiRequests.postWithUserToken("supporto", postData, new ResponseCallback() {
                @Override
                public void onSuccess(JSONObject jsonResponse) {
                    try {
                        if (jsonResponse.getBoolean("status")) {
                            AppUtils.showShortToast(getString(R.string.risposta_servizio_ok_richiesta_supporto));
                            // After a successful send the form is reset, with the label back to
                            // its hint and the text cleared.
                            sceltaTipologiaSupporto.setText(getString(R.string.label_hint_tipologia_supporto));
                            editTextTestoRichiesta.setText("");

                        }else{
                            AppUtils.showServiceError();
                        }

                    }catch (JSONException je){}
                }

                @Override
                public void onError(ApiError error) {
                    AppUtils.showServiceError();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dettaglio_supporto, container, false);
        ButterKnife.bind(this, view);

        // Runs on each view creation, so the categories are requested again whenever the view is
        // recreated.
        loadTipologie();

        return view;
    }

    @OnClick(R.id.sceltaTipologiaSupporto)
    public void openSceltaTipolgiaSupporto(){

        List<String> tipologieList = new ArrayList<>();

        try {
            // The list may not be loaded yet or its request may have failed
            for (int i = 0; tipologie != null && i < tipologie.length(); i++) {
                // Dialog positions match tipologie indices because titles are added in array
                // order, and onSelection relies on this to look up the id.
                tipologieList.add(tipologie.getJSONObject(i).getString("valore"));
            }
        } catch (JSONException jse){}

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());

        builder.title(R.string.dialog_title_tipologia_supporto);

        builder.items(tipologieList);

        // The initial index -1 is not a valid row position.
        builder.itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                try {
                    // which indexes tipologie directly; the id is kept for the request and
                    // "valore" is shown as the chosen label.
                    selectedTipologiaId = tipologie.getJSONObject(which).getString("id");
                    sceltaTipologiaSupporto.setText(tipologie.getJSONObject(which).getString("valore"));
                }catch (JSONException jse){}

                return true;
            }
        });

        builder.positiveText(R.string.btn_scegli_opzione);
        builder.show();
    }
}
