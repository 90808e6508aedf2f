/*
 * Drives the sign-up flow that follows login under Robolectric, against a backend started fresh
 * for each test, and checks both what the screens show and what the server stored. Each test logs
 * in a user whose saved step_iscrizione decides which sign-up fragment MainActivity opens on. It
 * then fills widgets through AppDriver's static helpers and the private helpers at the end, taps
 * save, waits for the next screen and reads the user record back with server.user. Screens started
 * for a result (city chooser, media uploader, cropper) are built as separate activities from the
 * captured intent, and their result is handed back to the parent with receiveResult.
 */
package com.minelor.castingup;

import static com.minelor.castingup.AppDriver.click;
import static com.minelor.castingup.AppDriver.idle;
import static com.minelor.castingup.AppDriver.latestDialog;
import static com.minelor.castingup.AppDriver.logIn;
import static com.minelor.castingup.AppDriver.post;
import static com.minelor.castingup.AppDriver.prefs;
import static com.minelor.castingup.AppDriver.shown;
import static com.minelor.castingup.AppDriver.text;
import static com.minelor.castingup.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.appyvet.materialrangebar.RangeBar;
import com.google.android.material.tabs.TabLayout;
import com.minelor.castingup.fragment.HomeFragment;
import com.minelor.castingup.fragment.dettaglio.DettagliFiltriFragment;
import com.minelor.castingup.fragment.dettaglio.DettaglioAnagraficaFragment;
import com.minelor.castingup.fragment.dettaglio.MediaFragment;
import com.minelor.castingup.model.FormField;
import com.minelor.castingup.util.AppUtils;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The sign-up steps after login: anagrafica, physical features, skills, media, and the city chooser. */
@RunWith(RobolectricTestRunner.class)
public class SignUpStepsTest {
    /**
     * Each test gets its own instance, created in setUp and stopped in tearDown; tests read stored
     * user records straight from it to see what the app saved.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any test body runs, so the login requests made through AppDriver have a
        // server to reach.
        server = AppDriver.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anagraficaStepSavedWithChosenCitiesMovesToFisici() throws Exception {
        // This user's stored step is 0 (asserted below), so login lands on the anagrafica step
        // rather than on home.
        MainActivity activity = logIn("luca.neri@example.com", "password3").get();
        assertTrue(shown(activity) instanceof DettaglioAnagraficaFragment);
        // tax code and birth date are changed only from the profile screen, so the sign-up step hides them
        assertFalse(activity.findViewById(R.id.editTextCodiceFiscale).isShown() || activity.findViewById(R.id.btnPickerDataNascita).isShown());
        // The form is filled from a profile reply that arrives later; waiting for the email to
        // appear ensures the save and the typing below happen on a populated form.
        AppDriver.waitUntil(() -> "luca.neri@example.com".equals(text(activity, R.id.editTextEmail)));

        // With the required fields still empty, saving is refused on the device: the toast lists
        // the missing fields, beginning with nome.
        click(activity, R.id.btnSalvaStep);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Per continuare compila i campi: nome"));
        // Settling lets any pending request finish, so the unchanged step 0 on the server proves
        // nothing was saved.
        AppDriver.settle();
        assertEquals(0, server.user("luca.neri@example.com").getInt("step_iscrizione"));

        type(activity, R.id.editTextNome, "Luca");
        type(activity, R.id.editTextCognome, "Neri");
        type(activity, R.id.editTextRecapitoTelefonico, "3471234567");
        type(activity, R.id.editTextProfessioneAbituale, "Attore");
        type(activity, R.id.editTextIndirizzo, "Via Appia 10");
        type(activity, R.id.editTextCap, "00054");
        type(activity, R.id.editTextBancaAppoggio, "Banca Uno");
        type(activity, R.id.editTextIban, "IT60X0542811101000000123456");
        type(activity, R.id.editTextBancaAppoggioNomeTitolare, "Luca");
        type(activity, R.id.editTextBancaAppoggioCognomeTitolare, "Neri");
        // The three place pickers are used in order (region, then province, then city), each
        // opening a list dialog that choose answers and confirms.
        click(activity, R.id.btnPickerRegione);
        choose(1);                                    // Lazio
        click(activity, R.id.btnPickerProvincia);
        choose(0);                                    // Roma
        click(activity, R.id.btnPickerCitta);
        choose(1);                                    // Fiumicino
        // The city label shows the city followed by its province in brackets.
        assertEquals("Fiumicino (Roma)", text(activity, R.id.labelValoreCitta));

        click(activity, R.id.btnGoSceltaCittaInCuiVivo);
        // The residence chooser is started for a result; its intent is captured here and used to
        // build the chooser as its own activity.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Activity chooser = Robolectric.buildActivity(SceltaCittaVivoActivity.class, request.intent).setup().get();
        searchFor(chooser, "mil");
        pickCity(chooser, 0);
        // The chooser's result code and intent are delivered to MainActivity by hand, the way the
        // system would return them after the chooser finishes.
        shadowOf(activity).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Lets the result handling that was posted to the main looper run before the label is
        // read.
        idle();
        assertEquals("Milano", text(activity, R.id.labelValoreCittaVivo));

        click(activity, R.id.btnSalvaStep);
        // The step counts as saved only once the filter fragment replaces the anagrafica one,
        // which happens after the server's reply.
        AppDriver.waitUntil(() -> shown(activity) instanceof DettagliFiltriFragment);
        assertEquals("Passo 2 di 4", text(activity, R.id.labelStep));
        JSONObject user = server.user("luca.neri@example.com");
        assertEquals(1, user.getInt("step_iscrizione"));
        assertEquals("Luca", user.getString("nome"));
        assertEquals("Attore", user.getString("professione_abituale"));
        assertEquals("IT60X0542811101000000123456", user.getString("iban"));
        // Place fields are stored as id strings: regione, provincia and citta come from the three
        // pickers, the *_residenza fields from the chooser.
        assertEquals("12", user.getString("regione"));
        assertEquals("58", user.getString("provincia"));
        assertEquals("58047", user.getString("citta"));
        assertEquals("15146", user.getString("citta_residenza"));
        assertEquals("15", user.getString("provincia_residenza"));
        assertEquals("3", user.getString("regione_residenza"));
    }

    @Test
    public void fisiciAndCompetenzeStepsSavedMoveToMedia() throws Exception {
        // This user's stored step is 1, so login goes straight to the second step.
        MainActivity activity = logIn("giulia.bianchi@example.com", "password4").get();
        assertTrue(shown(activity) instanceof DettagliFiltriFragment);
        assertEquals("Passo 2 di 4", text(activity, R.id.labelStep));
        // The seven filter rows arrive from the server; the clicks below need all of them in the
        // list.
        AppDriver.waitUntil(() -> rows(activity).getCount() == 7);

        clickRow(activity, 0);                        // Sesso: single choice
        choose(1);
        // Each row opens a dialog matching its field type: a single choice list, a range slider, a
        // multiple choice list, or for the last row a free text field typed in place.
        clickRow(activity, 2);                        // Età scenica: range
        MaterialDialog rangeDialog = latestDialog();
        RangeBar range = rangeDialog.getCustomView().findViewById(R.id.sliderRangeBar);
        // Pins set to 25 and 40 are saved as the "25:40" checked further down.
        range.setRangePinsByValue(25f, 40f);
        // The range is kept only when the dialog's positive button is pressed.
        rangeDialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        clickRow(activity, 3);                        // Altezza
        choose(1);
        clickRow(activity, 4);                        // Colore capelli: multiple choice
        choose(0, 2);
        ((EditText) rowView(activity, 6).findViewById(R.id.editTextValoreFiltro)).setText("Neo sulla guancia");

        // "Colore occhi" is required and still empty: refused, nothing sent.
        click(activity, R.id.btnSalvaStep);
        // The required eye colour row is still empty, so the save is refused with this toast.
        assertEquals("Compila tutti i campi obbligatori (*)", ShadowToast.getTextOfLatestToast());
        AppDriver.settle();
        // The step is still 1, which shows the refused save sent nothing.
        assertEquals(1, server.user("giulia.bianchi@example.com").getInt("step_iscrizione"));
        // Choices already made stay on screen after the refusal: option 1 shows as Donna, the
        // range reads Da 25 a 40 anni, and options 0 and 2 are joined as Castani, Neri.
        assertTrue(AppDriver.visibleTexts(activity).containsAll(List.of("Donna", "Da 25 a 40 anni", "Castani, Neri")));

        clickRow(activity, 5);
        choose(2);
        click(activity, R.id.btnSalvaStep);
        // The next step is detected through its label, because its rows load into the same
        // listViewDati used by this step.
        AppDriver.waitUntil(() -> "Passo 3 di 4".equals(text(activity, R.id.labelStep)));
        JSONObject filtri = server.user("giulia.bianchi@example.com").getJSONObject("filtri");
        assertEquals(2, server.user("giulia.bianchi@example.com").getInt("step_iscrizione"));
        // In this data the id saved for a choice is its list position plus one: position 1 is sent
        // as "2", and positions 0 and 2 as "1,3".
        assertEquals("2", filtri.getString("sesso"));
        assertEquals("25:40", filtri.getString("eta_scenica"));
        assertEquals("2", filtri.getString("altezza"));
        assertEquals("1,3", filtri.getString("capelli"));
        assertEquals("3", filtri.getString("occhi"));
        assertEquals("Neo sulla guancia", filtri.getString("segni_particolari"));

        // The skills step has four rows; the wait also makes sure the old seven rows have been
        // replaced.
        AppDriver.waitUntil(() -> rows(activity).getCount() == 4);
        clickRow(activity, 0);                        // Lingue parlate
        choose(0, 1);
        ((EditText) rowView(activity, 3).findViewById(R.id.editTextValoreFiltro)).setText("Teatro stabile");
        click(activity, R.id.btnSalvaStep);
        // The third save ends on the media screen and raises the stored step to 3.
        AppDriver.waitUntil(() -> shown(activity) instanceof MediaFragment);
        JSONObject user = server.user("giulia.bianchi@example.com");
        assertEquals(3, user.getInt("step_iscrizione"));
        assertEquals("1,2", user.getJSONObject("filtri").getString("lingue"));
        assertEquals("Teatro stabile", user.getJSONObject("filtri").getString("esperienze"));
    }

    @Test
    public void mediaStepUploadsPhotoDocumentAndVideoDeletesOneAndFinishes() throws Exception {
        // The controller is kept so the activity can be paused and resumed later to make the media
        // grid reload.
        ActivityController<MainActivity> controller = logIn("paolo.esposito@example.com", "password6");
        MainActivity activity = controller.get();
        assertTrue(shown(activity) instanceof MediaFragment);
        // The storage permissions are granted before any file is picked or read from the cache
        // directory below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // A real 64x48 JPEG is written so the uploader gets a file it can decode and send.
        File photo = new File(activity.getCacheDir(), "ritratto.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out));
        }
        // Started without the media's data, the screen opens empty for a new photo.
        Activity bare = Robolectric.buildActivity(SingoloMediaActivity.class,
                new Intent(activity, SingoloMediaActivity.class).putExtra("tipo_media", 1)).setup().get();
        // An activity started with only tipo_media shows the empty placeholder that is tapped to
        // add a new media.
        assertTrue(bare.findViewById(R.id.imageViewNewMedia).isShown());

        // The grid shown on arrival is the photo grid (media type 1), so this opens a photo upload
        // screen.
        Activity photoScreen = openUploader(activity);
        click(photoScreen, R.id.imageViewNewMedia);
        ShadowActivity.IntentForResult picker = shadowOf(photoScreen).getNextStartedActivityForResult();
        // The picker's reply carries the chosen file paths as a string list under SELECTED_PHOTOS.
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(List.of(photo.getAbsolutePath())));
        shadowOf(photoScreen).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        ((EditText) photoScreen.findViewById(R.id.editTextDidascalia)).setText("Primo piano");
        click(photoScreen, R.id.btnAzioneMedia);
        // The upload screen finishes itself once the server confirms, and the wait relies on that.
        AppDriver.waitUntil(photoScreen::isFinishing);

        File pdf = new File(activity.getCacheDir(), "curriculum.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // A minimal PDF body is enough here; only the stored extension "pdf" is checked later.
            out.write("%PDF-1.4\n1 0 obj << /Type /Catalog >> endobj\n%%EOF\n".getBytes("US-ASCII"));
        }
        // Tab index and media type differ by one: tab 2 is documents (type 3) and tab 1 is videos
        // (type 2).
        selectTab(activity, 2);
        Activity documentScreen = openUploader(activity);
        click(documentScreen, R.id.imageViewNewMedia);
        picker = shadowOf(documentScreen).getNextStartedActivityForResult();
        // Documents are picked through the system document picker, whose reply holds a single Uri
        // in its data.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(documentScreen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        ((EditText) documentScreen.findViewById(R.id.editTextDidascalia)).setText("Curriculum");
        click(documentScreen, R.id.btnAzioneMedia);
        AppDriver.waitUntil(documentScreen::isFinishing);

        selectTab(activity, 1);
        // On the video tab the upload button opens a choice dialog rather than starting a screen
        // directly.
        click(activity, R.id.btnCarica);
        chooseAndClose(1);                            // "Inserisci un link YouTube"
        // Choosing the link option closes the dialog and starts the media screen, which is built
        // here from that started intent.
        Activity videoScreen = Robolectric.buildActivity(SingoloMediaActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) videoScreen.findViewById(R.id.editTextLinkYoutube)).setText("https://www.youtube.com/watch?v=dQw4w9WgXcQ");
        click(videoScreen, R.id.btnAzioneMedia);
        AppDriver.waitUntil(videoScreen::isFinishing);
        // The video is on the server before the delete, so the later count of 0 shows the deletion
        // took effect.
        assertEquals(1, serverMedia(2).length());

        // Back on the media screen the video grid reloads; the user opens the video and deletes it.
        controller.pause().resume();
        AdapterView<?> grid = activity.findViewById(R.id.gridView);
        // Both the adapter count and the laid-out children must be 1, or getChildAt(0) below would
        // be null.
        AppDriver.waitUntil(() -> grid.getCount() == 1 && grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        // Tapping a grid item opens the media screen with that media's data, shown here as the
        // stored link.
        Activity existing = Robolectric.buildActivity(SingoloMediaActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", text(existing, R.id.textViewLinkYouTube));
        click(existing, R.id.btnAzioneMedia);
        // On an existing media the action button asks for confirmation, and the delete is sent
        // only after the positive button.
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.waitUntil(existing::isFinishing);

        // Each serverMedia call asks the server directly, so these counts do not depend on what
        // the grids show.
        JSONArray photos = serverMedia(1);
        JSONArray documents = serverMedia(3);
        assertEquals(1, photos.length());
        assertEquals("Primo piano", photos.getJSONObject(0).getString("titolo"));
        assertEquals(1, documents.length());
        assertEquals("pdf", documents.getJSONObject(0).getString("extension"));
        assertEquals(0, serverMedia(2).length());

        // Finishing the registration moves the stored step to 4 and shows home.
        click(activity, R.id.btnDoConcludiRegistrazione);
        AppDriver.waitUntil(() -> shown(activity) instanceof HomeFragment);
        assertEquals(4, server.user("paolo.esposito@example.com").getInt("step_iscrizione"));
    }

    @Test
    public void avatarCroppedSquareIsUploadedWithTheAnagraficaStep() throws Exception {
        // This user has already completed sign-up, so login goes to home first.
        ActivityController<MainActivity> controller = logIn("mario.rossi@example.com", "password1");
        MainActivity activity = controller.get();
        AppDriver.waitUntil(() -> prefs().contains("id_abbonamento"));    // home's replies have landed
        // All pending work is settled before the preference is changed, so the edit below is the
        // last change before the resume.
        AppDriver.settle();
        // Setting fase_avvio to anagrafica and resuming makes MainActivity show the anagrafica
        // step again, as asserted next.
        prefs().edit().putString("fase_avvio", "anagrafica").commit();
        controller.pause().resume();
        assertTrue(shown(activity) instanceof DettaglioAnagraficaFragment);
        AppDriver.waitUntil(() -> "Mario".equals(text(activity, R.id.editTextNome)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Kept to prove that the save replaces the avatar with a new file.
        String oldAvatar = server.user("mario.rossi@example.com").getString("avatar");

        // The photo is 80x40 on purpose, so a square result can only come from cropping it.
        File photo = new File(activity.getCacheDir(), "selfie.png");
        Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        click(activity, R.id.imageViewAvatar);
        // Tapping the avatar starts the cropper for a result; the assertion message names the
        // failure if no cropper was started.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no cropper started", crop);
        Activity cropper = Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, crop.intent)
                .setup().get();
        // The cropper asks for the source image with ACTION_GET_CONTENT, and the test answers with
        // the photo's file Uri.
        ShadowActivity.IntentForResult picker = shadowOf(cropper).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(cropper).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The cropper crops and writes its output, then finishes; its result code and intent are
        // read only after that.
        AppDriver.waitUntil(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper hands back the square the anagrafica asks for (1:1), cut from the 80x40 photo.
        Uri cropped = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(shadowOf(cropper).getResultIntent()).getUri();
        // The cropped file is decoded with javax.imageio on the JVM. The largest 1:1 square cut
        // from 80x40 is 40 on a side.
        java.awt.image.BufferedImage square = javax.imageio.ImageIO.read(new File(cropped.getPath()));
        assertEquals(40, square.getWidth());
        assertEquals(40, square.getHeight());
        // The cropper's result goes back to MainActivity, where the anagrafica step holds the new
        // avatar until the save.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();

        click(activity, R.id.btnSalvaStep);
        AppDriver.waitUntil(() -> shown(activity) instanceof DettagliFiltriFragment);
        String avatar = server.user("mario.rossi@example.com").getString("avatar");
        assertFalse(avatar.equals(oldAvatar));
        // The stored path holds the user id 1 and a run of digits, so only its form is checked,
        // not its exact value.
        assertTrue(avatar, avatar.matches("/uploads/avatar_1_\\d+\\.jpg"));
        // Robolectric's MediaStore.getBitmap gives a stand-in bitmap, so only check the upload is a served image.
        assertNotNull(javax.imageio.ImageIO.read(new java.net.URL("http://127.0.0.1:" + server.port() + avatar)));
    }

    @Test
    public void stageAgeRangeOpensWithoutAgeOrSavedRange() throws Exception {
        // Giulia has no birth date (so no age) and a saved stage age beyond the 0-15 span that follows.
        AppDriver.signIn("giulia.bianchi@example.com", "password4");
        // These calls change the server record before the app logs in: the birth date is cleared
        // and a stage-age range of 30:40 is saved.
        AppDriver.call("profile/update", new JSONObject().put("data_nascita", ""));
        AppDriver.call("profile/filtri/4/update", new JSONObject().put("eta_scenica", "30:40"));
        MainActivity activity = logIn("giulia.bianchi@example.com", "password4").get();
        AppDriver.waitUntil(() -> rows(activity).getCount() == 7);

        clickRow(activity, 2);                        // Età scenica
        RangeBar range = latestDialog().getCustomView().findViewById(R.id.sliderRangeBar);
        // With no age the span is 0 to 15; the saved 30:40 lies outside it, so the pins open at
        // the span's ends instead of the saved values.
        assertEquals("0", range.getLeftPinValue());
        assertEquals("15", range.getRightPinValue());
        // The dialog is dismissed so that latestDialog below returns the newly opened one.
        latestDialog().dismiss();

        // No stage age saved at all: the whole span.
        ((FormField) rows(activity).getItemAtPosition(2)).setUserValue("");
        // The row's value was cleared on its FormField directly, so reopening shows how an empty
        // value sets the pins: again 0 and 15.
        clickRow(activity, 2);
        range = latestDialog().getCustomView().findViewById(R.id.sliderRangeBar);
        assertEquals("0", range.getLeftPinValue());
        assertEquals("15", range.getRightPinValue());
    }

    @Test
    public void cityChooserFiltersByTypedTextAndReturnsChoice() throws Exception {
        // Before the place lists are stored the chooser opens with the foreign-city entry only.
        prefs().edit().remove("regioni").remove("province").remove("comuni").commit();
        // addCittaEstera asks the chooser to put the foreign-city entry at the top of its list.
        Intent intent = new Intent(MyApplication.getAppContext(), SceltaCittaVivoActivity.class)
                .putExtra("addCittaEstera", true);
        // With the region, province and city lists removed from prefs, the list holds just that
        // single entry.
        assertEquals(1, ((ListView) Robolectric.buildActivity(SceltaCittaVivoActivity.class, intent).setup().get()
                .findViewById(R.id.listViewCitta)).getCount());

        // fetchConfig stores the place lists into prefs when the reply arrives, so the test waits
        // for comuni before opening the chooser again.
        AppUtils.fetchConfig(MyApplication.getAppContext(), prefs());
        AppDriver.waitUntil(() -> prefs().contains("comuni"));
        // The intent the anagrafica screen uses for the birth city (with the foreign-city entry).
        ActivityController<SceltaCittaVivoActivity> controller = Robolectric.buildActivity(SceltaCittaVivoActivity.class, intent).setup();
        SceltaCittaVivoActivity chooser = controller.get();
        ListView list = chooser.findViewById(R.id.listViewCitta);
        // Nine rows: the foreign-city entry followed by the eight cities in the stored list.
        assertEquals(9, list.getCount());
        assertEquals("Altro - Città estera", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

        // Matching ignores case and looks anywhere in the label: "r" keeps Rho by its capital R,
        // and Salerno and Altro by an inner r, while the other cities drop out.
        searchFor(chooser, "r");
        assertEquals(List.of("Altro - Città estera", "Rho (Milano)", "Roma (Roma)", "Salerno (Salerno)"),
                rowTexts(list));
        searchFor(chooser, "Rom");
        assertEquals(List.of("Roma (Roma)"), rowTexts(list));
        // A cleared (null) filter brings every city back.
        ((Filterable) list.getAdapter()).getFilter().filter(null);
        // The reset runs through the same filtering path, so the test waits for its result to be
        // published.
        AppDriver.waitUntil(() -> list.getCount() == 9);
        // Searching "Roma" leaves Roma (Roma) as row 0, which is then picked.
        searchFor(chooser, "Roma");

        pickCity(chooser, 0);
        // Picking a city sets the result and finishes the chooser straight away; no confirm step
        // is needed.
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("Roma", result.getStringExtra("nome_citta"));
        assertEquals("Roma", result.getStringExtra("nome_provincia"));
        // The result carries the city, province and region ids as int extras, and the names as
        // string extras.
        assertEquals(58091, result.getIntExtra("id_citta", 0));
        assertEquals(58, result.getIntExtra("id_provincia", 0));
        assertEquals(12, result.getIntExtra("id_regione", 0));
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Taps the given items of the open list dialog, then its confirm button. */
    private static void choose(int... positions) {
        // Works on the newest dialog, so the dialog the previous step opened must be the one still
        // showing.
        MaterialDialog dialog = latestDialog();
        tapItems(dialog, positions);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // A confirmed list dialog is expected to close; if it stays open, for example after a
        // refused choice, the test fails here.
        assertFalse(dialog.isShowing());
    }

