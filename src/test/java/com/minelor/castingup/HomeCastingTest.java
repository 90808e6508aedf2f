/*
 * Robolectric tests that drive the home screen and the casting detail screen against a local
 * backend, which is started before each test and stopped after it. Each test logs in one of two
 * seeded users and works the real views: tabs, lists, dialogs and the terms WebView. It then
 * checks both what is on screen and what the server now stores, read back through call. The
 * helpers wait for a tab's list to fill, tap a row with real touch events, and fetch a casting as
 * the server holds it.
 */
package com.minelor.castingup;

import static com.minelor.castingup.AppDriver.call;
import static com.minelor.castingup.AppDriver.click;
import static com.minelor.castingup.AppDriver.idle;
import static com.minelor.castingup.AppDriver.logIn;
import static com.minelor.castingup.AppDriver.prefs;
import static com.minelor.castingup.AppDriver.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.minelor.castingup.fragment.CastingListFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Home (casting tabs, badge, terms panel, banners) and the casting detail (apply, refuse, withdraw). */
@RunWith(RobolectricTestRunner.class)
public class HomeCastingTest {
    /**
     * Seeded account used by the tests that expect the ad and no terms panel, and 7 castings in
     * "Per me".
     */
    private static final String MARIO = "mario.rossi@example.com";
    /**
     * Seeded account used by the tests that expect the subscription banner, the terms panel and 6
     * castings in "Per me".
     */
    private static final String SARA = "sara.verdi@example.com";

