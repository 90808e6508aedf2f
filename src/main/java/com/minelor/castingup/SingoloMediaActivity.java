/*
 * Shows one media item, either as an empty form for adding a photo, video link or document, or as
 * a preview of an existing item that can be deleted. onCreate binds the views and opens the
 * preferences, then calls loadIntentData, which reads the intent extras into media, isNew and
 * mediaType, sets which views are visible and finishes with applyMediaLayout for the type-specific
 * texts. For a new item, a pick from the gallery or document picker fills mediaJson in
 * onActivityResult, and the action button runs submitNewMedia, which checks the fields and calls
 * uploadMedia. For an existing item the action button asks for confirmation and then calls
 * deleteMedia. A successful upload or delete sets the aggiornato_media flag in preferences and
 * closes the screen.
 */
package com.minelor.castingup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.model.Attachment;
import com.minelor.castingup.util.AppUtils;
import com.minelor.castingup.util.FilePathResolver;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SingoloMediaActivity extends AppCompatActivity {

    @BindView(R.id.imageViewNewMedia) ImageView imageViewNewMedia;
    @BindView(R.id.imageCurrentMedia) ImageView imageCurrentMedia;
    @BindView(R.id.btnAzioneMedia) Button btnAzioneMedia;
    @BindView(R.id.textViewTitoloCaricaMedia) TextView textViewTitoloCaricaMedia;
    @BindView(R.id.textViewSpiegazioneCaricaMedia) TextView textViewSpiegazioneCaricaMedia;
    @BindView(R.id.textViewTitoloDidascalia) TextView textViewTitoloDidascalia;
    @BindView(R.id.textViewDidascalia) TextView textViewDidascalia;
    @BindView(R.id.editTextDidascalia) EditText editTextDidascalia;
    @BindView(R.id.editTextLinkYoutube) EditText editTextLinkYoutube;
    @BindView(R.id.textViewTitoloLinkYouTube) TextView textViewTitoloLinkYouTube;
    @BindView(R.id.textViewLinkYouTube) TextView textViewLinkYouTube;
    @BindView(R.id.hintAperturaFile) TextView hintAperturaFile;

    /**
     * Paths from the last picker result; only the first entry is ever read, and the gallery picker
     * is limited to one item anyway.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Item parsed from the all_info_media extra; it is built even for a new item, from an empty
     * JSON object when the extra is absent.
     */
    private Attachment media;
    /**
     * Taken from the is_new extra, default true; it chooses between the upload form and the delete
     * view in every method that branches on mode.
     */
    private Boolean isNew;
    /**
     * Kind of item from the tipo_media extra, default 1; the switches treat 1 as photo, 2 and 4 as
     * video link and 3 as document.
     */
    private int mediaType;
    /**
     * Opened in onCreate and used only to raise the aggiornato_media flag.
     */
    private SharedPreferences preferences;
    /**
     * Upload payload with the keys extension, type, base64 and titolo; it is created only for a
     * new item in loadIntentData, then filled by onActivityResult and submitNewMedia.
     */
    private JSONObject mediaJson;

    /**
     * Sets the texts and hints that depend on mediaType; it runs at the end of loadIntentData so
     * it overrides the generic button label set there, and a type outside 1 to 4 keeps those
     * generic labels.
     */
    private void applyMediaLayout(){

        //RIEMPIO A SECONDA DEL TIPO DI MEDIA

        if(isNew) {

            //NUOVO MEDIA

            switch (mediaType) {

                case 1://Foto

                    textViewSpiegazioneCaricaMedia.setText(R.string.label_spiegazione_carica_media_foto);
                    textViewTitoloCaricaMedia.setText(R.string.btn_carica_fotografia);
                    editTextDidascalia.setHint(R.string.label_hint_text_didascalia_fotografia);
                    btnAzioneMedia.setText(R.string.btn_carica_fotografia);

                    break;

                // Types 2 and 4 share one branch; the explanation text is left alone because
                // loadIntentData only makes it visible for the other types.
                case 2://Video
                case 4:

                        textViewTitoloCaricaMedia.setText(R.string.btn_carica_video);
                        editTextDidascalia.setHint(R.string.label_hint_text_didascalia_video);
                        btnAzioneMedia.setText(R.string.btn_carica_video);

                        break;

                case 3://Documento

                    textViewSpiegazioneCaricaMedia.setText(R.string.label_spiegazione_carica_media_doc);
                    textViewTitoloCaricaMedia.setText(R.string.btn_carica_documento);
                    editTextDidascalia.setHint(R.string.label_hint_text_didascalia_documento);
                    btnAzioneMedia.setText(R.string.btn_carica_documento);

                    break;

            }

        }else{

            //MEDIA ESISTENTE

            switch (mediaType) {

                // An existing photo needs only the delete label; no open-file hint is set because
                // tapping a photo preview does nothing.
                case 1://Foto

                    btnAzioneMedia.setText(R.string.btn_elimina_fotografia);

                    break;

                case 2://Video
                case 4:

                    btnAzioneMedia.setText(R.string.btn_elimina_video);
                    hintAperturaFile.setText(getString(R.string.hint_apertura_file_video));
                    // Drops the last eight characters of the stored URL before showing it, e.g. a
                    // 40-character URL is shown as its first 32 characters; a URL shorter than
                    // eight characters stays unchanged because the pattern needs exactly eight
                    // before the end.
                    textViewLinkYouTube.setText(media.getUrl().replaceFirst(".{8}$",""));

                    break;

                case 3://Documento

                    btnAzioneMedia.setText(R.string.btn_elimina_documento);
                    // Only a pdf document gets the open-file hint; the extension here is compared
                    // without a leading dot, while onActivityResult compares the picked file
                    // against .pdf.
                    if(media.getExtension().equals("pdf")){
                        hintAperturaFile.setText(getString(R.string.hint_apertura_file_documento));
                    }

                    break;

            }

        }

    }

    /**
     * Shows an indeterminate progress dialog, posts mediaJson with the user token to media/upload
     * and dismisses the dialog in both callbacks. Only a response whose status is true counts as
     * success; false or a network error shows a toast and keeps the form open so the user can try
     * again.
     */
    private void uploadMedia(){

        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.loading_caricamento_upload_media_titolo)
                .content(R.string.loading_caricamento_upload_media_content)
                .progress(true, 0)
                .show();

        ApiRequests.postWithUserToken("media/upload", mediaJson, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject json) {

                Log.i("RESPONSE", "Risposta: " + json.toString());

                try {

                    // A missing or non-boolean status throws JSONException, caught below, so
                    // neither the toast nor finish runs but the dialog is still dismissed.
                    if(json.getBoolean("status")) {

                        // The change is recorded in preferences before the screen closes.
                        markMediaUpdated();
                        finish();

                    }else{

                        Toast.makeText(getBaseContext(),R.string.errore_risposta_servizio,Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) { }

                dialog.dismiss();  //CHIUDO DIALOGO DI CARICAMENTO SUCCESSO
            }

            @Override
            public void onError(ApiError error) {
                Toast.makeText(getBaseContext(),R.string.errore_risposta_servizio,Toast.LENGTH_SHORT).show();
                dialog.dismiss();  //CHIUDO DIALOGO DI CARICAMENTO ERRORE
            }
        });

    }


    /**
     * Same pattern as uploadMedia for removal: it posts only id_media to media/elimina and reports
     * failures through AppUtils.showServiceError instead of a toast.
     */
    private void deleteMedia(){

        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_elimina_progress_title)
                .content(R.string.dialog_elimina_progress_content)
                .progress(true, 0)
                .show();

        JSONObject postData = new JSONObject();
        try {
            // If put fails, the request is still sent, with an empty body.
            postData.put("id_media",media.getId());
        } catch (JSONException e) { }

        ApiRequests.postWithUserToken("media/elimina", postData, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject json) {

                Log.i("RESPONSE", "Risposta: " + json.toString());

                try {

                    if(json.getBoolean("status")) {

                        markMediaUpdated();
                        finish();

                    }else{

                        AppUtils.showServiceError();

                    }

                } catch (JSONException e) { }

                dialog.dismiss();

            }

            @Override
            public void onError(ApiError error) {
                AppUtils.showServiceError();
                dialog.dismiss();
            }

        });

    }

    /**
     * Reads the intent extras, sets view visibility for the two modes, then calls applyMediaLayout
     * for the type-specific texts. It touches the bound views, so it must run after
     * ButterKnife.bind.
     */
    private void loadIntentData(){

        //LEGGO TUTTE LE INFORMAZIONI SUL MEDIA

        Intent i = getIntent();
        JSONObject jsonMedia = new JSONObject();
        try {
            // A missing or malformed all_info_media extra leaves jsonMedia empty, so media is
            // parsed from an empty object.
            if (i.hasExtra("all_info_media")) jsonMedia = new JSONObject(i.getStringExtra("all_info_media"));
        } catch (JSONException e) { }
        media = new Attachment();
        media.parseJson(jsonMedia);
        // With neither extra present the screen opens as the new-photo form.
        isNew = i.getBooleanExtra("is_new", true);
        mediaType = i.getIntExtra("tipo_media", 1);

        //CONFIGURO A SECONDA DEL TIPO DI VISUALIZZAZIONE

        if(isNew){

            //NUOVO MEDIA

            btnAzioneMedia.setText(R.string.btn_carica_media);

            imageCurrentMedia.setVisibility(View.GONE);
            textViewTitoloCaricaMedia.setVisibility(View.VISIBLE);
            textViewTitoloDidascalia.setVisibility(View.VISIBLE);
            editTextDidascalia.setVisibility(View.VISIBLE);
            // Video types get the link field; every other type, unknown values included, gets the
            // tap-to-pick image and its explanation.
            switch (mediaType){

                case 2://Video
                case 4:

                        editTextLinkYoutube.setVisibility(View.VISIBLE);

                    break;

                default:

                    imageViewNewMedia.setVisibility(View.VISIBLE);
                    textViewSpiegazioneCaricaMedia.setVisibility(View.VISIBLE);

                    break;

            }

            //INIZIALIZZO IL JSON DEL MEDIA
            mediaJson = new JSONObject();
            try {

                // Empty extension and base64 mark the form as incomplete; submitNewMedia refuses
                // to upload until both are filled.
                mediaJson.put("extension","");
                mediaJson.put("type",mediaType);
                mediaJson.put("base64","");
                mediaJson.put("titolo","");

            } catch (JSONException e) { }

        }else{

            //MEDIA ESISTENTE

            btnAzioneMedia.setText(R.string.btn_elimina_media);

            imageCurrentMedia.setVisibility(View.VISIBLE);
            // Sizes the preview to the screen width at a 4:3 ratio, e.g. a width of 1080 gives a
            // height of (1080*3)/4 = 810; multiplying before dividing keeps integer rounding to
            // the last step.
            ViewGroup.LayoutParams params = imageCurrentMedia.getLayoutParams();
            params.width = AppUtils.getScreenWidth(this);
            params.height = (AppUtils.getScreenWidth(this)*3)/4;
            imageCurrentMedia.setLayoutParams(params);
            loadCurrentMediaImage();
            imageViewNewMedia.setVisibility(View.GONE);
            hintAperturaFile.setVisibility(View.VISIBLE);

            switch (mediaType) {

                case 2://Video
                case 4:

                    textViewTitoloLinkYouTube.setVisibility(View.VISIBLE);
                    textViewLinkYouTube.setVisibility(View.VISIBLE);

                    break;

            }

            //SE IL MEDIA HA ANCHE UNA DIDASCALIA

            if(media.getTitle().length()>0){

                // The caption block is shown only when the stored title is non-empty; otherwise
                // these views keep their layout visibility.
                textViewTitoloDidascalia.setVisibility(View.VISIBLE);
                textViewDidascalia.setText(media.getTitle());
                textViewDidascalia.setVisibility(View.VISIBLE);

            }

        }

        //APPLICO IL LAYOUT AL MEDIA
        applyMediaLayout();

    }

    /**
     * Written asynchronously with apply; nothing in this class clears the flag.
     */
    private void markMediaUpdated(){
        preferences.edit().putBoolean("aggiornato_media",true).apply();
    }

    /**
     * The picker result comes back to onActivityResult with request code 100, which reads
     * FilePickerConst.KEY_SELECTED_MEDIA.
     */
    private void openGalleryPicker(){

        // Image-only picker with a single selection, no camera, GIFs or videos, and folder
        // browsing turned on.
        FilePickerBuilder.getInstance().setMaxCount(1)
                .setActivityTheme(R.style.LibAppTheme)
                .setActivityTitle(getString(R.string.picker_selezione_immagine))
                .enableVideoPicker(false)
                .enableCameraSupport(false)
                .showGifs(false)
                .showFolderView(true)
                .enableSelectAll(false)
                .enableImagePicker(true)
                .pickPhoto(SingoloMediaActivity.this, 100);

    }

    /**
     * Uses the system document picker limited to PDF, JPEG and PNG; the wildcard type is set so
     * EXTRA_MIME_TYPES can narrow it to those three. The result returns to onActivityResult with
     * request code 101.
     */
    private void openDocumentPicker(){

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        String[] mimeTypes = {"application/pdf","image/jpeg","image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, 101);

    }

    /**
     * EasyPermissions calls this method again with code 1030 once both permissions are granted, so
     * the picker opens without a second tap; this depends on onRequestPermissionsResult forwarding
     * the result.
     */
    @AfterPermissionGranted(1030)
    private void requiresPermissionForGalleria() {

        String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
        if (EasyPermissions.hasPermissions(getApplicationContext(), perms)) {

            openGalleryPicker();

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(SingoloMediaActivity.this, getString(R.string.fornisci_permessi_accesso_galleria),1030, perms);
        }
    }

    /**
     * Same flow as the gallery check with its own code 1040, so the rerun after granting opens the
     * document picker instead.
     */
    @AfterPermissionGranted(1040)
    private void requiresPermissionForDocuments() {

        String[] perms = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
        if (EasyPermissions.hasPermissions(getApplicationContext(), perms)) {

            openDocumentPicker();

        } else {

            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(SingoloMediaActivity.this, getString(R.string.fornisci_permessi_accesso_galleria),1040, perms);

        }
    }

    /**
     * Chooses the preview from media.getTypeId(), which comes from the parsed JSON and not from
     * mediaType; a type outside 1 to 4 leaves the view without an image.
     */
    private void loadCurrentMediaImage() {

        int typeId = media.getTypeId();

        // For photos the last three characters of the URL are replaced by 800, e.g. a URL ending
        // in abc is loaded ending in 800 instead.
        if (typeId == 1) {

            //SE STO CON UNA FOTOGRAFIA
            RequestBuilder<Drawable> downloader = Glide.with(this).load(media.getUrl().replaceFirst(".{3}$", "800"));
            // Transparent placeholder and error drawables keep the 4:3 area blank while loading
            // and after a failure.
            downloader.apply(RequestOptions.fitCenterTransform()
                    .placeholder(R.drawable.ic_transparent)
                    .error(R.drawable.ic_transparent)
                    .priority(Priority.HIGH));
            downloader.into(imageCurrentMedia);

        } else if (typeId == 2 || typeId == 4) {

            //SE STO CON UN VIDEO
            RequestBuilder<Drawable> downloader = Glide.with(this).load("https://img.youtube.com/vi/" + media.getVideoId() + "/hqdefault.jpg");
            // The video preview is the hqdefault thumbnail from img.youtube.com for
            // media.getVideoId().
            downloader.apply(RequestOptions.fitCenterTransform()
                    .placeholder(R.drawable.ic_transparent)
                    .error(R.drawable.ic_transparent)
                    .priority(Priority.HIGH));
            downloader.into(imageCurrentMedia);

        } else if (typeId == 3) {

            //SE STO CON UN DOCUMENTO

            if(media.getExtension().equals("pdf")){

                // A pdf gets a fixed local placeholder; any other document extension is loaded as
                // an image with the same 800 rewrite as photos.
                imageCurrentMedia.setImageResource(R.drawable.placeholder_documento);

            }else {

                RequestBuilder<Drawable> downloader = Glide.with(this).load(media.getUrl().replaceFirst(".{3}$", "800"));
                downloader.apply(RequestOptions.fitCenterTransform()
                        .placeholder(R.drawable.ic_transparent)
                        .error(R.drawable.ic_transparent)
                        .priority(Priority.HIGH));
                downloader.into(imageCurrentMedia);

            }

        }

    }

    /**
     * Completes mediaJson from the form and uploads only when extension and base64 are non-empty
     * and, for video types, the link passes AppUtils.isYoutubeUrl. For photos and documents both
     * keys are filled earlier by onActivityResult; for videos the link itself goes into base64
     * under the extension .link.
     */
    private void submitNewMedia(){

        try {

            // Stays true for photos and documents; only a rejected video link clears it.
            Boolean urlOK = true;

            switch (mediaType) {

                case 2://Video
                case 4:

                    String url = editTextLinkYoutube.getText().toString();
                    if (AppUtils.isYoutubeUrl(url)) {

                        //INSERISCO COME VALORE L'URL
                        mediaJson.put("extension",".link");
                        mediaJson.put("base64",url);

                    } else {
                        // A rejected link leaves earlier values in mediaJson, so this flag blocks
                        // the upload even when a previously accepted link already filled extension
                        // and base64.
                        urlOK = false;
                    }

                    break;

            }

            //INSERISCO COMUNQUE L'ALTRO VALORE

            mediaJson.put("titolo",editTextDidascalia.getText().toString());

            //CONTROLLO CHE TUTTE LE INFORMAZIONI SIANO PRESENTI

            if(mediaJson.getString("extension").length()==0 || mediaJson.getString("base64").length()==0 || !urlOK){

                // The caption is optional, so an empty titolo never lands here; one toast covers
                // every missing piece without saying which.
                AppUtils.showShortToast(getString(R.string.toast_informazioni_mancanti_caricamento_media));

            }else{

                //TUTTE LE INFORMAZIONI RELATIVE AL MEDIA SONO IN REGOLA

                uploadMedia();

            }

        } catch (JSONException e) { }

    }

    @OnClick(R.id.btnCloseMedia)
    public void closeActivity(View v) {
        finish();
    }

    /**
     * One button with two jobs chosen by isNew: validate and upload a new item, or confirm and
     * delete an existing one.
     */
    @OnClick(R.id.btnAzioneMedia)
    public void doAzioneMedia(View v) {

        Log.i("SINGOLOMEDIA","Faccio un'azione con il bottone arancio in basso");

        if(isNew){

            //AZIONE NEL CASO STO CARICANDO UN NUOVO MEDIA

            Log.i("SINGOLOMEDIA","Devo caricare un nuovo media");
            Log.i("SINGOLOMEDIA","tipo media "+mediaType);
            Log.i("SINGOLOMEDIA",mediaJson.toString());

            //FACCIO I CONTROLLI NECESSARI ALL'URL O ALL'IMMAGINE INSERITA

            submitNewMedia();

        }else{

            //AZIONE NEL CASO STO ELIMINANDO UN MEDIA

            //CHIEDO SE E' SICURO
            new MaterialDialog.Builder(this)
                    .title(R.string.dialog_elimina_media_title)
                    .content(R.string.dialog_elimina_media_message)
                    .positiveText(R.string.dialog_elimina_media_btn_si)
                    .negativeText(R.string.dialog_elimina_media_btn_no)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Log.i("SINGOLOMEDIA","Elimino veramente");
                            // Deletion starts only from the positive button; the negative button
                            // or dismissing the dialog does nothing.
                            deleteMedia();
                        }
                    }).show();

        }

    }

    /**
     * Opens the item in another app through ACTION_VIEW on media.getOpenUrl(); the check uses
     * mediaType, and photos (type 1) do nothing on tap.
     */
    @OnClick(R.id.imageCurrentMedia)
    public void doClickCaricamentoCurrentMedia(View v){

        Log.i("SINGOLOMEDIA","doClickCaricamentoCurrentMedia");

        if(mediaType==2 || mediaType==3 || mediaType==4){

            //APRO CON GLI INTENT PER VEDERE IL FILE
            try {

                android.net.Uri uri = android.net.Uri.parse(media.getOpenUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            } catch (android.content.ActivityNotFoundException ex) {

                // Shown when no installed app can handle the URI; the message is fixed Italian
                // text, not a string resource.
                Toast toast = Toast
                        .makeText(
                                this,
                                "Non è presente nessuna applicazione per aprire il media.",
                                Toast.LENGTH_LONG);
                toast.show();

            }

        }

    }

    /**
     * Only photos and documents open a picker, each behind its permission check; video types take
     * a typed link, so a tap does nothing for them.
     */
    @OnClick(R.id.imageViewNewMedia)
    public void doClickCaricamentoNewMedia(View v){

        Log.i("SINGOLOMEDIA","doClickCaricamentoNewMedia");
        Log.i("tipoMedia",""+mediaType);

        if(mediaType==1) {

            //SONO UNA FOTOGRAFIA DI GALLERIA
            requiresPermissionForGalleria();

        }else if(mediaType==3){

            //SONO UN DOCUMENTO
            requiresPermissionForDocuments();

        }

    }

    /**
     * Forwarding to EasyPermissions is what makes the AfterPermissionGranted methods above run
     * again after a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.i("onRequestPermission","dentro onRequestPermissionsResult");

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, SingoloMediaActivity.this);

    }

    /**
     * Fills mediaJson from the chosen file for both picker codes: 100 takes the gallery path list,
     * 101 resolves the document URI to a file path. A cancelled pick or another request code does
     * not clear selectedPaths.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 100:

                if (resultCode == RESULT_OK && data != null) {

                    selectedPaths = new ArrayList<>();
                    // With setMaxCount(1) the returned list holds at most one path.
                    selectedPaths.addAll(data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA));

                }

                break;

            case 101:

                if (resultCode == RESULT_OK && data != null) {

                    selectedPaths = new ArrayList<>();

                    FilePathResolver filePathResolver = new FilePathResolver(this);
                    // The content URI is turned into a file path so the File-based code below can
                    // read both kinds of pick.
                    selectedPaths.add(filePathResolver.getPath(data.getData()));

                }

                break;

        }

        // Runs for any request code once selectedPaths holds a path; only the first path is used.
        if (selectedPaths.size() > 0) {

            try{

                Log.i("URL",selectedPaths.get(0));

                //ESTRAGGO IL FILE DALL'URL SELEZIONATO
                File imageOrDocument = new File(selectedPaths.get(0));
                Log.i("EXISTS",""+imageOrDocument.exists());

                // A missing or zero-length file is skipped without a message, leaving mediaJson
                // unchanged.
                if (imageOrDocument.exists() && imageOrDocument.length()>0) {

                        //SETTO L'ESTENSIONE DEL FILE
                        String ext = AppUtils.getFileExtension(imageOrDocument).toLowerCase();
                        // Lower-casing lets a file named with .PDF match the comparison below.
                        mediaJson.put("extension", ext);

                        if(ext.equals(".pdf")){

                            //SE IL FILE HA ESTENSIONE .PDF LO SCRIVO COME DOCUMENTO STANDARD
                            String base64String = AppUtils.fileToBase64(imageOrDocument);
                            // PDFs are encoded whole, with no size reduction.
                            mediaJson.put("base64", base64String);

                            imageViewNewMedia.setImageResource(R.drawable.placeholder_documento);
                            imageViewNewMedia.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        }else{

                            Log.i("PICKER","Ho un'immagine");

                            //RESIZE DELL'IMAGINE PER FARLA PIU' PICCOLA
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Two-pass decode: the first pass reads only the dimensions, the
                            // second decodes at a sample size chosen for a 1000 by 1000 target,
                            // e.g. a 4000 by 3000 image decodes at 2000 by 1500 when the helper
                            // returns 2.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imageOrDocument.getAbsolutePath(), options);
                            options.inSampleSize = AppUtils.calculateInSampleSize(options, 1000, 1000);
                            options.inJustDecodeBounds = false;
                            Bitmap bitmap = BitmapFactory.decodeFile(imageOrDocument.getAbsolutePath(), options);

                            // The uploaded string is built from the reduced bitmap together with
                            // the file path, not from the original bytes.
                            String base64String = AppUtils.encodeResizedImage(imageOrDocument.getAbsolutePath(), bitmap);
                            mediaJson.put("base64", base64String);

                            //MODIFICO L'ANTEPRIMA CON L'IMMAGINE SOSTITUTIVA
                            imageViewNewMedia.setImageBitmap(AppUtils.correctOrientation(imageOrDocument.getAbsolutePath(), bitmap));
                            // The preview shows the orientation-corrected bitmap, fitted rather
                            // than cropped as the pdf placeholder is.
                            imageViewNewMedia.setScaleType(ImageView.ScaleType.FIT_CENTER);

                        }

                }

            }catch (Exception e){

                // Any failure while reading, decoding or encoding is only logged; mediaJson keeps
                // whatever was set before it.
                e.printStackTrace();

            }



        }else{
            Log.i("PICKER","Non ho selezionato nulla");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Order matters: views are bound first, then preferences are opened, and only then does
     * loadIntentData use the views and later, through markMediaUpdated, the preferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singolo_media);
        ButterKnife.bind(this);

        preferences = this.getSharedPreferences("preference", Context.MODE_PRIVATE);

        loadIntentData();

    }

}
