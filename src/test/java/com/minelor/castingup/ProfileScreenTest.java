/*
 * Robolectric tests that drive the profile screen and its detail screens against a local backend,
 * which is started before each test and stopped after it. Each test signs in a seeded user through
 * AppDriver, builds activities with Robolectric, taps views, and checks both what the screens show
 * and what the server then stores. A started activity is only recorded as an intent, so the tests
 * read that intent from the shadow and build the activity from it themselves. The `server` field
 * is shared with the setup and teardown, and a test that stops the server early clears the field.
 */
package com.minelor.castingup;

import static com.minelor.castingup.AppDriver.click;
import static com.minelor.castingup.AppDriver.idle;
import static com.minelor.castingup.AppDriver.post;
import static com.minelor.castingup.AppDriver.prefs;
import static com.minelor.castingup.AppDriver.shown;
import static com.minelor.castingup.AppDriver.signIn;
import static com.minelor.castingup.AppDriver.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.minelor.castingup.fragment.CastingListFragment;
import com.minelor.castingup.fragment.SceltaLoginRegistrazioneFragment;
import com.minelor.castingup.fragment.TutorialFragment;
import com.minelor.castingup.fragment.dettaglio.DettagliFiltriFragment;
import com.minelor.castingup.fragment.dettaglio.DettaglioAnagraficaFragment;
import com.minelor.castingup.fragment.dettaglio.DettaglioNotificheFragment;
import com.minelor.castingup.fragment.dettaglio.DettaglioTerminiCondizioniFragment;
import com.minelor.castingup.fragment.dettaglio.MediaFragment;
import com.minelor.castingup.fragment.dettaglio.SupportoFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The profile screen and the detail screens it opens: notification settings and support requests. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {
    /**
     * Seeded account used by most tests; its password in the `signIn` calls is "password1".
     */
    private static final String MARIO = "mario.rossi@example.com";

    /**
     * Backend for the current test; set to null by any test that stops it itself, so `tearDown`
     * skips it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startBackend();
    }

    @After
    public void tearDown() {
        // The null check covers the tests that stop the server mid-test and clear the field.
        if (server != null) server.stop();
    }

    @Test
    public void profileOpensFromHomeItsButtonsOpenDetailsAndLogoutEndsSession() throws Exception {
        signIn(MARIO, "password1");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for home to write "verificato" into the preferences before tapping the avatar, so
        // the profile opens after home has its user data.
        AppDriver.waitUntil(() -> prefs().contains("verificato"));
        click(home.get(), R.id.btnAvatarProfilo);
        // The click only records an intent; `open` checks its target and builds the profile
        // activity from it.
        ProfiloActivity profile = (ProfiloActivity) open(home.get(), ProfiloActivity.class);
        // Home goes to the background while the profile is in front, and is resumed only after
        // logout to see how it reacts.
        home.pause();
        // Mario (seed): user 1, verified, banner on, no subscription.
        assertTrue(AppDriver.visibleTexts(profile).contains("ID utente: 1"));
        assertTrue(profile.findViewById(R.id.imgVerificato).isShown());
        assertTrue(profile.findViewById(R.id.imgBannerAbbonamento).isShown());

        // Each row holds the button id, the "fragment" extra the detail intent must carry, and the
        // fragment class the detail screen must show. "fisici" and "competenze" both map to
        // `DettagliFiltriFragment`, so only the extra tells them apart.
        Object[][] buttons = {
            {R.id.btnGoStepAnagrafica, "anagrafica", DettaglioAnagraficaFragment.class},
            {R.id.btnGoStepFisici, "fisici", DettagliFiltriFragment.class},
            {R.id.btnGoStepCompetenze, "competenze", DettagliFiltriFragment.class},
            {R.id.btnGoMedia, "media", MediaFragment.class},
            {R.id.btnGoNotifiche, "notifiche", DettaglioNotificheFragment.class},
            {R.id.btnGoSupporto, "supporto", SupportoFragment.class},
            {R.id.btnGoTutorial, "tutorial", TutorialFragment.class},
            {R.id.btnGoTerminiCondizioni, "termini_condizioni", DettaglioTerminiCondizioniFragment.class},
        };
        for (Object[] button : buttons) {
            click(profile, (Integer) button[0]);
            // `getNextStartedActivity` consumes the recorded intent, so each click's intent is
            // read exactly once. If a click started nothing, `intent` is null and the next line
            // fails.
            Intent intent = shadowOf(profile).getNextStartedActivity();
            assertEquals(DettaglioProfiloActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(button[1], intent.getStringExtra("fragment"));
            DettaglioProfiloActivity detail = Robolectric.buildActivity(DettaglioProfiloActivity.class, intent).setup().get();
            // The extra string is the assertion message, so a failure names the button that opened
            // the wrong fragment.
            assertEquals((String) button[1], button[2], shown(detail).getClass());
        }
        AppDriver.settle();

        // Without the stored place lists the anagrafica still fills in the profile.
        prefs().edit().remove("regioni").remove("province").remove("comuni").commit();
        DettaglioProfiloActivity anagrafica = openDetail("anagrafica");
        // The name field showing "Mario" from the server proves the profile still loads without
        // those lists.
        AppDriver.waitUntil(() -> "Mario".equals(((EditText) anagrafica.findViewById(R.id.editTextNome)).getText().toString()));
        AppDriver.settle();

        click(profile, R.id.btnDoLogout);
        AppDriver.waitUntil(profile::isFinishing);
        // The start phase "scelta" points the app at the login/registration choice on its next
        // start.
        assertEquals("scelta", prefs().getString("fase_avvio", null));
        // The server no longer accepts the session's token.
        JSONObject reply = post("profile", new JSONObject());
        // Checked as a failed reply with error code TOKEN_NON_VALIDO.
        assertFalse(reply.getBoolean("status"));
        assertEquals("TOKEN_NON_VALIDO", reply.getJSONObject("data").getString("error_code"));

        // Resuming home after logout must replace its main content with the choice fragment.
        home.resume();
        idle();
        assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.mainContent)
                instanceof SceltaLoginRegistrazioneFragment);
        // Home's casting list went with home: no list is left running behind the choice screen.
        assertTrue(home.get().getSupportFragmentManager().getFragments().stream()
                .noneMatch(fragment -> fragment instanceof CastingListFragment));
    }

    @Test
    public void accountDeletionAsksFirstThenRemovesUserAndReturnsToChoice() throws Exception {
        signIn("sara.verdi@example.com", "password2");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Home is paused before the profile is built directly, standing in for the avatar tap of
        // the first test.
        home.pause();
        ProfiloActivity profile = Robolectric.buildActivity(ProfiloActivity.class).setup().get();

        click(profile, R.id.btnEliminazioneAccount);
        // The negative button cancels: the user stays on the server and the profile screen stays
        // open.
        waitForDialog("Eliminazione account").getActionButton(DialogAction.NEGATIVE).performClick();
        AppDriver.settle();
        assertNotNull(server.user("sara.verdi@example.com"));
        assertFalse(profile.isFinishing());

        click(profile, R.id.btnEliminazioneAccount);
        // The positive button deletes: the profile finishes and the server no longer has the user.
        waitForDialog("Eliminazione account").getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.waitUntil(profile::isFinishing);
        assertEquals(null, server.user("sara.verdi@example.com"));
        // Read with default -1, so 0 means "user_id" was written as 0, not removed.
        assertEquals(0, prefs().getInt("user_id", -1));

        home.resume();
        idle();
        assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.mainContent)
                instanceof SceltaLoginRegistrazioneFragment);
    }

    @Test
    public void notificationSettingsLoadChangeAndSave() throws Exception {
        signIn(MARIO, "password1");
        DettaglioProfiloActivity activity = openDetail("notifiche");
        TextView email = activity.findViewById(R.id.labelValoreAccettaNotificheEmail);
        TextView closed = activity.findViewById(R.id.labelValoreAccettaNotificheCastingChiuso);
        TextView news = activity.findViewById(R.id.labelValoreAccettaNotificheNews);
        // Seed: e-mail 1, closed castings 0, news 1.
        AppDriver.waitUntil(() -> "Sì".contentEquals(email.getText()));
        assertEquals("No", closed.getText().toString());
        assertEquals("Sì", news.getText().toString());

        click(activity, R.id.btnPickerAccettaNotificheEmail);
        MaterialDialog emailDialog = waitForDialog("Notifiche via e-mail");
        // The dialog preselects index 1 for the stored value 1. Index 0 reads "No" and index 1
        // reads "Sì", as the two choices below show.
        assertEquals(1, emailDialog.getSelectedIndex());
        choose(emailDialog, 0);
        assertEquals("No", email.getText().toString());

        click(activity, R.id.btnPickerAccettaNotificheCastingChiuso);
        MaterialDialog closedDialog = waitForDialog("Avvisi di casting chiuso");
        assertEquals(0, closedDialog.getSelectedIndex());
        choose(closedDialog, 1);
        assertEquals("Sì", closed.getText().toString());

        // News was not touched, so after saving it must still be 1 next to the two changed values.
        click(activity, R.id.btnSalvaStep);
        AppDriver.waitUntil(activity::isFinishing);
        JSONObject user = server.user(MARIO);
        assertEquals(0, user.getInt("notifiche_email"));
        assertEquals(1, user.getInt("notifiche_casting_chiuso"));
        assertEquals(1, user.getInt("notifiche_news"));

        // Left before the save's reply comes: the reply finds no screen to close, and nothing breaks.
        Intent intent = new Intent(MyApplication.getAppContext(), DettaglioProfiloActivity.class).putExtra("fragment", "notifiche");
        ActivityController<DettaglioProfiloActivity> left = Robolectric.buildActivity(DettaglioProfiloActivity.class, intent).setup();
        // Save is enabled only once the settings have loaded (see the offline case below), so the
        // wait makes the click actually send.
        AppDriver.waitUntil(() -> left.get().findViewById(R.id.btnSalvaStep).isEnabled());
        left.get().findViewById(R.id.btnSalvaStep).performClick();
        // Destroyed right after the click, so the save's reply arrives with no screen left;
        // `settle` lets that reply be handled.
        left.pause().stop().destroy();
        AppDriver.settle();

        // The profile can't be loaded: saving stays off, so the stored settings are never replaced by zeros.
        server.stop();
        server = null;
        // Cleared so the wait below only sees a toast raised by this failed load.
        ShadowToast.reset();
        DettaglioProfiloActivity offline = openDetail("notifiche");
        AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(offline.findViewById(R.id.btnSalvaStep).isEnabled());
    }

    @Test
    public void supportRequestNeedsCategoryAndTextThenReachesServer() throws Exception {
        signIn(MARIO, "password1");
        DettaglioProfiloActivity activity = openDetail("supporto");
        AppDriver.settle();
        // The same refusal toast is expected when the category is missing and when the text is
        // missing.
        String refused = "Scegli il tipo di richiesta e scrivi il testo";

        // First attempt with neither category nor text.
        click(activity, R.id.btnInviaRichiesta);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        TextView category = activity.findViewById(R.id.sceltaTipologiaSupporto);
        click(activity, R.id.sceltaTipologiaSupporto);
        // Index 1 of the category list is "Candidature ai casting".
        choose(waitForDialog("Tipo di richiesta"), 1);
        assertEquals("Candidature ai casting", category.getText().toString());
        ShadowToast.reset();
        click(activity, R.id.btnInviaRichiesta);
        // A category alone is still refused.
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        AppDriver.settle();
        // After settling, the server holds no request, so the refusal sent nothing.
        assertEquals(0, server.supportRequests().length());

        EditText text = activity.findViewById(R.id.editTextTestoRichiesta);
        text.setText("Non riesco a candidarmi al casting di Roma");
        click(activity, R.id.btnInviaRichiesta);
        // The request is sent asynchronously, so the test waits for the confirmation toast before
        // reading the server.
        AppDriver.waitUntil(() -> "Richiesta inviata. Ti risponderemo al più presto."
                .equals(ShadowToast.getTextOfLatestToast()));
        JSONArray requests = server.supportRequests();
        assertEquals(1, requests.length());
        JSONObject request = requests.getJSONObject(0);
        assertEquals(MARIO, request.getString("email"));
        assertEquals("Candidature ai casting", request.getString("tipologia"));
        assertEquals("Non riesco a candidarmi al casting di Roma", request.getString("richiesta"));
        // After a successful send the category returns to its prompt and the text is emptied,
        // ready for a new request.
        assertEquals("Scegli il tipo di richiesta", category.getText().toString());
        assertEquals("", text.getText().toString());
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Starts the activity the given one asked to start, as Android would. */
    private static Activity open(Activity from, Class<? extends Activity> expected) {
        // Consumes the recorded intent, as the button loop does.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with a readable message instead of a null dereference when nothing was started.
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // `setup` takes the activity through create, start and resume; `idle` runs before
        // returning.
        Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Builds `DettaglioProfiloActivity` straight from an intent with the same "fragment" extra the
     * profile buttons send, without going through the profile screen.
     */
    private static DettaglioProfiloActivity openDetail(String fragment) {
        Intent intent = new Intent(MyApplication.getAppContext(), DettaglioProfiloActivity.class)
                .putExtra("fragment", fragment);
        DettaglioProfiloActivity activity = Robolectric.buildActivity(DettaglioProfiloActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the list item at the position, then the dialog's confirm button. */
    private static void choose(MaterialDialog dialog, int position) {
        // A RecyclerView only has view holders for laid-out items, and
        // `findViewHolderForAdapterPosition` returns null otherwise. So the list is measured at
        // exactly 1080 wide and at most 1920 high, then laid out, before the item is looked up.
        RecyclerView list = dialog.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        RecyclerView.ViewHolder item = list.findViewHolderForAdapterPosition(position);
        assertNotNull("list item " + position + " not shown", item);
        // Tapping the item only selects it; the positive button then confirms the choice.
        item.itemView.performClick();
        idle();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }
}
