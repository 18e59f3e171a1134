/*
 * Hand-built ParameterizedType that JsonParse uses to give Gson a full Result type at runtime. It
 * reports no owner type.
 */
package com.sydato.goodselect.api.request;

import androidx.annotation.NonNull;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 任意类型解析，用于构造 Result<T> 这样的泛型类型
 */

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class rawType;

    private final Type[] typeArguments;

    public ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        // A null argument array becomes an empty one, so getActualTypeArguments never returns
        // null.
        this.typeArguments = typeArguments == null ? new Type[0] : typeArguments;
    }

    @NonNull
    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @NonNull
    @Override
    public Type getRawType() {
        return rawType;
    }
}
