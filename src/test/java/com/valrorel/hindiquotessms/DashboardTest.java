/*
 * Robolectric tests of app start-up and the dashboard. Each test builds MainActivity afresh, lets
 * the main looper run so the RecyclerView binds its rows, and then checks captions, typefaces,
 * icons, the intent a tap starts and the adapter's insert and remove. Expected captions, colour
 * and quote counts come from the quotes.sql asset that DatabaseHandler runs. Icon checks poll,
 * because images are decoded off the main thread.
 */
package com.valrorel.hindiquotessms;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void start() {
        // setup() runs create, start, resume and visible, so the adapter is attached and the list
        // sits in a window.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
    }

    private List<String> captions() {
        // A second of idling lets the RecyclerView lay out and bind. Only rows placed on screen
        // are children, so this lists those rows only.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> captions = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            captions.add(((TextView) list.getChildAt(i).findViewById(R.id.txtCaption)).getText().toString());
        }
        return captions;
    }

    /** Waits for Picasso, which decodes on its own threads, to put a drawable into the view. */
    private static int awaitImage(ImageView view, int resourceId) throws InterruptedException {
        int shown = 0;
        // The wait is at most 50 rounds of a 50 ms sleep and 250 ms of idling, and it stops early
        // once the wanted id appears. On time-out it returns the last id seen, or 0, so the
        // caller's assertEquals shows the mismatch.
        for (int i = 0; i < 50 && shown != resourceId; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Drawable drawable = view.getDrawable();
            // A resized bitmap is made from the decoded one, which knows its resource.
            for (Bitmap b = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
                 b != null; b = shadowOf(b).getCreatedFromBitmap()) {
                // The chain is walked back to the bitmap each one was made from, and the id of the
                // last bitmap in it is kept.
                shown = shadowOf(b).getCreatedFromResId();
            }
        }
        return shown;
    }

    @Test
    public void appStartLoadsFontsAndLaunchesTheDashboard() {
        // Robolectric builds the Application class named in the manifest. By the time the activity
        // exists, both typefaces must be set and be different objects.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(Utils.typeFaceNormal);
        assertNotNull(Utils.typeFaceBold);
        assertNotSame(Utils.typeFaceNormal, Utils.typeFaceBold);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(activity.getPackageName());
        // The launcher intent, limited to this package, must resolve to MainActivity.
        ResolveInfo info = activity.getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
    }

    @Test
    public void dashboardShowsCategoriesInOrderWithIcons() throws InterruptedException {
        // Rows follow CategoryOrder, not CategoryId: "Life" is second here yet carries id 1 in
        // tapOpensTheCategory.
        assertEquals(Arrays.asList("Friendship", "Life", "Courage"), captions());
        TextView caption = list.getChildAt(0).findViewById(R.id.txtCaption);
        assertSame(Utils.typeFaceBold, caption.getTypeface());
        assertEquals(R.drawable.img2, awaitImage((ImageView) list.getChildAt(0).findViewById(R.id.icon), R.drawable.img2));
    }

    @Test
    public void tapOpensTheCategory() {
        // Lets the rows lay out first; without that, getChildAt(1) may be null.
        captions();
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing extra fails against 1.
        assertEquals(1, next.getIntExtra(ItemActivity.ARG_CATEGORYID, 0));
        assertEquals("Life", next.getStringExtra(ItemActivity.ARG_CATEGORYNAME));
        assertEquals("#1565C0", next.getStringExtra(ItemActivity.ARG_CATEGORYCOLOR));
        assertEquals(R.anim.activity_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.activity_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void bindingUtilsLoadsImagesAndSetsFonts() throws InterruptedException {
        ImageView image = new ImageView(activity);
        // loadImage takes a drawable's name; "img1" must end up showing R.drawable.img1.
        BindingUtils.loadImage(image, "img1");
        assertEquals(R.drawable.img1, awaitImage(image, R.drawable.img1));
        TextView text = new TextView(activity);
        BindingUtils.setFontNormal(text, "normal");
        assertSame(Utils.typeFaceNormal, text.getTypeface());
        BindingUtils.setFontBold(text, "bold");
        assertSame(Utils.typeFaceBold, text.getTypeface());
    }

    @Test
    public void addAndRemoveChangeTheList() {
        DashboardAdapter adapter = (DashboardAdapter) list.getAdapter();
        // Category 9 has no icon drawable: its row still shows the caption.
        Category added = new Category(9, "No icon", 0, "#000000");
        adapter.add(1, added);
        assertEquals(Arrays.asList("Friendship", "No icon", "Life", "Courage"), captions());
        list.getChildAt(2).performClick(); // a row moved down by the insert still opens its own category
        assertEquals("Life", shadowOf(activity).getNextStartedActivity().getStringExtra(ItemActivity.ARG_CATEGORYNAME));
        // remove is given the same Category object that was added.
        adapter.remove(added);
        assertEquals(Arrays.asList("Friendship", "Life", "Courage"), captions());
    }

    @Test
    public void nullListShowsNoRows() {
        // A null list must give zero rows instead of a crash when the list binds.
        list.setAdapter(new DashboardAdapter(activity, null));
        assertEquals(0, captions().size());
    }

    @Test
    public void itemListHoldsOnlyTheCategoryInIdOrder() {
        // Category 3's Ids also start at 1, so Id - 1 is the index, and no quote of another
        // category is returned.
        List<Item> items = new DatabaseHandler(activity).GetItemList(3);
        assertEquals(3, items.size());
        for (int i = 0; i < items.size(); i++) {
            assertEquals(i + 1, items.get(i).Id);
            assertEquals(3, items.get(i).CategoryID);
        }
    }
}
