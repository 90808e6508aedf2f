/*
 * Feeds a RecyclerView with casting cards from a list that the adapter shares with whoever created
 * it. Each row inflates card_casting. onBindViewHolder shows either the placeholder layout, whose
 * icon and texts depend on the item's placeholder type, or the full content layout filled from the
 * CastingItem with a Glide image and a status icon. getItemCount and clearItems read and change
 * that same list, so any change made by the caller or by clearItems reaches the screen only after
 * the adapter is notified.
 */
package com.minelor.castingup.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.minelor.castingup.R;
import com.minelor.castingup.model.CastingItem;

import java.util.ArrayList;

public class CastingListAdapter extends RecyclerView.Adapter<CastingListAdapter.ViewHolder> {


  /**
   * Same list object the constructor received, not a copy, so removals here or by the caller
   * affect both.
   */
  private ArrayList<CastingItem> castings;
  /**
   * Used for string resources and as the scope of Glide requests.
   */
  private Context context;

  public CastingListAdapter(ArrayList<CastingItem> castings, Context context) {
    this.castings = castings;
    this.context = context;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the view itself; parent still supplies the
    // layout params.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.card_casting, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {

    // The row is read through holder.getAdapterPosition() rather than the position argument, so the item index
    // comes from the holder itself.
    int viewPosition = holder.getAdapterPosition();
    // Throws if the index is outside the list, for example when getAdapterPosition reports
    // NO_POSITION (-1).
    CastingItem item = castings.get(viewPosition);

    // Placeholder items use none of the casting fields; only getPlaceholderType is read.
    if (item.getPlaceholder()) {

      Log.i("ADAPTER", "Placeholder");

      holder.layoutPlaceholder.setVisibility(View.VISIBLE);
      holder.layoutInteroContenuto.setVisibility(View.GONE);

      // Types 2, 3 and 0 each set the icon, title, subtitle and button text from matching
      // resources. Any other type sets none of them, so the views keep what the holder last
      // showed.
      if (item.getPlaceholderType() == 2) {
        holder.imageViewPlaceholder.setImageResource(R.drawable.ic_megafono);
        holder.labelTitoloPlaceholder
            .setText(context.getString(R.string.label_titolo_placeholder_no_casting_per_me));
        holder.labelSottoTitoloPlaceholder.setText(
            context.getString(R.string.label_sottotitolo_placeholder_no_casting_per_me));
        holder.btnVadoVia
            .setText(context.getString(R.string.btn_placeholder_no_casting_per_me));
      } else if (item.getPlaceholderType() == 3) {
        holder.imageViewPlaceholder.setImageResource(R.drawable.ic_ciak);
        holder.labelTitoloPlaceholder
            .setText(context.getString(R.string.label_titolo_placeholder_no_casting_miei));
        holder.labelSottoTitoloPlaceholder
            .setText(context.getString(R.string.label_sottotitolo_placeholder_no_casting_miei));
        holder.btnVadoVia
            .setText(context.getString(R.string.btn_placeholder_no_casting_miei));
      } else if (item.getPlaceholderType() == 0) {
        holder.imageViewPlaceholder.setImageResource(R.drawable.ic_warning);
        holder.labelTitoloPlaceholder
            .setText(context.getString(R.string.label_titolo_placeholder_errore_imprevisto));
        holder.labelSottoTitoloPlaceholder
            .setText(context.getString(R.string.label_sottotitolo_placeholder_errore_imprevisto));
        holder.btnVadoVia
            .setText(context.getString(R.string.btn_placeholder_errore_imprevisto));
      }


    } else {

      // Reverses the placeholder branch's visibility, which a recycled holder may still carry.
      holder.layoutPlaceholder.setVisibility(View.GONE);
      holder.layoutInteroContenuto.setVisibility(View.VISIBLE);

      // Shown on the last row only; a recycled holder that once held the last row hides it again.
      if (position == getItemCount() - 1) {
        holder.separatoreBottomCard.setVisibility(View.VISIBLE);
      } else {
        holder.separatoreBottomCard.setVisibility(View.GONE);
      }

      // getName must be non-null; toUpperCase uses the device's default locale.
      holder.labelTitleCasting.setText(item.getName().toUpperCase());
      // The code is passed as a format argument to the codice_test_casting string.
      holder.labelCodiceCasting.setText(
          context.getString(R.string.codice_test_casting, item.getCode()));
      holder.labelDescrizioneCasting.setText(item.getDescription());
      holder.labelLuogoCasting.setText(item.getLocation());
      holder.labelDataCasting.setText(item.getFullDate());
      holder.labelCompensoCasting.setText(item.getCompensation());

      // Only the value 1 shows the early-payment label; 0 or any other value hides it.
      if (item.getEarlyPayment() == 1) {
        holder.lblPagamentoAnticipato.setVisibility(View.VISIBLE);
      } else {
        holder.lblPagamentoAnticipato.setVisibility(View.GONE);
      }


      // Glide loads getImage into the card image. into() replaces any pending request on that
      // ImageView, so a recycled row does not receive the previous item's picture late.
      RequestBuilder<Drawable> imageRequest = Glide.with(context).load(item.getImage());
      imageRequest.apply(RequestOptions.centerCropTransform().placeholder(R.drawable.ic_transparent)
          .error(R.drawable.ic_transparent).priority(Priority.HIGH));
      imageRequest.into(holder.imageViewCasting);

      // Statuses 0 and 1 share the candidate icon. Status -1, status 4 and any value not listed
      // get the transparent image.
      switch (item.getRegistrationStatus()) {
        case -1:
          holder.imageViewStatoIscrizioneCasting.setImageResource(R.drawable.ic_transparent);
          break;
        case 0:
        case 1:
          holder.imageViewStatoIscrizioneCasting
              .setImageResource(R.drawable.ic_stato_casting_candidato);
          break;
        case 2:
          holder.imageViewStatoIscrizioneCasting.setImageResource(R.drawable.status_confermato2);
          break;
        case 3:
          holder.imageViewStatoIscrizioneCasting
              .setImageResource(R.drawable.ic_stato_casting_scartato);
          break;
        case 5:
          holder.imageViewStatoIscrizioneCasting
              .setImageResource(R.drawable.ic_stato_casting_chiuso);
          break;
        default:
          holder.imageViewStatoIscrizioneCasting.setImageResource(R.drawable.ic_transparent);
          break;
      }
    }

  }

