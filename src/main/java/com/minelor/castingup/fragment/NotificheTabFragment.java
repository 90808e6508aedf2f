/*
 * Lists the notifications of one group. The group id travels in the arguments. Once the view
 * exists, the fragment wires a RecyclerView to an adapter over a fresh list and posts the id to
 * the "notifiche" endpoint with the user token. It then appends each returned item and refreshes
 * the adapter.
 */
package com.minelor.castingup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minelor.castingup.R;
import com.minelor.castingup.network.ApiRequests;
import com.minelor.castingup.model.Notification;
import com.minelor.castingup.adapter.NotificheListAdapter;

import network.client.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificheTabFragment extends Fragment {
    RecyclerView notificheRecycler;

    /**
     * Read from the "id_notification_group" argument in onViewCreated and sent as the request's
     * only parameter.
     */
    private int groupId;
    private NotificheListAdapter adapter;
    private ArrayList<Notification> notifiche;

    public NotificheTabFragment() {
    }

    /** The group travels in the arguments, so a fragment the system recreates keeps it. */
    public NotificheTabFragment(int pGroupId) {
        Bundle args = new Bundle();
        args.putInt("id_notification_group", pGroupId);
        setArguments(args);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        groupId = getArguments().getInt("id_notification_group");

        // A new list and adapter are made for each view. The adapter is given this same list, so
        // appending to it and calling notifyDataSetChanged is what shows new rows.
        this.notifiche = new ArrayList<Notification>();
        this.adapter = new NotificheListAdapter(this.notifiche, getActivity());

        this.notificheRecycler = view.findViewById(R.id.notificheView);

        // Nested scrolling is turned off so the list does not take part in nested scrolling with
        // an enclosing scroll container.
        this.notificheRecycler.setNestedScrollingEnabled(false);
        this.notificheRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.notificheRecycler.setAdapter(this.adapter);

        JSONObject params = new JSONObject();

        try {
            params.put("id_notification_group", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply fills the list of this view, even when a newer view has replaced it meanwhile.
        final ArrayList<Notification> notifiche = this.notifiche;
        final NotificheListAdapter adapter = this.adapter;
        ApiRequests.postWithUserToken("notifiche", params, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The list stays empty and nothing is shown to the user in three cases: a
                    // false status, a JSON error, or a call to the empty onError.
                    if(response.getBoolean("status")) {
                        JSONArray notificheJson = response.getJSONArray("data");

                        // Items are parsed one by one and appended in the order the server sent
                        // them. A malformed item raises JSONException, which stops the loop and
                        // skips the refresh below.
                        for(int i = 0; i < notificheJson.length(); i++) {
                            Notification n = new Notification();
                            n.parseJson(notificheJson.getJSONObject(i));

                            notifiche.add(n);
                        }

                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(network.client.error.ApiError error) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifiche_tab, container, false);
    }

}
