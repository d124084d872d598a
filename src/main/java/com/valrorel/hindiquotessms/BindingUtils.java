/*
 * Static data-binding adapters: bind:imageUrl loads a bundled drawable through Picasso, while
 * bind:fontNormal and bind:fontBold apply the shared typefaces that App stores in Utils.
 */
package com.valrorel.hindiquotessms;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class BindingUtils {
    @BindingAdapter("bind:imageUrl")
    public static void loadImage(ImageView view, String url) {
        Context context = view.getContext();
        // The url value is a drawable resource name, not a web address; getIdentifier gives 0 when
        // nothing matches, and for example "img3" needs a drawable named img3.
        int imageId = context.getResources().getIdentifier(url, "drawable", context.getPackageName());
        Picasso.with(context).load(imageId).placeholder(R.drawable.ff_like).into(view);
    }
    @BindingAdapter("bind:fontNormal")
    public static void setFontNormal(TextView view, String fontName) {
        view.setTypeface(Utils.typeFaceNormal);
    }
    @BindingAdapter("bind:fontBold")
    public static void setFontBold(TextView view, String fontName) {
        view.setTypeface(Utils.typeFaceBold);
    }
}
