/*
 * Connects NewsListFragment to its inflated layout. The constructor assigns the four view fields
 * and wires btnBack, btnCloseNews and btnSearch to goBack, closeNewsDetail and setRegione. unbind
 * reverses every assignment and can run only once, because the target field also serves as the
 * "still bound" flag.
 */
package com.minelor.castingup.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.minelor.castingup.R;

public class NewsListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private NewsListFragment target;
    private View viewBtnBack;
    private View viewBtnCloseNews;
    private View viewBtnSearch;

    public NewsListFragment_ViewBinding(final NewsListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time if the id is missing from the layout or has
        // another type, instead of leaving the field null.
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        target.imgBannerAbbonamento = Utils.findRequiredViewAsType(source, R.id.imgBannerAbbonamento, "field 'imgBannerAbbonamento'", ImageView.class);
        target.txtNoResult = Utils.findRequiredViewAsType(source, R.id.txtNoResult, "field 'txtNoResult'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'goBack'");
        this.viewBtnBack = view;
        // The debouncing listener ignores repeated clicks until the main thread has moved past the
        // previous one, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCloseNews, "method 'closeNewsDetail'");
        this.viewBtnCloseNews = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeNewsDetail();
            }
        });
        viewBtnSearch = Utils.findRequiredView(source, R.id.btnSearch, "method 'setRegione'");
        viewBtnSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setRegione();
            }
        });
    }

    @Override
    public void unbind() {
        NewsListFragment target = this.target;
        // Clearing target first makes a second call throw rather than touch the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adView = null;
        target.imgBannerAbbonamento = null;
        target.txtNoResult = null;
        target.mSwipeRefreshLayout = null;

        // Removing the listeners drops their references to the fragment, so these views no longer
        // keep it reachable.
        this.viewBtnBack.setOnClickListener(null);
        this.viewBtnBack = null;
        this.viewBtnCloseNews.setOnClickListener(null);
        this.viewBtnCloseNews = null;
        viewBtnSearch.setOnClickListener(null);
        viewBtnSearch = null;
    }
}
