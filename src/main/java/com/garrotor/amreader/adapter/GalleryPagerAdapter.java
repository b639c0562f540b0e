/*
 * Backs a gallery ViewPager with a fragment for each image, built on demand from its position, and
 * can find a page by image id.
 */
package com.garrotor.amreader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garrotor.amreader.activity.viewmodel.GalleryImage;
import com.garrotor.amreader.fragments.GalleryImageFragment;

import java.util.ArrayList;

/**
 * One GalleryImageFragment a page. A null list gives no pages.
 */
public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<GalleryImage> images;

    public GalleryPagerAdapter(FragmentManager fm, ArrayList<GalleryImage> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        return GalleryImageFragment.newInstance(images.get(position));
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    /**
     * The index of the image with this id, or 0 (the first page) when no image has it.
     */
    public int getItemPosition(String imageId) {
        for (int i = 0; i < getCount(); i++) {
            if (imageId.equals(images.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }
}
