/*
 * Shows tutorial images from assets in a ViewPager, one inflated gallery_tutorial view per page.
 * The inflated view itself is the page key: instantiateItem adds it to the container and returns
 * it. isViewFromObject compares it by identity, and destroyItem removes it.
 */
package com.minelor.castingup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.minelor.castingup.R;
import com.minelor.castingup.util.AssetLoader;

public class TutorialPagerAdapter extends PagerAdapter
{
    LayoutInflater inflater;
    Context context;
    String[] images;

    public TutorialPagerAdapter(Context context, String[] images)
    {
        this.context = context;
        this.images = images;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Identity works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View itemView = inflater.inflate(R.layout.gallery_tutorial, container, false);

        ImageView imageView = itemView.findViewById(R.id.imageView);
        // A new AssetLoader is made for each page, and the bitmap is read from the asset path at
        // this position.
        AssetLoader assetLoader = new AssetLoader(context);

        imageView.setImageBitmap(assetLoader.readBitmapAsset(images[position]));

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The object is the view that instantiateItem returned, so the cast always holds for pages
        // made here.
        container.removeView((View) object);
    }
}
