/*
 * Shows the quotes of one category in a ViewPager that loops. onCreate copies the category extras
 * into static fields, loads the category's items from DatabaseHandler into the static items list,
 * starts the banner and interstitial ads, and wires the arrow buttons to step the pager.
 * SimpleViewPagerAdapter adds a copy page at each end and, when one is selected, jumps without
 * animation to the real page with the same item. Each SimpleFragment reads the static items, name
 * and color, so onCreate must run before any page is built; pages also count toward the next
 * interstitial and can share their card as a JPEG.
 */
package com.valrorel.hindiquotessms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ItemActivity extends AppCompatActivity {

    private static final String LOG_TAG = "ViewPagerLoop";
    public static MediaPlayer mediaPlayer;
    /**
     * Static so the nested static fragments can read it; each onCreate replaces it, so the most
     * recently created ItemActivity's category wins.
     */
    public static List<Item> items;
    public static final String ARG_CATEGORYID = "categoryid";
    public static final String ARG_CATEGORYNAME = "categoryname";
    public static final String ARG_CATEGORYCOLOR = "backcolor";
    /**
     * CategoryId, CategoryName and CategoryColor are set from the intent in onCreate and read by
     * every SimpleFragment.
     */
    public static int CategoryId;
    public static String CategoryName;
    public static String CategoryColor;
    private AdView mAdView;
    /**
     * Static so fragments can show it; it is created and first loaded in onCreate.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Counts fragment views created since the last interstitial was shown; being static, the count
     * carries over between ItemActivity instances in the same process.
     */
    public static int adCounter = 0;
    ViewPager pager;
    AudioManager aManager;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.FullScreencall(this);
        setContentView(R.layout.activity_page);
        aManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // Read data from database
        DatabaseHandler DB = new DatabaseHandler(this);
        CategoryId = getIntent().getIntExtra(ARG_CATEGORYID, 0);
        CategoryName = getIntent().getStringExtra(ARG_CATEGORYNAME);
        CategoryColor = getIntent().getStringExtra(ARG_CATEGORYCOLOR);
        items = DB.GetItemList(CategoryId);

        pager = findViewById(R.id.frame);
        ImageView btnLeft = findViewById(R.id.btnLeftArrow);
        ImageView btnRight = findViewById(R.id.btnRightArrow);

        mAdView = findViewById(R.id.adView);
        Utils.isAdsDisabled = false;
        if (Utils.isAdsDisabled) {
            mAdView.setVisibility(View.GONE);
        } else {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            final AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloads after each close with the same request, so a fresh ad is ready for
                    // the next show.
                    mInterstitialAd.loadAd(adRequest);
                }
            });

            mAdView.loadAd(adRequest);
        }

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tab = pager.getCurrentItem();
                // Pager positions run from 0 to size+1; stepping left from page 1 reaches copy
                // page 0, which onPageSelected swaps for the real last page.
                if (tab > 0) {
                    tab--;
                    pager.setCurrentItem(tab);
                } else if (tab == 0) {
                    tab = items.size() - 1;
                    pager.setCurrentItem(tab, false);
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping right from the last real page, size, reaches copy page size+1, which
                // onPageSelected swaps for page 1.
                int tab = pager.getCurrentItem();
                tab++;
                if (tab > items.size() - 1) {
                }
                pager.setCurrentItem(tab);

            }
        });
        SimpleViewPagerAdapter adapter = new SimpleViewPagerAdapter(getSupportFragmentManager(), pager, items, context);
        pager.setAdapter(adapter);
        // Keeps one built page on each side of the current one; pages further away are torn down
        // and rebuilt on return, and each rebuild counts toward adCounter.
        pager.setOffscreenPageLimit(1);
        pager.setOnPageChangeListener(adapter);
        // Starts on page 1, the first real item, because page 0 holds a copy of the last item.
        pager.setCurrentItem(1, false);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Builds size+2 pages over content, where the two outer pages repeat the last and first items.
     * As the page-change listener it turns landing on either copy into a silent jump to its real
     * twin, so swiping never reaches an end.
     */
    public static class SimpleViewPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private ViewPager pager;
        private List<Item> content;
        private Context context;

        public SimpleViewPagerAdapter(FragmentManager fm, ViewPager pager, List<Item> content, Context mContext) {
            super(fm);
            this.pager = pager;
            this.content = content;
            this.context = mContext;
        }

        /**
         * Trace with five items: position 0 gives index 4, position 6 gives index 0, and position
         * 3 gives index 2.
         */
        @Override
        public Fragment getItem(int position) {
            SimpleFragment fragment = new SimpleFragment();
            Bundle bundle = new Bundle();
            // positions 0 and size + 1 are wrap-around copies of the last and first items
            int index = position - 1;
            if (position == 0) {
                index = content.size() - 1;
            } else if (position == content.size() + 1) {
                index = 0;
            }
            Log.d(LOG_TAG, "For page at position " + position + ","
                    + "fetching item at index " + index);
            // Passes the item's Id minus one, which the fragment uses as an index into items; this
            // matches the list only when each item's Id equals its index plus one, for example Ids
            // 1 to 5 in order.
            bundle.putInt("itemid", content.get(index).Id - 1);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Five items give seven pages: pages 0 and 6 are copies, pages 1 to 5 are real.
         */
        @Override
        public int getCount() {
            return content.size() + 2; // 2 more pages - look getItem method.
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With five items, page 0 jumps to page 5 and page 6 jumps to page 1; each target
            // shows the same item as the copy, so the jump is not visible.
            if (position == 0) {
                pager.setCurrentItem(content.size(), false);
                MakeItemVoice(content.size());
                Log.d(LOG_TAG, "Swiped before first page, looping and resetting to last page.");
            } else if (position == content.size() + 1) {
                pager.setCurrentItem(1, false);
                MakeItemVoice(1);
                Log.d(LOG_TAG, "Swiped beyond last page, looping and resetting to first page.");
            } else {
                MakeItemVoice(position);
            }
        }

        private void MakeItemVoice(int pageNo) {
        }


        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Builds one pager page. onAttach stores the host activity; onCreateView then uses it to build
     * the quote card in the category color and may queue an interstitial; onActivityCreated fills
     * in the image and texts from items at itemId.
     */
    public static class SimpleFragment extends Fragment {

        static final String FOLDER_NAME = "images";
        /**
         * FileProvider.getUriForFile needs this to equal the authority of a provider the app
         * declares, with the images cache folder among its shared paths.
         */
        static final String AUTHORITIES_NAME = "com.valrorel.hindiquotessms.fileprovider";
        private int ImageNumber;
        int ResourceId;
        TextView txtCaption;
        TextView txtAppURL;
        TextView txtQuote;
        ImageView imgItem;
        ImageView imgAppIcon;
        int itemId;
        RecyclerView list;
        Animation slide_down;
        Animation slide_up;
        TextView txtMeaning;
        MediaPlayer voiceMediaPlayer;
        RelativeLayout printLayout, background;
        RelativeLayout backLayout;
        Button btnShare;
        Activity mActivity;
        int SoundId;
        String strItem = "";

        /**
         * The framework re-creates fragments through this empty constructor; all per-page input
         * travels in the arguments bundle as itemid.
         */
        public SimpleFragment() {
        }


        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            imgItem.setImageResource(ResourceId);
            FillList();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            // An index into the static items list, set by SimpleViewPagerAdapter.getItem.
            itemId = getArguments().getInt("itemid");
            txtCaption = rootView.findViewById(R.id.txtCaption);
            imgItem = rootView.findViewById(R.id.imgQuote);
            imgAppIcon = rootView.findViewById(R.id.imgAppIcon);
            txtAppURL = rootView.findViewById(R.id.txtAppURL);
            txtQuote = rootView.findViewById(R.id.txtQuote);
            txtMeaning = rootView.findViewById(R.id.txtQuoteMeaning);
            printLayout = rootView.findViewById(R.id.printLayout);
            backLayout = rootView.findViewById(R.id.background);
            btnShare = rootView.findViewById(R.id.btnShare);
            txtAppURL.setTypeface(Utils.typeFaceNormal);
            txtQuote.setTypeface(Utils.typeFaceBold);
            txtMeaning.setTypeface(Utils.typeFaceNormal);
            btnShare.setTypeface(Utils.typeFaceBold);
            txtCaption.setTypeface(Utils.typeFaceBold);

            Toolbar my_toolbar = rootView.findViewById(R.id.my_toolbar);
            // CategoryColor must be a string that Color.parseColor accepts, such as #RRGGBB;
            // otherwise it throws and this page is not built.
            my_toolbar.setBackgroundColor(Color.parseColor(CategoryColor));
            backLayout.setBackgroundColor(Color.parseColor(CategoryColor));
            printLayout.setBackgroundColor(Color.parseColor(CategoryColor));
            txtQuote.setBackgroundColor(Color.parseColor(CategoryColor));
            ((AppCompatActivity) getActivity()).setSupportActionBar(my_toolbar);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(
                    true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
            my_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Up navigation closes the whole activity, not just this page, sliding out to
                    // the right.
                    mActivity.finish();
                    mActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
            });

            // Every page in the category uses the same drawable as the dashboard row, named img
            // plus the category id; the id is 0 if none exists.
            ResourceId = mActivity.getResources().getIdentifier("img" + String.valueOf(CategoryId), "drawable", mActivity.getPackageName());
            slide_down = AnimationUtils.loadAnimation(mActivity, R.anim.slide_down);
            slide_up = AnimationUtils.loadAnimation(mActivity, R.anim.slide_up);
            // show a fullscreen advertisement once more than four pages have been created since the last one

            if (!Utils.isAdsDisabled) {
                // Trace from 0: the first five page creations raise adCounter to 5, and the sixth
                // finds it above 4 and queues the show. The counter resets only when a loaded ad
                // is actually shown, so each later creation retries until one is.
                if (adCounter > 4) {
                    // post defers the show to the UI thread's queue, so it runs after this view
                    // has been created and returned.
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                adCounter = 0;
                            }
                        }
                    });
                } else {
                    adCounter++;

                }
            }
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reveals the app URL and icon and hides the button before ShareQuote draws
                    // printLayout, so the shared image carries them but not the button; all three
                    // are restored within the same click, before the screen redraws.
                    txtAppURL.setVisibility(View.VISIBLE);
                    imgAppIcon.setVisibility(View.VISIBLE);
                    btnShare.setVisibility(View.GONE);
                    ShareQuote();
                    btnShare.setVisibility(View.VISIBLE);
                    imgAppIcon.setVisibility(View.INVISIBLE);
                    txtAppURL.setVisibility(View.INVISIBLE);

                }
            });

            return rootView;
        }

        private void ShareQuote() {
            Bitmap bitmap = Bitmap.createBitmap(printLayout.getWidth(), printLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            printLayout.draw(c);
            // The file name is the item Id, so Id 12 gives images/12.jpg in the cache, and sharing
            // the same quote again overwrites it.
            String ImageName = String.valueOf(items.get(itemId).Id);
            File imageFile = getFile(mActivity.getCacheDir(), ImageName + ".jpg");
            try {
                OutputStream os = new FileOutputStream(imageFile);
                // Writes JPEG at quality 90; the stream is flushed and closed before the URI is
                // handed out, so the receiver gets the full file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                os.flush();
                os.close();
                // A content URI from the FileProvider lets the receiving app read a file that sits
                // in this app's private cache.
                Uri contentUri = FileProvider.getUriForFile(mActivity, AUTHORITIES_NAME, imageFile);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, mActivity.getResources().getString(R.string.appshorturl));
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                intent.setType("image/jpeg");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Grants the chosen app read access to the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.send_to)));
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
            }
        }

        private void FillList() {
            List<ItemTip> itemTips = new ArrayList<ItemTip>();
            // itemId indexes items directly and must lie within 0 to size-1; the caption goes
            // through Utils.fromHtml before display.
            String quote = items.get(itemId).Caption;
            itemTips.add(0, new ItemTip(Utils.fromHtml(quote)));

            txtQuote.setText(Utils.fromHtml(quote));
            txtCaption.setText(CategoryName);
            txtAppURL.setText(Utils.fromHtml(mActivity.getResources().getString(R.string.app_url)));
        }

        private File getFile(File root, String fileName) {
            // Creates the images folder under root if it is absent and returns a File for fileName
            // inside it; the file itself appears only when written.
            File folder = new File(root, FOLDER_NAME);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            return new File(folder, fileName);
        }


        /**
         * Makes the first two occurrences of subtext in fulltext bold, colored and 50dp. For
         * fulltext "ab ab" and subtext "ab", the first spans cover 0 to 2, then the search from
         * index 1 finds 3 and covers 3 to 5. subtext must occur at least twice, since indexOf
         * returns -1 otherwise and setSpan rejects that range.
         */
        private void setColor(TextView view, String fulltext, String subtext, int color) {
            view.setText(fulltext, TextView.BufferType.SPANNABLE);
            Spannable str = (Spannable) view.getText();
            int i = fulltext.indexOf(subtext);
            str.setSpan(new ForegroundColorSpan(color), i, i + subtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new StyleSpan(Typeface.BOLD), i, i + subtext.length(), 0);
            str.setSpan(new AbsoluteSizeSpan(50, true), i, i + subtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            i = fulltext.indexOf(subtext, i + 1);
            str.setSpan(new ForegroundColorSpan(color), i, i + subtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new StyleSpan(Typeface.BOLD), i, i + subtext.length(), 0);
            str.setSpan(new AbsoluteSizeSpan(50, true), i, i + subtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Stores the host here because onCreateView, which runs after attach, uses mActivity for
         * resources, animations and the up button.
         */
        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The host is always an ItemActivity.
            mActivity = (Activity) context;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser && mActivity != null) {
            }
        }

    }
}
