/*
 * Holds the JSON key under which each home entry names its style. It also holds the style strings
 * that HomeAdapterHelper switches on and that holder annotations list in StyleDef.
 */
package com.lorrevo.mobile.adapter.home;

public final class HomeStyle {

    public static final String VALUE_TYPE = "valueType";

    //*************** style start ****************/
    public final static String IMAGE_BANNER = "image_banner";
    public final static String FOUR_ITEM_NAV = "four_item_nav";
    public final static String IMAGE = "image";
    public final static String DIVIDER_BLANK = "divider_blank";
    public final static String BA_LIST = "ba_list";
    public final static String TOPIC = "topic";
    /**
     * These are digit strings, matched as text against valueType rather than as numbers.
     */
    public final static String ZERO = "0";
    public final static String ONE = "1";
    public final static String TWO = "2";
    public final static String PG_IFRAME = "pg_iframe";
    public final static String CARD = "card";

    //******************** json item start *****************//
    public final static String ITEM = "item";

    //******************** json item end *******************//

    public final static String TEXT = "text";
}
