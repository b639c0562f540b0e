/*
 * Drives the image gallery screen through Robolectric: start builds it with three images, each
 * given a different pair of address fields (first only, second only, first plus an empty second),
 * and opens it at a chosen image id. The first test checks the position counter, paging, image
 * loading, double-tap zoom and the close text. The second starts the screen without extras and
 * checks the empty pager and the close icon.
 */
package com.garrotor.amreader.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garrotor.amreader.AppTest;
import com.garrotor.amreader.activity.viewmodel.GalleryImage;
import com.garrotor.amreader.view.GalleryViewPager;
import com.garrotor.android.core.serviceAPI.ServiceConfig;
import com.garrotor.app5384.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GalleryActivityTest extends AppTest {

    /**
     * The activity reads the image list and the starting id from these two extras; setup() takes
     * it through create, start and resume, so its views are ready when this returns.
     */
    private GalleryActivity start(String imageId) {
        ArrayList<GalleryImage> images = new ArrayList<>();
        images.add(new GalleryImage("a", ServiceConfig.contentUrl + "pages/1-1.png", null));
        images.add(new GalleryImage("b", null, ServiceConfig.contentUrl + "pages/1-2.png"));
        images.add(new GalleryImage("c", ServiceConfig.contentUrl + "pages/2-1.png", ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putParcelableArrayListExtra("EXTRA_GALLERY_IMAGE_LIST", images)
                .putExtra("EXTRA_IMAGE_ID", imageId);
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    @Test
    public void pagesFromTheChosenImageWithACounterAndCloses() throws Exception {
        GalleryActivity activity = start("b");
        final GalleryViewPager pager = (GalleryViewPager) activity.findViewById(R.id.view_pager);
        TextView counter = (TextView) activity.findViewById(R.id.tv_num_pages);
        // Id b is at position 1 of 3, so the counter reads position plus one over the count: 2/3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", counter.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());

        // Pages b and c show their images, b through the landscape fallback, at 0.9 or more
        waitFor(() -> {
            // With ViewPager's default offscreen limit of one, only pages 1 and 2 stay attached
            // after moving to position 2, so two shown images means every attached page has
            // loaded.
            int shown = 0;
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageViewTouch image = (ImageViewTouch) pager.getChildAt(i);
                shown += image.getDrawable() != null && image.getScale() >= 0.9f ? 1 : 0;
            }
            return shown == 2;
        });

        // A double tap zooms to 0.9, the next one to the maximum
        final ImageViewTouch image = (ImageViewTouch) pager.getChildAt(0);
        doubleTap(image);
        // getChildAt(0) is the first attached child view, not necessarily page 0. Both waits use
        // exact float equality, so the zoom must land exactly on these scales.
        waitFor(() -> image.getScale() == 0.9f);
        doubleTap(image);
        waitFor(() -> image.getScale() == image.getMaxScale());

        activity.findViewById(R.id.tv_close_text).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Two taps at the same point, 100 ms apart and each held 20 ms. The gap is within Android's
     * default double-tap timeout of 300 ms, so a gesture detector on the view sees a double tap.
     */
    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        }
    }

    @Test
    public void closeButtonFinishesAndNoExtrasGiveNoPages() {
        // Without extras the pager has no pages, yet the counter still shows position plus one
        // over the count: 1/0. The close icon finishes the screen just as the close text does.
        GalleryActivity activity = Robolectric.setupActivity(GalleryActivity.class);
        assertEquals(0, ((GalleryViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("1/0", ((TextView) activity.findViewById(R.id.tv_num_pages)).getText().toString());
        activity.findViewById(R.id.iv_close_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
