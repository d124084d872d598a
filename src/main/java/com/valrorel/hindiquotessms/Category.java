/*
 * Plain holder for one dashboard category; Background is a color string that ItemActivity later
 * passes to Color.parseColor.
 */
package com.valrorel.hindiquotessms;

public class Category {
    public int CategoryId;
    public String Caption;
    public int CategoryOrder;
    public String Background;

    public Category(int categoryID, String caption, int categoryOrder, String background) {
        CategoryId = categoryID;
        Caption = caption;
        CategoryOrder = categoryOrder;
        Background = background;
    }

}
