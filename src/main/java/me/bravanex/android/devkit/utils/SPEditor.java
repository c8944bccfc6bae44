/*
 * Wraps one SharedPreferences file opened in private mode. The getters read with fixed defaults,
 * and writes are batched on one Editor inside a Transaction, so getters see them only after apply.
 */
package me.bravanex.android.devkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Small SharedPreferences reader/writer. Without a name it uses the app-wide file "sp_devkit".
 * Missing keys read as false, 0 and "".
 */
public class SPEditor {
    private static final String DEFAULT_NAME = "sp_devkit";
    private final SharedPreferences sp;

    public SPEditor(Context context) {
        this(context, DEFAULT_NAME);
    }

    public SPEditor(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public int getInt(String key) {
        // If the key holds another type, such as a Long stored through put, SharedPreferences
        // throws ClassCastException instead of returning 0.
        return sp.getInt(key, 0);
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public Transaction beginTransaction() {
        // Each call starts its own Editor, so edits in two transactions stay separate until each
        // one is applied.
        return new Transaction(sp.edit());
    }

    public static class Transaction {
        private final SharedPreferences.Editor editor;

        Transaction(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /** Stores by the value's type: Boolean, Integer, Long, Float, Set of String, else its text. */
        @SuppressWarnings("unchecked")
        public Transaction put(String key, Object value) {
            // Null matches no instanceof, so it falls through to remove; any other type, such as a
            // Double, is stored as text, so 2.5 becomes "2.5" and must be read back with
            // getString.
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else if (value instanceof Float) editor.putFloat(key, (Float) value);
            else if (value instanceof Set) editor.putStringSet(key, (Set<String>) value);
            else if (value == null) editor.remove(key);
            else editor.putString(key, value.toString());
            return this;
        }

        public Transaction remove(String key) {
            editor.remove(key);
            return this;
        }

        public Transaction clear() {
            // SharedPreferences runs a clear before the other edits of the same Editor, whatever
            // the call order, so clear followed by put keeps the put value.
            editor.clear();
            return this;
        }

        public void apply() {
            // This writes the batch to memory at once and to disk in the background; without it,
            // none of the edits take effect.
            editor.apply();
        }
    }
}
