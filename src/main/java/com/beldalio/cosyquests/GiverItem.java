/*
 * Spawns a QuestGiver bound to this item's giver when used on a block, but only for a creative
 * player who may build. The entity is created and placed on the server only; the client side
 * returns SUCCESS without doing anything.
 */
package com.beldalio.cosyquests;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

/** A spawn item for one quest giver. Used by a creative player who may build,
 * it places the giver on the clicked face, facing the player. */
public class GiverItem extends Item {
    private final Giver giver;

    public GiverItem(Giver giver, Properties props) {
        super(props);
        this.giver = giver;
    }

    public Giver giver() {
        return giver;
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Player player = ctx.getPlayer();
        // FAIL covers a use with no player, as well as any player who is not in creative mode or
        // may not build.
        if (player == null || !player.isCreative() || !player.mayBuild()) return InteractionResult.FAIL;
        // The giver stands in the block beside the clicked face, so clicking the top of a block at
        // y 64 places it at y 65.
        BlockPos pos = ctx.getClickedPos().relative(ctx.getClickedFace());
        if (ctx.getLevel() instanceof ServerLevel server) {
            // Protected areas refuse a placed giver as they refuse building.
            if (KeeperHook.refuses(server, pos, player)) return InteractionResult.FAIL;
            QuestGiver g = CosyQuests.QUEST_GIVER.create(server, EntitySpawnReason.SPAWN_ITEM_USE);
            if (g == null) return InteractionResult.FAIL;
            Vec3 at = Vec3.atBottomCenterOf(pos);
            // Adding 180 degrees turns the giver to face back toward the player.
            float yaw = player.getYRot() + 180.0f;
            g.snapTo(at.x, at.y, at.z, yaw, 0.0f);
            g.setYHeadRot(yaw);
            g.setGiver(giver);
            server.addFreshEntity(g);
            server.gameEvent(player, GameEvent.ENTITY_PLACE, at);
        }
        return InteractionResult.SUCCESS;
    }
}
