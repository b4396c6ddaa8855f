package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;

public class GoodsUserAttribute implements Serializable {
}
