/*
 * Declares an empty class with no fields or methods.
 */
package com.lorrevo.mobile.utils;

public class RunningPermissionUtil {
}
