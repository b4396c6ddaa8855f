/*
 * Wheel adapter that reads row count and text straight from an array given at construction.
 */
package com.lorbefen.mall.custom.wheel.adapters;

import android.content.Context;

import com.lorrevo.mobile.common.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Wheel rows from an array; each row shows its element's toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An index out of range or a null element gives null instead of throwing.
        if (index >= 0 && index < items.length && items[index] != null) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The array must not be null, or this throws.
        return items.length;
    }
}
