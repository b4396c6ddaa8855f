/*
 * Collects a class's non-static fields together with those of its superclasses, made accessible
 * and cached per class. Recursion stops at null or at classes whose names start with java.,
 * android. or javax. Superclass fields come first in the returned array.
 */
package com.lorrevo.mobile.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldUtils {

    private static final Map<Class<?>, Field[]> FIELD_CACHE = new HashMap<>();

    public static Field[] getAllInstanceFields(Class<?> tClass) {
        // The cached array itself is returned, so every caller asking for a class shares one
        // array.
        if (FIELD_CACHE.containsKey(tClass)) {
            return FIELD_CACHE.get(tClass);
        }

        if (tClass == null) {
            return new Field[0];
        }

        String className = tClass.getName();

        if (TextUtils.isEmpty(className) || (
                className.startsWith("java.") ||
                        className.startsWith("android.") ||
                        className.startsWith("javax.")
        )) {
            return new Field[0];
        }

        Field[] superClassFields = getAllInstanceFields(tClass.getSuperclass());
        List<Field> fieldList = new ArrayList<>();
        Collections.addAll(fieldList, superClassFields);

        Field[] declaredFields = tClass.getDeclaredFields();
        for (Field declaredField : declaredFields) {
            // setAccessible also runs on static fields, before the static filter is applied.
            declaredField.setAccessible(true);
            if (!Modifier.isStatic(declaredField.getModifiers())) {
                fieldList.add(declaredField);
            }
        }

        Field[] fields = fieldList.toArray(new Field[fieldList.size()]);
        FIELD_CACHE.put(tClass, fields);
        return fields;
    }
}
