/*
 * Robolectric tests for news (list, region filter, likes, comments, gallery, PDF screen) and for
 * notifications (tabs, links to castings and news, read state, long text). Before each test a
 * local backend starts and Mario signs in. Each test then opens screens itself: follow taps a
 * view, takes the intent the app started and builds that activity by hand. Results are checked on
 * screen and against the server through call and callArray. rowWith forces a large layout so that
 * rows are found by their text even when they lie below the default screen size. One test stops
 * the server early and nulls the field, which tearDown allows for.
 */
package com.minelor.castingup;

import static com.minelor.castingup.AppDriver.call;
import static com.minelor.castingup.AppDriver.collect;
import static com.minelor.castingup.AppDriver.idle;
import static com.minelor.castingup.AppDriver.latestDialog;
import static com.minelor.castingup.AppDriver.post;
import static com.minelor.castingup.AppDriver.shown;
import static com.minelor.castingup.AppDriver.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.minelor.castingup.fragment.CommentiNewsFragment;
import com.minelor.castingup.fragment.ImageItemFragment;
import com.minelor.castingup.fragment.NewsListFragment;
import com.minelor.castingup.fragment.PDFNewsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** News (list, region filter, like, comments, gallery, PDF) and notifications (tabs, links, read state). */
@RunWith(RobolectricTestRunner.class)
public class NewsNotificationsTest {
    /**
     * Null once a test has stopped the server itself.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startBackend();
        // Mario's session is the default; a test may sign in another user, which replaces it.
        signIn("mario.rossi@example.com", "password1");
    }

    @After
    public void tearDown() {
        // The refresh test stops the server and nulls the field, and a second stop is skipped.
        if (server != null) server.stop();
    }

    @Test
    public void newsListFilterLikeCommentGalleryAndPdf() throws Exception {
        MainActivity home = openHome().get();
        FragmentActivity news = follow(home, R.id.btnOpenNews, NewsActivity.class);
        RecyclerView list = news.findViewById(R.id.newsListView);
        // The unfiltered list holds six news items for Mario.
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 6);
        assertTrue(AppDriver.visibleTexts(news).contains("Open day a Cinecittà"));

        // Lazio keeps only the Open day news.
        filterByRegion(news, "Lazio");
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View card = rowWith(list, "Open day a Cinecittà");

        // Mario already likes it (4 likes): a tap takes the like back, another gives it again.
        TextView likes = card.findViewById(R.id.txtLikeNumber);
        // The count starts at 4 with Mario's like included, so one tap takes it to 3 and a second
        // brings it back to 4.
        assertEquals("4", likes.getText().toString());
        card.findViewById(R.id.imgLike).performClick();
        AppDriver.waitUntil(() -> "3".equals(likes.getText().toString()));
        // The server's is_liked flag for news 1 must follow the tap, not only the number on
        // screen.
        assertEquals(0, call("news/singola", new JSONObject().put("id_news", 1)).getInt("is_liked"));
        card.findViewById(R.id.imgLike).performClick();
        AppDriver.waitUntil(() -> "4".equals(likes.getText().toString()));
        JSONObject stored = call("news/singola", new JSONObject().put("id_news", 1));
        assertEquals(1, stored.getInt("is_liked"));
        assertEquals(4, stored.getInt("like_number"));

        // The gallery opens NewsGalleryActivity with the news' three images.
        card.findViewById(R.id.btnGallery).performClick();
        // getNextStartedActivity removes the recorded intent, so a later call sees only starts
        // made after this one.
        Intent galleryIntent = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsGalleryActivity.class.getName(), galleryIntent.getComponent().getClassName());
        FragmentActivity gallery = Robolectric.buildActivity(NewsGalleryActivity.class, galleryIntent).setup().get();
        idle();
        ViewPager pager = gallery.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager's first page is an image fragment.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof ImageItemFragment);

        // All comments: the two seeded ones, then a new one that appears and is stored.
        card.findViewById(R.id.txtAllComments).performClick();
        idle();
        // shown returns the screen now in front in the news activity, which the comments link must
        // replace.
        assertTrue(shown(news) instanceof CommentiNewsFragment);
        AppDriver.waitUntil(() -> AppDriver.visibleTexts(news).contains("Ci sarò! A che ora aprono?"));
        ((EditText) news.findViewById(R.id.txtInputCommento)).setText("Porto anche il book");
        news.findViewById(R.id.btnSendMessage).performClick();
        // The input is cleared only once the server has stored the comment and the list shows it.
        AppDriver.waitUntil(() -> ((EditText) news.findViewById(R.id.txtInputCommento)).getText().length() == 0
                && AppDriver.visibleTexts(news).contains("Porto anche il book"));
        // The newest comment comes first in the server's list, so the one just sent is at index 0
        // along with the sender's name.
        JSONArray comments = callArray("news/commenti", new JSONObject().put("id_news", 1).put("offset", 0));
        assertEquals("Porto anche il book", comments.getJSONObject(0).getString("commento"));
        assertEquals("Mario Rossi", comments.getJSONObject(0).getString("nome_utente"));

        // Back to the list right after sending another: the comment is stored and its late reply breaks nothing.
        ((EditText) news.findViewById(R.id.txtInputCommento)).setText("Arrivo alle 10");
        // Runs pending work before the send, so the debounce step below is the only task left to
        // run.
        idle();
        news.findViewById(R.id.btnSendMessage).performClick();
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();   // the tap's debounce ends; the reply is not in yet
        // Leaves the comments screen while the send request is still in progress.
        news.findViewById(R.id.btnBack).performClick();
        idle();
        // Lets the late reply arrive after the comments screen has gone.
        AppDriver.settle();
        assertEquals("Arrivo alle 10", callArray("news/commenti", new JSONObject().put("id_news", 1).put("offset", 0))
                .getJSONObject(0).getString("commento"));

        // Lombardia shows the news with the PDF, whose button opens the PDF screen.
        filterByRegion(news, "Lombardia");
        RecyclerView again = news.findViewById(R.id.newsListView);
        // The Lombardia filter leaves two news items, one of which carries the PDF.
        AppDriver.waitUntil(() -> again.getAdapter().getItemCount() == 2);
        rowWith(again, "Nuovo regolamento per le comparse").findViewById(R.id.btnPDF).performClick();
        idle();
        assertTrue(shown(news) instanceof PDFNewsFragment);
        WebView pdf = news.findViewById(R.id.PDFView);
        // The PDF address reaches the WebView percent-encoded as the value of a url= parameter at
        // the end of the loaded address, and not as the loaded address itself.
        assertTrue(shadowOf(pdf).getLastLoadedUrl().endsWith("url=https%3A%2F%2Fwww.example.org%2Fregolamento-comparse.pdf"));
    }

    @Test
    public void newsRefreshEmptiesTheListAtOnceAndStopsWithAnErrorWhenItFails() throws Exception {
        FragmentActivity news = follow(openHome().get(), R.id.btnOpenNews, NewsActivity.class);
        RecyclerView list = news.findViewById(R.id.newsListView);
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 6);

        // A scroll before the reply binds no row of the emptied list.
        AppDriver.pullToRefresh(list);
        list.scrollBy(0, 3000);
        // The pulled list is filled again by the server reply, with the same six items.
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 6);

        // With the server gone the spinner stops and the user is told.
        server.stop();
        // The field is nulled so tearDown does not stop the server a second time.
        server = null;
        AppDriver.pullToRefresh(list);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = news.findViewById(R.id.swipeRefreshLayout);
        // The spinner must stop even though no reply came back, and the error string must be shown
        // as a toast.
        AppDriver.waitUntil(() -> !swipe.isRefreshing());
        assertEquals(news.getString(R.string.errore_risposta_servizio), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screensComeBackWithTheirContentWhenRecreated() throws Exception {
        // Notifications: each tab keeps its group.
        ActivityController<ListaNotificheActivity> notifications = Robolectric.buildActivity(ListaNotificheActivity.class).setup();
        notifications.recreate();
        RecyclerView firstTab = tabList(notifications.get(), 0);
        AppDriver.waitUntil(() -> firstTab.getAdapter().getItemCount() > 0);

        // Gallery: the pages keep their images.
        Intent galleryIntent = new Intent(RuntimeEnvironment.getApplication(), NewsGalleryActivity.class).putExtra("gallery",
                call("news/singola", new JSONObject().put("id_news", 1)).getJSONArray("gallery").toString());
        ActivityController<NewsGalleryActivity> gallery = Robolectric.buildActivity(NewsGalleryActivity.class, galleryIntent).setup();
        gallery.recreate();
        idle();
        ViewPager pager = gallery.get().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());

        // A single news stays single, and its comments keep their news.
        Intent single = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("newsId", "1");
        ActivityController<NewsActivity> one = Robolectric.buildActivity(NewsActivity.class, single).setup();
        RecyclerView oneList = one.get().findViewById(R.id.newsListView);
        AppDriver.waitUntil(() -> oneList.getAdapter().getItemCount() == 1);
        one.recreate();
        AppDriver.settle();
        // After recreation the fragment manager may hold more than one fragment, so each
        // NewsListFragment found must still show exactly one item.
        for (Fragment fragment : one.get().getSupportFragmentManager().getFragments())
            if (fragment instanceof NewsListFragment)
                assertEquals(1, ((RecyclerView) fragment.getView().findViewById(R.id.newsListView)).getAdapter().getItemCount());
        one.get().findViewById(R.id.txtAllComments).performClick();
        idle();
        one.recreate();
        // Texts are collected from the comments fragment's own view only, since other fragments
        // left over from the recreation may still hold views.
        AppDriver.waitUntil(() -> {
            List<String> texts = new ArrayList<>();
            collect(fragmentOf(one.get(), CommentiNewsFragment.class).getView(), texts);
            return texts.contains("Ci sarò! A che ora aprono?");
        });

        // The PDF screen keeps its document.
        ActivityController<NewsActivity> four = Robolectric.buildActivity(NewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("newsId", "4")).setup();
        RecyclerView fourList = four.get().findViewById(R.id.newsListView);
        AppDriver.waitUntil(() -> fourList.getAdapter().getItemCount() == 1);
        rowWith(fourList, "Nuovo regolamento per le comparse").findViewById(R.id.btnPDF).performClick();
        idle();
        four.recreate();
        idle();
        WebView document = fragmentOf(four.get(), PDFNewsFragment.class).getView().findViewById(R.id.PDFView);
        // The WebView of the recreated PDF screen must still have loaded the regolamento PDF.
        assertTrue(shadowOf(document).getLastLoadedUrl().endsWith("regolamento-comparse.pdf"));
    }

    @Test
    public void notificationTabsOpenCastingAndNewsAndMarkRead() throws Exception {
        ActivityController<MainActivity> homeController = openHome();
        MainActivity home = homeController.get();
        TextView badge = home.findViewById(R.id.textNrNotifiche);
        // Mario starts with four unread notifications.
        AppDriver.waitUntil(() -> badge.isShown() && "4".equals(badge.getText().toString()));

        FragmentActivity lista = follow(home, R.id.btnOpenNotifiche, ListaNotificheActivity.class);
        TabLayout tabs = lista.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        // Tab positions are looked up by title, so the checks below do not depend on the order of
        // the tabs.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(3, titles.size());
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Casting", "News", "Comunicazioni")));

        // Casting tab: the confirmation opens the casting's screen with its data.
        RecyclerView castingRows = tabList(lista, titles.indexOf("Casting"));
        // The Casting tab holds two notifications for Mario.
        AppDriver.waitUntil(() -> castingRows.getAdapter().getItemCount() == 2);
        rowWith(castingRows, "Sei stato confermato").findViewById(R.id.btnDettaglio).performClick();
        AppDriver.waitUntil(() -> shadowOf(lista).peekNextStartedActivity() != null);
        Intent castingIntent = shadowOf(lista).getNextStartedActivity();
        assertEquals(SingoloCastingActivity.class.getName(), castingIntent.getComponent().getClassName());
        // The intent carries the whole casting as JSON, and its id must be that of the confirmed
        // casting.
        assertEquals(104, new JSONObject(castingIntent.getStringExtra("all_info_casting")).getInt("id"));
        Activity casting = Robolectric.buildActivity(SingoloCastingActivity.class, castingIntent).setup().get();
        AppDriver.settle();
        assertTrue(AppDriver.visibleTexts(casting).contains("SERIE TV - COMPARSE"));

        // News tab: the new-news notification opens that news on its own.
        tabs.getTabAt(titles.indexOf("News")).select();
        RecyclerView newsRows = tabList(lista, titles.indexOf("News"));
        AppDriver.waitUntil(() -> newsRows.getAdapter().getItemCount() > 0);
        // Three news notifications, so the text lookup below has to pick the new-news row among
        // them.
        assertEquals("the News tab lists the news notifications", 3, newsRows.getAdapter().getItemCount());
        View row = rowWith(newsRows, "Nuova news");
        assertEquals("Leggi la news", ((TextView) row.findViewById(R.id.btnOpenNews)).getText().toString());
        row.findViewById(R.id.btnOpenNews).performClick();
        Intent newsIntent = shadowOf(lista).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), newsIntent.getComponent().getClassName());
        // The extra names news 1 as a string, and the built activity then shows only that news
        // item.
        assertEquals("1", newsIntent.getStringExtra("newsId"));
        FragmentActivity single = Robolectric.buildActivity(NewsActivity.class, newsIntent).setup().get();
        RecyclerView singleList = single.findViewById(R.id.newsListView);
        AppDriver.waitUntil(() -> singleList.getAdapter().getItemCount() == 1);
        assertTrue(AppDriver.visibleTexts(single).contains("Open day a Cinecittà"));

        // Every tab has been loaded, so the server holds them all read and home hides the badge.
        tabs.getTabAt(titles.indexOf("Comunicazioni")).select();
        RecyclerView infoRows = tabList(lista, titles.indexOf("Comunicazioni"));
        AppDriver.waitUntil(() -> infoRows.getAdapter().getItemCount() == 2);
        // Once the third tab has loaded, the server counts no unread notifications for Mario.
        assertEquals(0, call("notifiche/non_lette", new JSONObject()).getInt("notifiche"));
        // Pausing and resuming home lets it fetch the count again, after which the badge must
        // hide.
        homeController.pause().resume();
        AppDriver.waitUntil(() -> !badge.isShown());
    }

    @Test
    public void readMoreOpensTheWholeNewsAloneAndCloseLeavesIt() {
        FragmentActivity news = follow(openHome().get(), R.id.btnOpenNews, NewsActivity.class);
        RecyclerView list = news.findViewById(R.id.newsListView);
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 6);

        // A news whose text is its incipit has nothing more to read.
        TextView festival = rowWith(list, "Festival del cinema: accrediti aperti").findViewById(R.id.txtPreviewNews);
        // The preview is the full text, with no "...leggi" link added.
        assertEquals("Sono aperti gli accrediti per il festival.", festival.getText().toString());

        TextView preview = rowWith(list, "Open day a Cinecittà").findViewById(R.id.txtPreviewNews);
        Spanned text = (Spanned) preview.getText();
        // The longer news gets exactly one clickable span, and its text is "...leggi".
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("...leggi", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(preview);
        // The span starts its activity through the application context, so the intent is read from
        // the application's shadow and not an activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("newsId"));

        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        NewsActivity single = controller.get();
        RecyclerView one = single.findViewById(R.id.newsListView);
        AppDriver.waitUntil(() -> one.getAdapter().getItemCount() == 1);
        rowWith(one, "Open day a Cinecittà");
        assertTrue(AppDriver.visibleTexts(single).contains("Una giornata di provini aperti a tutti negli studi di "
                + "Cinecittà. Porta con te il book fotografico e un documento."));
        // Shown on its own, the news screen offers a close button in place of the navigation bar.
        assertTrue(single.findViewById(R.id.btnCloseNews).isShown());
        assertFalse(single.findViewById(R.id.navBar).isShown());
        single.findViewById(R.id.btnCloseNews).performClick();
        idle();
        assertTrue(single.isFinishing());
    }

    @Test
    public void commentFromTheCardShowsThereAndAnEmptyOneIsRefused() throws Exception {
        // Anna's sign-in replaces Mario's session from setUp, so the comment below is stored under
        // her name.
        signIn("anna.russo@example.com", "password5");
        FragmentActivity news = follow(openHome().get(), R.id.btnOpenNews, NewsActivity.class);
        RecyclerView list = news.findViewById(R.id.newsListView);
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 6);
        View card = rowWith(list, "Benvenuti nella nuova app");
        TextView shownComment = card.findViewById(R.id.txtCommento);
        // The card shows the latest comment of news 6, which is Giulia's.
        assertEquals("Finalmente!", shownComment.getText().toString());
        // Giulia's avatar is shown; Anna has none, so her comment takes the placeholder's place.
        ImageView avatar = card.findViewById(R.id.imgUser);
        // Waits for Giulia's own picture to load in place of the placeholder before Anna posts.
        AppDriver.waitUntil(() -> avatar.getDrawable() != null && !isPlaceholder(avatar));

        EditText input = card.findViewById(R.id.txtInputCommento);
        input.setText("Che bella novità");
        card.findViewById(R.id.btnSendMessage).performClick();
        AppDriver.waitUntil(() -> "Che bella novità".equals(shownComment.getText().toString()));
        // The input is emptied once the comment is shown on the card.
        assertEquals("", input.getText().toString());
        assertEquals("Anna Russo", ((TextView) card.findViewById(R.id.txtUserName)).getText().toString());
        assertTrue(isPlaceholder(avatar));
        JSONArray stored = callArray("news/commenti", new JSONObject().put("id_news", 6).put("offset", 0));
        // News 6 now has three comments on the server, and Anna's is first.
        assertEquals(3, stored.length());
        assertEquals("Che bella novità", stored.getJSONObject(0).getString("commento"));

        // An empty comment is refused by the server and the card keeps the last one.
        card.findViewById(R.id.btnSendMessage).performClick();
        AppDriver.settle();
        assertEquals("Che bella novità", shownComment.getText().toString());
        // Both the card and the server keep three comments.
        assertEquals(3, callArray("news/commenti", new JSONObject().put("id_news", 6).put("offset", 0)).length());

        // All comments: Giulia's row reused for the Redazione's comment shows its badge and no avatar.
        card.findViewById(R.id.txtAllComments).performClick();
        idle();
        RecyclerView comments = news.findViewById(R.id.commentiListView);
        View row = rowWith(comments, "Finalmente!");
        ImageView rowAvatar = row.findViewById(R.id.imgUser);
        AppDriver.waitUntil(() -> rowAvatar.getDrawable() != null && !isPlaceholder(rowAvatar));
        // Giulia's comment carries no verified badge.
        assertFalse(row.findViewById(R.id.imgVerificato).isShown());
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) comments.getAdapter();
        // Binds the holder that shows Giulia's comment to the Redazione comment's position, as
        // recycling would. The same views must then drop Giulia's avatar and name and show the
        // badge.
        adapter.onBindViewHolder(comments.getChildViewHolder(row),
                comments.getChildAdapterPosition(rowWith(comments, "Scriveteci per qualsiasi dubbio.")));
        AppDriver.settle();
        assertEquals("Redazione", ((TextView) row.findViewById(R.id.txtUserName)).getText().toString());
        assertTrue(row.findViewById(R.id.imgVerificato).isShown());
        assertTrue(isPlaceholder(rowAvatar));
    }

    @Test
    public void longUnreadNotificationShowsItsStartUntilTapped() {
        FragmentActivity lista = follow(openHome().get(), R.id.btnOpenNotifiche, ListaNotificheActivity.class);
        TabLayout tabs = lista.findViewById(R.id.tabs);
        int info = -1;
        for (int i = 0; i < tabs.getTabCount(); i++)
            if ("Comunicazioni".equals(tabs.getTabAt(i).getText().toString())) info = i;
        // Selecting the tab before taking its list loads the Comunicazioni rows.
        tabs.getTabAt(info).select();
        RecyclerView rows = tabList(lista, info);
        AppDriver.waitUntil(() -> rows.getAdapter().getItemCount() > 0);

        View row = rowWith(rows, "Manutenzione programmata");
        TextView shortText = row.findViewById(R.id.textViewTestoNotificaCorta);
        TextView fullText = row.findViewById(R.id.textViewTestoNotifica);
        assertTrue(shortText.isShown());
        assertFalse(fullText.isShown());
        assertTrue(shortText.getText().toString().endsWith(" ...altro"));
        // The short text keeps 160 characters of the notification, and the suffix follows them.
        assertEquals(160 + " ...altro".length(), shortText.getText().length());
        // Unread when listed: tinted; a notification read before stays white.
        assertEquals(0x0D178BFB, ((android.graphics.drawable.ColorDrawable) row.findViewById(R.id.layoutRiga)
                .getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((android.graphics.drawable.ColorDrawable) rowWith(rows, "Comunicazione")
                .findViewById(R.id.layoutRiga).getBackground()).getColor());

        // Tapping the short text swaps it for the full text in the same row.
        shortText.performClick();
        assertTrue(fullText.isShown());
        assertFalse(shortText.isShown());
        assertTrue(fullText.getText().toString().endsWith("al termine troverai nuove funzioni nel profilo."));
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static ActivityController<MainActivity> openHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets home finish its start-up requests before the test uses it.
        AppDriver.settle();
        return controller;
    }

    /** Taps a view and opens the activity the app starts in answer, as Android would. */
    private static FragmentActivity follow(Activity from, int viewId, Class<? extends FragmentActivity> expected) {
        View view = from.findViewById(viewId);
        // performClick fires the listener even on a hidden view, so visibility is asserted first
        // to match what a user could tap.
        assertTrue("view to tap is not shown", view.isShown());
        view.performClick();
        idle();
        // Robolectric records the start but launches nothing, so the intent is taken and the
        // expected activity is built from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        FragmentActivity next = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return next;
    }