  @Override
  public int getItemCount() {
    // A null list counts as empty; clearItems also guards against null.
    return castings == null ? 0 : castings.size();
  }

  /**
   * Empties the shared list in place without notifying the RecyclerView, so the caller must call a
   * notify method for the rows to disappear.
   */
  public void clearItems() {
    if (castings != null) {
      castings.clear();
    }
  }

  /**
   * Holds one card's views. ButterKnife fills every field from itemView in the constructor, so the
   * fields are set before any bind.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layoutInteroContenuto)
    LinearLayout layoutInteroContenuto;
    @BindView(R.id.layoutPlaceholder)
    LinearLayout layoutPlaceholder;
    @BindView(R.id.separatoreBottomCard)
    RelativeLayout separatoreBottomCard;
    @BindView(R.id.imageViewPlaceholder)
    ImageView imageViewPlaceholder;
    @BindView(R.id.labelTitoloPlaceholder)
    TextView labelTitoloPlaceholder;
    @BindView(R.id.labelSottoTitoloPlaceholder)
    TextView labelSottoTitoloPlaceholder;
    @BindView(R.id.btnVadoVia)
    Button btnVadoVia;
    @BindView(R.id.lblPagamentoAnticipato)
    TextView lblPagamentoAnticipato;
    @BindView(R.id.labelTitleCasting)
    TextView labelTitleCasting;
    @BindView(R.id.imageViewCasting)
    ImageView imageViewCasting;
    @BindView(R.id.imageViewStatoIscrizioneCasting)
    ImageView imageViewStatoIscrizioneCasting;
    @BindView(R.id.labelCodiceCasting)
    TextView labelCodiceCasting;
    @BindView(R.id.labelDescrizioneCasting)
    TextView labelDescrizioneCasting;
    @BindView(R.id.labelLuogoCasting)
    TextView labelLuogoCasting;
    @BindView(R.id.labelDataCasting)
    TextView labelDataCasting;
    @BindView(R.id.labelCompensoCasting)
    TextView labelCompensoCasting;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * The id is just the row index, so it does not follow an item when rows are inserted or removed.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }


}
