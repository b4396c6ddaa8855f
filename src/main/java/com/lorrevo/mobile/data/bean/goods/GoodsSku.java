package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;

public class GoodsSku implements Serializable {
}