    /** Taps an item of a list dialog that closes on the tap. */
    private static void chooseAndClose(int position) {
        MaterialDialog dialog = latestDialog();
        tapItems(dialog, position);
        // Unlike choose, no confirm button is pressed; the tap alone must close the dialog.
        assertFalse(dialog.isShowing());
    }

    private static void tapItems(MaterialDialog dialog, int... positions) {
        RecyclerView items = dialog.getRecyclerView();
        for (int position : positions) {
            // findViewHolderForAdapterPosition returns null for an item that has not been laid
            // out, which the assertion reports as a clear failure.
            RecyclerView.ViewHolder holder = items.findViewHolderForAdapterPosition(position);
            assertNotNull("dialog item " + position + " not laid out", holder);
            holder.itemView.performClick();
            // Idling after each tap lets its effect run before the next item is tapped in a
            // multiple choice list.
            idle();
        }
    }

    private static ListView rows(Activity activity) {
        // Idles first so adapter changes and layout that are still pending show up in the returned
        // list.
        idle();
        return activity.findViewById(R.id.listViewDati);
    }

    private static View rowView(Activity activity, int position) {
        ListView list = rows(activity);
        // ListView children are indexed from the first visible row, so position 3 with first
        // visible row 2 is child 1.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " not laid out", row);
        return row;
    }

