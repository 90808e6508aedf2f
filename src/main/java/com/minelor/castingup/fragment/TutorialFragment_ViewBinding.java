/*
 * Binds TutorialFragment's four view fields from the inflated layout and routes clicks on the skip
 * and login buttons to its skipTutorial and accediFromTutorial methods. The two button views are
 * also kept here so unbind can detach their listeners.
 */
package com.minelor.castingup.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.minelor.castingup.R;

public class TutorialFragment_ViewBinding implements Unbinder {
    private View viewSkipTutorial;
    private View viewAccediFromTutorial;

    public TutorialFragment_ViewBinding(final TutorialFragment target, View source) {
        View view;
        // findRequiredView fails with the given description when the layout has no such view, so
        // every bound id must exist in the layout.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btnSkipTutorial, "field 'btnSkipTutorial' and method 'skipTutorial'");
        target.btnSkipTutorial = butterknife.internal.Utils.castView(view, R.id.btnSkipTutorial, "field 'btnSkipTutorial'", Button.class);
        viewSkipTutorial = view;
        // The debouncing listener ignores clicks that come in quick succession after one it has
        // accepted, so a fast double tap calls the handler once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skipTutorial(p0);
            }
        });
        // The dots layout and the pager have no handlers, so they are only looked up, cast and
        // assigned.
        target.layoutDots = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layoutDots, "field 'layoutDots'", LinearLayout.class);
        target.mViewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btnAccediFromTutorial, "field 'btnAccediFromTutorial' and method 'accediFromTutorial'");
        target.btnAccediFromTutorial = butterknife.internal.Utils.castView(view, R.id.btnAccediFromTutorial, "field 'btnAccediFromTutorial'", Button.class);
        viewAccediFromTutorial = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.accediFromTutorial(p0);
            }
        });
    }

    /**
     * Clears the two click listeners this binding set and drops the views it kept for them; the
     * target's fields are left as they are.
     */
    @Override
    public void unbind() {
        viewSkipTutorial.setOnClickListener(null);
        viewSkipTutorial = null;
        viewAccediFromTutorial.setOnClickListener(null);
        viewAccediFromTutorial = null;
    }
}
