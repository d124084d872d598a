// Stand-in for the ads SDK's banner, which no registry here serves: a plain box that reads "Ad"
// once loaded, takes no taps while paused, and is emptied when destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The real AdView extends ViewGroup, not TextView.
 */
public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
    }

    public void pause() {
        setEnabled(false);
    }

    public void resume() {
        setEnabled(true);
    }

    public void destroy() {
        setText(null);
    }
}
