package com.lorrevo.mobile.data.bean.settlement;

import java.io.Serializable;

public class ActivityBean implements Serializable {
}
