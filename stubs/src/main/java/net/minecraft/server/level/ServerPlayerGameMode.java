// Stand-in for Minecraft's ServerPlayerGameMode: a player's use of an item on a block or in the air.
// The game hooks its mixins in through injector, at the start and at the return of each use.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.UseCooldown;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    public interface Injector { void inject(ServerPlayerGameMode mode, String method, String at, Object[] args, InteractionResult result); }

    public static Injector injector = (mode, method, at, args, result) -> {};
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        Object[] args = {player, level, stack, hand, hit};
        injector.inject(this, "useItemOn", "HEAD", args, null);
        InteractionResult r = blockUse(player, level, stack, hand, hit);
        injector.inject(this, "useItemOn", "RETURN", args, r);
        return r;
    }

    private InteractionResult blockUse(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        for (UseBlockCallback cb : UseBlockCallback.EVENT.listeners) {
            InteractionResult r = cb.interact(player, level, hand, hit);
            if (r != InteractionResult.PASS) return r;
        }
        // Spectators get PASS here, while the game lets them open a block's menu, such as a
        // chest's.
        if (player.isSpectator()) return InteractionResult.PASS;
        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);
        boolean handsFull = !player.getMainHandItem().isEmpty() || !player.getItemInHand(InteractionHand.OFF_HAND).isEmpty();
        if (!(player.isSecondaryUseActive() && handsFull)) {
            // One call to the block's use, where the game calls the block's item interaction and,
            // when that passes to default, its empty-hand interaction.
            InteractionResult r = state.getBlock().use(stack, state, level, pos, player, hand, hit);
            if (r.consumesAction()) return r;
        }
        if (stack.isEmpty() || player.isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        int count = stack.getCount();
        InteractionResult r = stack.useOn(new UseOnContext(player, hand, hit));
        if (player.isCreative()) stack.setCount(count);
        return r;
    }

    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        Object[] args = {player, level, stack, hand};
        injector.inject(this, "useItem", "HEAD", args, null);
        InteractionResult r = InteractionResult.PASS;
        if (!player.isSpectator() && !stack.isEmpty() && !player.isOnCooldown(stack.getItem())) {
            int count = stack.getCount();
            r = stack.use(level, player, hand);
            UseCooldown cd = stack.get(DataComponents.USE_COOLDOWN);
            if (r.consumesAction() && cd != null) player.cooldowns.put(stack.getItem(), level.getGameTime() + Math.round(cd.seconds() * 20));
            if (player.isCreative()) stack.setCount(count);
        }
        injector.inject(this, "useItem", "RETURN", args, r);
        return r;
    }
}