    private static void clickRow(Activity activity, int position) {
        ListView list = rows(activity);
        // performItemClick calls the list's item click listener the same way a real tap on that
        // row would.
        list.performItemClick(rowView(activity, position), position, list.getItemIdAtPosition(position));
        idle();
    }

    private static void searchFor(Activity chooser, String query) {
        SearchView search = chooser.findViewById(R.id.searchView);
        ListView list = chooser.findViewById(R.id.listViewCitta);
        // The current row count is recorded so the wait below can tell when the new filter result
        // has been published.
        int before = list.getCount();
        search.setQuery(query, false);
        // The adapter filters on a worker thread and publishes on the main looper.
        AppDriver.waitUntil(() -> list.getCount() != before);
    }

    private static void pickCity(Activity chooser, int position) {
        ListView list = chooser.findViewById(R.id.listViewCitta);
        idle();
        // As in rowView, the child index is shifted by the first visible row; the chooser's result
        // and finish then run during the idle below.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    private static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            texts.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        return texts;
    }

    private static void selectTab(MainActivity activity, int index) {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // getTabAt returns null for an index past the last tab; the idle lets the selected tab's
        // grid show before the next tap.
        tabs.getTabAt(index).select();
        idle();
    }

    /** Taps the upload button of the shown media grid and opens the screen it starts. */
    private static Activity openUploader(MainActivity activity) {
        click(activity, R.id.btnCarica);
        // getNextStartedActivity takes the captured intent off the queue, so each upload screen is
        // opened exactly once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no media screen started", intent);
        return Robolectric.buildActivity(SingoloMediaActivity.class, intent).setup().get();
    }

    /** What the server now lists for the logged-in user's media of one type, through the app's request helper. */
    private static JSONArray serverMedia(int type) throws Exception {
        // The request is sent as the user who is logged in, through the app's own request helper;
        // type picks photos (1), videos (2) or documents (3).
        JSONObject reply = post("media/allmymedia", new JSONObject().put("type", type));
        JSONArray all = new JSONArray();
        // The reply groups media under data, each group holding its own list; these are merged
        // into one flat array so callers can count and index them directly.
        JSONArray groups = reply.getJSONArray("data");
        for (int i = 0; i < groups.length(); i++) {
            JSONArray list = groups.getJSONObject(i).getJSONArray("list");
            for (int j = 0; j < list.length(); j++) all.put(list.getJSONObject(j));
        }
        return all;
    }
}
