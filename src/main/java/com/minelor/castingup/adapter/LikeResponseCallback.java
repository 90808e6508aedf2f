/*
 * Handles the server reply to a like request. When the reply's status is true, it copies is_liked
 * and like_number from its data object into the news item and redraws the heart and count in the
 * row the listener captured. Errors are only logged.
 */
package com.minelor.castingup.adapter;

import android.util.Log;

import com.minelor.castingup.MyApplication;
import com.minelor.castingup.R;

import network.client.callback.ResponseCallback;
import network.client.error.ApiError;

import org.json.JSONException;
import org.json.JSONObject;

class LikeResponseCallback implements ResponseCallback
{
    final LikeClickListener clickListener;

    LikeResponseCallback(LikeClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
    @Override
    public void onError(ApiError error)
    {
        Log.i("ERROR", error.toString());
    }

    @Override
    public void onSuccess(JSONObject response)
    {
        try {
            // A false status leaves the item and the row unchanged.
            if(response.getBoolean("status")) {
                // Aggiorniamo la grafica ed i contatori
                clickListener.item.setLiked(response.getJSONObject("data").getInt("is_liked"));
                clickListener.item.setLikeNumber(response.getJSONObject("data").getInt("like_number"));

                // An is_liked of 1 selects the orange heart and any other value the grey one, the
                // same test onBindViewHolder uses.
                if(response.getJSONObject("data").getInt("is_liked") == 1) {
                    clickListener.holder.imgLike.setImageDrawable(MyApplication.getAppContext().getResources().getDrawable(R.drawable.ic_heart_orange));
                } else {
                    clickListener.holder.imgLike.setImageDrawable(MyApplication.getAppContext().getResources().getDrawable(R.drawable.ic_heart_grey));
                }
                clickListener.holder.txtLikeNumber.setText(Integer.toString(response.getJSONObject("data").getInt("like_number")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