    /** Opens the region dialog, picks the region and confirms. */
    private static void filterByRegion(FragmentActivity news, String region) {
        news.findViewById(R.id.btnSearch).performClick();
        MaterialDialog dialog = latestDialog();
        assertEquals("Filtra per regione", dialog.getTitleView().getText().toString());
        // Finds the region's row in the dialog's list by its text and taps it before confirming.
        rowWith(dialog.getRecyclerView(), region).performClick();
        idle();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** The activity's fragment of the given class (after a recreation the activity may hold more than one screen). */
    private static Fragment fragmentOf(FragmentActivity activity, Class<? extends Fragment> type) {
        // Returns the first fragment of the class, in the order the fragment manager lists them.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment)) return fragment;
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static boolean isPlaceholder(ImageView view) {
        // True only when the image was created from the placeholder avatar resource; an image
        // loaded from elsewhere has another resource id.
        return view.getDrawable() != null
                && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.ic_placeholder_avatar;
    }

    /** The list of the notification tab at the given position. */
    private static RecyclerView tabList(FragmentActivity lista, int position) {
        ViewPager pager = lista.findViewById(R.id.viewPager);
        // Asks the pager's adapter for the fragment at the tab's position and takes that
        // fragment's list.
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return tab.getView().findViewById(R.id.notificheView);
    }

    /** The laid-out row of the list that shows the given text. */
    private static View rowWith(RecyclerView list, String text) {
        AppDriver.waitUntil(() -> {
            // Each try measures and lays the list out at 1080 by 20000 px, so rows far below a
            // normal screen are bound too. The layout is repeated on every try, because the data
            // may arrive between tries.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            return find(list, text) != null;
        });
        return find(list, text);
    }

    /**
     * Looks only at laid-out children and returns the first one whose texts include the given text
     * exactly, or null.
     */
    private static View find(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static JSONArray callArray(String path, JSONObject body) throws Exception {
        JSONObject reply = post(path, body);
        // The reply JSON is the failure message, so a rejected request shows what the server said.
        assertTrue(reply.toString(), reply.getBoolean("status"));
        return reply.getJSONArray("data");
    }
}
