package com.minelor.castingup.fragment;

import android.net.Uri;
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

    public PDFNewsFragment()
    {
    }

    /** The URL travels in the arguments, so a fragment the system recreates keeps it. */
    public PDFNewsFragment(String url)
    {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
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
        url = getArguments().getString("url");
        // The URL is encoded, so any query characters in it stay part of the viewer's url value.
        webview.loadUrl("https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(this.url));
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
