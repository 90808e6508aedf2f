/*
 * Posts a like request for one news item when its heart icon is tapped; the item and row holder
 * kept here are read back by LikeResponseCallback to refresh the icon and counter.
 */
package com.minelor.castingup.adapter;

import android.view.View;

import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.model.NewsItem;

import org.json.JSONException;
import org.json.JSONObject;

class LikeClickListener implements View.OnClickListener
{
    final NewsItem item;
    final NewsListAdapter.ViewHolder holder;

    LikeClickListener(NewsItem item, NewsListAdapter.ViewHolder holder)
    {
        this.item = item;
        this.holder = holder;
    }
    @Override
    public void onClick(View v)
    {
        JSONObject json = new JSONObject();
        try {
            // The id goes in as a string, while the comment request in NewsListAdapter sends it as
            // a number.
            json.put("id_news", Integer.toString(item.getId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests.postWithUserToken("news/like", json, new LikeResponseCallback(this));
    }
}
