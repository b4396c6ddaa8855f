package com.lorrevo.mobile.widget;

public class TabHelper {
}
