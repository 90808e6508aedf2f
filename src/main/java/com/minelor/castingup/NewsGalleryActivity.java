/*
 * Full-screen gallery that reads the "gallery" extra as a JSON array of objects and collects each
 * object's "path" string. The paths become pages of a ViewPager through StringPagerAdapter,
 * starting at the first page; the back button closes the screen.
 */
package com.minelor.castingup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minelor.castingup.adapter.StringPagerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsGalleryActivity extends AppCompatActivity {
    /**
     * The click is wired to R.id.btnBack in NewsGalleryActivity_ViewBinding.
     */
    @OnClick public void goBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_gallery);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        JSONArray gallery = new JSONArray();
        ArrayList<String> galleryList = new ArrayList<String>();

        Log.i("GALLERY", intent.getStringExtra("gallery"));
        // If the extra is not a valid JSON array, gallery keeps the empty array created above and
        // the pager gets no pages.
        try {
            gallery = new JSONArray(intent.getStringExtra("gallery"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for(int i=0; i < gallery.length(); i++)
        {
            // Entries that are not objects or lack "path" are skipped one at a time; for
            // [{"path":"a"},{"x":1}] the list becomes ["a"].
            try {
                galleryList.add(gallery.getJSONObject(i).getString("path"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ViewPager vpPager = findViewById(R.id.viewPager);

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the other
        // pages stop at STARTED.
        final StringPagerAdapter adapterViewPager = new StringPagerAdapter(this, getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, galleryList);


        vpPager.setAdapter(adapterViewPager);
        vpPager.setCurrentItem(0);
    }
}
