// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the flat world use.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public final class Blocks {
    /** A water block's level: 0 is a source. */
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 15);

    public static final Block AIR = reg("air", BlockBehaviour.Properties.of().air());
    public static final Block STONE = reg("stone", BlockBehaviour.Properties.of());
    public static final Block BEDROCK = reg("bedrock", BlockBehaviour.Properties.of());
    public static final Block DIRT = reg("dirt", BlockBehaviour.Properties.of());
    public static final Block GRASS_BLOCK = reg("grass_block", BlockBehaviour.Properties.of());
    public static final Block SAND = reg("sand", BlockBehaviour.Properties.of());
    public static final Block GRAVEL = reg("gravel", BlockBehaviour.Properties.of());
    public static final Block FARMLAND = reg("farmland", BlockBehaviour.Properties.of());
    public static final Block DIRT_PATH = reg("dirt_path", BlockBehaviour.Properties.of());
    public static final Block OAK_PLANKS = reg("oak_planks", BlockBehaviour.Properties.of());
    /**
     * A plain Block with a level property, where Minecraft's water is a liquid block backed by a
     * fluid.
     */
    public static final Block WATER = Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace("water"),
            new Block(BlockBehaviour.Properties.of().liquid()) {
                @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(LEVEL); }
            });

    private static Block reg(String name, BlockBehaviour.Properties p) {
        // Never sets the properties' id as Minecraft's registration does, so id stays null for
        // these blocks.
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), new Block(p));
    }
}
