package com.lorrevo.mobile.data.bean.scannerproduct;

import java.io.Serializable;

public class StorePromation implements Serializable {
}
