/*
 * Lists the current user's media of one type in a three-column grid and opens a detail screen to
 * view an item or upload a new one. The type comes from the tipo_media argument and sets the
 * upload button label, the server request and the type passed to the detail screen. loadMedia
 * fetches from media/allmymedia, flattens the grouped response into mediaList and refreshes the
 * adapter. It runs when the view is created and on each pull-to-refresh.
 */
package com.minelor.castingup.fragment.dettaglio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minelor.castingup.R;
import com.minelor.castingup.SingoloMediaActivity;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.model.Attachment;
import com.minelor.castingup.adapter.MediaGridAdapter;
import com.minelor.castingup.util.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaGridFragment extends Fragment {

  @BindView(R.id.gridView)
  GridView gridView;

  @BindView(R.id.btnCarica)
  Button btnCarica;

  /**
   * Read from the arguments in onCreateView; updateUploadButtonText labels 1 as photos, 2 as video
   * and 3 as documents.
   */
  private int mediaType;

  private MediaGridAdapter adapter;

  private ArrayList<Attachment> mediaList = new ArrayList<>();

  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout mSwipeRefreshLayout;

  /**
   * Any value outside 1 to 3 leaves the button with the text from the layout.
   */
  private void updateUploadButtonText() {
    switch (mediaType) {
      case 1:
        btnCarica.setText(R.string.btn_carica_fotografia);
        break;
      case 2:
        btnCarica.setText(R.string.btn_carica_video);
        break;
      case 3:
        btnCarica.setText(R.string.btn_carica_documento);
        break;
    }
  }

  /**
   * If putting the type fails, the request goes out with an empty body.
   */
  private void loadMedia() {
    JSONObject data = new JSONObject();

    try {
      data.put("type", mediaType);
    } catch (JSONException e) {

    }

    ApiRequests.postWithUserToken (
            "media/allmymedia",
            data,
            new ResponseCallback() {
              @Override
              public void onError(ApiError apiError) {
                AppUtils.showServiceError();

                mSwipeRefreshLayout.setRefreshing(false);
              }

              @Override
              public void onSuccess(JSONObject response) {
                Log.i("RESPONSE","Risposta: "+response.toString());

                try {
                  if(response.getBoolean("status")){
                    // Clearing first makes each successful load replace the list instead of adding
                    // to it.
                    mediaList.clear();
                    JSONArray data = response.getJSONArray("data");
                    // The data array holds groups, each with its own list, and they are flattened
                    // in order; for example, groups with lists [a, b] and [c] give mediaList [a,
                    // b, c].
                    for (int i = 0; i < data.length(); i++) {
                      JSONObject mediaInfos = data.getJSONObject(i);
                      JSONArray medias = mediaInfos.getJSONArray("list");
                      for (int j = 0; j < medias.length(); j++) {
                        JSONObject media = medias.getJSONObject(j);

                        Attachment attachment = new Attachment();
                        attachment.parseJson(media);
                        mediaList.add(attachment);
                      }
                    }
                    // Every outcome stops the refresh spinner; on this path the adapter is also
                    // told to redraw once the list is filled.
                    adapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                  } else {
                    AppUtils.showServiceError();

                    mSwipeRefreshLayout.setRefreshing(false);
                  }

                } catch (JSONException e) {
                  // A parse error partway through keeps the items already added and does not
                  // notify the adapter.
                  mSwipeRefreshLayout.setRefreshing(false);
                }
              }
            }
    );
  }

  /**
   * mediaType is read while the intent is built, so the detail screen gets the value it has at the
   * moment of the call; the media data is passed as a JSON string.
   */
  private void openSingoloMedia(Boolean isNewMedia, JSONObject allInfoMedia) {

    Log.i("OPENSINGOLO", "openSingoloMedia -> isNewMedia " + isNewMedia);
    Log.i("OPENSINGOLO", "openSingoloMedia -> allInfoMedia " + allInfoMedia.toString());
    Log.i("OPENSINGOLO", "openSingoloMedia -> tipoMedia " + mediaType);

    Intent intent = new Intent(getContext(), SingoloMediaActivity.class);
    intent.putExtra("is_new", isNewMedia);
    intent.putExtra("all_info_media", allInfoMedia.toString());
    intent.putExtra("tipo_media", mediaType);
    startActivity(intent);

  }

  public MediaGridFragment() {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.fragment_media_grid, container, false);

    ButterKnife.bind(this, v);

    mediaType = getArguments().getInt("tipo_media");

    int screenWidth = AppUtils.getScreenWidth(getActivity());
    // Integer division: a 1080-pixel screen gives 360-pixel columns, and a 1081-pixel screen also
    // gives 360.
    int colWidth = screenWidth / 3;

    adapter = new MediaGridAdapter(getActivity(), mediaList, colWidth);
    gridView.setAdapter(adapter);

    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view,
          int position, long id) {

        // Grid positions index mediaList directly, so the list and the adapter must stay in the
        // same order.
        Attachment attachment = mediaList.get(position);
        openSingoloMedia(false, attachment.getSource());
      }
    });

    // Set up Listener for refresh
    mSwipeRefreshLayout.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
              @Override
              public void onRefresh() {
                loadMedia();
              }
            }
    );

    loadMedia();
    updateUploadButtonText();

    return v;
  }


  @Override
  public void onDestroy() {
    super.onDestroy();

  }

  @OnClick(R.id.btnCarica)
  public void openSingoloMediaBtn(View view) {

    // Video uploads go through a two-option dialog; other types open an empty detail screen at
    // once.
    if (mediaType == 2 || mediaType == 4) {
      new MaterialDialog.Builder(getActivity())
              .title(R.string.dialog_carica_nuovo_video_title)
              .items(R.array.dialog_carica_nuovo_video_opzioni)
              .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                  // The -1 passed above means no option starts selected; which is the index of the
                  // option that was tapped.
                  if (which == 0) {
                    /* la prima opzione apre nel browser la pagina
                    per il caricamento del video di presentazione */
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.talent-portal.example/caricamento-video-di-presentazione"));
                    getActivity().startActivity(intent);
                  } else {
                    // Type 2 only for this upload; the grid keeps its own type for later loads.
                    int tipoGriglia = mediaType;
                    mediaType = 2;
                    // openSingoloMedia reads mediaType synchronously, so restoring it right after
                    // the call is enough.
                    openSingoloMedia(true, new JSONObject());
                    mediaType = tipoGriglia;
                  }
                  return true;
                }
              })
              .show();
    } else {
      openSingoloMedia(true, new JSONObject());
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }
}
