// Stand-in for Minecraft's EntityType: makes entities of one kind, with their size.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    private final EntityFactory<T> factory;
    final float width, height, eyeHeight;

    EntityType(EntityFactory<T> factory, float width, float height, float eyeHeight) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public T create(Level level, EntitySpawnReason reason) { return factory == null ? null : factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f, eyeHeight = -1;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is dropped here; Minecraft keeps it on the built type.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> sized(float w, float h) { width = w; height = h; return this; }
        public Builder<T> eyeHeight(float e) { eyeHeight = e; return this; }
        /**
         * fireImmune and clientTrackingRange do nothing here, while Minecraft's builder records
         * both.
         */
        public Builder<T> fireImmune() { return this; }
        public Builder<T> clientTrackingRange(int chunks) { return this; }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(factory, width, height, eyeHeight < 0 ? height * 0.85f : eyeHeight);
        }
    }
}
