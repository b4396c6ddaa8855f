package com.lorrevo.mobile.data.bean.cart;

import java.io.Serializable;

public class CartItemGiftBean implements Serializable {
}
