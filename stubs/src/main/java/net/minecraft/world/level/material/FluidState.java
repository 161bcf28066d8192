// Stand-in for Minecraft's FluidState: the fluid in a block, if any, and whether it is a source.
package net.minecraft.world.level.material;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public record FluidState(Identifier fluid, boolean isSource) {
    public static final FluidState EMPTY = new FluidState(null, false);

    public boolean isEmpty() { return fluid == null; }
    public boolean is(TagKey<FluidState> tag) { return tag.contains(fluid); }
}
