package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database client: one JSON tree held in memory, read at first
 * use from the JSON file named by the system property "firebase.database" (empty when unset).
 * Writes stay in memory. Children are kept in Firebase's key order: integer keys first, in numeric
 * order, then the other keys as strings.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = newNode();
    /** Each listener under its path, written "" for the root and "a/b/" below it. */
    private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("firebase.database");
            if (file != null) {
                try {
                    instance.root.putAll(toNode(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))));
                } catch (IOException | JSONException e) {
                    throw new IllegalStateException("cannot read " + file, e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    void listen(String path, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(path, listener));
        listener.onDataChange(snapshot(path));
    }

    void unlisten(String path, ValueEventListener listener) {
        listeners.remove(new AbstractMap.SimpleEntry<>(path, listener));
    }

    void update(String path, Map<String, Object> values) {
        List<String> written = new ArrayList<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String target = path + entry.getKey();
            String[] keys = target.split("/");
            Map<String, Object> node = root;
            for (int i = 0; i < keys.length - 1; i++) {
                if (!(node.get(keys[i]) instanceof Map))
                    node.put(keys[i], newNode());
                node = (Map<String, Object>) node.get(keys[i]);
            }
            Object value = entry.getValue() instanceof Map ? toNode(new JSONObject((Map<?, ?>) entry.getValue())) : entry.getValue();
            if (value == null)
                node.remove(keys[keys.length - 1]);
            else
                node.put(keys[keys.length - 1], value);
            written.add(target + "/");
        }
        for (Map.Entry<String, ValueEventListener> listener : new ArrayList<>(listeners)) {
            for (String target : written) {
                if (listener.getKey().startsWith(target) || target.startsWith(listener.getKey())) {
                    listener.getValue().onDataChange(snapshot(listener.getKey()));
                    break;
                }
            }
        }
    }

    private DataSnapshot snapshot(String path) {
        DataSnapshot snapshot = new DataSnapshot(root);
        return path.isEmpty() ? snapshot : snapshot.child(path);
    }

    private static Map<String, Object> newNode() {
        return new TreeMap<>((a, b) -> {
            boolean aInt = a.matches("-?\\d{1,9}"), bInt = b.matches("-?\\d{1,9}");
            if (aInt && bInt)
                return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
            return aInt != bInt ? (aInt ? -1 : 1) : a.compareTo(b);
        });
    }

    /** Copies a JSON object, and every object below it, into the tree's own ordered nodes. */
    private static Map<String, Object> toNode(JSONObject json) {
        Map<String, Object> node = newNode();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value != JSONObject.NULL)
                node.put(key, value instanceof JSONObject ? toNode((JSONObject) value) : value);
        }
        return node;
    }
}
