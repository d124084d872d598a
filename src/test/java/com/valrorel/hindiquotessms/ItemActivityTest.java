/*
 * Robolectric tests of the quote pager opened from the dashboard. Setup clicks the second
 * dashboard row, starts ItemActivity with the intent that click produced, and reads category 1's
 * quotes through DatabaseHandler to get expected texts. The pager holds a copy of each end quote
 * beyond the other end, so the arrows loop. The tests also follow a static ad counter, the
 * interstitial and the banner's lifecycle.
 */
package com.valrorel.hindiquotessms;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {
    private ActivityController<ItemActivity> controller;
    private ItemActivity activity;
    private ViewPager pager;
    private List<Item> quotes;

    /** Opens "Life" (category 1, three quotes) with the intent that a tap on the dashboard sends. */
    @Before
    public void start() {
        // adCounter is static and keeps its value between tests in one JVM. Zeroing it gives the
        // ad counts a known start.
        ItemActivity.adCounter = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the dashboard bind its rows so child 1 exists.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) main.findViewById(R.id.list)).getChildAt(1).performClick();
        controller = Robolectric.buildActivity(ItemActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.frame);
        quotes = new DatabaseHandler(activity).GetItemList(1);
    }

    private View page() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The page the pager has made current is the one whose fragment carries the
            // user-visible hint.
            if (fragment.getUserVisibleHint()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page is shown");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String quote(int index) {
        // Compares against the caption after HTML parsing, with its markup gone.
        return Utils.fromHtml(quotes.get(index).Caption).toString();
    }

    @Test
    public void firstPageShowsTheFirstQuoteInTheCategoryColour() {
        // Position 1 holds the first quote; position 0 holds the copy of the last.
        assertEquals(1, pager.getCurrentItem());
        View page = page();
        assertEquals(quote(0), text(page, R.id.txtQuote));
        assertEquals("Life", text(page, R.id.txtCaption));
        assertEquals("example.com/quotes", text(page, R.id.txtAppURL));
        // The toolbar, background, print area and quote text all take the colour passed in the
        // intent.
        for (int id : new int[]{R.id.my_toolbar, R.id.background, R.id.printLayout, R.id.txtQuote}) {
            assertEquals(Color.parseColor("#1565C0"), ((ColorDrawable) page.findViewById(id).getBackground()).getColor());
        }
        ImageView image = page.findViewById(R.id.imgQuote);
        assertEquals(R.drawable.img1, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void arrowsStepAndLoopPastBothEnds() {
        View left = activity.findViewById(R.id.btnLeftArrow);
        View right = activity.findViewById(R.id.btnRightArrow);
        right.performClick();
        assertEquals(quote(1), text(page(), R.id.txtQuote));
        // From position 2, two steps left reach 1 and then 0, the copy of the last quote. The
        // pager then moves to position size, the real last page.
        left.performClick();
        left.performClick();
        assertEquals(quotes.size(), pager.getCurrentItem());
        assertEquals(quote(quotes.size() - 1), text(page(), R.id.txtQuote));
        // Right from position size reaches size + 1, the copy of the first quote, and the pager
        // lands on position 1.
        right.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(quote(0), text(page(), R.id.txtQuote));
    }

    @Test
    public void pagerCopiesTheEndsAtBothSides() {
        ItemActivity.SimpleViewPagerAdapter adapter = (ItemActivity.SimpleViewPagerAdapter) pager.getAdapter();
        int size = quotes.size();
        // With three quotes the count is 5. Position 0 gives itemid 2, position 2 gives 1 and
        // position 4 gives 0, so itemid is the quote's index, wrapping at both ends.
        assertEquals(size + 2, adapter.getCount());
        assertEquals(size - 1, adapter.getItem(0).getArguments().getInt("itemid"));
        assertEquals(1, adapter.getItem(2).getArguments().getInt("itemid"));
        assertEquals(0, adapter.getItem(size + 1).getArguments().getInt("itemid"));
    }

    @Test
    public void shareSendsTheQuoteImageAndShortUrl() {
        page().findViewById(R.id.btnShare).performClick();
        File image = new File(activity.getCacheDir(), "images/1.jpg");
        // Sharing writes the shown page as an image file in the cache directory, here
        // images/1.jpg, before the chooser starts.
        assertTrue(image.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // getUriForFile fails unless the manifest declares a FileProvider with this authority and
        // a path that covers the file.
        assertEquals(FileProvider.getUriForFile(activity, "com.valrorel.hindiquotessms.fileprovider", image),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("https://example.com/q", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adsFollowThePagesAndTheActivity() {
        AdView banner = activity.findViewById(R.id.adView);
        assertEquals("Ad", banner.getText().toString());
        assertEquals(3, ItemActivity.adCounter); // pages 0, 1 and 2
        View right = activity.findViewById(R.id.btnRightArrow);
        right.performClick();
        right.performClick();
        // Each right click makes one more page ahead, positions 3 and 4, so the count goes from 3
        // to 5.
        assertEquals(5, ItemActivity.adCounter);
        right.performClick(); // loops to page 1: the pages made again show the interstitial
        shadowOf(Looper.getMainLooper()).idle();
        // Once the main looper runs the posted close, the counter is back at 0 and a new
        // interstitial is loaded.
        assertEquals(0, ItemActivity.adCounter);
        assertTrue(ItemActivity.mInterstitialAd.isLoaded());

        // pause, resume and destroy reach the banner only through the activity's lifecycle calls.
        controller.pause();
        assertFalse(banner.isEnabled());
        controller.resume();
        assertTrue(banner.isEnabled());
        controller.pause().stop().destroy();
        assertEquals("", banner.getText().toString());
    }

    @Test
    public void upButtonClosesTheActivity() {
        Toolbar toolbar = page().findViewById(R.id.my_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                // The up button is an ImageButton child of the toolbar, so every such child is
                // clicked.
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
