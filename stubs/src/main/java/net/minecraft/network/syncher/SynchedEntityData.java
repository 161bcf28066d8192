// Stand-in for Minecraft's SynchedEntityData: an entity's defined, synced values.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SynchedEntityData {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final Map<Integer, Object> values;

    private SynchedEntityData(Map<Integer, Object> values) { this.values = values; }

    /**
     * Ignores owner and takes ids from one global counter, where the game numbers them per entity
     * class.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializers.Serializer<T> serializer) {
        return new EntityDataAccessor<>(IDS.incrementAndGet(), serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> a) {
        if (!values.containsKey(a.id())) throw new IllegalArgumentException("Unknown data item " + a.id());
        return (T) values.get(a.id());
    }

    /**
     * Only stores the value, where the game also marks it for syncing.
     */
    public <T> void set(EntityDataAccessor<T> a, T value) {
        if (!values.containsKey(a.id())) throw new IllegalArgumentException("Unknown data item " + a.id());
        values.put(a.id(), value);
    }

    public static class Builder {
        private final Map<Integer, Object> values = new HashMap<>();

        public <T> Builder define(EntityDataAccessor<T> a, T value) {
            if (values.containsKey(a.id())) throw new IllegalArgumentException("Duplicate id value for " + a.id());
            values.put(a.id(), value);
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(values); }
    }
}
