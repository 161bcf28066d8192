/*
 * Defines three custom payloads and their stream codecs: Dialogue from server to client, Choice
 * and PickTitle from client to server. Each TYPE carries a cosyquests identifier, and each CODEC
 * writes the fields in declaration order, with ints as variable-length ints. CosyQuests registers
 * the types and the receivers.
 */
package com.beldalio.cosyquests;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Network payloads: the dialogue sent to the client, and the player's
 * choice and title pick sent back. */
public final class Net {
    private Net() {}

    /**
     * buttons and actions are separate lists, each capped at 8 elements by its codec; encoding or
     * decoding a longer list throws.
     */
    public record Dialogue(int entity, Component name, Component text,
                           List<Component> buttons, List<Integer> actions) implements CustomPacketPayload {
        public static final Type<Dialogue> TYPE = new Type<>(CosyQuests.id("dialogue"));
        /**
         * Fields are written in this order and passed back to the constructor in the same order,
         * so both sides must agree on it.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Dialogue> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, Dialogue::entity,
                ComponentSerialization.STREAM_CODEC, Dialogue::name,
                ComponentSerialization.STREAM_CODEC, Dialogue::text,
                ComponentSerialization.STREAM_CODEC.apply(ByteBufCodecs.collection(ArrayList::new, 8)),
                Dialogue::buttons,
                ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.collection(ArrayList::new, 8)),
                Dialogue::actions,
                Dialogue::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Both fields are varints; the server receiver hands them, with the sender, to Talk.choose.
     */
    public record Choice(int entity, int action) implements CustomPacketPayload {
        public static final Type<Choice> TYPE = new Type<>(CosyQuests.id("choice"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Choice> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, Choice::entity,
                ByteBufCodecs.VAR_INT, Choice::action,
                Choice::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** The title picker's answer: an index into the player's own earned titles,
     *  or a negative index for none. */
    public record PickTitle(int index) implements CustomPacketPayload {
        public static final Type<PickTitle> TYPE = new Type<>(CosyQuests.id("pick_title"));
        /**
         * A single varint, so a negative index takes five bytes but still decodes.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, PickTitle> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, PickTitle::index, PickTitle::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
