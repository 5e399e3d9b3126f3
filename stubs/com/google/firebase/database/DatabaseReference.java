package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

/**
 * Stand-in for Firebase's DatabaseReference: a path in the in-memory tree of FirebaseDatabase.
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path + key + "/");
    }

    /** Delivers the value at this path now, and again after each write at, under or above it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    /** Stops delivering values to a listener added at this path. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    /** Writes each key below this path (a Map becomes a node, null removes), then notifies. */
    public Task<Void> updateChildren(Map<String, Object> values) {
        database.update(path, values);
        return Tasks.forResult(null);
    }
}
