/*
 * Hosts the media section: a three-tab bar whose selection decides which media type the embedded
 * grid fragment lists. The selected type is held in selectedMediaType (1 photos, 2 video, 3
 * documents). Every switch builds a fresh MediaGridFragment with that type and swaps it into
 * flContentTab. onResume reloads the grid when the shared preference aggiornato_media is set.
 * During registration the screen shows its own bars and a finish button, which reports completion
 * to the server before moving to the home phase.
 */
package com.minelor.castingup.fragment.dettaglio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.minelor.castingup.MyApplication;
import com.minelor.castingup.R;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.fragment.BaseFragment;
import com.minelor.castingup.util.AppUtils;

import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaFragment extends BaseFragment {

  @BindView(R.id.tabs)
  TabLayout tabLayout;

  @BindView(R.id.btnBackInside)
  ImageButton btnBackInside;

  @BindView(R.id.btnDoConcludiRegistrazione)
  Button btnDoConcludiRegistrazione;

  @BindView(R.id.topBarInside)
  RelativeLayout topBarInside;

  @BindView(R.id.navBarInside)
  RelativeLayout navBarInside;

  @BindView(R.id.titleTopbarInside)
  TextView titleTopbarInside;

  @BindView(R.id.flContentTab)
  FrameLayout flContentTab;

  private Boolean isRegistration;

  /**
   * Starts at 1, so the first open shows the first tab's grid; the value survives tab switches but
   * not recreation of the fragment.
   */
  private int selectedMediaType = 1;

  /**
   * This is the activity's manager, not the child manager, so the flContentTab container has to be
   * found in the activity's view hierarchy.
   */
  private FragmentManager fragmentManager;

  private SharedPreferences preferences;


  /**
   * Each call makes a new instance, so showing a type always reloads its media instead of reusing
   * an earlier grid.
   */
  private MediaGridFragment createMediaGridFragment(int tipoMedia) {
    MediaGridFragment fragment = new MediaGridFragment();
    Bundle args = new Bundle();
    args.putInt("tipo_media", tipoMedia);
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * Tab order fixes the mapping from position to type: positions 0, 1 and 2 request types 1, 2 and
   * 3, so adding or reordering tabs changes which type each tab asks for.
   */
  private void setupTabs() {
    TabLayout.Tab tabFotografie = tabLayout.newTab();
    tabFotografie.setText(getString(R.string.tab_media_fotografie));
    tabLayout.addTab(tabFotografie);

    TabLayout.Tab tabVideo = tabLayout.newTab();
    tabVideo.setText(getString(R.string.tab_media_video));
    tabLayout.addTab(tabVideo);

    TabLayout.Tab tabDocumenti = tabLayout.newTab();
    tabDocumenti.setText(getString(R.string.tab_media_documenti));
    tabLayout.addTab(tabDocumenti);

    // The selected type's grid is shown directly, before the listener is attached, so it does not
    // depend on a selection callback.
    showMediaFragment(createMediaGridFragment(selectedMediaType));

    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {

        Log.i("TABSELEZIONATA", "tab position: " + tab.getPosition());

        // tab positions start at 0, media types at 1
        selectedMediaType = tab.getPosition() + 1;
        showMediaFragment(createMediaGridFragment(selectedMediaType));
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }
    });

    // Moves the indicator to the tab that matches the stored type; for example, type 1 gives
    // position 0.
    tabLayout.setScrollPosition(selectedMediaType - 1,0f,true);
  }

  /**
   * replace removes any grid already in the container before adding the new one; commit schedules
   * the transaction rather than running it immediately.
   */
  private void showMediaFragment(MediaGridFragment fragment) {
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.flContentTab, fragment);
    fragmentTransaction.commit();
  }


  public MediaFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_dettaglio_media, container, false);

    ButterKnife.bind(this, view);

    preferences = MyApplication.getAppContext().getSharedPreferences("preference", Context.MODE_PRIVATE);

    // Needs non-null arguments. In registration mode the back button is hidden, the finish button
    // is shown and the title comes from the sottotitolo argument.
    isRegistration = getArguments().getBoolean("is_registrazione");
    if (isRegistration) {
      btnBackInside.setVisibility(View.GONE);
      btnDoConcludiRegistrazione.setVisibility(View.VISIBLE);
      topBarInside.setVisibility(View.VISIBLE);
      navBarInside.setVisibility(View.VISIBLE);
      titleTopbarInside.setText(getArguments().getString("sottotitolo"));
    }

    // Must be assigned before setupTabs, which immediately shows the first grid through it.
    fragmentManager = getActivity().getSupportFragmentManager();

    setupTabs();

    return view;
  }


  @Override
  public void onResume() {
    super.onResume();
    Log.i("MEDIA","onresume media");

    boolean aggiornatoMedia = preferences.getBoolean("aggiornato_media",false);

    // The flag is reset after the reload, so one set flag causes exactly one refresh, for
    // whichever type is currently selected.
    if(aggiornatoMedia){
      Log.i("MEDIA","Faccio l'aggiornamento");
      //Faccio l'aggiornamento media
      showMediaFragment(createMediaGridFragment(selectedMediaType));
      preferences.edit().putBoolean("aggiornato_media",false).apply();
    }

  }

  @OnClick(R.id.btnDoConcludiRegistrazione)
  public void doConcludiRegistrazione() {
    // Sends an empty body. Only a response with status true moves to the home phase; status false
    // or a request error shows the service error, and a response without a boolean status ends in
    // the catch with no further action.
    ApiRequests.postWithUserToken (
            "profile/terminato",
            new JSONObject(),
            new ResponseCallback() {
              @Override
              public void onError(ApiError apiError) {
                AppUtils.showServiceError();
              }

              @Override
              public void onSuccess(JSONObject response) {
                Log.i("RESPONSE","Risposta: "+response.toString());

                try {
                  if(response.getBoolean("status")){
                    openPhase("home");
                  } else {
                    AppUtils.showServiceError();
                  }
                } catch (JSONException e) {

                }
              }
            }
    );
  }

}
