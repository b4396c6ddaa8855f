package com.lorrevo.mobile.widget;
