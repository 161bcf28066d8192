// Stand-in for Minecraft's BlockBehaviour: what a block does when used, and its shape and settings.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.sounds.BlockSoundSets;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public Properties properties() { return properties; }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return VoxelShape.BLOCK; }
    public VoxelShape shape(BlockState state, BlockGetter level, BlockPos pos) { return getShape(state, level, pos, CollisionContext.EMPTY); }

    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }

    /** How the game's use of a block reaches the protected hooks above. */
    public InteractionResult use(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        InteractionResult r = useItemOn(stack, state, level, pos, player, hand, hit);
        // No sneaking check here, while Minecraft skips both hooks when the player sneaks with an
        // item in hand.
        if (r == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) r = useWithoutItem(state, level, pos, player, hit);
        return r;
    }

    /**
     * The type is ignored, while Minecraft checks for water on WATER and for a full collision
     * shape otherwise.
     */
    protected boolean isPathfindable(BlockState state, PathComputationType type) { return !properties.noCollision; }

    public static class Properties {
        public boolean air, noCollision, liquid;
        public ResourceKey<Block> id;
        public MapColor mapColor = MapColor.NONE;
        public float destroyTime, explosionResistance;
        public PushReaction pushReaction = PushReaction.NORMAL;

        public static Properties of() { return new Properties(); }
        public Properties mapColor(MapColor c) { mapColor = c; return this; }
        public Properties strength(float destroy, float resist) { destroyTime = destroy; explosionResistance = resist; return this; }
        /**
         * Both discard their setting, which Minecraft's properties keep.
         */
        public Properties sound(BlockSoundSets s) { return this; }
        public Properties noOcclusion() { return this; }
        public Properties pushReaction(PushReaction r) { pushReaction = r; return this; }
        public Properties setId(ResourceKey<Block> key) { id = key; return this; }
        public Properties air() { air = noCollision = true; return this; }
        public Properties liquid() { liquid = noCollision = true; return this; }
    }
}
