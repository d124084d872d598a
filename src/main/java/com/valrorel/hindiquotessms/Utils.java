/*
 * Holds process-wide typefaces and an ads flag as mutable statics, and offers helpers for
 * immersive full screen and HTML parsing. The typefaces stay null until something assigns them.
 */
package com.valrorel.hindiquotessms;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

/**
 * Shared typefaces, set once by App, and small helpers for the screens.
 */
public class Utils {
    public static Typeface typeFaceNormal;
    public static Typeface typeFaceBold;
    public static boolean isAdsDisabled;

    /**
     * Hides the status and navigation bars; a swipe from an edge shows them for a while.
     */
    public static void FullScreencall(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // From Android N on, the overload with flags is used with FROM_HTML_MODE_LEGACY, which
        // parses as the one-argument call does. Earlier versions only have that one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
