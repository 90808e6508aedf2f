/*
 * Decides which startup screen fills mainContent from two preference values, "fase_avvio" and
 * "change_fragment". onResume calls applyStartupPhase, which keeps the shown fragment when nothing
 * has changed. Otherwise it builds a new fragment with createPhaseFragment and swaps it in at
 * once. withArguments packs the mode, step, section and subtitle that the profile fragments read,
 * and DettaglioProfiloActivity reuses it with registration off.
 */
package com.minelor.castingup;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.minelor.castingup.fragment.BaseFragment;
import com.minelor.castingup.fragment.HomeFragment;
import com.minelor.castingup.fragment.LoginFragment;
import com.minelor.castingup.fragment.RecuperaPasswordFragment;
import com.minelor.castingup.fragment.RegistrazioneFragment;
import com.minelor.castingup.fragment.SceltaLoginRegistrazioneFragment;
import com.minelor.castingup.fragment.TutorialFragment;
import com.minelor.castingup.fragment.dettaglio.DettagliFiltriFragment;
import com.minelor.castingup.fragment.dettaglio.DettaglioAnagraficaFragment;
import com.minelor.castingup.fragment.dettaglio.DettaglioTerminiCondizioniFragment;
import com.minelor.castingup.fragment.dettaglio.MediaFragment;

/**
 * Launcher. Shows the fragment of the startup phase stored under "fase_avvio": the tutorial on
 * the first start, then the choice, login, registration and sign-up steps, then Home.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Phase of the fragment now in mainContent. It is null until the first apply and again after
     * the activity is recreated, so the first onResume always replaces the fragment.
     */
    private String shownPhase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No fragment is added here, because onResume follows onCreate and fills mainContent.
        setContentView(R.layout.activity_main);
    }

    /**
     * The phase may have changed in another activity (logout in ProfiloActivity), so it is read
     * again each time this screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        applyStartupPhase();
    }

    public void applyStartupPhase() {
        SharedPreferences preferences = getSharedPreferences("preference", MODE_PRIVATE);
        String phase = preferences.getString("fase_avvio", "tutorial");
        // This flag forces a new fragment even when the stored phase equals the shown one. It is
        // cleared below, so it acts only once.
        boolean changeFragment = preferences.getBoolean("change_fragment", false);

        Fragment current = getSupportFragmentManager().findFragmentById(R.id.mainContent);
        // With the same phase and no flag, the fragment stays, and if it is a BaseFragment its
        // refresh is called.
        if (phase.equals(shownPhase) && !changeFragment) {
            if (current instanceof BaseFragment)
                ((BaseFragment) current).refresh();
            return;
        }
        preferences.edit().putBoolean("change_fragment", false).apply();
        shownPhase = phase;

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainContent, createPhaseFragment(phase))
                .commitNowAllowingStateLoss();
    }

    /**
     * "tutorial", the default when nothing is stored, and any unknown phase both reach the default
     * branch. The sign-up steps are numbered 1 to 4: anagrafica, fisici, competenze, media.
     */
    private Fragment createPhaseFragment(String phase) {
        switch (phase) {
            case "scelta":
                return new SceltaLoginRegistrazioneFragment();
            case "login":
                return new LoginFragment();
            case "recupero_password":
                return new RecuperaPasswordFragment();
            case "termini_condizioni":
                return withArguments(new DettaglioTerminiCondizioniFragment(), true, 0, 0, null);
            case "registrazione":
                return new RegistrazioneFragment();
            case "anagrafica":
                return withArguments(new DettaglioAnagraficaFragment(), true, 1, 0, getString(R.string.sottotitolo_step_anagrafica));
            case "fisici":
                return withArguments(new DettagliFiltriFragment(), true, 2, 1, getString(R.string.sottotitolo_step_fisici));
            case "competenze":
                return withArguments(new DettagliFiltriFragment(), true, 3, 2, getString(R.string.sottotitolo_step_competenze));
            case "media":
                return withArguments(new MediaFragment(), true, 4, 0, getString(R.string.sottotitolo_step_media));
            case "home":
                return new HomeFragment();
            default:
                return withArguments(new TutorialFragment(), true, 0, 0, null);
        }
    }

    /**
     * The arguments the profile fragments read: the mode, the sign-up step, the filter section
     * whose id_sezione the step shows, and the subtitle.
     */
    static Fragment withArguments(Fragment fragment, boolean registration, int step, int section, String subtitle) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("is_registrazione", registration);
        arguments.putInt("numero_step", step);
        arguments.putInt("numero_sezione", section);
        // Null for the tutorial and the terms screen, which have no subtitle.
        arguments.putString("sottotitolo", subtitle);
        // The arguments must be set before the fragment is added. Returning the same fragment lets
        // each switch case build and return it in one expression.
        fragment.setArguments(arguments);
        return fragment;
    }
}
