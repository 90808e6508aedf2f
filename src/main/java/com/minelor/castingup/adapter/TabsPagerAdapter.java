/*
 * Provides three NotificheTabFragment pages, mapping each tab position to a notification type
 * code.
 */
package com.minelor.castingup.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.minelor.castingup.fragment.NotificheTabFragment;

public class TabsPagerAdapter extends FragmentStatePagerAdapter
{
    public TabsPagerAdapter(Context context, FragmentManager fm, int behavior)
    {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position)
    {
        // Position 0 gives type 1, position 1 gives type 3, and any other position gives type 2.
        int tipoNotifica = (position == 0) ? 1 : ((position == 1) ? 3 : 2);

        return new NotificheTabFragment(tipoNotifica);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
