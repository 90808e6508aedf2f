/*
 * Pages through image paths, giving each page an ImageItemFragment built from its path. The count
 * is the size of the list.
 */
package com.minelor.castingup.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.minelor.castingup.fragment.ImageItemFragment;

import java.util.ArrayList;

public class StringPagerAdapter extends FragmentPagerAdapter
{
    private ArrayList<String> paths;

    public StringPagerAdapter(Context context, FragmentManager fm, int behaviour, ArrayList<String> paths)
    {
        super(fm, behaviour);
        this.paths = paths;
    }

    @Override
    public Fragment getItem(int position)
    {
        // FragmentPagerAdapter calls this only when the fragment for a position is not already
        // held by the FragmentManager.
        return new ImageItemFragment(paths.get(position));
    }

    @Override
    public int getCount() {
        return paths.size();
    }
}
