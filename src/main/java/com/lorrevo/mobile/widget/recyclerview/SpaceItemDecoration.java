package com.lorrevo.mobile.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
}
