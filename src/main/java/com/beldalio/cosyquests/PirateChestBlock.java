/*
 * A block that is the treasure quest's target: its outline is smaller than a full cube, mobs don't
 * path over it, and a right-click on the server is passed to open. open checks the player's
 * TREASURE entry, and only when that entry is active and its pos equals this block's packed
 * position does it remove the block, play effects, hand out the haul and advance the quest; any
 * other chest only shows a message.
 */
package com.beldalio.cosyquests;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A little pirate chest for the treasure quest. The whole block is the chest —
 *  right-click opens it, and opening is the find. */
public class PirateChestBlock extends Block {

    /**
     * Bounds are in sixteenths of a block: 14 wide on x, 12 tall and 12 deep on z, resting on the
     * floor.
     */
    private static final VoxelShape SHAPE = Block.box(1, 0, 2, 15, 12, 14);

    public PirateChestBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client side skips open, yet SUCCESS is returned on both sides and whether or not the
        // chest was the right one.
        if (level instanceof ServerLevel sl && player instanceof ServerPlayer sp) {
            open(sl, pos, sp);
        }
        return InteractionResult.SUCCESS;
    }

    /** Open a chest: win the treasure if it's the right one, or complain. */
    public static boolean open(ServerLevel level, BlockPos pos, ServerPlayer p) {
        QuestData.Entry e = Quests.data(p).entry(Quest.TREASURE);
        // pos is compared as a packed long, so the chest must sit on exactly the marked block; a
        // null or non-active entry falls through to the message.
        if (e != null && e.status() == QuestData.ACTIVE && e.pos() == pos.asLong()) {
            // The block goes before the rewards are handed out, so the same chest can't be clicked
            // open a second time.
            level.removeBlock(pos, false);
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                    pos.getX() + 0.5, pos.getY() + 0.8, pos.getZ() + 0.5, 20, 0.5, 0.4, 0.5, 0.1);
            level.sendParticles(ParticleTypes.WAX_OFF,
                    pos.getX() + 0.5, pos.getY() + 0.8, pos.getZ() + 0.5, 12, 0.4, 0.4, 0.4, 0.2);
            level.playSound(null, pos, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 1.0f, 1.1f);
            Quests.give(p, new ItemStack(Items.EMERALD, 2));
            Quests.give(p, new ItemStack(Items.GOLD_NUGGET, 9));
            // TREASURE's target in Quest is 1, matching the single step passed here.
            Quests.add(p, Quest.TREASURE, 1);
            return true;
        }
        p.sendOverlayMessage(Component.translatable("msg.cosyquests.not_your_chest").withStyle(ChatFormatting.GOLD));
        return false;
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        // False for every computation type, so mob pathfinding doesn't treat the chest as walkable
        // ground or open space.
        return false;
    }
}
