/*
 * Shows one tab of castings as a pull-to-refresh list and opens a casting's detail screen when a
 * row is tapped. onCreateView binds the views, reads the tab type from the arguments and calls
 * setupRecyclerView, which wires the adapter, the click and refresh listeners and then starts the
 * first load. loadCastings posts the tab type to casting/list and fills the items list that the
 * adapter shows, adding a single placeholder row when the answer is empty or fails. Tapping a real
 * row calls openCasting, which fetches the full casting under a progress dialog and hands its data
 * to SingoloCastingActivity.
 */
package com.minelor.castingup.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minelor.castingup.R;
import com.minelor.castingup.SingoloCastingActivity;
import com.minelor.castingup.adapter.CastingListAdapter;
import com.minelor.castingup.adapter.RecyclerItemTouchListener;
import com.minelor.castingup.model.CastingItem;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CastingListFragment extends Fragment {

    /**
     * List type sent to the server as tipo_lista. It is set from the arguments in onCreateView
     * before any load, and a Bundle without that key gives 0.
     */
    private int tabType;

    @BindView(R.id.recyclerViewCasting)
    RecyclerView recyclerViewCasting;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Backing list owned by this fragment and shared by reference with the adapter. Each change to
     * it is followed by notifyDataSetChanged so the adapter sees it.
     */
    private ArrayList<CastingItem> items;

    private CastingListAdapter adapter;
    /**
     * Kept in a field so the asynchronous callbacks of openCasting can dismiss the dialog that
     * method showed.
     */
    private MaterialDialog loadingDialog;





    // placeholder shown when the list could not be loaded
    private void addPlaceholder(){
        // The failure placeholder carries placeholder_type 0, while an empty successful result
        // carries tabType. The two cases therefore reach the item with different values.
        CastingItem castingItem = new CastingItem();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("placeholder_type", 0);
        } catch (JSONException ignored) {}

        castingItem.parseJson(jsonObject);
        items.add(castingItem);
        adapter.notifyDataSetChanged();
    }


    /**
     * Runs on the first setup and on each swipe-to-refresh, and rebuilds the list from scratch
     * rather than appending to it.
     */
    private void loadCastings(){
        JSONObject params = new JSONObject();
        try {
            params.put("tipo_lista", tabType);
        } catch (JSONException ignored) {}
        Log.i("REQUEST", "casting/ling tipo " + tabType);
        // The list is cleared before the request starts, so it stays empty until a callback adds
        // rows or a placeholder; the adapter is told at once.
        items.clear();
        adapter.notifyDataSetChanged();
        // Each of the four outcomes (error, status true, status false, malformed JSON) ends with
        // setRefreshing(false), so a pull-to-refresh does not stay spinning.
        ApiRequests.postWithUserToken("casting/list", params, new ResponseCallback() {
            @Override
            public void onError(ApiError apiError) {
                addPlaceholder();
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if(response.getBoolean("status")){
                        JSONArray data = response.getJSONArray("data");
                        // An empty data array still yields one row, a placeholder typed with
                        // tabType, so a successful answer never leaves the list blank.
                        if(data.length() == 0){
                            CastingItem castingItem = new CastingItem();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placeholder_type", tabType);
                            castingItem.parseJson(jsonObject);
                            items.add(castingItem);
                        } else {
                            // Rows keep the server's order, so index 0 of data becomes the top
                            // row.
                            for (int i = 0; i < data.length(); i++) {
                                CastingItem castingItem = new CastingItem();
                                castingItem.parseJson(data.getJSONObject(i));
                                items.add(castingItem);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);

                    } else {
                        addPlaceholder();
                        mSwipeRefreshLayout.setRefreshing(false);

                    }
                } catch (JSONException ignored) {
                    // A missing status or data key, or a malformed row, lands here. Rows already
                    // added before the bad one stay in the list, followed by the placeholder.
                    addPlaceholder();
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });


    }

    /**
     * Shows an indeterminate progress dialog and asks casting/singolo for one casting. On status
     * true it starts SingoloCastingActivity with the data object serialized as the
     * all_info_casting string extra.
     */
    private void openCasting(int idCasting){
        Log.i("SINGOLO", "Apro il casting con id: " + idCasting);
        MaterialDialog.Builder mBuilder = new MaterialDialog.Builder(getActivity());
        mBuilder.title(R.string.loading_caricamento_casting_title);
        mBuilder.content(R.string.loading_caricamento_casting_messaggio);
        mBuilder.progress(true, 0);
        loadingDialog = mBuilder.show();

        JSONObject params = new JSONObject();
        try {
            params.put("id_casting", idCasting);
        } catch (JSONException ignored) {}
        ApiRequests.postWithUserToken("casting/singolo", params, new ResponseCallback() {
            @Override
            public void onError(ApiError apiError) {
                AppUtils.showServiceError();
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.i("RESPONSE", "Risposta: " + jsonObject.toString());
                try {
                    if(jsonObject.getBoolean("status")){
                        Intent i = new Intent(getActivity(), SingoloCastingActivity.class);
                        i.putExtra("all_info_casting", jsonObject.getJSONObject("data").toString());
                        startActivity(i);
                    } else {
                        AppUtils.showServiceError();
                    }
                } catch (JSONException e) {
                    AppUtils.showServiceError();
                }
                // Runs after the success, the status-false and the bad-JSON paths alike, so the
                // dialog closes whatever the answer was.
                loadingDialog.dismiss();
            }
        });
    }



    /**
     * Must run after ButterKnife has bound recyclerViewCasting and mSwipeRefreshLayout, because it
     * configures both. It also creates the list and adapter that loadCastings relies on, then
     * triggers the first load.
     */
    private void setupRecyclerView(){
        // use a linear layout manager
        items = new ArrayList<>();
        adapter = new CastingListAdapter(items, getActivity());
        recyclerViewCasting.setAdapter(adapter);
        recyclerViewCasting.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewCasting.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(), recyclerViewCasting, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i("CLICK", "Item Click at position: " + position);
                // Covers the moment between items.clear() in loadCastings and the callback that
                // refills the list.
                if(items.size() == 0) {
                    Log.i("CLICK", "Non posso fare nulla");
                } else {
                    // Placeholder rows only log and do not navigate. For example, with tabType 2
                    // the log names tab 1.
                    if(items.get(position).getPlaceholder()){
                        Log.i("CLICK", "Vado alla tab " + (tabType - 1));
                    } else {
                        openCasting(items.get(position).getCastingId());
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Log.i("CLICK", "Long Click");
            }
        }));

        recyclerViewCasting.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relaying out itself.
        recyclerViewCasting.setHasFixedSize(true);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCastings();
            }
        });

        loadCastings();

    }


    public CastingListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_casting_list, container, false);
        ButterKnife.bind(this, view);
        // Read before setupRecyclerView, because the first loadCastings call sends this value.
        tabType = getArguments().getInt("tipo_lista");
        setupRecyclerView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is null only if onCreateView never reached setupRecyclerView; otherwise its
        // items are cleared as the fragment is destroyed.
        if(adapter != null)
            adapter.clearItems();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
