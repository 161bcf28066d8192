// Stand-in for Fabric's AttachmentRegistry: creates attachment types and finds them by id.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
    private static final Map<Identifier, AttachmentType<?>> TYPES = new HashMap<>();

    public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> setup) {
        Builder<A> b = new Builder<>();
        setup.accept(b);
        AttachmentType<A> t = new AttachmentType<>(id, b.codec, b.copyOnDeath, b.sync, b.predicate);
        if (TYPES.putIfAbsent(id, t) != null) throw new IllegalArgumentException("Duplicate attachment type " + id);
        return t;
    }

    public static AttachmentType<?> get(Identifier id) { return TYPES.get(id); }

    public static final class Builder<A> {
        private Codec<A> codec;
        private boolean copyOnDeath;
        private StreamCodec<? super RegistryFriendlyByteBuf, A> sync;
        private AttachmentSyncPredicate predicate;

        public Builder<A> persistent(Codec<A> c) { codec = c; return this; }
        public Builder<A> copyOnDeath() { copyOnDeath = true; return this; }

        public Builder<A> syncWith(StreamCodec<? super RegistryFriendlyByteBuf, A> c, AttachmentSyncPredicate p) {
            sync = c;
            predicate = p;
            return this;
        }
    }
}
