package com.lorrevo.mobile.data.bean.order;

import java.io.Serializable;

public class OrderReturnPicBean implements Serializable {
}
