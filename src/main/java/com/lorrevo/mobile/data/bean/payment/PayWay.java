package com.lorrevo.mobile.data.bean.payment;

import java.io.Serializable;

public class PayWay implements Serializable {
}
