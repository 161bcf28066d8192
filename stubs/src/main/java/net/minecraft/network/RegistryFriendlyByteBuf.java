// Stand-in for Minecraft's RegistryFriendlyByteBuf: a netty buffer that packets are written to.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

public class RegistryFriendlyByteBuf extends WrappedByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf buf) { super(buf); }
}
