// Stand-in for the Firebase Realtime Database client, which no registry here serves: a path of the
// in-memory tree (see FirebaseDatabase). An object is stored as the values of its getters.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, 0);
    }

    public void setValue(Object value, final CompletionListener listener) {
        database.write(path, toTree(value));
        database.post(new Runnable() {
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

    public void removeValue() {
        database.write(path, null);
    }

    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> node = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> each : ((Map<?, ?>) value).entrySet()) {
                putChild(node, each.getKey().toString(), toTree(each.getValue()));
            }
            return node;
        }
        // Only public get-prefixed methods are read, so is-prefixed boolean getters and public
        // fields are left out, unlike Firebase, which stores both.
        for (Method getter : value.getClass().getMethods()) {
            String name = getter.getName();
            if (name.startsWith("get") && name.length() > 3 && !name.equals("getClass")
                    && getter.getParameterTypes().length == 0 && !Modifier.isStatic(getter.getModifiers())) {
                try {
                    putChild(node, Character.toLowerCase(name.charAt(3)) + name.substring(4),
                            toTree(getter.invoke(value)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return node;
    }

    /** Null values are not stored, as in the real database. */
    private static void putChild(Map<String, Object> node, String key, Object child) {
        if (child != null) {
            node.put(key, child);
        }
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
