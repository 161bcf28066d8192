// Stand-in for Fabric's AttachmentType: an attachment's id and how it is saved, synced and kept.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public record AttachmentType<A>(Identifier identifier, Codec<A> persistentCodec, boolean copyOnDeath,
                                StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec, AttachmentSyncPredicate syncPredicate) {}
