// Stand-in for Minecraft's CompoundNBT (net.minecraft.nbt): named values of the NBT types.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * No list, byte-array or long-array values can be held here, unlike the game's compound.
 */
public class CompoundNBT implements INBT {
    // NBT type ids.
    public static final int BYTE = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, STRING = 8,
            COMPOUND = 10, INT_ARRAY = 11, ANY_NUMBER = 99;

    // Values are Byte, Short, Integer, Long, Float, Double, String, int[] or an INBT.
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return COMPOUND;
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public int size() {
        return values.size();
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public void func_82580_o(String key) {
        values.remove(key);
    }

    public boolean func_74764_b(String key) {
        return values.containsKey(key);
    }

    /** Whether the key holds a value of the type id (99: any number). */
    public boolean contains(String key, int type) {
        int id = typeOf(values.get(key));
        return id == type || (type == ANY_NUMBER && id >= BYTE && id <= DOUBLE);
    }

    public static int typeOf(Object v) {
        if (v instanceof Byte) {
            return BYTE;
        } else if (v instanceof Short) {
            return SHORT;
        } else if (v instanceof Integer) {
            return INT;
        } else if (v instanceof Long) {
            return LONG;
        } else if (v instanceof Float) {
            return FLOAT;
        } else if (v instanceof Double) {
            return DOUBLE;
        } else if (v instanceof String) {
            return STRING;
        } else if (v instanceof int[]) {
            return INT_ARRAY;
        } else if (v instanceof INBT) {
            return ((INBT) v).getId();
        }
        return 0;
    }

    // Setters.
    public void func_74757_a(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void putByte(String key, byte value) {
        values.put(key, value);
    }

    public void func_74768_a(String key, int value) {
        values.put(key, value);
    }

    public void func_74776_a(String key, float value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    /** Stores the tag itself (not a copy), as the game does. */
    public INBT func_218657_a(String key, INBT tag) {
        Object old = values.put(key, tag);
        return old instanceof INBT ? (INBT) old : null;
    }

    /** A UUID as four ints, most significant first. */
    public void func_186854_a(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        values.put(key, new int[] {(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo});
    }

    public boolean func_186855_b(String key) {
        Object v = values.get(key);
        return v instanceof int[] && ((int[]) v).length == 4;
    }

    /** The stored UUID; throws when there is none. */
    public UUID func_186857_a(String key) {
        if (!func_186855_b(key)) {
            throw new IllegalArgumentException("No UUID under " + key);
        }
        int[] a = (int[]) values.get(key);
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }

    // Getters: a missing key or a value of another type reads as zero / false / "" / empty.
    private Number number(String key) {
        Object v = values.get(key);
        return v instanceof Number ? (Number) v : 0;
    }

    public boolean func_74767_n(String key) {
        return number(key).byteValue() != 0;
    }

    public byte getByte(String key) {
        return number(key).byteValue();
    }

    public int func_74762_e(String key) {
        return number(key).intValue();
    }

    public float func_74760_g(String key) {
        return number(key).floatValue();
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public String getString(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : "";
    }

    /** The nested compound, or a new empty one (not stored) when absent. */
    public CompoundNBT func_74775_l(String key) {
        Object v = values.get(key);
        return v instanceof CompoundNBT ? (CompoundNBT) v : new CompoundNBT();
    }

    public INBT get(String key) {
        Object v = values.get(key);
        // Numbers, strings and UUID arrays are kept as plain Java values here, so get gives null
        // for them; the game returns their tag objects.
        return v instanceof INBT ? (INBT) v : null;
    }

    @Override
    public CompoundNBT copy() {
        CompoundNBT c = new CompoundNBT();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            if (v instanceof INBT) {
                v = ((INBT) v).copy();
            } else if (v instanceof int[]) {
                v = ((int[]) v).clone();
            }
            c.values.put(e.getKey(), v);
        }
        return c;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CompoundNBT)) {
            return false;
        }
        Map<String, Object> other = ((CompoundNBT) o).values;
        if (!other.keySet().equals(values.keySet())) {
            return false;
        }
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object a = e.getValue(), b = other.get(e.getKey());
            boolean same = a instanceof int[] && b instanceof int[] ? java.util.Arrays.equals((int[]) a, (int[]) b) : a.equals(b);
            if (!same) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the keys only, unlike the game's hash of the whole map; equal compounds still
        // hash equally.
        return values.keySet().hashCode();
    }

    @Override
    public String toString() {
        // Prints plain Java values; the game writes SNBT with quoted strings and type suffixes
        // such as 1b or 2.0d.
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            Object v = e.getValue();
            sb.append(e.getKey()).append(':').append(v instanceof int[] ? java.util.Arrays.toString((int[]) v) : v);
        }
        return sb.append('}').toString();
    }
}
