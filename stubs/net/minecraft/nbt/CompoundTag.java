// Stand-in for Minecraft's CompoundTag (host, not rebuilt): named ints, strings, lists and
// compounds in insertion order. Type ids: 3 int, 8 string, 9 list, 10 compound.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order here, while Minecraft's CompoundTag holds them in a HashMap with
     * no fixed order.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    static int typeOf(Object value) {
        return value instanceof Integer ? 3 : value instanceof String ? 8 : value instanceof ListTag ? 9 : value instanceof CompoundTag ? 10 : 0;
    }

    Object get(String key) {
        return values.get(key);
    }

    /** contains */
    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /** contains, of the given type */
    public boolean m_128425_(String key, int type) {
        // Type 99 matches nothing here, where Minecraft's contains takes it to mean any numeric
        // tag.
        return typeOf(values.get(key)) == type;
    }

    /** getCompound */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** getList, empty when absent or of another element type */
    public ListTag m_128437_(String key, int type) {
        if (values.get(key) instanceof ListTag list && (list.isEmpty() || typeOf(list.get(0)) == type)) {
            return list;
        }
        return new ListTag();
    }

    /** getString */
    public String m_128461_(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /** getInt */
    public int m_128451_(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    /** getAllKeys */
    public Set<String> m_128431_() {
        return values.keySet();
    }

    /** put */
    public void m_128365_(String key, Tag tag) {
        values.put(key, tag);
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    /** putString */
    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    /** remove */
    public void m_128473_(String key) {
        values.remove(key);
    }

    /** isEmpty */
    public boolean m_128456_() {
        return values.isEmpty();
    }

    /** copy, deep */
    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.m_6426_() : value));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("{");
        values.forEach((key, value) -> out.append(out.length() > 1 ? "," : "").append(key).append(':')
                .append(value instanceof String ? "\"" + value + "\"" : value));
        return out.append('}').toString();
    }
}
