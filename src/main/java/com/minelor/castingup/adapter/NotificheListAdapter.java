/*
 * RecyclerView adapter that shows notifications with a date, title, text and icon, plus up to two
 * action buttons. onBindViewHolder sets each widget from the Notification flags and wires the
 * click handlers. The detail button asks the API for one casting and opens SingoloCastingActivity
 * with the result. The news button opens NewsActivity directly. Long text can appear first as a
 * short version that expands to the full text on tap. Icons are loaded with Glide.
 */
package com.minelor.castingup.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.minelor.castingup.NewsActivity;
import com.minelor.castingup.R;
import com.minelor.castingup.SingoloCastingActivity;
import com.minelor.castingup.model.Notification;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificheListAdapter extends RecyclerView.Adapter<NotificheListAdapter.ViewHolder>
{

    private Context context;
    /**
     * The caller's list, used as is. Item count and positions come straight from it.
     */
    private ArrayList<Notification> notifiche;
    /**
     * Holds the dialog of the most recent news-button tap. The detail button uses a local dialog
     * instead.
     */
    private MaterialDialog progressDialog;


    public NotificheListAdapter(ArrayList<Notification> notifiche, Context context) {
        this.notifiche = notifiche;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notifica, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Bolds every non-overlapping occurrence of wordToSpan. For example, text "Ciao ...altro" with
     * word "...altro" gets a bold span from index 5 to 13. The search then restarts at 13, finds
     * nothing and stops.
     */
    public static Spannable evidenziaTesto(String text, String wordToSpan, int color)
    {
        Spannable spannable = new SpannableString(text);
        int start = 0;
        while (start >= 0)
        {
            int spanStart = text.indexOf(wordToSpan, start);
            if (spanStart < 0) break;
            int spanEnd = spanStart + wordToSpan.length();
            spannable.setSpan(
                    new StyleSpan(android.graphics.Typeface.BOLD),
                    spanStart,
                    spanEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = spanEnd;
        }
        return spannable;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        // The position is read from the holder rather than from the argument.
        final int posizione = holder.getAdapterPosition();
        final Notification notification = notifiche.get(posizione);

        holder.textViewDataNotifica.setText(notification.getDatetime());
        holder.textViewTitoloNotifica.setText(notification.getTitle());
        holder.textViewTestoNotifica.setText(notification.getText());

        if(notification.getCastingFlag())
            holder.btnDettaglio.setVisibility(View.VISIBLE);
        else
            holder.btnDettaglio.setVisibility(View.GONE);

        // Types 20 to 23 each pick their own button label. Any other type leaves the label as the
        // button already had it.
        if(notification.getNewsFlag())
        {
            if(notification.getNotificationType() == 21)
                holder.btnNews.setText(context.getResources().getString(R.string.label_btn_notifiche_go_casting));
            else if(notification.getNotificationType() == 20)
                holder.btnNews.setText(context.getResources().getString(R.string.label_btn_notifiche_go_news));
            else if(notification.getNotificationType() == 22)
                holder.btnNews.setText(context.getResources().getString(R.string.label_btn_notifiche_go_commento));
            else if(notification.getNotificationType() == 23)
                holder.btnNews.setText(context.getResources().getString(R.string.label_btn_notifiche_go_comunicazione));

            holder.btnNews.setVisibility(View.VISIBLE);
        }
        else
            holder.btnNews.setVisibility(View.GONE);

        // The short text is shown with its "...altro" marker in bold, and the full text is set but
        // hidden. Tapping the short text swaps the two views.
        if(notification.getTruncatedFlag())
        {
            holder.textViewTestoNotificaCorta.setText(
                    evidenziaTesto(notification.getShortText(), "...altro", Color.BLACK),
                    TextView.BufferType.SPANNABLE);

            holder.textViewTestoNotifica.setText(notification.getText());

            holder.textViewTestoNotifica.setVisibility(View.GONE);
            holder.textViewTestoNotificaCorta.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.textViewTestoNotifica.setVisibility(View.VISIBLE);
            holder.textViewTestoNotificaCorta.setVisibility(View.GONE);

            holder.textViewTestoNotifica.setText(notification.getText());
        }

        // Notifications not yet viewed get a tinted background, and viewed ones get white. Both
        // branches set a color, so a recycled row never keeps the previous item's color.
        if(!notification.getVisualizedFlag())
            holder.layoutRiga.setBackgroundColor(Color.parseColor("#0D178BFB"));
        else
            holder.layoutRiga.setBackgroundColor(Color.WHITE);

        // Shows a progress dialog, then posts id_casting to casting/singolo with the user token.
        // If status is true, the response's data object is passed as a JSON string in the extra
        // all_info_casting.
        holder.btnDettaglio.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.i("RIGA", "Click con apertura del casting: " + notification.getCastingId());

                // Each tap keeps its own dialog, so every callback dismisses the dialog of its tap.
                final MaterialDialog progressDialog = new MaterialDialog.Builder(context)
                        .title(R.string.loading_caricamento_casting_title)
                        .content(R.string.loading_caricamento_casting_messaggio)
                        .progress(true, 0)
                        .show();

                JSONObject parametri = new JSONObject();

                try
                {
                    // If the put fails, the request is sent with empty parameters.
                    parametri.put("id_casting", notification.getCastingId());
                }
                catch(JSONException excp)
                {

                }

                ApiRequests.postWithUserToken("casting/singolo", parametri, new ResponseCallback()
                {
                    @Override
                    public void onSuccess(JSONObject response)
                    {
                        Log.i("RESPONSE", "Risposta: " + response.toString());

                        try
                        {
                            if(response.getBoolean("status"))
                            {
                                Intent intentCasting = new Intent(context, SingoloCastingActivity.class);
                                intentCasting.putExtra("all_info_casting", response.getJSONObject("data").toString());

                                context.startActivity(intentCasting);
                            }
                            else
                                AppUtils.showServiceError();
                        }
                        catch(JSONException excp)
                        {

                        }
                        // Sits after the try/catch, so the dialog also closes when the status is
                        // false or the response can't be parsed.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiError error)
                    {
                        // Network or API errors show the service error and close this tap's
                        // dialog.
                        AppUtils.showServiceError();
                        progressDialog.dismiss();
                    }
                });
            }
        });

        holder.btnNews.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                progressDialog = new MaterialDialog.Builder(context)
                        .title(R.string.loading_caricamento_casting_title)
                        .content(R.string.loading_caricamento_casting_messaggio)
                        .progress(true, 0)
                        .show();

                Intent intentNews = new Intent(context, NewsActivity.class);
                // Lets the activity start even when context is not an Activity.
                intentNews.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentNews.putExtra("newsId", Integer.toString(notification.getNewsId()));
                context.startActivity(intentNews);

                // The dialog is dismissed in the same click, straight after startActivity returns.
                progressDialog.dismiss();
            }
        });

        holder.textViewTestoNotificaCorta.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                holder.textViewTestoNotifica.setVisibility(View.VISIBLE);
                holder.textViewTestoNotificaCorta.setVisibility(View.GONE);
            }
        });

        // The icon is center-cropped at high priority. A transparent drawable stands in while it
        // loads and if it fails.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(notification.getIcon());

        requestBuilder.apply(RequestOptions.centerCropTransform()
                .placeholder(R.drawable.ic_transparent)
                .error(R.drawable.ic_transparent)
                .priority(Priority.HIGH));

        requestBuilder.into(holder.imageIcona);
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty.
        return (notifiche == null) ? 0 : notifiche.size();
    }

    @Override
    public long getItemId(int i)
    {
        // The item id is simply the position, so ids are not stable across changes to the list.
        return i;
    }

    /**
     * Holds the row's views. ButterKnife.bind fills the annotated fields in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.layoutRiga)
        LinearLayout layoutRiga;

        @BindView(R.id.imageIcona)
        ImageView imageIcona;

        @BindView(R.id.textViewDataNotifica)
        TextView textViewDataNotifica;

        @BindView(R.id.textViewTitoloNotifica)
        TextView textViewTitoloNotifica;

        @BindView(R.id.textViewTestoNotifica)
        TextView textViewTestoNotifica;

        @BindView(R.id.textViewTestoNotificaCorta)
        TextView textViewTestoNotificaCorta;

        @BindView(R.id.btnDettaglio)
        Button btnDettaglio;

        @BindView(R.id.btnOpenNews)
        Button btnNews;

        public ViewHolder(View v)
        {
            super(v);

            ButterKnife.bind(this, v);
        }
    }
}
