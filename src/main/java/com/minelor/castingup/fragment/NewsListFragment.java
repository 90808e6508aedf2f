/*
 * Shows news from the backend in a RecyclerView, either as a list that can be filtered by region
 * or as one news item whose id comes from the fragment arguments. onViewCreated binds the views
 * and picks the mode from the arguments. It then builds the adapter over newsList, shows either
 * ads or a banner image chosen by a stored preference value, and finally calls loadNews(-1).
 * loadNews empties newsList, posts a request and refills the same list in the callback, so the
 * adapter always reads the list it was built with. The region dialog and swipe-to-refresh both
 * lead back into loadNews.
 */
package com.minelor.castingup.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.minelor.castingup.MyApplication;
import com.minelor.castingup.R;
import com.minelor.castingup.model.NewsItem;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.adapter.NewsListAdapter;
import com.minelor.castingup.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListFragment extends Fragment {
    /**
     * Becomes true in onViewCreated whenever arguments are present, which only the id constructor
     * sets. It chooses both the request path and whether the response data is parsed as an array
     * or a single object.
     */
    private boolean singleNews;
    private String newsId;

    //Ads
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.imgBannerAbbonamento)
    ImageView imgBannerAbbonamento;
    /**
     * Kept as a field so the load listener can call show() on this same instance once the ad
     * arrives.
     */
    private InterstitialAd interstitialAd;

    //Adapter
    private RecyclerView recyclerView;
    private NewsListAdapter adapter;
    /**
     * Shared with the adapter by reference, so loadNews changes it in place and only notifies the
     * adapter rather than replacing it.
     */
    private ArrayList<NewsItem> newsList;

    @BindView(R.id.txtNoResult)
    TextView txtNoResult;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private SharedPreferences preferences;

    /**
     * The last region passed to loadNews, reused by swipe-to-refresh, where -1 means no region
     * filter. The loadNews(-1) at the end of onViewCreated overwrites the initial 0 before the
     * user can trigger a refresh.
     */
    private int regionId = 0;

    public NewsListFragment (String idNews) {
        // Kept in the arguments, so a fragment the system recreates stays on the single news.
        Bundle args = new Bundle();
        args.putString("newsId", idNews);
        setArguments(args);
    }

    public NewsListFragment () {
        this.singleNews = false;
    }

    /**
     * Makes the banner view visible and requests an ad with a default AdRequest. It is called only
     * when the stored id_abbonamento is 0.
     */
    private void loadBanner () {
        Log.i("BANNER", "Caricamento Banner");
        adView.setVisibility(View.VISIBLE);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * A regioneId of -1 sends no id_regione, and any other value is sent as the filter. For
     * example, loadNews(5) posts {"id_regione":5} to news/list in list mode, or {"id_news":…,
     * "id_regione":5} to news/singola in single mode.
     */
    private void loadNews (int regioneId) {
        String path;
        JSONObject params = new JSONObject();
        this.regionId = regioneId;
        if (this.singleNews) {
            path = "news/singola";
            try {
                params.put("id_news", this.newsId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            path = "news/list";
        }
        if (regioneId != -1) {
            try {
                params.put("id_regione", regioneId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Clearing before the request empties the screen while the request runs and keeps a reload
        // from appending to the previous results.
        newsList.clear();
        adapter.notifyDataSetChanged();
        ApiRequests.postWithUserToken(path, params, new ResponseCallback() {
            @Override
            public void onError(ApiError error) {
                Log.i("ERROR", error.toString());
                // Stops the pull-to-refresh spinner so that a failed request does not leave it
                // spinning.
                mSwipeRefreshLayout.setRefreshing(false);
                AppUtils.showServiceError();
            }

            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    // A false status closes the host activity and returns early, skipping the
                    // spinner reset at the end.
                    if (obj.getBoolean("status")) {
                        if (!singleNews) {
                            // In list mode, data is an array and each element becomes its own
                            // NewsItem, kept in server order.
                            JSONArray data = obj.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                NewsItem newsItem = new NewsItem();
                                newsItem.parseJson(data.getJSONObject(i));
                                newsList.add(newsItem);
                            }
                        } else {
                            NewsItem newsItem = new NewsItem();
                            JSONObject data = obj.getJSONObject("data");
                            newsItem.parseJson(data);
                            newsList.add(newsItem);
                        }
                        adapter.notifyDataSetChanged();
                        // An empty array leaves newsList empty, so the no-result text is shown
                        // instead of a blank list.
                        if (adapter.getItemCount() == 0) {
                            txtNoResult.setVisibility(View.VISIBLE);
                        } else {
                            txtNoResult.setVisibility(View.GONE);
                        }
                    } else {
                        getActivity().finish();
                        return;
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and execution falls through to stop the
                    // spinner.
                    e.printStackTrace();
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @OnClick(R.id.btnSearch)
    public void setRegione () {
        // Builds a single-choice dialog from the region array cached as JSON text under "regioni".
        // If that text is missing or is not a JSON array, parsing throws, the dialog has no items
        // and regioni stays the empty array created above.
        SharedPreferences settings = getActivity().getSharedPreferences("preference", Context.MODE_PRIVATE);
        List<String> list = new ArrayList<>();
        JSONArray regioni = new JSONArray();
        try {
            regioni = new JSONArray(settings.getString("regioni", ""));
            for (int i = 0; i < regioni.length(); i++) {
                // Names are added in array order, so the dialog index maps straight back to the
                // same element of regioni.
                list.add(regioni.getJSONObject(i).getString("nome"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getContext());
        dialog.title("Filtra per regione");
        dialog.items(list);

        // Copied into a final local so the anonymous callback can capture it.
        final JSONArray finalRegioni = regioni;
        // An index of -1 preselects no item. The chosen index is turned into that region's id, so
        // choosing index 2 loads with the "id" of the third element.
        dialog.itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                try {
                    loadNews(finalRegioni.getJSONObject(which).getInt("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return true;
            }
        });

        dialog.positiveText(R.string.btn_scegli_opzione);
        dialog.negativeText(R.string.btn_svuota_opzione);
        dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick (MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                // The negative button clears the filter by reloading with -1.
                loadNews(-1);
            }
        });
        dialog.show();
    }

    @OnClick(R.id.btnCloseNews)
    public void closeNewsDetail () {
        getActivity().finish();
    }

    @OnClick(R.id.btnBack)
    public void goBack () {
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the @BindView fields used below, such as
        // mSwipeRefreshLayout and adView, are null until it runs.
        ButterKnife.bind(this, view);
        // The presence of arguments alone switches the fragment to single-news mode. This check
        // must come before the adapter is created, because the adapter receives singleNews.
        if (getArguments() != null) {
            this.newsId = getArguments().getString("newsId");
            this.singleNews = true;
        }
        preferences = getActivity().getSharedPreferences("preference", Context.MODE_PRIVATE);

        // Initiallize recyclerview properties
        recyclerView = view.findViewById(R.id.newsListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list and adapter are created here, before the loadNews call at the end that clears
        // them and notifies the adapter.
        newsList = new ArrayList<>();
        adapter = new NewsListAdapter(newsList, getActivity(), singleNews);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener () {
            @Override
            public void onRefresh() {
                // A refresh repeats the last request with the same region filter.
                loadNews(regionId);
            }
        });

        // Single mode shows the close layout and hides the nav bar, and list mode does the
        // reverse.
        if (this.singleNews) {
            view.findViewById(R.id.layoutCloseNews).setVisibility(View.VISIBLE);
            view.findViewById(R.id.navBar).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.layoutCloseNews).setVisibility(View.GONE);
            view.findViewById(R.id.navBar).setVisibility(View.VISIBLE);
        }

        // The default 0, used when the key is absent, takes the ad path. Any other value picks a
        // drawable by name, so 3 resolves ic_banner_abbonamento_3 from this package.
        int idAbbonamento = this.preferences.getInt("id_abbonamento", 0);
        if (idAbbonamento == 0) {
            loadBanner();
            imgBannerAbbonamento.setVisibility(View.GONE);
            adView.setVisibility(View.VISIBLE);
            interstitialAd = new InterstitialAd(getContext());
            interstitialAd.setAdUnitId(getString(R.string.admob_app_interstitial_id));
            // The interstitial is requested only when MyApplication allows it, and it is shown as
            // soon as it loads rather than on a user action.
            if (MyApplication.getInstance().shouldShowAd()) {
                interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i("INTERSTITIAL", "showInterstitial onAdLoaded");
                        interstitialAd.show();
                    }
                });
            }
        } else {
            // getIdentifier returns 0 when no drawable with that name exists.
            int banner_id = getContext().getResources().getIdentifier("ic_banner_abbonamento_"+ idAbbonamento, "drawable", getContext().getPackageName());
            imgBannerAbbonamento.setImageResource(banner_id);
            imgBannerAbbonamento.setVisibility(View.VISIBLE);
            adView.setVisibility(View.GONE);
        }

        loadNews(-1);
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
