package com.lorrevo.mobile.adapter.tms.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read at runtime from TMSHolder classes to decide how their data is expanded.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoExpanded {
    /**
     * Both flags default to false when the annotation is applied without arguments.
     */
    boolean expandOnShow() default false;

    boolean expandAll() default false;
}
