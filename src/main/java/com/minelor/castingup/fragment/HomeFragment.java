/*
 * Drives the home screen. When the view is created, it binds the layout, opens the shared
 * "preference" store, and builds three casting-list tabs whose selected position picks which
 * CastingListFragment fills the content frame. It also loads the avatar and the
 * unread-notification badge. Each resume re-posts the profile request; the reply chooses between
 * the terms-of-use panel and the one-time tutorial balloon, caches subscription fields, and swaps
 * the ad for a subscription banner. Accepting the terms posts a timestamp and may then start the
 * tutorial. Replies arrive through ResponseCallback and touch views bound in onCreateView, so
 * binding has to happen first.
 */
package com.minelor.castingup.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.onesignal.OneSignal;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.OnBalloonDismissListener;
import com.minelor.castingup.ListaNotificheActivity;
import com.minelor.castingup.MyApplication;
import com.minelor.castingup.NewsActivity;
import com.minelor.castingup.ProfiloActivity;
import com.minelor.castingup.R;
import com.minelor.castingup.model.UserProfile;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.util.AppUtils;

import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.btnAvatarProfilo)
    ImageButton btnAvatarProfilo;
    @BindView(R.id.btnOpenNotifiche)
    Button btnOpenNotifiche;
    @BindView(R.id.btnOpenNews)
    ImageView btnOpenNews;
    @BindView(R.id.textNrNotifiche)
    TextView textNrNotifiche;
    @BindView(R.id.flContentTab)
    FrameLayout flContentTab;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.pdfView)
    WebView pdfView;
    @BindView(R.id.normativa)
    LinearLayout normativa;
    @BindView(R.id.btnLettaNormativa)
    Button btnLettaNormativa;
    @BindView(R.id.imgBannerAbbonamento)
    ImageView imgBannerAbbonamento;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.overlay)
    View overlay;

    /**
     * Child fragment manager used by showFragment, so it has to be set before setupTabs runs in
     * onCreateView.
     */
    private FragmentManager fragmentManager;
    /**
     * Same "preference" file LoginFragment writes to: user_avatar and user_id are read from it,
     * and it also holds the showTutorial and aggiornato_stato_casting flags.
     */
    private SharedPreferences preferences;

    /**
     * Captured in onCreateView and used inside network callbacks for resources and update
     * handling.
     */
    private Context context;

    /**
     * List type of the shown tab, equal to tab position plus one (positions 0, 1, 2 give 1, 2, 3);
     * onResume reuses it to rebuild the same list.
     */
    private int selectedListType = 2;
    /**
     * Becomes true only when a profile reply shows rules not yet accepted; updateNormativa then
     * allows the tutorial after acceptance.
     */
    private boolean newUser = false;

    /**
     * Set in onViewCreated, after onCreateView returns; showTutorial anchors on it, so it must be assigned before any
     * profile response arrives.
     */
    private View rootView;

    /**
     * Each header button opens its screen with a plain Intent; the binding class routes the clicks
     * to these methods.
     */
    @OnClick(R.id.btnOpenNotifiche)
    public void openListaNotifiche(View v){
        startActivity(new Intent(getContext(), ListaNotificheActivity.class));
    }

    @OnClick(R.id.btnOpenNews)
    public void openNews(){
        startActivity(new Intent(getActivity(), NewsActivity.class));
    }

    @OnClick(R.id.btnAvatarProfilo)
    public void openProfiloUtente(View v){
        startActivity(new Intent(getContext(), ProfiloActivity.class));
    }

    /**
     * bannerAbbonamento has no field in this class and only this click is bound; the link comes
     * from a string resource and opens in whichever app handles ACTION_VIEW for it.
     */
    @OnClick(R.id.bannerAbbonamento)
    public void openAbbonamentoBannerLink(){
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_abbonamento))));
    }

    /**
     * Avatar URL comes from user_avatar, which LoginFragment stores after fetching the profile;
     * the image is circle-cropped into the profile button.
     */
    private void loadAvatar() {
        Log.i("HOMEAVATAR", "Immagine Avatar Utente");

        RequestBuilder<Drawable> requestAvatar = Glide.with(getContext()).load(preferences.getString("user_avatar", ""));
        requestAvatar.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform());
        requestAvatar.into(btnAvatarProfilo);
    }

    private void setupTabs() {
        tabLayout.removeAllTabs();

        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_tutti_casting)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_casting_me)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_miei_casting)));

        // Adding the first tab to an empty TabLayout selects it, but the listener is not attached
        // yet, so list 2 is committed here by hand.
        showFragment(createCastingList(2));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("HOME", "tab position: " + tab.getPosition());

                // Position to list type, e.g. the third tab at position 2 gives type 3, stored so
                // onResume can rebuild that list.
                selectedListType = tab.getPosition() + 1;
                showFragment(createCastingList(selectedListType));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        Log.i("HOME", "IMPOSTA) thisSelectedTab: " + selectedListType);
        // Selects position 1 after the listener is attached, so the listener fires and shows list
        // 2 again. This keeps selectedListType at 2.
        tabLayout.getTabAt(1).select();
    }

    /**
     * Passes the list type as the "tipo_lista" argument of a new list fragment.
     */
    private CastingListFragment createCastingList(int tipoLista) {
        CastingListFragment fragment = new CastingListFragment();
        Bundle args = new Bundle();
        args.putInt("tipo_lista", tipoLista);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Replaces whatever list is in flContentTab; every call receives a fresh fragment, so
     * switching tabs or refreshing never reuses the previous instance.
     */
    private void showFragment(CastingListFragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.flContentTab, fragment);
        fragmentTransaction.commit();
    }


    /**
     * Asks the server for the unread count with the user token. A count above zero, e.g. 3, is
     * shown as "3"; zero hides the badge. A false status passes data to
     * AppUtils.handleUpdateRequired, while a parse error or network error leaves the badge as it
     * was.
     */
    private void loadNotificationCount() {
        Log.i("NOTIFICHE", "Check Visualizzazione Notifiche");

        ApiRequests.postWithUserToken("notifiche/non_lette", new JSONObject(), new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if(response.getBoolean("status")) {

                        int nrNotifiche = response.getJSONObject("data").getInt("notifiche");
                        Log.i("RESPONSE_NOTIFICHE", "nr Notifiche: " + nrNotifiche);

                        if(nrNotifiche > 0) {
                            textNrNotifiche.setText(Integer.toString(nrNotifiche));
                            textNrNotifiche.setVisibility(View.VISIBLE);
                        } else {
                            textNrNotifiche.setVisibility(View.GONE);
                        }
                    } else {
                        AppUtils.handleUpdateRequired(context, response.getJSONObject("data"));
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(ApiError error) {
            }
        });
    }

    /**
     * Called only when the profile has no subscription; it makes the ad view visible before
     * requesting an ad.
     */
    private void loadBanner() {
        Log.i("BANNER", "Caricamento Banner");
        adView.setVisibility(View.VISIBLE);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Runs on every resume, the first display included. It chooses the terms panel or the tutorial, caches
     * subscription fields in preferences, and chooses which banner is visible.
     */
    private void loadProfile() {
        JSONObject postdata = new JSONObject();

        ApiRequests.postWithUserToken("profile", postdata, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.i("PROFILO", "Risposta: " + response.optBoolean("status"));

                try {
                    if(response.getBoolean("status")) {
                        UserProfile profile = new UserProfile();
                        profile.parseJson(response.getJSONObject("data"));

                        // Compares with the four-letter text "null", not a Java null. Only that
                        // value means rules not accepted and shows the terms panel; any other
                        // value goes to the tutorial check, where showTutorial defaults to true
                        // until the balloon is dismissed.
                        if(profile.getAcceptedRules().equals("null")) {
                            showNormativa();
                            newUser = true;
                        } else {
                            if (preferences.getBoolean("showTutorial", true)) {
                                showTutorial();
                            } else {
                                overlay.setVisibility(View.GONE);
                            }
                        }

                        // Caches subscription id, verification and banner values for later reads
                        // from the same preferences; apply writes them asynchronously.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("id_abbonamento", profile.getSubscriptionId());
                        editor.putInt("verificato", profile.getVerified());
                        editor.putInt("banner", profile.getBanner());
                        editor.apply();

                        // Subscription id 0 shows the ad and hides the subscription image. Any
                        // other id finds the drawable by name, e.g. id 3 gives
                        // ic_banner_abbonamento_3, and hides the ad.
                        if (profile.getSubscriptionId() == 0) {
                            loadBanner();
                            imgBannerAbbonamento.setVisibility(View.GONE);
                        } else {
                            int id_img = context.getResources().getIdentifier("ic_banner_abbonamento_" + profile.getSubscriptionId(), "drawable", context.getPackageName());
                            imgBannerAbbonamento.setImageResource(id_img);
                            imgBannerAbbonamento.setVisibility(View.VISIBLE);
                            adView.setVisibility(View.GONE);
                        }

                    } else {
                        // A false status shows the generic service error; a JSONException is
                        // dropped and leaves the screen unchanged.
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

    /**
     * The overlay stays visible until the balloon is dismissed; the balloon points up at the news
     * button below it, found through rootView.
     */
    private void showTutorial() {
        overlay.setVisibility(View.VISIBLE);

        Balloon.Builder builder = new Balloon.Builder(getActivity());
        builder.setArrowSize(10);
        builder.setArrowOrientation(ArrowOrientation.TOP);
        builder.setArrowVisible(true);
        builder.setPaddingLeft(30);
        builder.setPaddingRight(30);
        builder.setPaddingTop(20);
        builder.setPaddingBottom(20);
        builder.setElevation(3);
        builder.setTextSize(15f);
        builder.setCornerRadius(4f);
        builder.setAlpha(0.9f);
        builder.setText(getActivity().getResources().getString(R.string.tooltip_news_title) + "\n\n" + getActivity().getResources().getString(R.string.tooltip_news_text));
        builder.setTextColor(Color.BLACK);
        builder.setBackgroundColor(Color.WHITE);
        builder.setBalloonAnimation(com.skydoves.balloon.BalloonAnimation.FADE);
        builder.setArrowConstraints(com.skydoves.balloon.ArrowConstraints.ALIGN_ANCHOR);

        Balloon balloon = builder.build();
        balloon.showAlignBottom(rootView.findViewById(R.id.btnOpenNews));
        balloon.setOnBalloonDismissListener(new OnBalloonDismissListener() {
            @Override
            public void onBalloonDismiss() {
                overlay.setVisibility(View.GONE);

                // commit writes the flag synchronously, so later profile replies skip the
                // tutorial.
                preferences.edit().putBoolean("showTutorial", false).commit();
            }
        });

    }

    /**
     * Loads the bundled terms page with JavaScript enabled; the accept button is made visible only
     * in onPageFinished.
     */
    private void showNormativa() {
        normativa.setVisibility(View.VISIBLE);
        pdfView.getSettings().setJavaScriptEnabled(true);
        pdfView.loadUrl("file:///android_asset/termini-uso.html");
        pdfView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                btnLettaNormativa.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Posts accetta_regolamento_2 with AppUtils.nowDateTime(); a JSONException there is printed
     * and the request is still sent. On success it records termini_accettato, hides the panel and
     * button, and runs the tutorial only when loadProfile flagged a new user and the tutorial is
     * still pending.
     */
    @OnClick(R.id.btnLettaNormativa)
    public void updateNormativa() {
        JSONObject postdata = new JSONObject();
        try {
            postdata.put("accetta_regolamento_2", AppUtils.nowDateTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequests.postWithUserToken("profile/update", postdata, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Log.i("RESPONSE", "Risposta: " + response.toString());

                try {
                    if(response.getBoolean("status")) {
                        preferences.edit().putBoolean("termini_accettato", true).commit();
                        normativa.setVisibility(View.GONE);
                        btnLettaNormativa.setVisibility(View.GONE);

                        if (newUser && preferences.getBoolean("showTutorial", true)) {
                            showTutorial();
                        } else {
                            overlay.setVisibility(View.GONE);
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // bind views
        ButterKnife.bind(this, view);

        // Context and preferences must be set before the calls below, since loadAvatar reads
        // preferences and the callbacks use context.
        context = getContext();

        preferences = MyApplication.getAppContext().getSharedPreferences("preference", Context.MODE_PRIVATE);
        // Tags the push user with the stored user_id, or 0 when none is stored.
        OneSignal.sendTag("utente", String.valueOf(preferences.getInt("user_id", 0)));

        // The tab lists are this fragment's children, so they go and come back with its view.
        fragmentManager = getChildFragmentManager();

        setupTabs();
        loadAvatar();
        loadNotificationCount();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("HOME", "onresume home");

        // The profile is reloaded on every resume, so terms, tutorial and banner state follow the
        // server each time the screen returns.
        loadProfile();

        // aggiorno i casting se elemento "aggiornato_stato_casting" su preference è true
        if (preferences.getBoolean("aggiornato_stato_casting", false)) {
            Log.i("HOME", "Faccio l'aggiornamento");
            // Rebuilds the list of the current tab, then clears the flag so the next resume does
            // not rebuild it again.
            showFragment(createCastingList(selectedListType));
            preferences.edit().putBoolean("aggiornato_stato_casting", false).apply();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Refreshes only the avatar and badge; the profile reload happens in onResume.
     */
    @Override
    public void refresh() {
        loadAvatar();
        loadNotificationCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
