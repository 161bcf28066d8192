// Stand-in for Minecraft's BlockItem: places its block against the clicked face.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() { return block; }
    public void registerBlocks(Map<Block, Item> map, Item item) { map.put(block, item); }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        BlockPos at = level.getBlockState(ctx.getClickedPos()).isAir() ? ctx.getClickedPos() : ctx.getClickedPos().relative(ctx.getClickedFace());
        if (!level.getBlockState(at).isAir() || !level.setBlock(at, block.defaultBlockState(), 3)) return InteractionResult.FAIL;
        // Shrinks even in creative, unlike Minecraft, and only air counts as replaceable here.
        ctx.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
