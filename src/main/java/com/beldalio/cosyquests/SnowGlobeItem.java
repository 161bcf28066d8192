/*
 * A usable item that, on the server, sends snowflake particles and an amethyst chime to everyone
 * around the player.
 */
package com.beldalio.cosyquests;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** A snow globe: using it shows a flurry of snowflakes and a chime. */
public class SnowGlobeItem extends Item {
    public SnowGlobeItem(Properties props) { super(props); }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Particles and sound are sent only from the server level, which passes them to nearby
        // clients. The client side does nothing but still returns SUCCESS.
        if (level instanceof ServerLevel server) {
            // Sends 24 flakes at about head height (1.6 above the feet), spread 0.6, 0.5 and 0.6
            // on x, y and z, at speed 0.02.
            server.sendParticles(ParticleTypes.SNOWFLAKE, player.getX(), player.getY() + 1.6,
                    player.getZ(), 24, .6, .5, .6, .02);
            server.playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME,
                    SoundSource.PLAYERS, .8F, 1.5F);
        }
        return InteractionResult.SUCCESS;
    }
}
