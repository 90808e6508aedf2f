/*
 * Backs a grid of attachments with an ArrayAdapter whose rows reuse card_media views. getView
 * inflates a card only when no convertView is offered, stores a ViewHolder as its tag and fixes
 * the card height once; later calls reuse the tag. Each bind then picks the picture by the
 * attachment's type id. It uses a Glide load of the URL, a YouTube thumbnail built from the video
 * id, or a fixed document placeholder for PDFs.
 */
package com.minelor.castingup.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.minelor.castingup.R;
import com.minelor.castingup.model.Attachment;

import java.util.ArrayList;

public class MediaGridAdapter extends ArrayAdapter<Attachment> {


  /**
   * Same list passed to the ArrayAdapter superclass; getItem and getCount read it directly.
   */
  private ArrayList<Attachment> items;
  private Context context;
  private LayoutInflater inflater;
  /**
   * Height applied to every card's layout params, in pixels.
   */
  private int itemHeight;

  public MediaGridAdapter(Context context, ArrayList<Attachment> items, int itemHeight) {
    // getView does not use resource 0; it inflates card_media itself.
    super(context, 0, items);
    this.items = items;
    this.context = context;
    this.itemHeight = itemHeight;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public Attachment getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;

    if (convertView == null) {

      Log.i("MEDIAGRID", "rigaView");

      // creo la view riga
      convertView = inflater.inflate(R.layout.card_media, parent, false);

      // crea il holder dalla view riga e lo aggiunge come tag alla view
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);

      // assegno un'altezza fissa a ciascuna card
      ViewGroup.LayoutParams params = holder.layoutCard.getLayoutParams();
      // Set only when the card is first inflated; recycled cards already carry this height.
      params.height = itemHeight;
      holder.layoutCard.setLayoutParams(params);
    } else {
      // recupero il holder dai tag della convertView
      holder = (ViewHolder) convertView.getTag();
    }

    final Attachment item = getItem(position);

    int typeId = item.getTypeId();

    // Type ids 1 to 4 are handled; any other id leaves the image that the recycled view last
    // showed.
    switch (typeId) {

      case 1:
        RequestBuilder<Drawable> imageRequest = Glide.with(context).load(item.getUrl());
        imageRequest.apply(RequestOptions.centerCropTransform().placeholder(R.drawable.ic_white)
            .error(R.drawable.ic_white).priority(Priority.NORMAL));
        imageRequest.thumbnail(0.2f);
        imageRequest.into(holder.imageViewMedia);
        break;
      case 2:

        // Types 2 and 4 take the same path, building the thumbnail URL from getVideoId.
        RequestBuilder<Drawable> videoRequest = Glide.with(context)
            .load("https://img.youtube.com/vi/" + item.getVideoId() + "/mqdefault.jpg");
        videoRequest.apply(RequestOptions.centerCropTransform().placeholder(R.drawable.ic_white)
            .error(R.drawable.ic_white).priority(Priority.NORMAL));
        videoRequest.thumbnail(0.2f);
        videoRequest.into(holder.imageViewMedia);
        break;

      case 3:

        // getExtension must be non-null. The match is case-sensitive, so only a lower-case "pdf"
        // gets the static placeholder, while other documents load their URL like images.
        if (item.getExtension().equals("pdf")) {
          holder.imageViewMedia.setImageResource(R.drawable.placeholder_documento_grid);
        } else {
          RequestBuilder<Drawable> docRequest = Glide.with(context).load(item.getUrl());
          docRequest.apply(RequestOptions.centerCropTransform().placeholder(R.drawable.ic_white)
              .error(R.drawable.ic_white).priority(Priority.NORMAL));
          docRequest.thumbnail(0.2f);
          docRequest.into(holder.imageViewMedia);
        }
        break;

      case 4:

        RequestBuilder<Drawable> videoRequest2 = Glide.with(context)
            .load("https://img.youtube.com/vi/" + item.getVideoId() + "/mqdefault.jpg");
        videoRequest2.apply(RequestOptions.centerCropTransform().placeholder(R.drawable.ic_white)
            .error(R.drawable.ic_white).priority(Priority.NORMAL));
        videoRequest2.thumbnail(0.2f);
        videoRequest2.into(holder.imageViewMedia);
        break;
    }

    return convertView;
  }


  static class ViewHolder {

    @BindView(R.id.layoutCard)
    RelativeLayout layoutCard;
    @BindView(R.id.imageViewMedia)
    ImageView imageViewMedia;

    /**
     * Binds the fields through ButterKnife. Unlike a RecyclerView holder it wraps no view and is
     * reached through the row's tag.
     */
    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
