/*
 * Shows a NewsListFragment in R.id.fragmentContainer, built with the "newsId" intent extra when
 * one is present and with the no-argument constructor otherwise; back presses are ignored.
 */
package com.minelor.castingup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.minelor.castingup.fragment.NewsListFragment;

public class NewsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        ButterKnife.bind(this);

        Intent intent = this.getIntent();
        String newsId = null;
        if(intent!=null) {
            newsId = intent.getStringExtra("newsId");
        }
        // Appending an empty string makes a missing id log as the text null.
        Log.i("NEWSID", newsId+"");
        NewsListFragment fragment;
        if(newsId!=null)
        {
            fragment = new NewsListFragment(newsId);
        }else{
            fragment = new NewsListFragment();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragmentContainer, fragment);
        transaction.commit();
    }

    /**
     * Empty override: pressing back does nothing, so this screen is left only through other
     * navigation.
     */
    @Override
    public void onBackPressed() {}
}
