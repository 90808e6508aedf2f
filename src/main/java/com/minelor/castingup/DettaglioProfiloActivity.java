/*
 * Opens a single profile screen on its own. onCreate reads the "fragment" extra, createFragment
 * maps it to a fragment, and that fragment is placed in fragmentContainer. The profile fragments
 * get the same step and section arguments MainActivity gives them during sign-up, but with
 * is_registrazione set to false.
 */
package com.minelor.castingup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.minelor.castingup.fragment.TutorialFragment;
import com.minelor.castingup.fragment.dettaglio.DettagliFiltriFragment;
import com.minelor.castingup.fragment.dettaglio.DettaglioAnagraficaFragment;
import com.minelor.castingup.fragment.dettaglio.DettaglioNotificheFragment;
import com.minelor.castingup.fragment.dettaglio.DettaglioTerminiCondizioniFragment;
import com.minelor.castingup.fragment.dettaglio.MediaFragment;
import com.minelor.castingup.fragment.dettaglio.SupportoFragment;

/**
 * Shows one part of the profile, named by the "fragment" extra, outside the sign-up flow; the
 * fragments finish it when they are done.
 */
public class DettaglioProfiloActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dettaglio_profilo);

        // After a recreation the fragment manager restores the fragment already added, so adding
        // it again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, createFragment(getIntent().getStringExtra("fragment")))
                    .commit();
        }
    }

    private Fragment createFragment(String tipo) {
        // The intent must carry the extra, because switching on a null String throws a
        // NullPointerException; any unknown value falls through to the tutorial.
        switch (tipo) {
            case "notifiche":
                return new DettaglioNotificheFragment();
            case "supporto":
                return new SupportoFragment();
            case "fisici":
                // Both filter steps use DettagliFiltriFragment and differ only in their arguments:
                // "fisici" is step 2 showing section 1, and "competenze" is step 3 showing section
                // 2.
                return MainActivity.withArguments(new DettagliFiltriFragment(), false, 2, 1, getString(R.string.sottotitolo_step_fisici));
            case "competenze":
                return MainActivity.withArguments(new DettagliFiltriFragment(), false, 3, 2, getString(R.string.sottotitolo_step_competenze));
            case "anagrafica":
                return MainActivity.withArguments(new DettaglioAnagraficaFragment(), false, 1, 0, getString(R.string.sottotitolo_step_anagrafica));
            case "termini_condizioni":
                return MainActivity.withArguments(new DettaglioTerminiCondizioniFragment(), false, 0, 0, null);
            case "media":
                return MainActivity.withArguments(new MediaFragment(), false, 4, 0, getString(R.string.sottotitolo_step_media));
            default:
                return MainActivity.withArguments(new TutorialFragment(), false, 0, 0, null);
        }
    }
}
