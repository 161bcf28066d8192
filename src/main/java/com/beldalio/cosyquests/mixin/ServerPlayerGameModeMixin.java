/*
 * Mixin into the server's per-player game-mode handler that snapshots the used stack, and for
 * block clicks the clicked block, at the start of useItemOn and useItem. At each return of those
 * methods it hands the snapshots plus the returned interaction result to Watch. The two instance
 * fields carry state from each HEAD hook to the matching RETURN hook.
 */
package com.beldalio.cosyquests.mixin;

import com.beldalio.cosyquests.Watch;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Watches use-item interactions and reports them to {@link Watch}.
 *
 * Key detail: the held stack is SNAPSHOTTED at HEAD, so the RETURN hooks see the stack as it was
 * before the use, not the live stack after it may have been changed.
 */
@Mixin(ServerPlayerGameMode.class)
abstract class ServerPlayerGameModeMixin {

    /**
     * Copy taken at HEAD and cleared back to EMPTY after each RETURN report.
     */
    @Unique private ItemStack cosyquests$held = ItemStack.EMPTY;
    /**
     * Set only by the useItemOn HEAD hook and read only by its RETURN hook; it is never reset.
     */
    @Unique private BlockState cosyquests$clicked = Blocks.AIR.defaultBlockState();

    @Inject(method = "useItemOn",
            at = @At("HEAD"))
    private void cosyquests$beforeUseOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit,
                                        CallbackInfoReturnable<InteractionResult> cir) {
        // Storing the reference would alias the live stack, so a copy is kept.
        cosyquests$held = stack.copy();
        // Read before the use runs, because the interaction may change the block at that position.
        cosyquests$clicked = level.getBlockState(hit.getBlockPos());
        // Watch receives the live stack here, not the copy.
        Watch.beforeUseOn(player, stack, hit);
    }

    @Inject(method = "useItemOn",
            at = @At("RETURN"))
    private void cosyquests$afterUseOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit,
                                       CallbackInfoReturnable<InteractionResult> cir) {
        Watch.afterUseOn(player, cosyquests$held, cosyquests$clicked, hit, cir.getReturnValue());
        cosyquests$held = ItemStack.EMPTY;
    }

    @Inject(method = "useItem",
            at = @At("HEAD"))
    private void cosyquests$beforeUse(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
                                      CallbackInfoReturnable<InteractionResult> cir) {
        // useItem has no hit target, so only the stack is snapshotted.
        cosyquests$held = stack.copy();
    }

    @Inject(method = "useItem",
            at = @At("RETURN"))
    private void cosyquests$afterUse(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
                                     CallbackInfoReturnable<InteractionResult> cir) {
        // The clicked-block field is not passed here.
        Watch.afterUse(player, cosyquests$held, cir.getReturnValue());
        cosyquests$held = ItemStack.EMPTY;
    }
}
