/*
 * Shows the notifications as three swipeable tabs. The ViewPager takes its pages from
 * TabsPagerAdapter, and the TabLayout mirrors those pages and then gets its titles.
 */
package com.minelor.castingup;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.minelor.castingup.adapter.TabsPagerAdapter;

/**
 * The notifications in three tabs; TabsPagerAdapter gives each tab its notification group.
 */
public class ListaNotificheActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_notifiche);

        ViewPager viewPager = findViewById(R.id.viewPager);
        // With this behavior only the page on screen is resumed; the neighbouring pages the pager
        // keeps stay in the started state.
        viewPager.setAdapter(new TabsPagerAdapter(this, getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        // setupWithViewPager builds the tabs from the adapter, so titles can only be set after it.
        // The adapter must also give at least three pages, or getTabAt returns null.
        tabs.getTabAt(0).setText(R.string.tab_notifiche_casting);
        tabs.getTabAt(1).setText(R.string.tab_notifiche_comunicazioni);
        tabs.getTabAt(2).setText(R.string.tab_notifiche_news);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
