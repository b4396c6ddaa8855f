/*
 * Mutable expand state for one article item, shared by its listeners.
 */
package com.lorrevo.mobile.globalshopping.adapter;

public class ArticleStatusWrapper {
	boolean expanded, collapsed;
}
