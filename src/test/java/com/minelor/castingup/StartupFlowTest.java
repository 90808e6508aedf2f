/*
 * Robolectric tests that drive MainActivity through its start-up screens against a BackendServer
 * started before each test and stopped after it, checking the fragment shown, the toasts and
 * dialogs raised and the user records the server ends up with. Most tests store a start-up phase
 * under "fase_avvio" and build a fresh activity with openAt, then type and click through
 * AppDriver's static helpers. Work the app posts or sends to the server is awaited with idle,
 * settle, waitUntil, waitForDialog or waitForToast before anything is asserted. pickDate, confirm
 * and sha256Hex turn a date pick, a dialog confirmation and the expected stored password into
 * single calls.
 */
package com.minelor.castingup;

import static com.minelor.castingup.AppDriver.click;
import static com.minelor.castingup.AppDriver.idle;
import static com.minelor.castingup.AppDriver.prefs;
import static com.minelor.castingup.AppDriver.shown;
import static com.minelor.castingup.AppDriver.signIn;
import static com.minelor.castingup.AppDriver.text;
import static com.minelor.castingup.AppDriver.type;
import static com.minelor.castingup.AppDriver.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookActivity;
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
import com.minelor.castingup.util.AppUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import backend.BackendServer;

/** Start-up flow: tutorial, choice, terms, registration, login, password recovery and the phase routing. */
@RunWith(RobolectricTestRunner.class)
public class StartupFlowTest {
    /**
     * Each test starts its own server in setUp and stops it in tearDown, so nothing a test sends
     * outlives it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartShowsTutorialAndSkippingReachesChoice() {
        // With no phase stored, the first start must land on the tutorial; setup() runs the
        // activity up to resumed, and idle then lets posted work run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(shown(activity) instanceof TutorialFragment);
        assertTrue(activity.findViewById(R.id.btnAccediFromTutorial).isShown());
        assertTrue(AppDriver.visibleTexts(activity).contains("Salta"));

        click(activity, R.id.btnSkipTutorial);
        assertTrue(shown(activity) instanceof SceltaLoginRegistrazioneFragment);

        // The choice is remembered: the next start no longer shows the tutorial.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(shown(again) instanceof SceltaLoginRegistrazioneFragment);
    }

    @Test
    public void registerOpensTermsAndAcceptingThemOpensRegistration() {
        MainActivity activity = openAt("scelta");
        click(activity, R.id.btnScegliRegistrazione);
        assertTrue(shown(activity) instanceof DettaglioTerminiCondizioniFragment);
        assertTrue(AppDriver.visibleTexts(activity).contains("Termini e condizioni"));

        WebView page = activity.findViewById(R.id.pdfView);
        // The terms are a local HTML asset, so the URL is compared exactly.
        assertEquals("file:///android_asset/termini-uso.html", shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView loads nothing and fires no client callbacks, so the test calls
        // onPageFinished itself before pressing accept, letting any handling of the loaded page
        // run first.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        idle();
        click(activity, R.id.btnLettaNormativa);

        assertTrue(shown(activity) instanceof RegistrazioneFragment);
        assertTrue(AppDriver.visibleTexts(activity).contains("Registrati"));
    }

    @Test
    public void registrationOfAdultAndMinorReachesServer() throws Exception {
        MainActivity activity = openAt("registrazione");
        // fillUser types the same password twice; the next line overwrites the confirmation with a
        // different one to provoke the mismatch.
        fillUser(activity, "nuovo.adulto@example.com", "Segreta1", "rssmra90e21h501x");
        type(activity, R.id.editTextConfermaPassword, "Segreta2");
        // The picker month is zero-based: 1990, 4, 21 is 21 May 1990, stored by the server as
        // "1990-05-21"; a 1990 birth date keeps the parent section hidden.
        pickDate(activity, R.id.btnPickerDataNascita, "utente", 1990, 4, 21);
        assertFalse(activity.findViewById(R.id.layoutSoloGenitoreAccount).isShown());

        // Counting toasts before the click lets the next assertion check that exactly one toast
        // came from it, whatever earlier steps showed.
        int toasts = ShadowToast.shownToastCount();
        click(activity, R.id.btnDoRegistrazione);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("le password non coincidono"));
        // Settling first lets queued work run, so the null check shows the rejected form sent no
        // sign-up, not that a request was still pending.
        AppDriver.settle();
        assertNull(server.user("nuovo.adulto@example.com"));

        type(activity, R.id.editTextConfermaPassword, "Segreta1");
        click(activity, R.id.btnDoRegistrazione);
        // With matching passwords the sign-up goes through, and confirming the welcome dialog
        // returns to the choice screen.
        confirm(waitForDialog("Benvenuto!"));
        assertTrue(shown(activity) instanceof SceltaLoginRegistrazioneFragment);
        JSONObject adult = server.user("nuovo.adulto@example.com");
        // A new account starts at step 0; the password is stored as the lower-case SHA-256 hex of
        // the plain text, and the lower-case fiscal code typed above comes back upper-cased.
        assertEquals(0, adult.getInt("step_iscrizione"));
        assertEquals(sha256Hex("Segreta1"), adult.getString("password"));
        assertEquals("1990-05-21", adult.getString("data_nascita"));
        assertEquals("RSSMRA90E21H501X", adult.getString("codice_fiscale"));

        MainActivity minorScreen = openAt("registrazione");
        fillUser(minorScreen, "nuovo.minore@example.com", "Piccolo1", "vrdlcu12c10f205z");
        // 2012, 2, 10 is 10 March 2012 with the zero-based month; this birth date makes the parent
        // section appear, and leaving its fields empty blocks the sign-up.
        pickDate(minorScreen, R.id.btnPickerDataNascita, "utente", 2012, 2, 10);
        assertTrue(minorScreen.findViewById(R.id.layoutSoloGenitoreAccount).isShown());
        click(minorScreen, R.id.btnDoRegistrazione);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Controlla i dati del genitore: nome del genitore"));
        AppDriver.settle();
        assertNull(server.user("nuovo.minore@example.com"));

        type(minorScreen, R.id.editTextNomeGenitore, "Laura");
        type(minorScreen, R.id.editTextCognomeGenitore, "Verdi");
        type(minorScreen, R.id.editTextCodiceFiscaleGenitore, "vrdlra80a55f205k");
        type(minorScreen, R.id.editTextNumeroGenitore, "3331234567");
        type(minorScreen, R.id.editTextDocumentoGenitore, "AX1234567");
        // Month 0 is January, hence "1980-01-15" below; the parent picker is found under its own
        // tag "genitore".
        pickDate(minorScreen, R.id.btnPickerDataNascitaGenitore, "genitore", 1980, 0, 15);
        click(minorScreen, R.id.btnDoRegistrazione);
        confirm(waitForDialog("Benvenuto!"));
        assertTrue(shown(minorScreen) instanceof SceltaLoginRegistrazioneFragment);
        JSONObject minor = server.user("nuovo.minore@example.com");
        assertEquals(0, minor.getInt("step_iscrizione"));
        assertEquals(sha256Hex("Piccolo1"), minor.getString("password"));
        assertEquals("Laura", minor.getString("nome_genitore"));
        assertEquals("VRDLRA80A55F205K", minor.getString("codice_fiscale_genitore"));
        assertEquals("1980-01-15", minor.getString("data_nascita_genitore"));
    }

    @Test
    public void loginRoutesBySignUpStepAndShowsErrors() {
        MainActivity activity = openAt("login");
        // With only the e-mail filled in, the check is local: the toast is there right after the
        // click, with no wait.
        type(activity, R.id.editTextEmail, "luca.neri@example.com");
        click(activity, R.id.btnDoLogin);
        assertEquals("Inserisci e-mail e password", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.editTextPassword, "sbagliata");
        click(activity, R.id.btnDoLogin);
        // A wrong password needs the server's answer, so the test waits for the toast, then checks
        // the login screen is still shown.
        waitForToast("Email o password non corretti");
        assertTrue(shown(activity) instanceof LoginFragment);

        type(activity, R.id.editTextPassword, "password3");
        click(activity, R.id.btnDoLogin);
        // With the right password, routing follows the account's sign-up step: this account is
        // expected on the personal-data screen, the next one on home.
        AppDriver.waitUntil(() -> shown(activity) instanceof DettaglioAnagraficaFragment);

        MainActivity second = openAt("login");
        type(second, R.id.editTextEmail, "mario.rossi@example.com");
        type(second, R.id.editTextPassword, "password1");
        click(second, R.id.btnDoLogin);
        AppDriver.waitUntil(() -> shown(second) instanceof HomeFragment);
    }

    @Test
    public void passwordRecoveryConfirmsKnownEmailAndRejectsUnknown() {
        MainActivity activity = openAt("login");
        click(activity, R.id.btnDimenticatoPassword);
        assertTrue(shown(activity) instanceof RecuperaPasswordFragment);

        type(activity, R.id.editTextEmail, "nessuno@example.com");
        // An unknown e-mail must leave the user on the recovery screen with a toast; a known one
        // gets a confirmation dialog and, once confirmed, the login screen.
        click(activity, R.id.btnDoRecuperaPassrod);
        waitForToast("Nessun account registrato con questa email");
        assertTrue(shown(activity) instanceof RecuperaPasswordFragment);

        type(activity, R.id.editTextEmail, "sara.verdi@example.com");
        click(activity, R.id.btnDoRecuperaPassrod);
        confirm(waitForDialog("E-mail inviata"));
        assertTrue(shown(activity) instanceof LoginFragment);
    }

    @Test
    public void eachStartupPhaseShowsItsFragmentWithRegistrationArguments() {
        signIn("mario.rossi@example.com", "password1");
        // The controller is kept so showPhase can pause and resume this same activity instead of
        // building a new one per phase.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // The same phase keeps its screen when the activity comes back, unless "change_fragment" asks for a fresh one.
        showPhase(controller, "fisici");
        Fragment fisici = shown(activity);
        showPhase(controller, "fisici");
        assertSame(fisici, shown(activity));
        // commit() writes synchronously, so the flag is in place before the next resume.
        prefs().edit().putBoolean("change_fragment", true).commit();
        showPhase(controller, "fisici");
        assertNotSame(fisici, shown(activity));
        assertTrue(shown(activity) instanceof DettagliFiltriFragment);
        // Reading with default true means this passes only if the activity wrote the flag back as
        // false; a removed key would read true.
        assertFalse(prefs().getBoolean("change_fragment", true));

        // Each row holds the phase, the expected fragment class and, for screens built with
        // registration arguments, the expected numero_step, numero_sezione and sottotitolo;
        // two-element rows skip the argument checks, and a null subtitle expects getString to
        // return null. For "fisici" the fragment must carry step 2, section 1 and its subtitle.
        Object[][] phases = {
            {"tutorial", TutorialFragment.class, 0, 0, null},
            {"scelta", SceltaLoginRegistrazioneFragment.class},
            {"login", LoginFragment.class},
            {"recupero_password", RecuperaPasswordFragment.class},
            {"termini_condizioni", DettaglioTerminiCondizioniFragment.class, 0, 0, null},
            {"registrazione", RegistrazioneFragment.class},
            {"anagrafica", DettaglioAnagraficaFragment.class, 1, 0, "Dati anagrafici"},
            {"fisici", DettagliFiltriFragment.class, 2, 1, "Caratteristiche fisiche"},
            {"competenze", DettagliFiltriFragment.class, 3, 2, "Competenze"},
            {"media", MediaFragment.class, 4, 0, "Foto, video e documenti"},
            {"home", HomeFragment.class},
        };
        for (Object[] phase : phases) {
            showPhase(controller, (String) phase[0]);
            Fragment fragment = shown(activity);
            // The phase name is the assertion message, so a failure names its row.
            assertEquals((String) phase[0], phase[1], fragment.getClass());
            if (phase.length > 2) {
                Bundle arguments = fragment.getArguments();
                assertTrue((String) phase[0], arguments.getBoolean("is_registrazione"));
                assertEquals((String) phase[0], phase[2], arguments.getInt("numero_step"));
                assertEquals((String) phase[0], phase[3], arguments.getInt("numero_sezione"));
                assertEquals((String) phase[0], phase[4], arguments.getString("sottotitolo"));
            }
        }
        // Home's profile replies land while it is still shown.
        AppDriver.waitUntil(() -> prefs().contains("id_abbonamento"));
        AppDriver.settle();
    }

    @Test
    public void facebookProfilePrefillsRegistrationAndNamesTheNewUser() throws Exception {
        // The button starts Facebook's sign-in from the choice screen; a cancelled one comes back to its callback.
        MainActivity choice = openAt("scelta");
        // RESULT_CANCELED fed back to the started FacebookActivity must log "Cancellato" under tag
        // SCELTA, keep the choice screen and leave is_accesso_facebook unset.
        click(choice, R.id.btnLoginFacebook);
        Intent login = shadowOf(choice).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(choice).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowLog.getLogsForTag("SCELTA").stream().anyMatch(log -> log.msg.equals("Cancellato")));
        assertTrue(shown(choice) instanceof SceltaLoginRegistrazioneFragment);
        assertFalse(prefs().contains("is_accesso_facebook"));

        // What SceltaLoginRegistrazioneFragment.fetchFacebookProfile stores after a Facebook login.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(24, 24, android.graphics.Bitmap.Config.ARGB_8888);
        JSONObject facebook = new JSONObject().put("name_facebook", "Marta").put("surname_facebook", "Gialli")
                .put("email_facebook", "marta.gialli@example.com").put("datanascita_facebook", "1994-03-08")
                .put("avatar_facebook", AppUtils.encodeBitmap(picture)).put("extensionavatar_facebook", ".jpg");
        prefs().edit().putString("info_from_facebook", facebook.toString()).putBoolean("is_accesso_facebook", true).commit();

        // Accepting the terms reaches the registration form, which must prefill from the stored
        // Facebook data.
        MainActivity activity = openAt("termini_condizioni");
        WebView page = activity.findViewById(R.id.pdfView);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        idle();
        click(activity, R.id.btnLettaNormativa);
        assertTrue(shown(activity) instanceof RegistrazioneFragment);
        assertEquals("marta.gialli@example.com", text(activity, R.id.editTextEmail));
        // The stored "1994-03-08" is shown day first, "08/03/1994"; a 1994 birth date is adult, so
        // the parent section stays hidden.
        assertEquals("08/03/1994", text(activity, R.id.labelValoreDataNascita));
        assertFalse(activity.findViewById(R.id.layoutSoloGenitoreAccount).isShown());

        type(activity, R.id.editTextPassword, "Libro123");
        type(activity, R.id.editTextConfermaPassword, "Libro123");
        type(activity, R.id.editTextCodiceFiscale, "GLLMRT94C48H501Y");
        // Only fields Facebook does not supply are typed; name, surname and birth date must still
        // reach the server from the stored profile.
        click(activity, R.id.btnDoRegistrazione);
        confirm(waitForDialog("Benvenuto!"));
        JSONObject user = server.user("marta.gialli@example.com");
        assertEquals("Marta", user.getString("nome"));
        assertEquals("Gialli", user.getString("cognome"));
        assertEquals("1994-03-08", user.getString("data_nascita"));
        // The encoded picture must come back as a server upload path.
        assertTrue(user.getString("avatar").startsWith("/uploads/avatar_"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Starts the app as it would open with the given start-up phase stored. */
    private static MainActivity openAt(String phase) {
        // commit() rather than apply() has the phase written before the activity is built and
        // reads it.
        prefs().edit().putString("fase_avvio", phase).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Stores the phase and brings the activity back, as after returning from another screen. */
    private static void showPhase(ActivityController<MainActivity> controller, String phase) {
        prefs().edit().putString("fase_avvio", phase).commit();
        // pause().resume() takes the existing activity through onPause and onResume, where the
        // stored phase is expected to pick the fragment; settle then waits for what that starts.
        controller.pause().resume();
        AppDriver.settle();
    }

    private static void fillUser(MainActivity activity, String email, String password, String fiscalCode) {
        type(activity, R.id.editTextEmail, email);
        type(activity, R.id.editTextPassword, password);
        // The confirmation copies the password, so the form passes the match check unless a test
        // overwrites it.
        type(activity, R.id.editTextConfermaPassword, password);
        type(activity, R.id.editTextCodiceFiscale, fiscalCode);
    }

    /** Opens a date picker, taps the day and presses OK. */
    @SuppressWarnings("deprecation")
    private static void pickDate(MainActivity activity, int buttonId, String tag, int year, int month, int day) {
        click(activity, buttonId);
        // The picker lives in the framework fragment manager; executing its pending transactions
        // makes it findable by tag straight after the click.
        activity.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag(tag);
        assertNotNull("date picker " + tag + " not open", picker);
        // onDayOfMonthSelected takes a zero-based month, as Calendar does, and only sets the
        // selection; the OK click hands it to the app.
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
    }

    private static void waitForToast(String text) {
        // The whole text of the latest toast must match, so a longer message containing the text
        // does not count.
        AppDriver.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void confirm(MaterialDialog dialog) {
        // Idling after the click lets what it posts, such as the next fragment, run before the
        // caller asserts.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    private static String sha256Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // Each of the 32 digest bytes becomes two lower-case hex digits, negative ones
            // included: byte -1 gives "ff", byte 10 gives "0a", 64 characters in all.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            // Every Java platform provides SHA-256, so a failure here is rethrown as
            // AssertionError to fail the test without a checked exception.
            throw new AssertionError(e);
        }
    }
}
