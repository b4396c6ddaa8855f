package com.lorrevo.mobile.data.bean.cart;

import java.io.Serializable;

public class CartItemBean implements Serializable {
}
