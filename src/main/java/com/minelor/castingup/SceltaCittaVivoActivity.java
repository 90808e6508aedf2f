/*
 * City picker that builds a list from the "comuni" and "province" JSON strings kept in the
 * "preference" SharedPreferences and shows it in a ListView filtered by a SearchView. Tapping a
 * city returns it to the caller as RESULT_OK, with its names and ids as extras. The caller can
 * pass "addCittaEstera" to put a foreign-city entry first. onCreate must parse the stored arrays
 * into provinces and cities before it calls loadCities, which reads both.
 */
package com.minelor.castingup;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minelor.castingup.adapter.CittaVivoAdapter;
import com.minelor.castingup.model.Citta;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceltaCittaVivoActivity extends AppCompatActivity {

    @BindView(R.id.navBar)
    RelativeLayout navBar;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.titleTopbar)
    TextView titleTopbar;
    @BindView(R.id.btnBack)
    ImageButton btnBack;

    @BindView(R.id.listViewCitta)
    ListView listViewCitta;


    /**
     * Both start empty, so loadCities still runs, with an empty list, when the stored JSON cannot
     * be parsed.
     */
    private JSONArray provinces = new JSONArray();
    private JSONArray cities = new JSONArray();

    /**
     * Rebuilt from scratch by each loadCities call; item clicks read it by position.
     */
    private ArrayList<Citta> cityList;

    private CittaVivoAdapter cityAdapter;


    private SharedPreferences prefs;

    @BindView(R.id.searchView)
    SearchView searchView;


    @OnClick
    public void goBack(View v)
    {
        // Going back without setResult leaves the caller with RESULT_CANCELED.
        onBackPressed();
    }

    /**
     * Linear search of provinces for the entry whose "id" matches; returns "" when none matches or
     * the array is empty. Entries that fail to parse are skipped rather than ending the search.
     */
    private String findProvinceName(int id_provincia)
    {
        for(int i=0; i<provinces.length(); i++)
        {
            try {
                if(provinces.getJSONObject(i).getInt("id")==id_provincia)
                {
                    return provinces.getJSONObject(i).getString("nome");
                }
            } catch (JSONException e) {
            }
        }

        return "";
    }

    private void loadCities() {
        cityList = new ArrayList<>();

        //vedo se c'è l'opzione per l'inserimento della città estera
        Intent intent = getIntent();
        // When true, the first list entry is a foreign-city row with id_citta 1 and no province or
        // region fields.
        boolean add_citta_estera = intent.getBooleanExtra("addCittaEstera", false);

        if(add_citta_estera)
        {
            Citta c = new Citta();
            JSONObject cJson = new JSONObject();
            try {
                cJson.put("id_citta", 1);
                cJson.put("nome_citta", "Altro - Città estera");

            } catch (JSONException e) {
                //non faccio nulla
            }
            c.fromJson(cJson);
            cityList.add(c);

        }

        // Maps each stored city's keys to the keys this list uses: "id" becomes id_citta and
        // "nome" becomes nome_citta. id_provincia and id_regione are copied, and the province name
        // is found through findProvinceName.
        for(int i=0; i<cities.length(); i++)
        {
            Citta c = new Citta();
            JSONObject cJson = new JSONObject();
            // Keys are put in order, so a JSONException on a missing field leaves only the earlier
            // keys in cJson, and the city is still added; for example, a city without "id_regione"
            // keeps its other four fields.
            try {
                cJson.put("id_citta", cities.getJSONObject(i).getInt("id"));
                cJson.put("nome_citta", cities.getJSONObject(i).getString("nome"));
                cJson.put("id_provincia", cities.getJSONObject(i).getInt("id_provincia"));
                // findProvinceName scans the provinces once for each city, so this loop costs
                // cities times provinces comparisons.
                cJson.put("nome_provincia", findProvinceName(cities.getJSONObject(i).getInt("id_provincia")));
                cJson.put("id_regione", cities.getJSONObject(i).getString("id_regione"));
            } catch (JSONException e) {
                //non faccio nulla
            }
            c.fromJson(cJson);

            cityList.add(c);
        }

        // A new adapter replaces any previous one, which also drops any filter set on the old
        // adapter.
        cityAdapter = new CittaVivoAdapter(this, cityList);
        listViewCitta.setAdapter(cityAdapter);

        //Configuro la search view
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        if (null != searchView) {
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
            searchView.setIconifiedByDefault(false);
        }

        // Submitting a query rebuilds the whole list and adapter through loadCities, while each
        // keystroke only filters the current adapter.
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                loadCities();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                cityAdapter.getFilter().filter(s);
                return true;
            }
        };

        searchView.setOnQueryTextListener(queryTextListener);


        //creo il listener della lista delle città
        listViewCitta.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Citta cittaSelezionata = cityList.get(position);
                Log.i("CITTAVIVO", "Città in cui vivo (nome): " + cittaSelezionata.getName());
                Log.i("CITTAVIVO", "Città in cui vivo (id): " + cittaSelezionata.getId());
                Log.i("CITTAVIVO", "Città in cui vivo (id_provincia): " + cittaSelezionata.getIdProvincia());
                Log.i("CITTAVIVO", "Città in cui vivo (id_regione): " + cittaSelezionata.getIdRegione());

                // The result extras carry the selected city's names and ids under the same keys
                // used in cJson above.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("nome_citta", cittaSelezionata.getName());
                returnIntent.putExtra("nome_provincia", cittaSelezionata.getProvince());
                returnIntent.putExtra("id_citta", cittaSelezionata.getId());
                returnIntent.putExtra("id_provincia", cittaSelezionata.getIdProvincia());
                returnIntent.putExtra("id_regione", cittaSelezionata.getIdRegione());
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scelta_citta_vivo);

        ButterKnife.bind(this);

        prefs = this.getSharedPreferences(
                "preference", Context.MODE_PRIVATE);


        titleTopbar.setText(R.string.label_anagrafica_citta_vivo_no_asterisco);

        // Each string defaults to empty, which JSONArray rejects, so a missing key also ends in
        // the empty catch below.
        String regionsString = prefs.getString("regioni", "");
        String provincesString = prefs.getString("province", "");
        String citiesString = prefs.getString("comuni", "");
        try {
            // The regions are parsed but not kept. The parse stops the block early if the regions
            // string is invalid, so provinces and cities then stay empty.
            new JSONArray(regionsString);
            this.provinces = new JSONArray(provincesString);
            this.cities = new JSONArray(citiesString);
        } catch (JSONException e) {
        }

        //creo le strutture dati per le liste di informazioni
        loadCities();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
