package com.lorrevo.mobile.common.request;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A business listener that hands on the result as the type it is declared with: the response
 * itself when it is of that type, else its data, else the first field of the data of that type
 * (e.g. the list inside the data), or TRUE for a Boolean result. A failure or a network error
 * comes as a NetError.
 */
public abstract class RequestListener<T> implements MKBusinessListener {

    protected abstract void onRequestFinished(T response);

    protected abstract void onRequestFailed(NetError error);

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(MKBaseObject object) {
        onRequestFinished((T) resultOf(object));
    }

    @Override
    public void onFail(MKBaseObject object) {
        onRequestFailed(object == null ? NetError.network() : new NetError(object.getCode(), object.getMsg()));
    }

    @Override
    public void onError() {
        onRequestFailed(NetError.network());
    }

    private Object resultOf(MKBaseObject object) {
        Class<?> type = resultType();
        if (type == null || type.isInstance(object)) {
            return object;
        }
        if (type == Boolean.class) {
            return Boolean.TRUE;
        }
        Object data = object == null ? null : object.getData();
        if (data == null || type.isInstance(data)) {
            return data;
        }
        for (Class<?> c = data.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (type.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        return field.get(data);
                    } catch (IllegalAccessException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The class T stands for in the subclass's declaration, or null when it is used raw.
     */
    private Class<?> resultType() {
        for (Class<?> c = getClass(); c != null && c != RequestListener.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == RequestListener.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                return arg instanceof Class ? (Class<?>) arg : null;
            }
        }
        return null;
    }
}
