/*
 * Shows a single gallery image: the URL passed to the constructor is kept in the arguments bundle
 * under "image_url", read back once the view exists, and loaded by Glide into the imgItem view.
 */
package com.minelor.castingup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.minelor.castingup.R;

public class ImageItemFragment extends Fragment {
    String imageUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery_image_item, container, false);
    }

    public ImageItemFragment() {
    }

    /**
     * The URL travels in the arguments bundle, so it is kept when the system recreates the
     * fragment through its empty constructor.
     */
    public ImageItemFragment(String imageUrl) {
        Bundle args = new Bundle();
        args.putString("image_url", imageUrl);
        setArguments(args);
    }

    @Override
    public void onViewCreated(View itemView, Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        // The URL is read here rather than kept from the constructor, so a recreated fragment gets
        // it from its restored arguments.
        imageUrl = getArguments().getString("image_url");

        ImageView imageItem = itemView.findViewById(R.id.imgItem);

        Glide.with(getActivity())
                .load(this.imageUrl)
                .into(imageItem);
    }
}
