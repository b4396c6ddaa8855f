package com.lorrevo.mobile.adapter;

public interface MyItemClickListener {
}
