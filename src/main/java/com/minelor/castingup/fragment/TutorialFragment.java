/*
 * Runs the onboarding tutorial pager and its two buttons. onCreateView binds the views, sets the
 * buttons' labels and visibility from the "is_registrazione" argument, loads the image paths from
 * the asset, gives them to the pager adapter and draws the dots. Each page change redraws the
 * dots. In registration mode both buttons lead to the "scelta" startup phase; otherwise the skip
 * button closes the activity.
 */
package com.minelor.castingup.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minelor.castingup.R;
import com.minelor.castingup.adapter.TutorialPagerAdapter;
import com.minelor.castingup.util.AppUtils;
import com.minelor.castingup.util.AssetLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Onboarding tutorial pager whose pages are the image paths listed under "images" in the
 * tutorial.json asset, with a row of dots marking the current page.
 */
public class TutorialFragment extends BaseFragment {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.layoutDots)
    LinearLayout layoutDots;

    /**
     * One bullet view per image, rebuilt by updateDots on each call.
     */
    private TextView[] dotViews;

    private TutorialPagerAdapter pagerAdapter;
    /**
     * Read from the "is_registrazione" argument in onCreateView; getBoolean gives false when the
     * key is absent.
     */
    private Boolean registrationMode;

    @BindView(R.id.btnAccediFromTutorial)
    Button btnAccediFromTutorial;

    @BindView(R.id.btnSkipTutorial)
    Button btnSkipTutorial;

    /**
     * Filled once from the asset's "images" array; updateDots sizes the dots from its length.
     */
    private String imagePaths[];

    // Rebuilds one dot per tutorial page and highlights the active one
    private void updateDots(int activeItem) {
        // The dots are recreated from scratch on every page change, so their count always matches
        // imagePaths.length.
        dotViews = new TextView[imagePaths.length];

        // Cleared first so the old dots are not kept next to the new ones.
        layoutDots.removeAllViews();

        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(getContext());
            // The bullet entity is rendered as a text character, drawn large and in the inactive
            // colour by default.
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            dotViews[i].setTextSize(45);
            dotViews[i].setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorDotNotActive));

            layoutDots.addView(dotViews[i]);
        }

        // With zero images there are no dots, so indexing activeItem is skipped; otherwise
        // activeItem must be below imagePaths.length.
        if (dotViews.length > 0) {
            dotViews[activeItem].setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorDotActive));
        }
    }

    @OnClick(R.id.btnAccediFromTutorial)
    public void accediFromTutorial(View v) {
        // This button is visible only in registration mode, where it opens the "scelta" phase.
        openPhase("scelta");
    }

    @OnClick(R.id.btnSkipTutorial)
    public void skipTutorial(View v) {
        if (registrationMode) {
            openPhase("scelta");
        } else {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        // Binding must come before any bound field is touched below; it also attaches the two
        // click handlers.
        ButterKnife.bind(this, view);

        registrationMode = getArguments().getBoolean("is_registrazione");

        if(registrationMode) {
            btnAccediFromTutorial.setVisibility(View.VISIBLE);
            btnSkipTutorial.setText(getString(R.string.label_skip_tutorial));
        }else{
            btnAccediFromTutorial.setVisibility(View.GONE);
            btnSkipTutorial.setText(getString(R.string.label_close_tutorial));
        }

        JSONObject tutorialData = new AssetLoader(getActivity()).readJsonAsset("tutorial.json");

        try {
            JSONArray images = tutorialData.getJSONArray("images");

            imagePaths = new String[images.length()];

            for(int i=0; i<images.length(); i++) {
                imagePaths[i] = images.getString(i);
            }

            pagerAdapter = new TutorialPagerAdapter(getActivity().getApplicationContext(), imagePaths);

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    updateDots(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            mViewPager.setAdapter(pagerAdapter);

            // onPageSelected is not called for the initial page, so the dots for page 0 are drawn
            // here.
            updateDots(0);
        } catch (JSONException e) {
            // A missing or malformed "images" array shows the service error and leaves the pager
            // without an adapter and with no dots.
            AppUtils.showServiceError();
        }

        return view;
    }

}
