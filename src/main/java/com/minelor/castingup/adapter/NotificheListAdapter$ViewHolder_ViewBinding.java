/*
 * Links each view field of NotificheListAdapter.ViewHolder to its view in the row. The constructor
 * looks up the eight views by id and checks their type, then stores them on the target holder.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's class name
 * followed by _ViewBinding.
 */
package com.minelor.castingup.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minelor.castingup.R;

public class NotificheListAdapter$ViewHolder_ViewBinding implements Unbinder
{

    /**
     * @param target ViewHolder attached to a source view.
     * @param source The view associated with {@code target}.
     */
    public NotificheListAdapter$ViewHolder_ViewBinding(NotificheListAdapter.ViewHolder target, View source)
    {
        // findRequiredViewAsType throws when an id is missing or its view has another type. The
        // quoted field name is used only in that error message.
        target.layoutRiga = Utils.findRequiredViewAsType(source, R.id.layoutRiga, "field 'layoutRiga'", LinearLayout.class);
        target.imageIcona = Utils.findRequiredViewAsType(source, R.id.imageIcona, "field 'imageIcona'", ImageView.class);
        target.textViewDataNotifica = Utils.findRequiredViewAsType(source, R.id.textViewDataNotifica, "field 'textViewDataNotifica'", TextView.class);
        target.textViewTitoloNotifica = Utils.findRequiredViewAsType(source, R.id.textViewTitoloNotifica, "field 'textViewTitoloNotifica'", TextView.class);
        target.textViewTestoNotifica = Utils.findRequiredViewAsType(source, R.id.textViewTestoNotifica, "field 'textViewTestoNotifica'", TextView.class);
        target.textViewTestoNotificaCorta = Utils.findRequiredViewAsType(source, R.id.textViewTestoNotificaCorta, "field 'textViewTestoNotificaCorta'", TextView.class);
        target.btnDettaglio = Utils.findRequiredViewAsType(source, R.id.btnDettaglio, "field 'btnDettaglio'", Button.class);
        // The field btnNews is bound to the id btnOpenNews, not to an id named after the field.
        target.btnNews = Utils.findRequiredViewAsType(source, R.id.btnOpenNews, "field 'btnNews'", Button.class);
    }

    /**
     * Does nothing, so the holder keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }

}
