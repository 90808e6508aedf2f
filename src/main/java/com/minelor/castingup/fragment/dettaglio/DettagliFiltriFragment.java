/*
 * Lets the user view and edit the filter values of one profile section, as a registration step or
 * on its own. onCreateView reads the arguments, sets up the list over filters and calls
 * loadFilters, which keeps the server entries whose "id_sezione" matches the section. Tapping a
 * row makes it currentFilter and opens a choice dialog (types 1–3) or a range slider (type 5); the
 * answer is stored in that FormField as text. salvaStep checks required fields, posts every key
 * and value to the step's update endpoint, then closes the activity or opens the next startup
 * phase.
 */
package com.minelor.castingup.fragment.dettaglio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appyvet.materialrangebar.RangeBar;
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.minelor.castingup.MyApplication;
import com.minelor.castingup.R;
import com.minelor.castingup.adapter.CategoriaFiltroAdapter;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.fragment.BaseFragment;
import com.minelor.castingup.model.FormField;
import com.minelor.castingup.util.AppUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DettagliFiltriFragment extends BaseFragment {
    @BindView(R.id.btnBackInside)
    ImageButton btnBackInside;

    @BindView(R.id.btnSalvaStep)
    Button btnSalvaStep;

    @BindView(R.id.listViewDati)
    ExpandableHeightListView listViewDati;

    @BindView(R.id.labelStep)
    TextView labelStep;

    @BindView(R.id.labelSottoTitolo)
    TextView labelSottoTitolo;

    @BindView(R.id.layoutSottotitoli)
    RelativeLayout layoutSottotitoli;

    @BindView(R.id.navBarInside)
    RelativeLayout navBarInside;

    @BindView(R.id.titleTopbarInside)
    TextView titleTopbarInside;

    @BindView(R.id.topBarInside)
    RelativeLayout topBarInside;

    /**
     * Comes from the "numero_sezione" argument. loadFilters keeps only entries whose "id_sezione"
     * equals it, so it must be set before that call.
     */
    private int sectionNumber;
    /**
     * Comes from the "numero_step" argument. It labels the step, picks the update endpoint in
     * registration mode and decides which phase follows a save.
     */
    private int stepNumber;
    /**
     * Age window around the user's "eta" value; applySelection writes it into every "eta_scenica"
     * filter as "min:max". The slider computes its own span and does not read these.
     */
    private int minAge;
    private int maxAge;

    private Boolean registrationMode;

    private SharedPreferences preferences;

    /**
     * Owned here and shared with the list adapter, so changes to it show after
     * notifyDataSetChanged; loadFilters fills it.
     */
    private ArrayList<FormField> filters = new ArrayList<>();
    private CategoriaFiltroAdapter adapter;

    /**
     * The row last tapped; the dialogs and both apply methods read and change this one entry.
     */
    private FormField currentFilter;
    private int selectedPosition;

    private ArrayList<String> optionLabels;

    private void applySelection(Integer[] selections) {
        // Joins the ids of the chosen options with commas. For example, chosen indexes 0 and 2
        // over options with ids 5, 7 and 9 give "5,9". An empty selection gives "".
        String userValue = "";

        // A JSON error ends the loop, keeping the ids joined so far.
        try {
            for (int j = 0; j < selections.length; j++) {
                userValue += (userValue.length() > 0 ? "," : "");
                userValue += currentFilter.getOptions().getJSONObject(selections[j]).getString("id");
            }
        } catch (JSONException e) {
        }

        currentFilter.setUserValue(userValue);

        // A new age moves the stage-age range to within 15 years of it
        if (currentFilter.getKey().equals("eta")) {
            Log.i("getValoreUtente", currentFilter.getUserValue());
            // The stored id is parsed as the age, and the window is clamped to 0–120. Age 30 gives
            // 15:45, age 10 gives 0:25 and age 110 gives 95:120.
            minAge = Math.max(0, Integer.parseInt(currentFilter.getUserValue()) - 15);
            maxAge = Math.min(120, Integer.parseInt(currentFilter.getUserValue()) + 15);

            for (int i = 0; i < filters.size(); i++) {
                if (filters.get(i).getKey().equals("eta_scenica")) {
                    filters.get(i).setUserValue(minAge + ":" + maxAge);
                }
            }
        }

        // Redraws the rows so the new value, and any changed stage-age range, show at once.
        adapter.notifyDataSetChanged();
    }

    private void applyRange(String valMin, String valMax) {
        // The pin values are stored as text, so "20" and "35" become "20:35", the form the slider
        // dialog splits on ':' next time.
        String userValue = valMin + ":" + valMax;

        currentFilter.setUserValue(userValue);

        adapter.notifyDataSetChanged();
    }

    private void showFilterDialog() {
        // Only types 1, 2, 3 and 5 open a dialog; a tap on a row of any other type does nothing.
        if (currentFilter.getTypeId() == 1 || currentFilter.getTypeId() == 2 || currentFilter.getTypeId() == 3) {
            optionLabels = new ArrayList<>();
            // Stays -1, meaning no preselected item in the single-choice list, when the saved
            // value matches no option.
            int index = -1;
            ArrayList<Integer> selectedIndexes = new ArrayList<>();
            try {
                for (int j = 0; j < currentFilter.getOptions().length(); j++) {
                    optionLabels.add(currentFilter.getOptions().getJSONObject(j).getString("valore"));

                    // The saved value is split again for each option, and its ids are compared
                    // with the option's "id". With "4,9" and options with ids 2, 4 and 9, type 3
                    // preselects indexes 1 and 2, while types 1 and 2 keep the last match, index
                    // 2.
                    String[] savedIds = currentFilter.getUserValue().split(",");

                    for (int n = 0; n < savedIds.length; n++) {
                        // An empty saved value splits to one empty part, which is skipped so
                        // nothing is preselected.
                        if (!savedIds[n].equals("")) {
                            if (Integer.valueOf(savedIds[n]) == currentFilter.getOptions().getJSONObject(j).getInt("id")) {
                                if (currentFilter.getTypeId() == 3) {
                                    selectedIndexes.add(j);
                                } else {
                                    index = j;
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
            }

            MaterialDialog.Builder mdb = new MaterialDialog.Builder(getContext());
            mdb.title(currentFilter.getValue());
            mdb.items(optionLabels);
            mdb.positiveText(R.string.btn_scegli_opzione);

            // Types 1 and 2 allow a single choice, type 3 several
            if (currentFilter.getTypeId() == 1 || currentFilter.getTypeId() == 2) {
                mdb.itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int selectedIndex, CharSequence text) {
                        Integer selections[] = {
                                selectedIndex
                        };

                        applySelection(selections);

                        return true;
                    }
                });
            } else {
                // The multi-choice list needs the preselected indexes as an Integer array.
                Integer[] selections = new Integer[selectedIndexes.size()];
                selectedIndexes.toArray(selections);

                mdb.itemsCallbackMultiChoice(selections, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // applySelection turns the checked indexes into option ids.
                        applySelection(which);

                        return true;
                    }
                });
            }

            mdb.show();
        } else if (currentFilter.getTypeId() == 5) {
            Log.i("SLIDER", "Parte per lo slider: " + currentFilter.getSource());

            MaterialDialog.Builder mdb = new MaterialDialog.Builder(getContext());
            mdb.title(R.string.dialog_range_title);
            mdb.customView(R.layout.view_slider_range, true);
            mdb.positiveText(R.string.dialog_range_btn_conferma);
            // The value is written only when the confirm button is pressed; closing the dialog any
            // other way leaves it unchanged.
            mdb.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    RangeBar rangeBar = dialog.getCustomView().findViewById(R.id.sliderRangeBar);

                    applyRange(rangeBar.getLeftPinValue(), rangeBar.getRightPinValue());
                }
            });

            // Built rather than shown directly so the custom slider view can be set up before
            // display.
            MaterialDialog materialDialog = mdb.build();

            View sliderLayout = materialDialog.getCustomView();

            final TextView textMinValue = sliderLayout.findViewById(R.id.textValueMin);
            final TextView textMaxValue = sliderLayout.findViewById(R.id.textValueMax);

            RangeBar rangeBar = sliderLayout.findViewById(R.id.sliderRangeBar);

            // A "min:max" value gives two parts; a value without a ':' (none saved yet) gives one and
            // takes the no-value branch below.
            String[] rangeParts = currentFilter.getUserValue().split(":");

            Log.i("CICLOINFO", "VU) " + currentFilter.getUserValue());

            // Saved ends are first clamped to 0 and 120.
            if (rangeParts.length == 2 && Integer.valueOf(rangeParts[0]) < 0) {
                rangeParts[0] = "0";
            }
            if (rangeParts.length == 2 && Integer.valueOf(rangeParts[1]) > 120) {
                rangeParts[1] = "120";
            }

            // The span follows the "eta" filter. With no age saved, userAge stays 0 and the span
            // is 0–15; age 30 gives 15–45.
            int userAge = 0;

            for (int i = 0; i < filters.size(); i++) {
                if (filters.get(i).getKey().equals("eta") && !filters.get(i).getUserValue().equals("")) {
                    userAge = Integer.parseInt(filters.get(i).getUserValue());
                }
            }

            int spanStart = Math.max(userAge - 15, 0);
            int spanEnd = Math.min(userAge + 15, 120);

            rangeBar.setTickEnd(spanEnd);
            rangeBar.setTickStart(spanStart);

            // A saved range outside the span is pulled to its edges, for example 20:60 with span
            // 25–55 becomes 25:55; an end that lies past the other edge of the span (30:40 with span
            // 0–15) goes to its own edge, so the left pin never passes the right one.
            if (rangeParts.length == 2) {
                if (Integer.parseInt(rangeParts[0]) < spanStart || Integer.parseInt(rangeParts[0]) > spanEnd) {
                    rangeParts[0] = Integer.toString(spanStart);
                }

                if (Integer.parseInt(rangeParts[1]) > spanEnd || Integer.parseInt(rangeParts[1]) < spanStart) {
                    rangeParts[1] = Integer.toString(spanEnd);
                }

                textMinValue.setText(getString(R.string.range_slide_eta_scenica_min, rangeParts[0]));
                textMaxValue.setText(getString(R.string.range_slide_eta_scenica_max, rangeParts[1]));

                rangeBar.setRangePinsByValue(Float.valueOf(rangeParts[0]), Float.valueOf(rangeParts[1]));
            } else {
                // With no saved range, the pins start at the span edges.
                rangeBar.setRangePinsByValue(spanStart, spanEnd);

                textMinValue.setText(getString(R.string.range_slide_eta_scenica_min, spanStart + ""));
                textMaxValue.setText(getString(R.string.range_slide_eta_scenica_max, spanEnd + ""));
            }

            ((TextView) sliderLayout.findViewById(R.id.textViewRangeMin)).setText(spanStart + "");
            ((TextView) sliderLayout.findViewById(R.id.textViewRangeMax)).setText(spanEnd + "");

            // Moving the pins only updates the two labels; the value is saved by the confirm
            // button.
            rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
                @Override
                public void onRangeChangeListener(RangeBar rangeBar, int left, int right, String leftPinValue, String rightPinValue) {
                    textMinValue.setText(getString(R.string.range_slide_eta_scenica_min, leftPinValue));
                    textMaxValue.setText(getString(R.string.range_slide_eta_scenica_max, rightPinValue));
                }
            });

            materialDialog.show();
        }
    }

    private void loadFilters() {
        JSONObject postBody = new JSONObject();

        // An empty body is posted; the section is picked from the reply rather than asked for.
        ApiRequests.postWithUserToken("profile/filtri", postBody, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getBoolean("status")) {
                        JSONArray sezioni = response.getJSONArray("data");

                        for (int i = 0; i < sezioni.length(); i++) {
                            // Entries of other sections are dropped.
                            if (sezioni.getJSONObject(i).getInt("id_sezione") == sectionNumber) {
                                FormField currentFilter = new FormField();

                                currentFilter.parseJson(sezioni.getJSONObject(i));

                                // No clamp is applied here, so age 10 gives -5:25. Every later
                                // filter that is not "eta" resets the window to 0:120, so the
                                // values kept are those set for the last entry in the section.
                                if (currentFilter.getKey().equals("eta")) {
                                    if (!currentFilter.getUserValue().equals("")) {
                                        minAge = Integer.parseInt(currentFilter.getUserValue()) - 15;
                                        maxAge = Integer.parseInt(currentFilter.getUserValue()) + 15;
                                    } else {
                                        minAge = 0;
                                        maxAge = 120;
                                    }

                                    Log.i("CICLOINFO", "UT) Min: " + minAge + " - Max: " + maxAge);
                                } else {
                                    minAge = 0;
                                    maxAge = 120;
                                }

                                filters.add(currentFilter);
                            }
                        }

                        // The list is refreshed once, after all entries are in. A false status
                        // shows the service error instead, and a JSON error is silently ignored.
                        adapter.notifyDataSetChanged();
                    } else {
                        AppUtils.showServiceError();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(ApiError error) {
                AppUtils.showServiceError();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dettaglio_filtri, container, false);
        // Binding comes first because the code below uses the bound views.
        ButterKnife.bind(this, view);

        preferences = MyApplication.getAppContext().getSharedPreferences("preference", Context.MODE_PRIVATE);

        adapter = new CategoriaFiltroAdapter(getContext(), filters);

        listViewDati.setAdapter(adapter);
        // Expanded so the list measures all its rows and grows to full height instead of scrolling
        // itself.
        listViewDati.setExpanded(true);
        listViewDati.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the same filters list the adapter shows.
                currentFilter = DettagliFiltriFragment.this.filters.get(position);
                selectedPosition = position;

                Log.i("DETTAGLIFISICI", "Tipologia: " + currentFilter.getTypeId());
                Log.i("DETTAGLIFISICI", "Chiave: " + currentFilter.getKey());
                Log.i("DETTAGLIFISICI", "valore: " + currentFilter.getValue());
                Log.i("DETTAGLIFISICI", "valore_utente: " + currentFilter.getUserValue());

                showFilterDialog();
            }
        });

        // Registration mode shows the step subtitles and the inside top and nav bars, hides the
        // back button and gives the save button the registration label. Otherwise only the label
        // changes and the layout's default visibility stays.
        registrationMode = getArguments().getBoolean("is_registrazione");

        if(registrationMode) {
            layoutSottotitoli.setVisibility(View.VISIBLE);
            btnBackInside.setVisibility(View.GONE);
            topBarInside.setVisibility(View.VISIBLE);
            navBarInside.setVisibility(View.VISIBLE);
            titleTopbarInside.setText(getArguments().getString("sottotitolo"));

            btnSalvaStep.setText(getString(R.string.btn_salva_step_registrazione));
        }else{
            btnSalvaStep.setText(getString(R.string.btn_salva_step));
        }

        // Both are read before loadFilters, whose reply is matched against sectionNumber.
        sectionNumber = getArguments().getInt("numero_sezione");
        stepNumber = getArguments().getInt("numero_step");

        labelStep.setText(getString(R.string.dettagli_fisici_avanzamento_step_n_4, stepNumber));
        labelSottoTitolo.setText(getArguments().getString("sottotitolo"));

        loadFilters();

        return view;
    }

    @OnClick(R.id.btnSalvaStep)
    public void salvaStep(View v) {
        adapter.notifyDataSetChanged();

        Boolean formValid = true;
        JSONObject nuoviFiltri = new JSONObject();

        try {
            // Every filter is put in the request, including optional ones left empty. A missing
            // required value only clears formValid, so the loop runs through all filters.
            for (int i = 0; i < filters.size(); i++) {
                FormField currentFilter = filters.get(i);

                // Non-optional filters must have a value
                if (currentFilter.getOptional() == 0) {
                    if (currentFilter.getUserValue().equals("")) {
                        formValid = false;
                    }
                }

                nuoviFiltri.put(currentFilter.getKey(), currentFilter.getUserValue());
            }
        } catch (JSONException e) {
        }

        if (formValid) {
            Log.i("DETTAGLIFISICI", "Nuovi filtri: " + nuoviFiltri.toString());

            // In registration the step from the arguments is used, otherwise always "4"; for
            // example, step 2 in registration posts to "profile/filtri/2/update".
            String actualStep = registrationMode ? stepNumber + "" : 4 + "";

            ApiRequests.postWithUserToken("profile/filtri/" + actualStep + "/update", nuoviFiltri, new ResponseCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    Log.i("RESPONSE", "Risposta: " + response.toString());

                    try {
                        if (response.getBoolean("status")) {
                            AppUtils.showShortToast(MyApplication.getAppContext().getString(R.string.filtri_aggiornati_ok_step_n_4));

                            // Outside registration a successful save closes the activity. In
                            // registration, step 2 leads to "competenze" and step 3 to "media",
                            // while any other step only shows the toast.
                            if (!registrationMode)
                                getActivity().finish();
                            else if (stepNumber == 2) {
                                // The flag is applied before openPhase so the stored value is
                                // already in the preferences when the phase changes.
                                preferences.edit().putBoolean("change_fragment", true).apply();
                                openPhase("competenze");
                            } else if (stepNumber == 3) {
                                openPhase("media");
                            }
                        } else {
                            AppUtils.showServiceError();
                        }
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void onError(ApiError error) {
                    AppUtils.showServiceError();
                }
            });
        } else {
            // With a required field empty, nothing is sent.
            AppUtils.showShortToast(getString(R.string.errore_campi_filtri));
        }
    }
}
