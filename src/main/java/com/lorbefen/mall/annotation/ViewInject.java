/*
 * Marks a field with a view ID. Runtime retention lets reflection read the ID.
 */
package com.lorbefen.mall.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value();
}
