/*
 * Wires a news card's ViewHolder to its views. The constructor looks up each view in the inflated
 * card by resource id and stores it in the matching holder field. ButterKnife.bind in ViewHolder
 * loads this class by name and calls that constructor. Each lookup passes a description naming the
 * field, which findRequiredViewAsType puts in the exception it throws when a view is missing or of
 * another type, so a layout change that drops or retypes a view fails as soon as a holder is
 * created.
 */
package com.minelor.castingup.adapter;

import static butterknife.internal.Utils.findRequiredViewAsType;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.minelor.castingup.R;

public class NewsListAdapter$ViewHolder_ViewBinding implements Unbinder
{
    /**
     * Nothing is released here, so the holder keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }

    /**
     * target is the holder whose fields are filled; source is the card root inflated from
     * card_news, the view every id is searched under.
     */
    public NewsListAdapter$ViewHolder_ViewBinding(NewsListAdapter.ViewHolder target, View source)
    {
        // Each lookup stands alone, so order does not matter, but the id and class passed must
        // agree with the layout or creating the holder fails.
        target.txtNewsTitle = findRequiredViewAsType(source, R.id.txtNewsTitle, "field 'txtNewsTitle'", TextView.class);
        target.imageViewNews = findRequiredViewAsType(source, R.id.imageViewNews, "field 'imageViewNews'", ImageView.class);
        target.txtPreviewNews = findRequiredViewAsType(source, R.id.txtPreviewNews, "field 'txtPreviewNews'", TextView.class);
        target.imgLike = findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
        target.imgCommenti = findRequiredViewAsType(source, R.id.imgCommenti, "field 'imgCommenti'", ImageView.class);
        target.txtLikeNumber = findRequiredViewAsType(source, R.id.txtLikeNumber, "field 'txtLikeNumber'", TextView.class);
        target.txtCommentiTotalNumber = findRequiredViewAsType(source, R.id.txtCommentiTotalNumber, "field 'txtCommentiTotalNumber'", TextView.class);
        target.txtInfoCasting = findRequiredViewAsType(source, R.id.txtInfoCasting, "field 'txtInfoCasting'", TextView.class);
        target.txtAllComments = findRequiredViewAsType(source, R.id.txtAllComments, "field 'txtAllComments'", TextView.class);
        target.btnVideo = findRequiredViewAsType(source, R.id.btnVideo, "field 'btnVideo'", Button.class);
        target.btnLink = findRequiredViewAsType(source, R.id.btnLink, "field 'btnLink'", Button.class);
        target.btnGallery = findRequiredViewAsType(source, R.id.btnGallery, "field 'btnGallery'", Button.class);
        target.btnPDF = findRequiredViewAsType(source, R.id.btnPDF, "field 'btnPDF'", Button.class);
        target.layoutCommenti = findRequiredViewAsType(source, R.id.layoutCommenti, "field 'layoutCommenti'", LinearLayout.class);
        target.ultimoCommento = findRequiredViewAsType(source, R.id.ultimoCommento, "field 'ultimoCommento'", ConstraintLayout.class);
        // From here several comment fields use ids that differ from their names (txtUserName,
        // imgVerificato, txtCommento, txtDate, imgUser), the same ids the @BindView annotations
        // declare, so renaming an id in the layout means changing both places.
        target.txtCommentoUserName = findRequiredViewAsType(source, R.id.txtUserName, "field 'txtCommentoUserName'", TextView.class);
        target.imgCommentoVerificato = findRequiredViewAsType(source, R.id.imgVerificato, "field 'imgCommentoVerificato'", ImageView.class);
        target.txtCommentoTesto = findRequiredViewAsType(source, R.id.txtCommento, "field 'txtCommentoTesto'", TextView.class);
        target.txtCommentoDate = findRequiredViewAsType(source, R.id.txtDate, "field 'txtCommentoDate'", TextView.class);
        target.imgCommentoAvatar = findRequiredViewAsType(source, R.id.imgUser, "field 'imgCommentoAvatar'", ImageView.class);
        target.commentiFooter = findRequiredViewAsType(source, R.id.commentiFooter, "field 'commentiFooter'", RelativeLayout.class);
        target.txtCommentiNumber = findRequiredViewAsType(source, R.id.txtCommentiNumber, "field 'txtCommentiNumber'", TextView.class);
        // btnSendMessage is looked up as an ImageView and btnInviaCandidatura as a LinearLayout,
        // so the layout must use those types despite the button-like names.
        target.btnSendMessage = findRequiredViewAsType(source, R.id.btnSendMessage, "field 'btnSendMessage'", ImageView.class);
        target.txtInputCommento = findRequiredViewAsType(source, R.id.txtInputCommento, "field 'txtInputCommento'", EditText.class);
        target.btnInviaCandidatura = findRequiredViewAsType(source, R.id.btnInviaCandidatura, "field 'btnInviaCandidatura'", LinearLayout.class);
        // layoutWrapper and layoutHeader likewise map to layoutInteroContenuto and header.
        target.layoutWrapper = findRequiredViewAsType(source, R.id.layoutInteroContenuto, "field 'layoutWrapper'", LinearLayout.class);
        target.layoutHeader = findRequiredViewAsType(source, R.id.header, "field 'layoutHeader'", RelativeLayout.class);
        target.lblTipologiaCasting = findRequiredViewAsType(source, R.id.lblTipologiaCasting, "field 'lblTipologiaCasting'", TextView.class);
        target.imgAvatarProfilo = findRequiredViewAsType(source, R.id.imgAvatarProfilo, "field 'imgAvatarProfilo'", ImageView.class);
        target.txtReplyTo = findRequiredViewAsType(source, R.id.txtReplyTo, "field 'txtReplyTo'", TextView.class);
    }
}
