// Stand-in for Minecraft's EntityDataManager (net.minecraft.network.datasync): an entity's synced values.
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import net.minecraft.entity.Entity;
import net.minecraft.network.PacketBuffer;

public class EntityDataManager {
    // Last id handed out per entity class; a subclass's ids follow its superclasses'.
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
    private static final int MAX_ID = 254;

    private final Entity entity;
    private final Map<Integer, Entry<?>> entries = new TreeMap<>();

    public EntityDataManager(Entity entity) {
        this.entity = entity;
    }

    /** A new key for the class: one past the last id of the class or its nearest superclass with keys. */
    public static synchronized <T> DataParameter<T> func_187226_a(Class<? extends Entity> clazz, IDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            Integer last = LAST_IDS.get(c);
            if (last != null) {
                id = last + 1;
                break;
            }
        }
        if (id > MAX_ID) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + MAX_ID + ")");
        }
        LAST_IDS.put(clazz, id);
        return new DataParameter<>(id, serializer);
    }

    /** Defines the key with its starting value; a key defined twice throws. */
    public <T> void func_187214_a(DataParameter<T> key, T value) {
        if (entries.containsKey(key.getId())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.getId() + "!");
        }
        entries.put(key.getId(), new Entry<>(key, value));
    }

    public <T> T func_187225_a(DataParameter<T> key) {
        return entry(key).value;
    }

    public <T> void func_187227_b(DataParameter<T> key, T value) {
        Entry<T> e = entry(key);
        if (!Objects.equals(e.value, value)) {
            e.value = key.getSerializer().copyValue(value);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> Entry<T> entry(DataParameter<T> key) {
        Entry<?> e = entries.get(key.getId());
        if (e == null) {
            throw new NullPointerException("Unknown data parameter " + key + " for " + entity);
        }
        return (Entry<T>) e;
    }

    /** Every value as (VarInt id, value), ended by id 255, as a spawn packet carries them. */
    public void writeAll(PacketBuffer buf) {
        for (Entry<?> e : entries.values()) {
            e.write(buf);
        }
        buf.func_150787_b(255);
    }

    /** Reads values written by writeAll into the keys this manager defines. */
    public void readAll(PacketBuffer buf) {
        for (int id = buf.func_150792_a(); id != 255; id = buf.func_150792_a()) {
            Entry<?> e = entries.get(id);
            if (e == null) {
                throw new IllegalStateException("Unknown data id " + id + " for " + entity);
            }
            e.read(buf);
        }
    }

    private static final class Entry<T> {
        final DataParameter<T> key;
        T value;

        Entry(DataParameter<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        void write(PacketBuffer buf) {
            buf.func_150787_b(key.getId());
            key.getSerializer().write(buf, value);
        }

        void read(PacketBuffer buf) {
            value = key.getSerializer().read(buf);
        }
    }
}
