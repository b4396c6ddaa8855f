package com.lorrevo.mobile.data.bean.grouppurchase;

/**
 * One picture of the "image_banner" component of the group-buy page and the link it opens.
 */
public class ValueItemBean extends ValueBean {
}
