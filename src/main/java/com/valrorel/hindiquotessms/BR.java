/*
 * Integer ids for data-binding properties: 0 for all properties, 1 for itemtip.
 */
package com.valrorel.hindiquotessms;

public class BR {
    public static final int _all = 0;
    public static final int itemtip = 1;
}
