/*
 * Runtime-retained annotation holding a domain name, "default" unless set, and a host name.
 */
package com.lorrevo.network.annonations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Domains {
    String domainName() default "default";
    String hostName() default "";
}
