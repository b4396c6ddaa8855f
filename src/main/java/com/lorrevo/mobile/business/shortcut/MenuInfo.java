package com.lorrevo.mobile.business.shortcut;

public class MenuInfo {
}
