/*
 * At process start, loads the two shared typefaces from the assets fonts folder into static Utils
 * fields and initializes the mobile ads SDK with the admobid string resource, so later screens can
 * read those fields.
 */
package com.valrorel.hindiquotessms;

import android.app.Application;
import android.graphics.Typeface;

import com.google.android.gms.ads.MobileAds;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.typeFaceNormal = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Brandon_reg_it.otf");
        Utils.typeFaceBold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/radkalam.ttf");
        MobileAds.initialize(this, getApplicationContext().getString(R.string.admobid));
    }
}
