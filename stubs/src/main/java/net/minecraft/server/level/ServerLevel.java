// Stand-in for Minecraft's ServerLevel: a level on the server, which ticks its entities and sends particles.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Function<BlockPos, BlockState> terrain) {
        super(dimension, terrain);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public void tick() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }

    /**
     * Only records a line in effects, and returns count where the game returns how many players
     * got the packet.
     */
    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        effects.add("particles " + type.id() + " x" + count + " at " + Math.floor(x) + " " + Math.floor(y) + " " + Math.floor(z));
        return count;
    }

    public boolean sendParticles(ServerPlayer to, SimpleParticleType type, boolean force, boolean always, double x, double y, double z,
                                 int count, double dx, double dy, double dz, double speed) {
        effects.add("particles " + type.id() + " x" + count + " for " + to.getName().getString() + " at " + Math.floor(x) + " " + Math.floor(y) + " " + Math.floor(z));
        // Always true, where the game gives false for a player out of range.
        return true;
    }
}
