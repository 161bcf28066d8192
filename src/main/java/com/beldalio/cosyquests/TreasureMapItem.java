/*
 * Treasure map item: on the server, using it shows the chest's distance and direction in the
 * action bar, or a blank-map message when no treasure quest is active or no chest position is
 * stored.
 */
package com.beldalio.cosyquests;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** A treasure map as an item. While a treasure quest is active, using it brings the distance and
 *  direction out in the bar. */
public class TreasureMapItem extends Item {
    public TreasureMapItem(Properties props) { super(props); }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only the server player gets a message; on the client the use just succeeds.
        if (player instanceof ServerPlayer sp) {
            QuestData.Entry e = Quests.data(sp).entry(Quest.TREASURE);
            // A stored position of 0 is read as no chest recorded.
            if (e == null || e.status() != QuestData.ACTIVE || e.pos() == 0) {
                // No active treasure quest, or no chest recorded.
                sp.sendOverlayMessage(Component.translatable("msg.cosyquests.map_blank").withStyle(ChatFormatting.GRAY));
            } else {
                // e.pos() is a packed BlockPos long, unpacked with BlockPos.of.
                sp.sendOverlayMessage(Treasure.hint(sp.blockPosition(), BlockPos.of(e.pos())).copy().withStyle(ChatFormatting.GOLD));
            }
        }
        // SUCCESS is returned on both sides, whether or not a hint was shown.
        return InteractionResult.SUCCESS;
    }
}
