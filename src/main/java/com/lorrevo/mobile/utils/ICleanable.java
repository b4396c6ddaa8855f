/*
 * Single-method contract for objects that can be asked to clean().
 */
package com.lorrevo.mobile.utils;

public interface ICleanable {
    void clean();
}
