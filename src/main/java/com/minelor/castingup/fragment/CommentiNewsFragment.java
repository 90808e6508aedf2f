/*
 * Shows the comments of one news item and lets the user post a new one. The news id comes from the
 * arguments in onCreate. onViewCreated binds the click handlers, builds the list, the adapter and
 * a bottom-stacked layout manager, loads the user's avatar and then calls loadComments.
 * loadComments fetches from offset 0, and sendMessage appends the comment the server returns. Both
 * work on the comments list held by the adapter and scroll to its last row.
 */
package com.minelor.castingup.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.minelor.castingup.R;
import com.minelor.castingup.adapter.CommentiNewsAdapter;
import com.minelor.castingup.model.NewsComment;
import com.minelor.castingup.network.ApiRequests;

import network.client.error.ApiError;
import network.client.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentiNewsFragment extends Fragment {

    /**
     * Held by reference in commentsAdapter. It is created in onViewCreated, so both network
     * callbacks that add to it assume the view was created first.
     */
    private ArrayList<NewsComment> comments;
    private CommentiNewsAdapter commentsAdapter;
    private RecyclerView commentsView;
    /**
     * Kept so sendMessage can find the input field, since ButterKnife here binds only click
     * handlers.
     */
    private View rootView;
    private LinearLayoutManager layoutManager;
    private String newsId;

    public CommentiNewsFragment(){
    }

    /**
     * The news id travels in the arguments, so a fragment recreated through the no-argument
     * constructor keeps it.
     */
    public CommentiNewsFragment(String newsId){
        Bundle args = new Bundle();
        args.putString("id_news", newsId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsId = getArguments().getString("id_news");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commenti_news, container, false);
    }

    /**
     * Does nothing when no view in the activity has focus, because there is then no window token
     * to hide the keyboard from.
     */
    private void hideKeyboard(){

        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.btnSendMessage)
    public void sendMessage(){
        JSONObject params = new JSONObject();
        // Declared final so the callback can clear this same field after a successful post.
        final EditText commentInput = rootView.findViewById(R.id.txtInputCommento);
        try {
            params.put("id_news", newsId);
            params.put("id_reply_to", null);
            params.put("commento", commentInput.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On an error or status false, the failure is only logged or ignored and the typed text
        // stays in the input.
        ApiRequests.postWithUserToken("news/commenti/aggiungi", params, new ResponseCallback() {
            @Override
            public void onError(ApiError apiError) {
                Log.i("ERROR", apiError.toString());
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if(response.getBoolean("status")){
                        NewsComment newsComment = new NewsComment();
                        // The row is built from the server's data object rather than from the
                        // typed text.
                        newsComment.parseJson(response.getJSONObject("data"));

                        comments.add(newsComment);
                        commentsAdapter.notifyDataSetChanged();
                        // The screen may have been left before the reply came.
                        if (isAdded()) hideKeyboard();
                        commentInput.setText("");
                        // The new comment was appended at the end of the list, which the
                        // bottom-stacked layout shows last.
                        layoutManager.scrollToPosition(commentsAdapter.getItemCount()-1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        rootView = view;
        comments = new ArrayList<>();
        commentsAdapter = new CommentiNewsAdapter(comments, getContext());

        commentsView = view.findViewById(R.id.commentiListView);
        layoutManager = new LinearLayoutManager(getActivity());
        // Stacks rows from the bottom, so a short list fills upward from the lower edge.
        layoutManager.setStackFromEnd(true);
        commentsView.setLayoutManager(layoutManager);

        commentsView.setNestedScrollingEnabled(false);
        commentsView.setAdapter(commentsAdapter);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("preference", Context.MODE_PRIVATE);
        // Glide loads the stored avatar and crops it to a circle before putting it in the avatar
        // button.
        RequestBuilder<Drawable> requestAvatar = Glide.with(getActivity()).load(sharedPreferences.getString("user_avatar", ""));
        requestAvatar.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform());
        requestAvatar.into((ImageView) view.findViewById(R.id.btnAvatarProfilo));
        loadComments();
    }

    private void loadComments(){
        JSONObject params = new JSONObject();
        try {
            params.put("id_news", newsId);
            // Only the first page is requested, and nothing here asks for later offsets.
            params.put("offset", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequests.postWithUserToken("news/commenti", params, new ResponseCallback() {
            @Override
            public void onError(ApiError apiError) {
                Log.i("ERROR", apiError.toString());
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray commenti = response.getJSONArray("data");
                    for(int i = 0; i < commenti.length(); i++){
                        NewsComment newsComment = new NewsComment();
                        newsComment.parseJson(commenti.getJSONObject(i));
                        comments.add(newsComment);
                    }
                    // Reverses the whole list after appending. With data A, B, C the rows read C,
                    // B, A from top to bottom, and A ends last, where the scroll below lands.
                    Collections.reverse(comments);
                    commentsAdapter.notifyDataSetChanged();
                    layoutManager.scrollToPosition(commentsAdapter.getItemCount()-1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.btnBack)
    public void goBack(){
        // Pops the fragment back stack rather than finishing the activity, returning to the state
        // before the transaction that added this screen.
        getActivity().getSupportFragmentManager().popBackStack();
    }


}
