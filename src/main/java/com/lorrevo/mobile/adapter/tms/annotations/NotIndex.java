/*
 * Runtime-visible annotation for types with one flag, indexed, which is true unless set otherwise.
 */
package com.lorrevo.mobile.adapter.tms.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NotIndex {
    boolean indexed() default true;
}
