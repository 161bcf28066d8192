/*
 * Opens the journal through the hook held in CosyQuests.openJournal, and only on the client.
 */
package com.beldalio.cosyquests;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** The quest journal; using it opens the journal screen on the client. */
public class JournalItem extends Item {
    public JournalItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Both sides return SUCCESS, so the use counts as handled on the server too, with no work
        // done there.
        if (level.isClientSide()) CosyQuests.openJournal.run();
        return InteractionResult.SUCCESS;
    }
}
