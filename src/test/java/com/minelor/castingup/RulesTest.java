/*
 * Tests of the helpers in AppUtils, the ApiRequests calls and the models that parse their replies,
 * run against a local backend started before each test. `call` turns the asynchronous callback
 * into a `Reply` by waiting until either `onSuccess` or `onError` has run. `storeToken` puts a
 * login token in the preferences so later user-token calls carry it, and `castingDetail` combines
 * both to fetch and parse one casting.
 */
package com.minelor.castingup;

import static com.minelor.castingup.AppDriver.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;

import com.minelor.castingup.model.CastingDetail;
import com.minelor.castingup.model.NewsComment;
import com.minelor.castingup.model.NewsItem;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import backend.BackendServer;
import network.client.callback.ResponseCallback;
import network.client.error.ApiError;

/** The rules the app's jobs rest on: hashing, checks, dates, text helpers, the API calls and the models they fill. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Seeded account whose password is "password1".
     */
    private static final String MARIO = "mario.rossi@example.com";

    /**
     * Null after a test stops the server itself, so `tearDown` skips it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startBackend();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void sha256GivesTheHexHashTheServerStores() throws Exception {
        // The server stores the hash, not the password, so the app's hash must match the seeded
        // value exactly.
        assertEquals(server.user(MARIO).getString("password"), AppUtils.sha256("password1"));
        // A fixed literal pins the exact text form of the hash, independent of the server.
        assertEquals("0b14d501a594442a01c6859541bcb3e8164d183d32937b851835442f69d5c94e",
                AppUtils.sha256("password1"));
    }

    @Test
    public void isValidEmailAcceptsOnlyWellFormedAddresses() {
        assertTrue(AppUtils.isValidEmail(MARIO));
        // Rejected cases: no domain, a space, no "@", empty, and null, which must return false
        // rather than throw.
        assertFalse(AppUtils.isValidEmail("mario.rossi@"));
        assertFalse(AppUtils.isValidEmail("mario rossi@example.com"));
        assertFalse(AppUtils.isValidEmail("mario.rossi.example.com"));
        assertFalse(AppUtils.isValidEmail(""));
        assertFalse(AppUtils.isValidEmail(null));
    }

    @Test
    public void dateHelpers() {
        // A DatePicker's 0-based month becomes the server's yyyy-MM-dd.
        assertEquals("2024-01-05", AppUtils.buildDate(2024, 0, 5));
        // Month 11 is December, which the 0-based DatePicker month requires.
        assertEquals("1999-12-31", AppUtils.buildDate(1999, 11, 31));

        // Server dates show as dd/MM/yyyy; an empty date gives an empty string, not an exception.
        assertEquals("05/01/2024", AppUtils.formatDisplayDate("2024-01-05"));
        assertEquals("", AppUtils.formatDisplayDate(""));

        // Age: the birthday not yet reached this year counts one year less.
        assertEquals(24, AppUtils.yearsBetween("2000-06-15", "2024-06-15"));
        // One day before the birthday the age is still 23.
        assertEquals(23, AppUtils.yearsBetween("2000-06-15", "2024-06-14"));
        // A December birthday has not yet come by March, so 2000 to 2024 gives 23.
        assertEquals(23, AppUtils.yearsBetween("2000-12-01", "2024-03-20"));
        // An empty birth date gives 0 instead of failing.
        assertEquals(0, AppUtils.yearsBetween("", AppUtils.todayDate()));

        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), AppUtils.todayDate());
        // The assertion message is the actual value, so a mismatch shows what was produced.
        assertTrue(AppUtils.nowDateTime(),
                AppUtils.nowDateTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        // The two comment screens pass the dates in opposite order; both must read the same.
        Date now = new Date();
        Date fiveMinutesAgo = new Date(now.getTime() - 5 * 60000L);
        assertEquals("5 minuti fa", AppUtils.timeAgo(fiveMinutesAgo, now));
        // Swapping the arguments gives the same text, so the difference is taken regardless of
        // order.
        assertEquals("5 minuti fa", AppUtils.timeAgo(now, fiveMinutesAgo));
        assertEquals("adesso", AppUtils.timeAgo(now, now));
        // Three days' worth of milliseconds is reported in days, not minutes.
        assertEquals("3 giorni fa", AppUtils.timeAgo(new Date(now.getTime() - 3 * 86400000L), now));
    }

    @Test
    public void textAndFileHelpers() {
        // Spaces, tabs and newlines are removed anywhere in the string, not only at the ends.
        assertEquals("RSSMRA80A01H501U", AppUtils.removeWhitespace(" RSS MRA 80A01\tH501U\n"));
        assertEquals("Nome, Cognome, Email",
                AppUtils.joinWithComma(new ArrayList<>(Arrays.asList("Nome", "Cognome", "Email"))));
        // Only the part after the last dot is returned, with the dot and its case kept; a name
        // without a dot gives "".
        assertEquals(".JPG", AppUtils.getFileExtension(new File("/sdcard/DCIM/foto.profilo.JPG")));
        assertEquals("", AppUtils.getFileExtension(new File("/sdcard/Download/documento")));
    }

    @Test
    public void apiRequestsCarryTheRightToken() throws Exception {
        // No stored token yet: the server refuses a user call.
        JSONObject refused = call(true, "profile", new JSONObject()).response;
        assertFalse(refused.getBoolean("status"));
        assertEquals("TOKEN_NON_VALIDO", refused.getJSONObject("data").getString("error_code"));

        // Login is signed with the app token; the token it returns, once stored, signs user calls.
        JSONObject login = call(false, "login", new JSONObject().put("email", MARIO)
                .put("password", AppUtils.sha256("password1"))).response;
        assertTrue(login.toString(), login.getBoolean("status"));
        // Stored under "token", which `postWithUserToken` then uses, as the successful profile
        // call below shows.
        storeToken(login.getJSONObject("data").getString("token"));

        JSONObject profile = call(true, "profile", new JSONObject()).response;
        assertTrue(profile.toString(), profile.getBoolean("status"));
        assertEquals(MARIO, profile.getJSONObject("data").getString("email"));
        assertEquals("Mario", profile.getJSONObject("data").getString("nome"));
    }

    @Test
    public void apiRequestsReportFailuresThroughOnError() throws Exception {
        // An unknown path reports 404 through `onError`, with the server's error code in the
        // detail.
        ApiError notFound = call(false, "percorso/inesistente", new JSONObject()).error;
        assertNotNull(notFound);
        assertEquals(404, notFound.getErrorCode());
        assertTrue(notFound.getErrorDetail(), notFound.getErrorDetail().contains("ENDPOINT_SCONOSCIUTO"));

        // With the server stopped, the connection failure reaches `onError` with code 0.
        server.stop();
        server = null;
        ApiError unreachable = call(false, "login", new JSONObject()).error;
        assertNotNull(unreachable);
        assertEquals(0, unreachable.getErrorCode());
    }

    @Test
    public void fetchConfigStoresTheThreeListsInTheGivenPreferences() throws Exception {
        // A separate preferences file shows that `fetchConfig` writes to the preferences it is
        // given.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config_test", 0);
        AppUtils.fetchConfig(RuntimeEnvironment.getApplication(), prefs);
        // The fetch is asynchronous, so the test waits until all three keys are present.
        AppDriver.waitUntil(() -> prefs.contains("regioni") && prefs.contains("province") && prefs.contains("comuni"));

        JSONArray regioni = new JSONArray(prefs.getString("regioni", ""));
        JSONArray province = new JSONArray(prefs.getString("province", ""));
        JSONArray comuni = new JSONArray(prefs.getString("comuni", ""));
        // Counts follow the seed: 3 regions, 6 provinces and 8 towns, linked through "id_regione"
        // and "id_provincia".
        assertEquals(3, regioni.length());
        assertEquals("Lombardia", regioni.getJSONObject(0).getString("nome"));
        assertEquals(6, province.length());
        assertTrue(province.getJSONObject(0).has("id_regione"));
        assertEquals(8, comuni.length());
        assertTrue(comuni.getJSONObject(0).has("id_provincia"));
    }

    @Test
    public void modelsReadTheServerRepliesAsTheScreensExpect() throws Exception {
        JSONObject login = call(false, "login", new JSONObject().put("email", MARIO)
                .put("password", AppUtils.sha256("password1"))).response;
        storeToken(login.getJSONObject("data").getString("token"));

        // Casting 101: domanda null (no question), nested times, agency name, first competence.
        CastingDetail spot = castingDetail(101);
        assertEquals(101, spot.getId());
        assertEquals("Spot pubblicitario pasta", spot.getNome());
        assertEquals("Roma Casting Srl", spot.getOrganizzatore());
        assertEquals("09:00:00", spot.getOraInizio());
        assertEquals("18:00:00", spot.getOraFine());
        assertEquals(2, spot.getCaratteristiche().length());
        assertEquals("Bella presenza, disinvoltura davanti alla camera", spot.getProfiloRichiesto());
        assertEquals(1, spot.getPagamentoAnticipato());
        assertFalse(spot.hasDomanda());
        // Casting 102: Mario is a candidate (stato 0), empty question, no competences.
        CastingDetail film = castingDetail(102);
        assertEquals(0, film.getStatoIscrizione());
        assertFalse(film.hasDomanda());
        assertEquals("", film.getProfiloRichiesto());
        // Casting 109: a question with a required answer.
        CastingDetail auto = castingDetail(109);
        assertTrue(auto.hasDomanda());
        assertTrue(auto.isRispostaObbligatoria());
        assertEquals("Da quanti anni hai la patente?", auto.getDomanda());
        // A casting lacking a key is reported to the caller, and reads as having no question.
        CastingDetail partial = new CastingDetail();
        try {
            // `fromJson` throws `JSONException` on a missing key, and the half-filled object still
            // answers `hasDomanda` with false.
            partial.fromJson(new JSONObject().put("id", 110).put("nome", "Provino"));
            fail("a casting without its fields parsed silently");
        } catch (JSONException expected) {
            assertFalse(partial.hasDomanda());
        }

        // Comments of news 1: a reply names the replied author; a plain comment reads "null".
        JSONArray comments = call(true, "news/commenti", new JSONObject().put("id_news", 1).put("offset", 0))
                .response.getJSONArray("data");
        assertEquals(2, comments.length());
        for (int i = 0; i < comments.length(); i++) {
            NewsComment comment = new NewsComment();
            comment.parseJson(comments.getJSONObject(i));
            if (comment.getText().startsWith("Alle 9")) {
                assertEquals("Sara Verdi", comment.getReplyTo());
            } else {
                // A comment that replies to no one gives the string "null" here, not a Java null.
                assertEquals("null", comment.getReplyTo());
            }
        }
        NewsComment noKey = new NewsComment();
        noKey.parseJson(new JSONObject().put("nome_utente", "Redazione").put("commento", "Ciao")
                .put("created_at", "2026-11-20 09:00:00").put("now_iso", "2026-11-20T10:00:00.000Z"));
        // A reply key absent altogether gives "null" too.
        assertEquals("null", noKey.getReplyTo());

        // A comment added to news 1 goes first and the two before it stay, in order.
        NewsItem news = new NewsItem();
        news.parseJson(call(true, "news/singola", new JSONObject().put("id_news", 1)).response.getJSONObject("data"));
        // Taken before adding, so the test can check that the old first comment moves to second
        // place.
        String newest = news.getComments().getJSONObject(0).getString("commento");
        // `addComment` puts the new comment first and raises the count from 2 to 3.
        news.addComment(new JSONObject().put("commento", "Porto il book"));
        assertEquals(3, news.getCommentCount());
        assertEquals(3, news.getComments().length());
        assertEquals("Porto il book", news.getComments().getJSONObject(0).getString("commento"));
        assertEquals(newest, news.getComments().getJSONObject(1).getString("commento"));
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static final class Reply {
        /**
         * Each call fills exactly one of the two fields, depending on which callback runs.
         */
        JSONObject response;
        ApiError error;
    }

    /** Posts through the app's ApiRequests and waits for the callback on the main looper. */
    private static Reply call(boolean userToken, String path, JSONObject body) {
        Reply reply = new Reply();
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals but must still flip the flag.
        boolean[] done = {false};
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                reply.response = response;
                done[0] = true;
            }

            @Override
            public void onError(ApiError error) {
                reply.error = error;
                done[0] = true;
            }
        };
        // Chooses between the stored user token and the app token, as login requires the app
        // token.
        if (userToken) {
            ApiRequests.postWithUserToken(path, body, callback);
        } else {
            ApiRequests.postWithAppToken(path, body, callback);
        }
        // Blocks until either callback has run, so the returned `Reply` is filled.
        AppDriver.waitUntil(() -> done[0]);
        return reply;
    }

    private static void storeToken(String token) {
        // `commit` writes synchronously, so the very next call already sees the token.
        prefs().edit().putString("token", token).commit();
    }

    private static CastingDetail castingDetail(int id) throws Exception {
        JSONObject reply = call(true, "casting/singolo", new JSONObject().put("id_casting", id)).response;
        // The whole reply is the failure message, so a refused call shows the server's error.
        assertTrue(reply.toString(), reply.getBoolean("status"));
        CastingDetail casting = new CastingDetail();
        casting.fromJson(reply.getJSONObject("data"));
        return casting;
    }
}
