// Stand-in for fastjson 1.1's JSONObject (obfuscated com.a.a.e): a JSON object as a map, serialised by fastjson 1.2.83.
package com.a.a;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class e extends a_2 implements Map<String, Object> {
    private final Map<String, Object> map;

    public e(int initialCapacity) {
        map = new HashMap<String, Object>(initialCapacity);
    }

    public Object a(String key, Object value) {
        return map.put(key, value);
    }

    public int size() { return map.size(); }
    public boolean isEmpty() { return map.isEmpty(); }
    public boolean containsKey(Object key) { return map.containsKey(key); }
    public boolean containsValue(Object value) { return map.containsValue(value); }
    public Object get(Object key) { return map.get(key); }
    public Object put(String key, Object value) { return map.put(key, value); }
    public Object remove(Object key) { return map.remove(key); }
    public void putAll(Map<? extends String, ?> m) { map.putAll(m); }
    public void clear() { map.clear(); }
    public Set<String> keySet() { return map.keySet(); }
    public Collection<Object> values() { return map.values(); }
    public Set<Map.Entry<String, Object>> entrySet() { return map.entrySet(); }
    public boolean equals(Object o) { return map.equals(o); }
    public int hashCode() { return map.hashCode(); }
}
