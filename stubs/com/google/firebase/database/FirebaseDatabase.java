// Stand-in for the Firebase Realtime Database client, which no registry here serves, and for the
// game's server behind it: one in-memory tree for the process. It stores what is written, answers
// on the main looper as the real client does, and keeps each value listener informed of every
// change under or above its path until it is removed, through any reference to that path.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** A node is a map of its children by key; a leaf is a String, Long, Double or Boolean. */
    private final Map<String, Object> root = new TreeMap<>();
    private final List<Map.Entry<Query, ValueEventListener>> listening = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The path without empty segments, "" for the root. */
    static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }

    Object read(String path) {
        Object node = root;
        if (!path.isEmpty()) {
            for (String key : path.split("/")) {
                if (!(node instanceof Map)) {
                    return null;
                }
                node = ((Map<?, ?>) node).get(key);
            }
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            // A leaf written to the root is dropped, leaving it empty; the real database stores
            // it.
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
        } else {
            write(root, path.split("/"), 0, value);
        }
        // Every write under or above the listened path notifies, even one that leaves the value
        // unchanged. The real client notifies only on a change.
        for (Map.Entry<Query, ValueEventListener> each : new ArrayList<>(listening)) {
            String listened = each.getKey().path;
            if (listened.isEmpty() || path.isEmpty() || listened.equals(path)
                    || listened.startsWith(path + "/") || path.startsWith(listened + "/")) {
                deliver(each.getKey(), each.getValue(), true);
            }
        }
    }

    /** Writes value under keys[i..] of node, null deleting; returns whether node is left empty. */
    @SuppressWarnings("unchecked")
    private static boolean write(Map<String, Object> node, String[] keys, int i, Object value) {
        if (i == keys.length - 1) {
            if (value == null) {
                node.remove(keys[i]);
            } else {
                node.put(keys[i], value);
            }
        } else {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return node.isEmpty();
                }
                child = new TreeMap<String, Object>();
                node.put(keys[i], child);
            }
            if (write((Map<String, Object>) child, keys, i + 1, value)) {
                node.remove(keys[i]);
            }
        }
        return node.isEmpty();
    }

    void listen(Query query, ValueEventListener listener) {
        listening.add(new AbstractMap.SimpleEntry<>(query, listener));
        deliver(query, listener, true);
    }

    /** Removes the listener from every query on that path, whichever reference added it. */
    void stopListening(String path, ValueEventListener listener) {
        for (Map.Entry<Query, ValueEventListener> each : new ArrayList<>(listening)) {
            if (each.getValue() == listener && each.getKey().path.equals(path)) {
                listening.remove(each);
            }
        }
    }

    /** Posts the query's data as it is now; a listener removed meanwhile is not called. */
    void deliver(final Query query, final ValueEventListener listener, final boolean listens) {
        final DataSnapshot snapshot = query.snapshot();
        main.post(new Runnable() {
            public void run() {
                if (!listens || listening.contains(new AbstractMap.SimpleEntry<>(query, listener))) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }

    void post(Runnable runnable) {
        main.post(runnable);
    }
}
