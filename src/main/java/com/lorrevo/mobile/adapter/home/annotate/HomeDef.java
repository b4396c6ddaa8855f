package com.lorrevo.mobile.adapter.home.annotate;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention is required because HomeAdapterHelper reads layoutId and styleDef by
 * reflection to build view types.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.TYPE})
public @interface HomeDef {

    /**
     * the view type styles handled by the holder.
     */
    public StyleDef[] styleDef();

    /**
     * One of our View Layout IDs.
     */
    public int layoutId();
}
