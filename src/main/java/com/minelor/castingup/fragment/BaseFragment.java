/*
 * Base for fragments that move the app's startup flow on: openPhase saves the phase name under
 * "fase_avvio" in the "preference" shared preferences, then calls applyStartupPhase on the hosting
 * activity. The activity reference comes only from onAttach, so openPhase works only once the
 * fragment is attached to a MainActivity.
 */
package com.minelor.castingup.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.minelor.castingup.MainActivity;
import com.minelor.castingup.MyApplication;

public class BaseFragment extends Fragment {
    private Activity activity;

    public void refresh() { }

    // Stores the next startup phase and lets the main activity switch to it
    public void openPhase(String phase) {
        SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences("preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("fase_avvio", phase);
        editor.apply();

        ((MainActivity)activity).applyStartupPhase();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        Log.i("ATTACH", "onAttach");

        // This is null until attach. openPhase casts it to MainActivity, so the fragment needs
        // that activity as its host.
        this.activity = context;
    }
}
