package com.lorrevo.mobile.common.download;

import java.io.Serializable;

public class AppDetails implements Serializable {
}
