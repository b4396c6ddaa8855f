package com.lorrevo.mobile.adapter.home.annotate;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets the helper read style(). HomeAdapterHelper does not read styleType.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})
public @interface StyleDef {

    /**
     * just return a valueType string.
     */
    public String style();

    /**
     * optional sub type, empty by default.
     */
    public String styleType() default "";
}