    /**
     * Replaced in each test by setUp and stopped by tearDown, so no server state carries from one
     * test to the next.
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
    public void homeShowsTabsBadgeTermsPanelAndSubscriptionBanner() throws Exception {
        MainActivity home = logIn(SARA, "password2").get();
        View terms = home.findViewById(R.id.normativa);
        AppDriver.waitUntil(terms::isShown);
        AppDriver.settle();
        // ShadowLog keeps every log line of the test, so counting the PROFILO tag after settle
        // shows that showing home made exactly one profile request.
        assertEquals("one profile request on the first display", 1, ShadowLog.getLogsForTag("PROFILO").size());

        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Tutti", tabs.getTabAt(0).getText().toString());
        assertEquals("Per me", tabs.getTabAt(1).getText().toString());
        assertEquals("I miei casting", tabs.getTabAt(2).getText().toString());
        // The app opens on "Per me", the tab at position 1.
        assertEquals(1, tabs.getSelectedTabPosition());
        // "Per me": the open castings her profile fits (6 of 9); "Tutti": all; "I miei": the one she applied to.
        assertEquals(6, listShown(home, 2).getAdapter().getItemCount());
        assertFalse(AppDriver.visibleTexts(home).contains("SPOT PUBBLICITARIO PASTA"));
        tabs.getTabAt(0).select();
        assertEquals(9, listShown(home, 1).getAdapter().getItemCount());
        assertTrue(AppDriver.visibleTexts(home).contains("SPOT PUBBLICITARIO PASTA"));
        // A pull to refresh empties the list at once, so a scroll before the reply binds no stale row.
        RecyclerView all = listShown(home, 1);
        AppDriver.pullToRefresh(all);
        // The scroll comes before the refresh reply has arrived, while the adapter is still empty.
        all.scrollBy(0, 3000);
        AppDriver.waitUntil(() -> all.getAdapter().getItemCount() == 9);
        tabs.getTabAt(2).select();
        assertEquals(1, listShown(home, 3).getAdapter().getItemCount());
        assertTrue(AppDriver.visibleTexts(home).contains("FILM \"LA CITTÀ\""));

        TextView badge = home.findViewById(R.id.textNrNotifiche);
        AppDriver.waitUntil(badge::isShown);
        assertEquals("1", badge.getText().toString());

        ImageView subscription = home.findViewById(R.id.imgBannerAbbonamento);
        assertTrue(subscription.isShown());
        // Compares the resource id the banner drawable was built from, so the test fails if the
        // wrong banner variant is set.
        assertEquals(R.drawable.ic_banner_abbonamento_2, shadowOf(subscription.getDrawable()).getCreatedFromResId());
        assertFalse(home.findViewById(R.id.adView).isShown());

        // The accept button appears once the terms page has loaded; accepting closes the panel.
        WebView page = home.findViewById(R.id.pdfView);
        assertEquals("file:///android_asset/termini-uso.html", shadowOf(page).getLastLoadedUrl());
        assertFalse(home.findViewById(R.id.btnLettaNormativa).isShown());
        // Robolectric loads nothing in a WebView, so the test calls the page client's
        // onPageFinished itself to stand in for the load ending.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertFalse("terms stored as accepted before the user accepts", prefs().contains("termini_accettato"));
        click(home.findViewById(R.id.btnLettaNormativa));
        AppDriver.waitUntil(() -> !terms.isShown());
        // The server field is no longer null once the app has sent the acceptance.
        assertFalse(server.user(SARA).isNull("accetta_regolamento_2"));
        assertTrue(prefs().getBoolean("termini_accettato", false));
    }

    @Test
    public void homeWithoutSubscriptionShowsTheAdAndNoTermsPanel() {
        MainActivity home = logIn(MARIO, "password1").get();
        View ad = home.findViewById(R.id.adView);
        AppDriver.waitUntil(ad::isShown);
        AppDriver.settle();
        assertFalse(home.findViewById(R.id.imgBannerAbbonamento).isShown());
        assertFalse(home.findViewById(R.id.normativa).isShown());
        // The loaded profile's tax code and IBAN never reach the system log.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("RSSMRA95D12H501X")
                || log.msg.contains("IT60X0542811101000000123456")));
    }

    @Test
    public void castingDetailAppliesWithRequiredAnswerAndWithdraws() throws Exception {
        MainActivity home = logIn(MARIO, "password1").get();
        // "Per me" lists 101..106 and 109; the last card is the casting with a required question.
        RecyclerView list = listShown(home, 2);
        // Seven rows, so the last card, which holds the casting with the required question, is at
        // adapter position 6.
        assertEquals(7, list.getAdapter().getItemCount());
        tapRow(list, 6);
        // Robolectric only records the activity start; the test takes the recorded intent and
        // builds the detail activity from it.
        AppDriver.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SingoloCastingActivity.class.getName(), started.getComponent().getClassName());
        SingoloCastingActivity detail = Robolectric.buildActivity(SingoloCastingActivity.class, started).setup().get();
        idle();
        assertTrue(AppDriver.visibleTexts(detail).contains("SPOT AUTOMOBILE"));
        TextView action = detail.findViewById(R.id.btnManagePartecipazione);
        assertEquals("Candidati", action.getText().toString());

        click(action);
        MaterialDialog question = (MaterialDialog) ShadowDialog.getLatestDialog();
        View form = question.getCustomView();
        assertEquals("Da quanti anni hai la patente?",
                ((TextView) form.findViewById(R.id.textViewDomanda)).getText().toString());
        // Sending with the answer field empty must show the "too short" toast and keep the
        // question dialog open.
        click(form.findViewById(R.id.btnDoInvia));
        assertEquals("La risposta è troppo corta", ShadowToast.getTextOfLatestToast());
        assertTrue(question.isShowing());
        ((EditText) form.findViewById(R.id.EditTextDomandaIscrizioneCasting)).setText("Da otto anni");
        click(form.findViewById(R.id.btnDoInvia));
        // A long enough answer closes the question and opens the confirmation dialog, now the
        // latest dialog.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Candidatura", confirm.getTitleView().getText().toString());
        assertEquals("Confermi la candidatura allo spot?", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        MaterialDialog done = waitForDialog("Candidatura aggiornata");
        assertEquals("La tua candidatura al casting Spot automobile è stata inviata.",
                done.getContentView().getText().toString());
        JSONObject applied = castingOnServer(109);
        // Status 0 is what the server reports after applying, and the answer typed in the dialog
        // is stored with it.
        assertEquals(0, applied.getInt("stato_iscrizione"));
        assertEquals("Da otto anni", applied.getString("risposta"));
        // The detail button changes its label after the apply, which is what the next click relies
        // on to offer withdrawal.
        assertEquals("Ritira la candidatura", action.getText().toString());
        done.getActionButton(DialogAction.POSITIVE).performClick();

        click(action);
        MaterialDialog withdraw = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Ritiro della candidatura", withdraw.getTitleView().getText().toString());
        withdraw.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Hai ritirato la tua candidatura dal casting Spot automobile.",
                waitForDialog("Candidatura aggiornata").getContentView().getText().toString());
        // After the withdrawal the server reports status 4 and the button goes back to
        // "Candidati".
        assertEquals(4, castingOnServer(109).getInt("stato_iscrizione"));
        assertEquals("Candidati", action.getText().toString());
    }

    @Test
    public void castingDetailRefusesToApplyWithFewerThanThreePhotos() throws Exception {
        // The returned activity is not used; the login only sets up Sara's session for the detail
        // screen.
        logIn(SARA, "password2");
        Intent intent = new Intent(MyApplication.getAppContext(), SingoloCastingActivity.class);
        // The detail screen reads the whole casting as a JSON string in "all_info_casting", so
        // here it is built from the server's copy of casting 103.
        intent.putExtra("all_info_casting", castingOnServer(103).toString());
        SingoloCastingActivity detail = Robolectric.buildActivity(SingoloCastingActivity.class, intent).setup().get();
        idle();
        TextView action = detail.findViewById(R.id.btnManagePartecipazione);
        assertEquals("Candidati", action.getText().toString());

        click(action);
        MaterialDialog refused = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals("Per candidarti devi prima caricare almeno tre fotografie nel tuo profilo.",
                refused.getContentView().getText().toString());
        // Waits for any request the click might have sent, so the next check sees the server state
        // after the refusal.
        AppDriver.settle();
        // The state is still -1 after the refusal, and not the 0 that an apply sets.
        assertEquals(-1, castingOnServer(103).getInt("stato_iscrizione"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The casting list in the tab area once the list of the given type has loaded. */
    private static RecyclerView listShown(MainActivity activity, int type) {
        // The tab area may still hold the previous tab's fragment or an empty list. The condition
        // holds only when the fragment is a CastingListFragment of the wanted tipo_lista and its
        // list has both adapter items and laid-out child rows.
        AppDriver.waitUntil(() -> {
            Fragment tab = AppDriver.shown(activity).getChildFragmentManager().findFragmentById(R.id.flContentTab);
            if (!(tab instanceof CastingListFragment) || tab.getView() == null
                    || tab.getArguments().getInt("tipo_lista") != type) return false;
            RecyclerView list = tab.getView().findViewById(R.id.recyclerViewCasting);
            return list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
        });
        // Looks the fragment up again, since the lambda cannot hand its result out.
        return AppDriver.shown(activity).getChildFragmentManager().findFragmentById(R.id.flContentTab).getView()
                .findViewById(R.id.recyclerViewCasting);
    }

    /** Scrolls the row into view and taps it. */
    private static void tapRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // is scrolled in and the layout is run first.
        list.scrollToPosition(position);
        idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Row bounds are relative to the RecyclerView, so the centre point is in the list's own
        // coordinates, where the events are dispatched.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart, so the list takes them as a tap and not a
        // scroll.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        idle();
    }

    /** The casting as the server now holds it for the logged-in user (casting/singolo). */
    private static JSONObject castingOnServer(int id) throws Exception {
        // The server answers for the user whose session is active, so the result reflects that
        // user's application state.
        return call("casting/singolo", new JSONObject().put("id_casting", id));
    }
}
