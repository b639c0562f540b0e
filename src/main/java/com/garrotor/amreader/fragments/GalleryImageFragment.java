/*
 * Shows one gallery image full-screen in a pinch-zoomable view. The image arrives through the
 * fragment arguments: newInstance stores it, onCreate reads it back into the image field, and
 * onCreateView inflates the layout and then sets up the view, which needs both that field and the
 * inflated imageView. The URL loaded depends on the current screen orientation. Listeners on the
 * view keep the zoom at or above 0.9 and toggle it on double tap.
 */
package com.garrotor.amreader.fragments;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrotor.amreader.activity.viewmodel.GalleryImage;
import com.garrotor.amreader.image.ImageLoader;
import com.garrotor.app5384.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class GalleryImageFragment extends Fragment {
    private GalleryImage image;
    private ImageViewTouch imageView;

    public static GalleryImageFragment newInstance(GalleryImage image) {
        GalleryImageFragment fragment = new GalleryImageFragment();
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_GALLERY_IMAGE", image);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateImageView(inflater, container);
        setupImageView();
        return rootView;
    }

    private void loadArguments() {
        if (getArguments() != null) {
            image = getArguments().getParcelable("EXTRA_GALLERY_IMAGE");
        }
    }

    private View inflateImageView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_image, container, false);
        imageView = (ImageViewTouch)rootView.findViewById(R.id.imageView);
        return rootView;
    }

    private void setupImageView() {
        ImageLoader.getInstance().display(pickImageUrl(image), imageView);
        imageView.setOnDrawableChangedListener(new ImageViewTouchBase.OnDrawableChangeListener() {
            @Override public void onDrawableChanged(Drawable drawable) {
                // Each time a new drawable is set, the zoom is raised to at least 0.9 with no
                // animation (duration 0). A scale already at or above 0.9 is left alone.
                if (imageView.getScale() < 0.9f) {
                    imageView.zoomTo(0.9f, 0L);
                }
            }
        });
        imageView.setDoubleTapEnabled(false);
        imageView.setDoubleTapListener(new ImageViewTouch.OnImageViewTouchDoubleTapListener() {
            @Override public void onDoubleTap() {
                // Only a scale of exactly 0.9 counts as zoomed out, and it animates to the view's
                // maximum over 500 ms. Any other scale, including one between 0.9 and the maximum,
                // animates back to 0.9.
                if (imageView.getScale() == 0.9f) {
                    imageView.zoomTo(imageView.getMaxScale(), 500L);
                } else {
                    imageView.zoomTo(0.9f, 500L);
                }
            }
        });
    }

    /**
     * Prefers the URL for the current orientation and falls back to the other one when the
     * preferred URL is null or empty. For example, in portrait with an empty portrait URL, the
     * landscape URL is returned.
     */
    private String pickImageUrl(GalleryImage image) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return image.getPortraitUrl() != null && !image.getPortraitUrl().isEmpty()
                    ? image.getPortraitUrl() : image.getLandscapeUrl();
        } else {
            return image.getLandscapeUrl() != null && !image.getLandscapeUrl().isEmpty()
                    ? image.getLandscapeUrl() : image.getPortraitUrl();
        }
    }
}
