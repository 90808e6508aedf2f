/*
 * Binds a list of news items to card_news rows in a RecyclerView. onBindViewHolder fills one row
 * from its NewsItem. It sets most optional parts (header, buttons, comment preview, footers)
 * explicitly to shown or hidden, draws the like state and hands taps to LikeClickListener. It also
 * attaches handlers that open links, the gallery, a PDF or comments fragment, post a new comment,
 * or build an application email. ViewHolder.bindComment draws one comment and serves both the
 * first stored comment and one just posted. The context must be an AppCompatActivity, since
 * several handlers cast it.
 */
package com.minelor.castingup.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.minelor.castingup.MyApplication;
import com.minelor.castingup.NewsActivity;
import com.minelor.castingup.NewsGalleryActivity;
import com.minelor.castingup.R;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.fragment.CommentiNewsFragment;
import com.minelor.castingup.fragment.PDFNewsFragment;
import com.minelor.castingup.model.NewsComment;
import com.minelor.castingup.model.NewsItem;
import com.minelor.castingup.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import network.client.callback.ResponseCallback;
import network.client.error.ApiError;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder>
{
    /**
     * Backing list; the adapter never adds or removes entries, and a null list counts as empty in
     * getItemCount.
     */
    private ArrayList<NewsItem> items;
    /**
     * Must be an AppCompatActivity, because hideKeyboard and the PDF and comments handlers cast it
     * to reach the focused view and the fragment manager.
     */
    private Context context;
    /**
     * When true the whole text is shown; when false the incipit is shown, with a tappable
     * "...leggi" suffix that opens NewsActivity when the text is longer.
     */
    private boolean showFullText;

    public NewsListAdapter(ArrayList<NewsItem> data, Context context, boolean showFullText)
    {
        this.items = data;
        this.context = context;
        this.showFullText = showFullText;
    }

    // Nasconde la tastiera
    private void hideKeyboard()
    {
        // The focused view supplies the window token the keyboard is hidden from; when no view has
        // focus the call is skipped.
        View view = ((AppCompatActivity) context).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) ((AppCompatActivity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public NewsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the card itself; the parent is passed
        // only so the card's layout params are resolved.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_news, parent, false);
        return new NewsListAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount()
    {
        // A null list yields zero rows rather than an exception.
        if(items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        // Holders are recycled, so most steps below set both the shown and the hidden state; a
        // setting made on only one path would stay on the next item bound to this holder.
        final NewsItem item = items.get(position);
        // Per le news di tipo 3 vogliamo uno specifico background della scheda
        if(item.getNewsTypeId() == 3) {
            // Type 3 gets the card background and no header; other types clear the background by
            // passing resource 0.
            holder.layoutWrapper.setBackgroundResource(R.drawable.background_card_news);
            // This GONE can be reversed below: when the item has an image, the image step sets the
            // header VISIBLE again, so a type-3 item with an image still shows its header.
            holder.layoutHeader.setVisibility(View.GONE);
        } else {
            holder.layoutWrapper.setBackgroundResource(0);
            holder.layoutHeader.setVisibility(View.VISIBLE);
        }

        // Gestione immagine
        if(item.getImage() == null || item.getImage().equals("")) {
            // Per le news di tipo 2 il layout dell'header resta, cambia solamente l'height dell'imageview
            if(item.getNewsTypeId() == 2) {
                // Imposto l'altezza dell'imageview in base alla densità dello schermo
                holder.imageViewNews.getLayoutParams().height = (int) (50 * MyApplication.getAppContext().getResources().getDisplayMetrics().density);
                // Immagine trasparente a mero scopo segnaposto
                holder.imageViewNews.setImageDrawable(MyApplication.getAppContext().getResources().getDrawable(R.drawable.ic_transparent));
            } else {
                // An item without an image and of any type other than 2 hides the header entirely.
                holder.layoutHeader.setVisibility(View.GONE);
            }
        } else {
            // Rendiamo visibile il layout contenitore per l'immagine
            holder.layoutHeader.setVisibility(View.VISIBLE);
            // Imposto l'altezza dell'imageview in base alla densità dello schermo
            holder.imageViewNews.getLayoutParams().height = (int) (120 * MyApplication.getAppContext().getResources().getDisplayMetrics().density);
            // The height is 120 dp in pixels, e.g. density 2.0 gives 240 px, against 50 dp (100 px
            // at that density) for an empty-image type-2 item. Glide loads with centre crop, a
            // transparent placeholder and error image, at high priority.
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(item.getImage());
            thumbnailRequest.apply(RequestOptions.centerCropTransform()
                    .placeholder(R.drawable.ic_transparent)
                    .error(R.drawable.ic_transparent)
                    .priority(Priority.HIGH));
            // Loading into the view replaces any earlier Glide request on it, so a recycled row
            // does not end up with the previous item's picture.
            thumbnailRequest.into(holder.imageViewNews);
        }

        // Titolo
        holder.txtNewsTitle.setText(item.getTitle());

        // Testo
        if(showFullText) {
            holder.txtPreviewNews.setText(item.getText());
        } else {
            if(item.getText().equals(item.getIncipit())) {
                // Se sono uguali non scrivo il "...leggi"
                holder.txtPreviewNews.setText(item.getIncipit());
            } else {
                // The suffix "...leggi" is 8 characters long, which is why the span starts at
                // text.length()-8: with a 20-character incipit the text is 28 long and the span
                // covers indices 20 to 28, just the suffix.
                String text = item.getIncipit() + "...leggi";

                SpannableString ss = new SpannableString(text);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The activity is started through MyApplication.getAppContext() rather
                        // than an activity, so it carries FLAG_ACTIVITY_NEW_TASK; the news id
                        // travels as a string extra named newsId.
                        Intent intent = new Intent(MyApplication.getAppContext(), NewsActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("newsId", Integer.toString(item.getId()));
                        MyApplication.getAppContext().startActivity(intent);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Keeps the default link colouring but drops the underline.
                        ds.setUnderlineText(false);
                    }
                };

                ss.setSpan(clickableSpan, text.length()-8, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.txtPreviewNews.setText(ss);
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
                holder.txtPreviewNews.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // LIKE
        if(item.getLiked() == 1) {
            holder.imgLike.setImageDrawable(MyApplication.getAppContext().getResources().getDrawable(R.drawable.ic_heart_orange));
        } else {
            holder.imgLike.setImageDrawable(MyApplication.getAppContext().getResources().getDrawable(R.drawable.ic_heart_grey));
        }
        holder.txtLikeNumber.setText(Integer.toString(item.getLikeNumber()));
        // A new listener on each bind replaces the previous one and captures this item and holder,
        // so the reply updates this row's item and views.
        holder.imgLike.setOnClickListener(new LikeClickListener(item, holder));

        // Effettuo il binding dei bottoni/informazioni extra (se presenti) specifiche a questa news

        // Se è stato inserito nella news l'aggiunta delle info casting
        if(item.getCastingInfoEnabled() == 1) {
            // Only the value 1 shows txtInfoCasting; any other value hides it.
            holder.txtInfoCasting.setVisibility(View.VISIBLE);
        } else {
            holder.txtInfoCasting.setVisibility(View.GONE);
        }

        // Etichetta della tipologia casting per le news di tipo 2
        if(item.getNewsTypeId() == 2) {
            // The same type test as the image step: only type 2 shows lblTipologiaCasting.
            holder.lblTipologiaCasting.setVisibility(View.VISIBLE);
        } else {
            holder.lblTipologiaCasting.setVisibility(View.GONE);
        }

        // Gestione del link video
        if(item.getVideo().equals("null")) {
            // The literal string "null", not a Java null reference, marks an absent video.
            holder.btnVideo.setVisibility(View.GONE);
        } else {
            holder.btnVideo.setVisibility(View.VISIBLE);
            holder.btnVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Se il link non parte con http lo aggiungiamo noi
                    String videoUrl;
                    if(!item.getVideo().startsWith("http")) {
                        videoUrl = "http://" + item.getVideo();
                    } else {
                        videoUrl = item.getVideo();
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getAppContext().startActivity(i);
                }
            });
        }

        // Gestione del link esterno
        if(item.getExternalLink().equals("null") || item.getExternalLink().equals("")) {
            // Hidden when the link is the string "null" or empty.
            holder.btnLink.setVisibility(View.GONE);
        } else {
            holder.btnLink.setVisibility(View.VISIBLE);
            holder.btnLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Se il link non parte con http lo aggiungiamo noi
                    String linkUrl;
                    // Same prefix rule as the video button.
                    if(!item.getExternalLink().startsWith("http")) {
                        linkUrl = "http://" + item.getExternalLink();
                    } else {
                        linkUrl = item.getExternalLink();
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getAppContext().startActivity(i);
                }
            });
        }

        // Se sono presenti immagini da mostrare in gallery attiviamo il pulsante
        if(item.getGallery().length() == 0) {
            // An empty gallery hides the button; otherwise its toString text goes to
            // NewsGalleryActivity in the gallery extra.
            holder.btnGallery.setVisibility(View.GONE);
        } else {
            holder.btnGallery.setVisibility(View.VISIBLE);
            holder.btnGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started from the adapter's context rather than the application context,
                    // still with FLAG_ACTIVITY_NEW_TASK.
                    Intent i = new Intent(context, NewsGalleryActivity.class);
                    i.putExtra("gallery", item.getGallery().toString());
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            });
        }

        // Gestione del link al PDF
        if(item.getPdfLink().equals("null")) {
            holder.btnPDF.setVisibility(View.GONE);
        } else {
            holder.btnPDF.setVisibility(View.VISIBLE);
            holder.btnPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Replaces whatever sits in the activity's fragmentContainer with a
                    // PDFNewsFragment for this link; addToBackStack lets Back return to the list.
                    FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragmentContainer, new PDFNewsFragment(item.getPdfLink()));
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }

        // COMMENTI
        holder.txtCommentiNumber.setText("1 di " + item.getCommentCount());

        // Avatar dell'utente corrente
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(context.getSharedPreferences("preference", Context.MODE_PRIVATE).getString("user_avatar", ""));
        // The current user's avatar is read from the user_avatar entry of the preference shared
        // preferences and cut to a circle.
        thumbnailRequest.apply(RequestOptions.circleCropTransform());
        thumbnailRequest.into(holder.imgAvatarProfilo);

        // Link per l'apertura di tutti i commenti
        holder.txtAllComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Opens CommentiNewsFragment for this news id in the same container, also on the
                // back stack.
                FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragmentContainer, new CommentiNewsFragment(Integer.toString(item.getId())));
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // Quando la news contiene commenti, mostriamo il primo nella vista semplice
        if(item.getComments().length() == 0) {
            // With no stored comments, both the preview and its footer are hidden.
            holder.ultimoCommento.setVisibility(View.GONE);
            holder.commentiFooter.setVisibility(View.GONE);
        } else {
            holder.ultimoCommento.setVisibility(View.VISIBLE);
            holder.commentiFooter.setVisibility(View.VISIBLE);
            try {
                // Only the first entry is parsed; a parse failure is just printed and the preview
                // stays visible.
                NewsComment comment = new NewsComment();
                comment.parseJson(item.getComments().getJSONObject(0)); // Prendiamo il primo commento
                holder.bindComment(comment);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Visibilità della barra dei commenti
        if(item.getCommentsEnabled() == 0) {
            // A value of 0 hides the comment bar and both comment count views; any other value
            // shows them and sets the total count.
            holder.layoutCommenti.setVisibility(View.GONE);
            holder.txtCommentiTotalNumber.setVisibility(View.GONE);
            holder.imgCommenti.setVisibility(View.GONE);
        } else {
            holder.layoutCommenti.setVisibility(View.VISIBLE);
            holder.imgCommenti.setVisibility(View.VISIBLE);
            holder.txtCommentiTotalNumber.setVisibility(View.VISIBLE);
            holder.txtCommentiTotalNumber.setText(Integer.toString(item.getCommentCount()));
            holder.imgCommenti.setVisibility(View.VISIBLE);
        }

        // Binding dei testi/click/funzionalità
            // Invia nuovo commento
        holder.btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Recupero il testo inserito
                JSONObject json = new JSONObject();
                try {
                    // id_news goes in as a number here, unlike the like request, which sends it as
                    // a string.
                    json.put("id_news", item.getId());
                    json.put("id_reply_to", null);
                    json.put("commento", holder.txtInputCommento.getText());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On a true status the new comment in data is both parsed for display and appended
                // to the item, so the counts and later rebinds include it.
                ApiRequests.postWithUserToken("news/commenti/aggiungi", json, new ResponseCallback() {
                    @Override
                    public void onError(ApiError error)
                    {
                        Log.i("ERROR", error.toString());
                    }

                    @Override
                    public void onSuccess(JSONObject response)
                    {
                        try {
                            if(response.getBoolean("status")) {
                                NewsComment nuovoCommento = new NewsComment();
                                nuovoCommento.parseJson(response.getJSONObject("data"));
                                item.addComment(response.getJSONObject("data"));
                                holder.txtCommentiNumber.setText("1 di " + item.getCommentCount());
                                holder.txtCommentiTotalNumber.setText(Integer.toString(item.getCommentCount()));
                                // The footer is shown only once the item has more than one
                                // comment; with exactly one it is left as it was.
                                if(item.getCommentCount() > 1) {
                                    holder.commentiFooter.setVisibility(View.VISIBLE);
                                }
                                // Nascondiamo la tastiera
                                hideKeyboard();

                                // Cancelliamo il testo scritto nell'EditTxt
                                holder.txtInputCommento.setText("");
                                holder.txtInputCommento.clearFocus();
                                // The just-posted comment replaces the preview, which is then
                                // shown even if the item had no comments before.
                                holder.bindComment(nuovoCommento);
                                holder.ultimoCommento.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


        // Se il bottone candidatura è attivo compiliamo la mail con tutti i dati dell'utente
        if(item.getEmail().equals("null") || item.getEmail().equals("")) {
            // Hidden when the email is the string "null" or empty.
            holder.btnInviaCandidatura.setVisibility(View.GONE);
        } else {
            holder.btnInviaCandidatura.setVisibility(View.VISIBLE);
            holder.btnInviaCandidatura.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap first posts an empty body with the user token to news/composit; only a
                    // successful reply opens the mail chooser, filled from the data it returns.
                    ApiRequests.postWithUserToken("news/composit", new JSONObject(), new ResponseCallback() {
                        @Override
                        public void onError(ApiError error) {
                            Log.i("ERROR", error.getErrorCode() + " " + error.getErrorDetail());
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            // Builds an ACTION_SEND of type message/rfc822 addressed to the item's
                            // email, with the subject "Nuova candidatura - " followed by the news
                            // title.
                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_EMAIL, new String[] {item.getEmail()});
                            i.setType("message/rfc822");
                            i.putExtra(Intent.EXTRA_EMAIL, new String[] {item.getEmail()});
                            i.putExtra(Intent.EXTRA_SUBJECT, "Nuova candidatura - " + item.getTitle());

                            String messaggioCandidatura = "Buongiorno, in seguito all’apertura del casting indicato in oggetto, vi invio la mia candidatura.";

                            try {
                                JSONObject candidatura = response.getJSONObject("data");

                                // Each profile field becomes its own paragraph only when present:
                                // telefono, parlaci_di_te and esperienze_lavorative are skipped
                                // when "null" or empty, file and video only when "null".
                                if(!candidatura.getString("telefono").equals("null") && !candidatura.getString("telefono").equals("")) {
                                    messaggioCandidatura += "\n\nRecapito telefonico: " + candidatura.getString("telefono");
                                }

                                if(!candidatura.getString("parlaci_di_te").equals("null") && !candidatura.getString("parlaci_di_te").equals("")) {
                                    messaggioCandidatura += "\n\nBreve presentazione: " + candidatura.getString("parlaci_di_te");
                                }

                                if(!candidatura.getString("esperienze_lavorative").equals("null") && !candidatura.getString("esperienze_lavorative").equals("")) {
                                    messaggioCandidatura += "\n\nEsperienze lavorative: " + candidatura.getString("esperienze_lavorative");
                                }

                                if(!candidatura.getString("file").equals("null")) {
                                    messaggioCandidatura += "\n\nÈ possibile visionare il mio materiale fotografico al seguente link: " + candidatura.getString("file");
                                }

                                if(!candidatura.getString("video").equals("null")) {
                                    messaggioCandidatura += "\n\nÈ possibile visionare il mio video di presentazione al seguente link: " + candidatura.getString("video");
                                }

                                // A fixed closing paragraph ends the text. If any getString
                                // throws, the catch keeps the message built so far and the mail is
                                // still offered.
                                messaggioCandidatura += "\n\n\nQuesta candidatura è stata inviata tramite TalentHub®. Per maggiori informazioni sui servizi da noi offerti o per richiedere l’invio di candidature profilate, contattaci alla mail info@talenthub.example";
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // setPackage limits the intent to that one mail app package before the
                            // chooser wraps it.
                            i.setPackage("com.google.android.gm");
                            i.putExtra(Intent.EXTRA_TEXT, messaggioCandidatura);
                            // No FLAG_ACTIVITY_NEW_TASK is needed here, because the adapter's
                            // context is an activity.
                            context.startActivity(Intent.createChooser(i, "Send mail"));
                        }
                    });
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.layoutInteroContenuto)
        LinearLayout layoutWrapper;
        @BindView(R.id.header)
        RelativeLayout layoutHeader;
        @BindView(R.id.lblTipologiaCasting)
        TextView lblTipologiaCasting;
        @BindView(R.id.txtNewsTitle)
        TextView txtNewsTitle;
        @BindView(R.id.imageViewNews)
        ImageView imageViewNews;
        @BindView(R.id.txtPreviewNews)
        TextView txtPreviewNews;
        @BindView(R.id.imgLike)
        ImageView imgLike;
        @BindView(R.id.imgCommenti)
        ImageView imgCommenti;
        @BindView(R.id.txtLikeNumber)
        TextView txtLikeNumber;
        @BindView(R.id.txtCommentiTotalNumber)
        TextView txtCommentiTotalNumber;
        @BindView(R.id.layoutCommenti)
        LinearLayout layoutCommenti;
        @BindView(R.id.txtInfoCasting)
        TextView txtInfoCasting;
        @BindView(R.id.txtAllComments)
        TextView txtAllComments;
        @BindView(R.id.btnVideo)
        Button btnVideo;
        @BindView(R.id.btnLink)
        Button btnLink;
        @BindView(R.id.btnGallery)
        Button btnGallery;
        @BindView(R.id.btnPDF)
        Button btnPDF;
        @BindView(R.id.ultimoCommento)
        ConstraintLayout ultimoCommento;
        /**
         * This field and the ones down to txtReplyTo are the six views bindComment fills.
         */
        @BindView(R.id.txtUserName)
        TextView txtCommentoUserName;
        @BindView(R.id.txtDate)
        TextView txtCommentoDate;
        @BindView(R.id.imgUser)
        ImageView imgCommentoAvatar;
        @BindView(R.id.imgVerificato)
        ImageView imgCommentoVerificato;
        @BindView(R.id.txtCommento)
        TextView txtCommentoTesto;
        @BindView(R.id.txtReplyTo)
        TextView txtReplyTo;
        @BindView(R.id.commentiFooter)
        RelativeLayout commentiFooter;
        @BindView(R.id.txtCommentiNumber)
        TextView txtCommentiNumber;
        @BindView(R.id.btnSendMessage)
        ImageView btnSendMessage;
        @BindView(R.id.txtInputCommento)
        EditText txtInputCommento;
        @BindView(R.id.imgAvatarProfilo)
        ImageView imgAvatarProfilo;
        @BindView(R.id.btnInviaCandidatura)
        LinearLayout btnInviaCandidatura;

        public ViewHolder(View itemView)
        {
            super(itemView);
            // Must run before any field is read, which is why it sits in the constructor.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the preview with one comment: avatar, user name, relative date, text, verified
         * badge and reply-to line. onBindViewHolder calls it with the first stored comment and the
         * send handler with a newly posted one.
         */
        private void bindComment(NewsComment comment)
        {
            // Avatar
            if(!comment.getAvatar().equals("")) {
                // A non-empty avatar loads with a circle crop, showing the placeholder avatar
                // while loading and on error.
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(comment.getAvatar());
                thumbnailRequest.apply(RequestOptions.centerCropTransform()
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.ic_placeholder_avatar)
                        .error(R.drawable.ic_placeholder_avatar)
                        .priority(Priority.HIGH));
                thumbnailRequest.into(imgCommentoAvatar);
            } else {
                // Clearing first cancels any Glide load still pending on this recycled view, so it
                // cannot overwrite the placeholder set next.
                Glide.with(context).clear(imgCommentoAvatar);
                imgCommentoAvatar.setImageResource(R.drawable.ic_placeholder_avatar);
            }

            // Nome utente
            txtCommentoUserName.setText(comment.getUserName());

            // Data
            try {
                // createdAt is parsed as thenDate, and isoDate, with its last five characters
                // dropped to fit a pattern that has nothing after the seconds, as curDate. Both go
                // to AppUtils.timeAgo, curDate first. If either parse fails, the date text is left
                // as it was.
                Date thenDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(comment.getCreatedAt());
                Date curDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(comment.getIsoDate().substring(0, comment.getIsoDate().length() - 5));
                txtCommentoDate.setText(AppUtils.timeAgo(curDate, thenDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Testo
            txtCommentoTesto.setText(comment.getText());

            // Verificato
            if(comment.getVerified() == 0) {
                // A verified value of 0 hides the badge; any other value shows it.
                imgCommentoVerificato.setVisibility(View.GONE);
            } else {
                imgCommentoVerificato.setVisibility(View.VISIBLE);
            }

            // ReplyTo
            if(!comment.getReplyTo().equals("null")) {
                // Only the literal "null" hides the reply line; otherwise the reply target fills
                // the label_comment_reply_to format string.
                txtReplyTo.setText(String.format(context.getResources().getString(R.string.label_comment_reply_to), comment.getReplyTo()));
                txtReplyTo.setVisibility(View.VISIBLE);
            } else {
                txtReplyTo.setVisibility(View.GONE);
            }
        }
    }
}
