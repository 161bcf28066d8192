// Stand-in for Minecraft's BlockState: a block with a value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public Block getBlock() { return block; }
    public boolean is(Block b) { return block == b; }
    public boolean is(TagKey<Block> tag) { return tag.contains(BuiltInRegistries.BLOCK.getKey(block)); }
    public boolean isAir() { return block.properties().air; }
    public boolean hasBlockEntity() { return block.newBlockEntity(BlockPos.ZERO, this) != null; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot get property " + p.getName() + " as it does not exist in " + block);
        return (T) values.get(p);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V value) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p.getName() + " as it does not exist in " + block);
        if (!p.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + p.getName() + " to " + value + " on " + block);
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(p, value);
        // Builds a new state on each call, so compare states with equals, while Minecraft returns
        // one shared instance.
        return new BlockState(block, next);
    }

    public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
        return !block.properties().noCollision && block.shape(this, level, pos).isFull();
    }

    /**
     * The face is ignored, so any full collision box counts as sturdy on every side.
     */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) { return isCollisionShapeFullBlock(level, pos); }

    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return BuiltInRegistries.BLOCK.getKey(block) + (values.isEmpty() ? "" : values.toString()); }

    static CollisionContext ctx() { return CollisionContext.EMPTY; }
}
