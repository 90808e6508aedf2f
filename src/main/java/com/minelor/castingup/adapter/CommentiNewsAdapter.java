/*
 * Shows news comments in a RecyclerView, one card_commento card for each NewsComment in the list
 * given at construction. onBindViewHolder loads the circular avatar with Glide or falls back to a
 * placeholder. It also toggles the verified badge and the reply line, and turns the comment's two
 * timestamps into a relative age through AppUtils.timeAgo.
 */
package com.minelor.castingup.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.minelor.castingup.R;
import com.minelor.castingup.model.NewsComment;
import com.minelor.castingup.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommentiNewsAdapter extends RecyclerView.Adapter<CommentiNewsAdapter.ViewHolder> {

  private ArrayList<NewsComment> comments;
  private Context context;

  public CommentiNewsAdapter(ArrayList<NewsComment> comments, Context context) {
    this.comments = comments;
    this.context = context;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.card_commento, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {


    // position comes straight from the bind call and must be within the list.
    NewsComment comment = comments.get(position);

    // An empty avatar URL shows the placeholder instead of the recycled view's image; getAvatar()
    // must not be null.
    if (!comment.getAvatar().equals("")) {
      RequestBuilder<Drawable> imageRequest = Glide.with(context)
          .load(comment.getAvatar());
      imageRequest.apply(RequestOptions.centerCropTransform().apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.ic_placeholder_avatar)
          .error(R.drawable.ic_placeholder_avatar).priority(Priority.HIGH));
      imageRequest.into(holder.imgUser);
    } else {
      // clear cancels any load still running for this ImageView, so an earlier avatar request from
      // a recycled row cannot overwrite the placeholder.
      Glide.with(context).clear(holder.imgUser);
      holder.imgUser.setImageResource(R.drawable.ic_placeholder_avatar);
    }

    // The verified badge is shown or hidden on every bind, so a recycled row never keeps it.
    if (comment.getVerified() == 0) {
      holder.imgVerificato.setVisibility(View.GONE);
    } else {
      holder.imgVerificato.setVisibility(View.VISIBLE);
    }

    holder.txtUserName.setText(comment.getUserName());
    holder.txtCommento.setText(comment.getText());

    try {
      // createdAt is read as a space-separated time. The ISO date loses its last five characters
      // before parsing, so a 24-character value is cut to 19, the length that the pattern
      // yyyy-MM-dd'T'HH:mm:ss produces. Both formatters use the default time zone.
      Date thenDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(comment.getCreatedAt());
      Date curDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
          .parse(comment.getIsoDate().substring(0, comment.getIsoDate().length() - 5));

      holder.txtDate.setText(AppUtils.timeAgo(curDate, thenDate));

    } catch (ParseException e) {
      e.printStackTrace();
    }

    // getReplyTo must not be null; the reply line is hidden only when it holds the text "null".
    if (!comment.getReplyTo().equals("null")) {
      holder.txtReplyTo.setText("In risposta a: \"" + comment.getReplyTo() + "\"");
      holder.txtReplyTo.setVisibility(View.VISIBLE);
    } else {
      holder.txtReplyTo.setVisibility(View.GONE);
    }


  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return comments == null ? 0 : comments.size();
  }

  /**
   * Views of one comment card, filled by ButterKnife.bind in the constructor.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imgUser)
    ImageView imgUser;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.imgVerificato)
    ImageView imgVerificato;
    @BindView(R.id.txtCommento)
    TextView txtCommento;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtReplyTo)
    TextView txtReplyTo;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

}
