/*
 * Shows the terms-of-use page from the app assets in a WebView and offers a button to proceed once
 * the page has loaded. onCreateView binds the views, opens the shared preferences and reads the
 * is_registrazione argument. onViewCreated then hides the button and loads the page. The
 * WebViewClient shows the button again when loading finishes, if the termini_accettato preference
 * is true or the screen is part of registration.
 */
package com.minelor.castingup.fragment.dettaglio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minelor.castingup.MyApplication;
import com.minelor.castingup.R;
import com.minelor.castingup.fragment.BaseFragment;

public class DettaglioTerminiCondizioniFragment extends BaseFragment {

  @BindView(R.id.topBarInside)
  RelativeLayout topBarInside;

  @BindView(R.id.navBarInside)
  RelativeLayout navBarInside;

  @BindView(R.id.btnLettaNormativa)
  Button btnLettaNormativa;

  @BindView(R.id.titleTopbarInside)
  TextView titleTopbarInside;

  @BindView(R.id.pdfView)
  WebView pdfView;

  /**
   * Set in onCreateView, which runs before onViewCreated installs the page callback that reads it.
   */
  private Boolean isRegistration;

  private SharedPreferences preferences;

  public DettaglioTerminiCondizioniFragment() {
    // Required empty public constructor
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // onViewCreated runs after onCreateView, so this hides the button even in registration mode;
    // it comes back only through onPageFinished below.
    btnLettaNormativa.setVisibility(View.GONE);
    pdfView.getSettings().setJavaScriptEnabled(true);

    pdfView.loadUrl("file:///android_asset/termini-uso.html");

    // The client is installed after loadUrl is called; onPageFinished reads preferences, which
    // onCreateView has already assigned.
    pdfView.setWebViewClient(new WebViewClient() {
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (preferences.getBoolean("termini_accettato", false)
            || isRegistration) {
          btnLettaNormativa.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  @OnClick(R.id.btnLettaNormativa)
  public void btnLettoNormativa() {
    openPhase("registrazione");
  }

  @OnClick(R.id.btnBackInside)
  public void doBack(View v) {
    openPhase("scelta");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_dettaglio_termini_condizioni, container, false);

    ButterKnife.bind(this, view);

    preferences = MyApplication.getAppContext().getSharedPreferences("preference", Context.MODE_PRIVATE);

    // Needs non-null arguments; when the key is missing the result is false and the top bar and
    // nav bar keep the visibility the layout gives them.
    isRegistration = getArguments().getBoolean("is_registrazione");
    if (isRegistration) {
      topBarInside.setVisibility(View.VISIBLE);
      navBarInside.setVisibility(View.VISIBLE);
      btnLettaNormativa.setVisibility(View.VISIBLE);
      titleTopbarInside.setText(getString(R.string.titolo_dettaglio_termini_condizioni));
    }

    return view;
  }

}
