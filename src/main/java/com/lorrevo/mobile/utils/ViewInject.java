/*
 * A runtime-retained annotation carrying a single int value, which can be read by reflection.
 */
package com.lorrevo.mobile.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    public int value();
}
