package com.lorrevo.mobile.utils;

public class UIUtil {
}
