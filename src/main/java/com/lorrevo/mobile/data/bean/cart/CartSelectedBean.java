/*
 * Pairs a cart line's cart_item_uid with its is_selected string so that one selection state
 * travels as a Serializable value. The constructor sets both fields, and the setters can replace
 * either one.
 */
package com.lorrevo.mobile.data.bean.cart;

import java.io.Serializable;

public class CartSelectedBean implements Serializable {

  private String cart_item_uid;

  private String is_selected;


  public CartSelectedBean(String cart_item_uid, String is_selected) {
    this.cart_item_uid = cart_item_uid;
    this.is_selected = is_selected;
  }

  public String getCart_item_uid() {
    return cart_item_uid;
  }

  public void setCart_item_uid(String cart_item_uid) {
    this.cart_item_uid = cart_item_uid;
  }

  public String getIs_selected() {
    return is_selected;
  }

  public void setIs_selected(String is_selected) {
    this.is_selected = is_selected;
  }
}
