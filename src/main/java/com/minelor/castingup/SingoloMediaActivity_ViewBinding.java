/*
 * Connects SingoloMediaActivity to its layout: each required view is looked up by id, cast to its
 * field type and stored on the activity, and four views get click listeners that call the
 * activity's handler methods. A lookup fails with an error naming the field or method when its
 * view is absent. The four clickable views are also kept here so unbind can detach their
 * listeners.
 */
package com.minelor.castingup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SingoloMediaActivity_ViewBinding implements Unbinder {

    public SingoloMediaActivity_ViewBinding(final SingoloMediaActivity target, View source) {

        // findRequiredView throws when the id is not in the layout, and the message names both the
        // field and the handler so the failing binding is easy to spot.
        View view = Utils.findRequiredView(source, R.id.imageViewNewMedia, "field 'imageViewNewMedia' and method 'doClickCaricamentoNewMedia'");
        target.imageViewNewMedia = Utils.castView(view, R.id.imageViewNewMedia, "field 'imageViewNewMedia'", ImageView.class);
        newMediaView = view;

        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double
        // tap runs the handler once.
        newMediaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClickCaricamentoNewMedia(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageCurrentMedia, "field 'imageCurrentMedia' and method 'doClickCaricamentoCurrentMedia'");
        target.imageCurrentMedia = Utils.castView(view, R.id.imageCurrentMedia, "field 'imageCurrentMedia'", ImageView.class);
        currentMediaView = view;

        currentMediaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClickCaricamentoCurrentMedia(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAzioneMedia, "field 'btnAzioneMedia' and method 'doAzioneMedia'");
        target.btnAzioneMedia = Utils.castView(view, R.id.btnAzioneMedia, "field 'btnAzioneMedia'", Button.class);
        actionButtonView = view;

        actionButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doAzioneMedia(v);
            }
        });
        // Views without handlers are looked up and cast in one step and are not kept here.
        target.textViewTitoloCaricaMedia = Utils.findRequiredViewAsType(source, R.id.textViewTitoloCaricaMedia, "field 'textViewTitoloCaricaMedia'", TextView.class);
        target.textViewSpiegazioneCaricaMedia = Utils.findRequiredViewAsType(source, R.id.textViewSpiegazioneCaricaMedia, "field 'textViewSpiegazioneCaricaMedia'", TextView.class);
        target.textViewTitoloDidascalia = Utils.findRequiredViewAsType(source, R.id.textViewTitoloDidascalia, "field 'textViewTitoloDidascalia'", TextView.class);
        target.textViewDidascalia = Utils.findRequiredViewAsType(source, R.id.textViewDidascalia, "field 'textViewDidascalia'", TextView.class);
        target.editTextDidascalia = Utils.findRequiredViewAsType(source, R.id.editTextDidascalia, "field 'editTextDidascalia'", EditText.class);
        target.editTextLinkYoutube = Utils.findRequiredViewAsType(source, R.id.editTextLinkYoutube, "field 'editTextLinkYoutube'", EditText.class);
        target.textViewTitoloLinkYouTube = Utils.findRequiredViewAsType(source, R.id.textViewTitoloLinkYouTube, "field 'textViewTitoloLinkYouTube'", TextView.class);
        target.textViewLinkYouTube = Utils.findRequiredViewAsType(source, R.id.textViewLinkYouTube, "field 'textViewLinkYouTube'", TextView.class);
        target.hintAperturaFile = Utils.findRequiredViewAsType(source, R.id.hintAperturaFile, "field 'hintAperturaFile'", TextView.class);

        // The close button has no field on the activity; only its listener is bound, so the view
        // is held here just for unbind.
        closeButtonView = Utils.findRequiredView(source, R.id.btnCloseMedia, "method 'closeActivity'");

        closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeActivity(v);
            }
        });

    }

    // Releases the click listeners and the bound views
    @Override
    public void unbind() {
        // Only the listeners and this object's own references are released; the activity's view
        // fields keep their values.
        newMediaView.setOnClickListener(null);
        newMediaView = null;
        currentMediaView.setOnClickListener(null);
        currentMediaView = null;
        actionButtonView.setOnClickListener(null);
        actionButtonView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }

    /**
     * Held only so unbind can reach the clickable views.
     */
    private View closeButtonView;
    private View newMediaView;
    private View currentMediaView;
    private View actionButtonView;

}
