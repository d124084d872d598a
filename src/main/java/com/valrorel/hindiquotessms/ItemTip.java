/*
 * Holds one quote as styled Spanned text; FillList builds one per page.
 */
package com.valrorel.hindiquotessms;

import android.text.Spanned;

public class ItemTip {
    public Spanned Tip;

    public ItemTip(Spanned tip) {
        Tip = tip;
    }
}
