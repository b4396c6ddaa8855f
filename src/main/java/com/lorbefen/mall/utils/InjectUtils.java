package com.lorbefen.mall.utils;

import android.app.Activity;
import android.view.View;

import com.lorbefen.mall.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Fills the fields marked with {@link ViewInject} with the views of the given ids. Fields of the
 * superclasses are filled too; a field whose id is not found stays null.
 */
public class InjectUtils {

    public static void injectActivity(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void injectViews(Object target, View root) {
        inject(target, root);
    }

    private static void inject(Object target, View root) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android.")) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root.findViewById(inject.value());
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    throw new IllegalStateException("cannot inject " + field, e);
                }
            }
        }
    }
}
