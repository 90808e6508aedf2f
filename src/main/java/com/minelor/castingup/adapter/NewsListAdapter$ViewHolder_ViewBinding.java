package com.minelor.castingup.adapter;

import static butterknife.internal.Utils.c;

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

/**
 * Assigns every ViewHolder field from the inflated card. unbind is empty, so the holder keeps its
 * view references.
 */
public class NewsListAdapter$ViewHolder_ViewBinding implements Unbinder
{
    @Override
    public void unbind() {
    }

    /**
     * Each id here must exist in R.layout.card_news, which is the layout onCreateViewHolder
     * inflates, and the view must have the type given. Field names and ids do not always match:
     * txtUserName fills txtCommentoUserName, layoutInteroContenuto fills layoutWrapper, header
     * fills layoutHeader, imgUser fills imgCommentoAvatar. Renaming a ViewHolder field means
     * updating its assignment here, since the fields are set by name.
     */
    public NewsListAdapter$ViewHolder_ViewBinding(NewsListAdapter.ViewHolder target, View source)
    {
        target.txtNewsTitle = c(source, R.id.txtNewsTitle, "field 'txtNewsTitle'", TextView.class);
        target.imageViewNews = c(source, R.id.imageViewNews, "field 'imageViewNews'", ImageView.class);
        target.txtPreviewNews = c(source, R.id.txtPreviewNews, "field 'txtPreviewNews'", TextView.class);
        target.imgLike = c(source, R.id.imgLike, "field 'imgLike'", ImageView.class);
        target.imgCommenti = c(source, R.id.imgCommenti, "field 'imgCommenti'", ImageView.class);
        target.txtLikeNumber = c(source, R.id.txtLikeNumber, "field 'txtLikeNumber'", TextView.class);
        target.txtCommentiTotalNumber = c(source, R.id.txtCommentiTotalNumber, "field 'txtCommentiTotalNumber'", TextView.class);
        target.txtInfoCasting = c(source, R.id.txtInfoCasting, "field 'txtInfoCasting'", TextView.class);
        target.txtAllComments = c(source, R.id.txtAllComments, "field 'txtAllComments'", TextView.class);
        target.btnVideo = c(source, R.id.btnVideo, "field 'btnVideo'", Button.class);
        target.btnLink = c(source, R.id.btnLink, "field 'btnLink'", Button.class);
        target.btnGallery = c(source, R.id.btnGallery, "field 'btnGallery'", Button.class);
        target.btnPDF = c(source, R.id.btnPDF, "field 'btnPDF'", Button.class);
        target.layoutCommenti = c(source, R.id.layoutCommenti, "field 'layoutCommenti'", LinearLayout.class);
        target.ultimoCommento = c(source, R.id.ultimoCommento, "field 'ultimoCommento'", ConstraintLayout.class);
        target.txtCommentoUserName = c(source, R.id.txtUserName, "field 'txtCommentoUserName'", TextView.class);
        target.imgCommentoVerificato = c(source, R.id.imgVerificato, "field 'imgCommentoVerificato'", ImageView.class);
        target.txtCommentoTesto = c(source, R.id.txtCommento, "field 'txtCommentoTesto'", TextView.class);
        target.txtCommentoDate = c(source, R.id.txtDate, "field 'txtCommentoDate'", TextView.class);
        target.imgCommentoAvatar = c(source, R.id.imgUser, "field 'imgCommentoAvatar'", ImageView.class);
        target.commentiFooter = c(source, R.id.commentiFooter, "field 'commentiFooter'", RelativeLayout.class);
        target.txtCommentiNumber = c(source, R.id.txtCommentiNumber, "field 'txtCommentiNumber'", TextView.class);
        target.btnSendMessage = c(source, R.id.btnSendMessage, "field 'btnSendMessage'", ImageView.class);
        target.txtInputCommento = c(source, R.id.txtInputCommento, "field 'txtInputCommento'", EditText.class);
        target.btnInviaCandidatura = c(source, R.id.btnInviaCandidatura, "field 'btnInviaCandidatura'", LinearLayout.class);
        // layoutWrapper and layoutHeader are required by onBindViewHolder before anything else is
        // bound.
        target.layoutWrapper = c(source, R.id.layoutInteroContenuto, "field 'layoutWrapper'", LinearLayout.class);
        target.layoutHeader = c(source, R.id.header, "field 'layoutHeader'", RelativeLayout.class);
        target.lblTipologiaCasting = c(source, R.id.lblTipologiaCasting, "field 'lblTipologiaCasting'", TextView.class);
        target.imgAvatarProfilo = c(source, R.id.imgAvatarProfilo, "field 'imgAvatarProfilo'", ImageView.class);
        target.txtReplyTo = c(source, R.id.txtReplyTo, "field 'txtReplyTo'", TextView.class);
    }
}
