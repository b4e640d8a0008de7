// Stand-in for Firebase Realtime Database's DataSnapshot: a node of the JSON tree.
package com.google.firebase.database;

import android.util.Log;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Iterator;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String path) {
        // The path is read as a single key here, whereas the real DataSnapshot also follows
        // slash-separated paths down the tree.
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(path) : null);
    }

    public boolean exists() {
        return value != null;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) convert(value, valueType);
    }

    /** Numbers widen or narrow as asked; an object fills the public fields named by its keys. */
    private static Object convert(Object v, Class<?> type) {
        if (v == null || v == JSONObject.NULL) {
            return null;
        } else if (type == Long.class || type == long.class) {
            return ((Number) v).longValue();
        } else if (type == Integer.class || type == int.class) {
            return ((Number) v).intValue();
        } else if (type == Double.class || type == double.class) {
            return ((Number) v).doubleValue();
        } else if (!(v instanceof JSONObject) || type == Object.class) {
            return type.isPrimitive() ? v : type.cast(v);
        }
        JSONObject node = (JSONObject) v;
        try {
            Object pojo = type.getDeclaredConstructor().newInstance();
            for (Iterator<String> keys = node.keys(); keys.hasNext(); ) {
                String key = keys.next();
                try {
                    // Only public fields are filled, whereas the real mapper also uses setters and
                    // throws DatabaseException on failure.
                    Field field = type.getField(key);
                    field.set(pojo, convert(node.opt(key), field.getType()));
                } catch (NoSuchFieldException e) {
                    if (!type.isAnnotationPresent(IgnoreExtraProperties.class)) {
                        Log.w("ClassMapper", "No setter/field for " + key + " found on class " + type.getName());
                    }
                }
            }
            return pojo;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to convert value to " + type.getName(), e);
        }
    }
}
