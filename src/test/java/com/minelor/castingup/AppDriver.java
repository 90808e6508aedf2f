package com.minelor.castingup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.internal.FacebookInitProvider;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import network.client.callback.ResponseCallback;
import network.client.error.ApiError;

/** Drives the app under Robolectric against the backend stand-in, as the tests and StartApp do. */
final class AppDriver {
    private AppDriver() { }

    /** Starts the backend stand-in with its seed state and does what Android does before the first activity. */
    static BackendServer startBackend() throws Exception {
        // the port of the app's own server address setting
        BackendServer server = BackendServer.start(BackendServer.appPort());
        // Robolectric does not create the manifest's content providers by itself. This registers
        // the Facebook init provider under its manifest authority before any activity is built.
        startProviders();
        return server;
    }

    /** What Android does before the first activity: starts the content providers of the manifest. */
    static void startProviders() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.minelor.castingup.FacebookInitProvider");
    }

    /** Runs the main looper until the condition holds (replies arrive from a background thread). */
    static void waitUntil(BooleanSupplier condition) {
        // Deadline of 15 seconds. The condition is checked after every idle, so it returns as soon
        // as it holds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Replies are handed to the main looper from another thread. Only idling it runs them,
            // so without this the condition could never change.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            // The pause gives the background thread time to deliver. An interrupt is turned into a
            // test failure.
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Lets pending replies arrive for a short while. */
    static void settle() {
        // This always waits the full 700 ms, even with nothing pending. It is meant for checks
        // that nothing more, or nothing wrong, happens afterwards.
        long end = System.currentTimeMillis() + 700;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** The texts a person sees on the activity's screen, top to bottom. */
    static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        // A window not yet shown gives an empty list.
        if (root.isShown()) collect(root, texts);
        return texts;
    }

    /** Adds the non-empty texts of the view and its visible descendants, top to bottom. */
    static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so none of its descendants' texts are
        // collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    // ---- shared test helpers -------------------------------------------------------------------

    /** The app's preferences file ("fase_avvio", "token", "user_id", the config lists...). */
    static SharedPreferences prefs() {
        // The file name and private mode (0) must match what the app itself opens, or the tests
        // read a different file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("preference", 0);
    }

    /** Runs what is pending on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view a person can see. */
    static void click(View view) {
        assertTrue("view to click is not shown", view.isShown());
        view.performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The fragment the activity shows: MainActivity's start-up phase, or the screen of a detail activity. */
    static Fragment shown(FragmentActivity activity) {
        idle();
        // MainActivity hosts its start-up phase in mainContent. Detail activities use
        // fragmentContainer, which is checked only when mainContent is empty.
        Fragment phase = activity.getSupportFragmentManager().findFragmentById(R.id.mainContent);
        return phase != null ? phase : activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Pulls the list's SwipeRefreshLayout down: the spinner starts and the screen's refresh listener runs. */
    static void pullToRefresh(RecyclerView list) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        // A real pull both shows the spinner and calls the listener. setRefreshing(true) only
        // shows the spinner, so the private listener field is read and called by hand. Renaming
        // that field in the library makes this throw NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The open MaterialDialog shown last. */
    static MaterialDialog latestDialog() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // instanceof is false for null, so having no dialog at all fails here too.
        assertTrue("no dialog open", dialog instanceof MaterialDialog && dialog.isShowing());
        return (MaterialDialog) dialog;
    }

    /** Waits until the MaterialDialog with the given title is open and returns it. */
    static MaterialDialog waitForDialog(String title) {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof MaterialDialog && dialog.isShowing()
                    && title.equals(((MaterialDialog) dialog).getTitleView().getText().toString());
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Logs in through the app's own request helper and stores the session as LoginFragment does (token, user id,
     * the home phase, tutorial already seen), then fetches the config (regioni, province, comuni) and waits for it.
     */
    static void signIn(String email, String password) {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        try {
            ApiRequests.postWithAppToken("login", new JSONObject().put("email", email)
                    .put("password", AppUtils.sha256(password)), callback(reply));
            waitUntil(() -> reply.get() != null);
            JSONObject data = reply.get().getJSONObject("data");
            // commit() writes synchronously, so the next activity built reads these values. "home"
            // and showTutorial false make MainActivity skip both login and tutorial.
            prefs().edit().putString("token", data.getString("token")).putInt("user_id", data.getInt("user_id"))
                    .putString("fase_avvio", "home").putBoolean("showTutorial", false).commit();
        } catch (JSONException e) {
            // The failure message shows the server's reply when one arrived, otherwise only the
            // JSON error.
            throw new AssertionError(reply.get() == null ? e.toString() : reply.get().toString(), e);
        }
        AppUtils.fetchConfig(RuntimeEnvironment.getApplication(), prefs());
        // All three config lists must be stored before a screen that reads them is opened.
        waitUntil(() -> prefs().contains("regioni") && prefs().contains("province") && prefs().contains("comuni"));
    }

    /** Opens the app on the login screen, logs in and waits for the phase (sign-up step or home) it routes to. */
    static ActivityController<MainActivity> logIn(String email, String password) {
        // Forces the login phase even when an earlier sign-in left another phase stored.
        prefs().edit().putString("fase_avvio", "login").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        // The login screen's config fetch must finish first. "comuni" is the list waited for here.
        waitUntil(() -> prefs().contains("comuni"));
        type(activity, R.id.editTextEmail, email);
        type(activity, R.id.editTextPassword, password);
        click(activity, R.id.btnDoLogin);
        // Login is done when the app moves fase_avvio away from "login", to either a sign-up step
        // or home.
        waitUntil(() -> !"login".equals(prefs().getString("fase_avvio", "")));
        idle();
        return controller;
    }

    /** Posts a user call with the stored session token through the app's request helper and returns the whole reply. */
    static JSONObject post(String path, JSONObject body) {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        ApiRequests.postWithUserToken(path, body, callback(reply));
        waitUntil(() -> reply.get() != null);
        return reply.get();
    }

    /** A user call that must succeed: returns the reply's "data" object. */
    static JSONObject call(String path, JSONObject body) throws JSONException {
        JSONObject reply = post(path, body);
        // A reply with status false fails the test, with the whole reply as the message.
        assertTrue(reply.toString(), reply.getBoolean("status"));
        return reply.getJSONObject("data");
    }

    private static ResponseCallback callback(AtomicReference<JSONObject> reply) {
        return new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                reply.set(response);
            }

            @Override
            public void onError(ApiError error) {
                // Any error reply is a failure. Only a success sets reply, which is what the
                // callers wait on.
                throw new AssertionError(error.toString());
            }
        };
    }
}
