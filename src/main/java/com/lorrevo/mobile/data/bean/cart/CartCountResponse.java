package com.lorrevo.mobile.data.bean.cart;

import com.brilelia.lib.business.base.MKBaseResponse;

public class CartCountResponse extends MKBaseResponse {
}
