/*
 * Full-screen gallery that pages through a list of images passed in the launching intent and opens
 * on the image whose ID was given. onCreate runs four steps in a fixed order. The extras are read
 * first because the pager setup needs the list and the ID. The views are found before the
 * listeners and the pager use them. The pager step also wires a page counter that follows the
 * selected page, and either close control ends the activity.
 */
package com.garrotor.amreader.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrotor.amreader.adapter.GalleryPagerAdapter;
import com.garrotor.amreader.activity.viewmodel.GalleryImage;
import com.garrotor.amreader.view.GalleryViewPager;
import com.garrotor.android.core.utils.DeviceUtils;
import com.garrotor.app5384.R;

import java.util.ArrayList;
import java.util.Locale;

public class GalleryActivity extends FragmentActivity implements View.OnClickListener {

    private TextView pageCounter;
    private TextView closeText;
    private ImageView closeButton;
    private GalleryViewPager viewPager;
    private ArrayList<GalleryImage> galleryImages;
    private String imageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readExtras();
        setupViews();
        setupListeners();
        setupPager();
    }

    /**
     * When the intent carries no extras, both imageId and galleryImages stay null, and the adapter
     * is then built with a null list.
     */
    private void readExtras() {
        // Read current image ID and list of gallery images
        if (null != getIntent().getExtras()) {
            imageId = getIntent().getStringExtra("EXTRA_IMAGE_ID");
            galleryImages = getIntent().getParcelableArrayListExtra("EXTRA_GALLERY_IMAGE_LIST");
        }
    }

    private void setupViews() {
        // Initialize views
        setContentView(R.layout.activity_gallery);
        pageCounter = (TextView) findViewById(R.id.tv_num_pages);
        closeText = (TextView) findViewById(R.id.tv_close_text);
        closeButton = (ImageView) findViewById(R.id.iv_close_button);
        viewPager = (GalleryViewPager) findViewById(R.id.view_pager);
        // Set orientation
        if (DeviceUtils.isPhone(this)) {
            // Phones are locked to portrait; other devices keep whatever orientation the system
            // chooses.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void setupListeners() {
        closeText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void setupPager() {
        // Initialize the viewpager in order to show images

        GalleryPagerAdapter adapter = new GalleryPagerAdapter(getSupportFragmentManager(), galleryImages);
        viewPager.setAdapter(adapter);
        // This listener is registered before the jump to imageId below, so that move can also
        // refresh the counter through onPageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager positions start at zero, so one is added for display: selecting position 2
                // of 5 images formats the counter with 3 and 5.
                pageCounter.setText(String.format(Locale.US, getString(R.string.photo_gallery_left), position + 1, viewPager.getAdapter().getCount()));
            }
        });
        // Update the page controls
        pageCounter.setText(String.format(Locale.US, getString(R.string.photo_gallery_left), 1, viewPager.getAdapter().getCount()));
        // Move to the selected pager position
        if (imageId != null && !imageId.isEmpty()) {
            // Pass to request focus on a certain index of the list.
            viewPager.setCurrentItem(adapter.getItemPosition(imageId));
        }
    }

    @Override
    public void onClick(View v) {
        // Both close views share this listener; any other clicked view falls through the switch
        // and nothing happens.
        switch (v.getId()) {
            case R.id.tv_close_text:
            case R.id.iv_close_button:
                finish();
                break;
        }
    }

}
