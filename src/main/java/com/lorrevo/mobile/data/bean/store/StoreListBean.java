package com.lorrevo.mobile.data.bean.store;

import java.io.Serializable;

public class StoreListBean implements Serializable {
}
