package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase's DataSnapshot: the value found at a path of the in-memory tree.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String key : path.split("/"))
            snapshot = new DataSnapshot(snapshot.value instanceof Map ? ((Map<?, ?>) snapshot.value).get(key) : null);
        return snapshot;
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    /** The children in the tree's key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map)
            for (Object child : ((Map<?, ?>) value).values())
                children.add(new DataSnapshot(child));
        return children;
    }

    /** Numbers become Integers and any value its String, as the callers read them. */
    public <T> T getValue(Class<T> type) {
        if (value == null)
            return null;
        if (type == Integer.class && value instanceof Number)
            return type.cast(((Number) value).intValue());
        if (type == String.class)
            return type.cast(value.toString());
        return type.cast(value);
    }
}
