package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;

public class GoodsImage implements Serializable {
}
