package com.minelor.castingup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minelor.castingup.R;

/**
 * Shows a PDF from the given URL inside a WebView, using the Google Docs viewer.
 */
public class PDFNewsFragment extends Fragment {
    private String url;

    public PDFNewsFragment(String url)
    {
        this.url = url;
    }

    @OnClick(R.id.btnBack)
    public void goBack () {
        // Goes back by popping the fragment back stack rather than closing the activity.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pdf_news, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        WebView webview = view.findViewById(R.id.PDFView);
        // The URL is appended as it is, without encoding, so any query characters in it merge into
        // the viewer's own query.
        webview.loadUrl("https://docs.google.com/viewer?embedded=true&url=" + this.url);
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
