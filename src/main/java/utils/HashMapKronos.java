package utils;

import java.util.HashMap;

/**
 * HashMap of the settings read from the ini files: a null value (a key missing from a later file)
 * does not replace the value already read, so a partial user file only overrides the keys it holds.
 */
public class HashMapKronos<K, V> extends HashMap<K, V> {

    private static final long serialVersionUID = 1L;

    @Override
    public V put(K chiave, V valore) {
        // A null for a key already present keeps the old value and returns it, as put returns the
        // previous value. A null for a new key is stored.
        if (valore == null && containsKey(chiave)) {
            return get(chiave);
        }
        return super.put(chiave, valore);
    }
}
