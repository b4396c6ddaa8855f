package com.lorrevo.mobile.common.download;

public class SmartDownloader {
}
