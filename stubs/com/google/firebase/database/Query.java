// Stand-in for the Firebase Realtime Database client, which no registry here serves: a read of
// one path, its children sorted by a child's value (by key when none is named) and, with
// limitToLast, only the last ones (see FirebaseDatabase).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final int limit;

    Query(FirebaseDatabase database, String path, String orderBy, int limit) {
        this.database = database;
        this.path = FirebaseDatabase.normalize(path);
        this.orderBy = orderBy;
        this.limit = limit;
    }

    /**
     * A second order replaces the first here; the real client throws.
     */
    public Query orderByChild(String child) {
        return new Query(database, path, child, limit);
    }

    /**
     * Zero or less means no limit here; the real client throws.
     */
    public Query limitToLast(int limit) {
        return new Query(database, path, orderBy, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(this, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.stopListening(path, listener);
    }

    DataSnapshot snapshot() {
        Object value = database.read(path);
        if (!(value instanceof Map)) {
            return new DataSnapshot(value);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
        if (orderBy != null) {
            // Stable, so equal values stay in key order, as in the real database.
            Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    return compareValues(child(a.getValue()), child(b.getValue()));
                }
            });
        }
        if (limit > 0 && children.size() > limit) {
            children = children.subList(children.size() - limit, children.size());
        }
        Map<String, Object> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, Object> each : children) {
            sorted.put(each.getKey(), each.getValue());
        }
        return new DataSnapshot(sorted);
    }

    private Object child(Object node) {
        return node instanceof Map ? ((Map<?, ?>) node).get(orderBy) : null;
    }

    /** Missing values first, then numbers, then the rest as text. */
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Number || b instanceof Number) {
            return a instanceof Number ? -1 : 1;
        }
        return a.toString().compareTo(b.toString());
    }
}
