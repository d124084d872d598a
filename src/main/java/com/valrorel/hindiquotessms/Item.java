/*
 * Data holder for one quote: its id, caption text and owning category id.
 */
package com.valrorel.hindiquotessms;

public class Item {

    public  int Id;
    public  String Caption;
    public   int CategoryID;
    public Item(int itemId, String caption, int categoryID)
    {
        Id = itemId;
        Caption=caption;
        CategoryID = categoryID;
    }

}
