// Stand-in for Minecraft's Level: block states by position over generated terrain, block entities,
// fluids, the heightmap, loaded chunks, entities, and a record of the sounds and events played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

public class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension")), Identifier.withDefaultNamespace("overworld"));
    public static final int MIN_Y = -64, MAX_Y = 319, LOADED = 512;

    private final ResourceKey<Level> dimension;
    private final Function<BlockPos, BlockState> terrain;
    private final Map<BlockPos, BlockState> changed = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    /** Sounds, particles and game events, as text, for a reader of the world. */
    public final List<String> effects = new ArrayList<>();
    public long gameTime;

    public Level(ResourceKey<Level> dimension, Function<BlockPos, BlockState> terrain) {
        this.dimension = dimension;
        this.terrain = terrain;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    /**
     * Always false here, unlike Minecraft, where a client-side level returns true.
     */
    public boolean isClientSide() { return false; }
    public long getGameTime() { return gameTime; }

    /** Chunks within LOADED blocks of the origin are loaded. */
    public boolean hasChunkAt(BlockPos pos) { return Math.abs(pos.getX()) < LOADED && Math.abs(pos.getZ()) < LOADED; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Heights outside the range give plain air here, where Minecraft gives void air.
        if (pos.getY() < MIN_Y || pos.getY() > MAX_Y) return Blocks.AIR.defaultBlockState();
        BlockState s = changed.get(pos);
        return s != null ? s : terrain.apply(pos);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, so no neighbour updates follow, unlike Minecraft.
        if (!hasChunkAt(pos) || pos.getY() < MIN_Y || pos.getY() > MAX_Y) return false;
        changed.put(pos, state);
        BlockEntity be = state.getBlock().newBlockEntity(pos, state);
        if (be == null) blockEntities.remove(pos);
        else if (!(blockEntities.get(pos) != null && blockEntities.get(pos).getClass() == be.getClass())) blockEntities.put(pos, be);
        return true;
    }

    /**
     * Always leaves air and ignores moving, while Minecraft leaves the block's fluid behind.
     */
    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        BlockState s = getBlockState(pos);
        return s.is(Blocks.WATER) ? new FluidState(Identifier.withDefaultNamespace("water"), s.getValue(Blocks.LEVEL) == 0) : FluidState.EMPTY;
    }

    /** The first y above the highest block that blocks motion or holds fluid; leaves are not kept apart here. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The type is ignored and any non-air state ends the scan.
        for (int y = MAX_Y; y >= MIN_Y; y--) {
            BlockState s = getBlockState(new BlockPos(x, y, z));
            if (!s.isAir()) return y + 1;
        }
        return MIN_Y;
    }

    public boolean addFreshEntity(Entity e) {
        if (entities.contains(e)) return false;
        entities.add(e);
        return true;
    }

    public List<Entity> getEntities() { return entities; }

    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id) return e;
        return null;
    }

    public List<Player> players() {
        return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    public Player getNearestPlayer(Entity from, double distance) {
        Player best = null;
        // Squaring makes a negative distance a real limit here, while Minecraft treats a negative
        // distance as no limit.
        double bestSq = distance * distance;
        for (Player p : players()) {
            double d = p.distanceToSqr(from);
            if (!p.isSpectator() && d < bestSq) { best = p; bestSq = d; }
        }
        return best;
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        effects.add("sound " + sound.location() + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
    }

    public void gameEvent(Entity by, GameEvent event, Vec3 at) { effects.add("event " + event.name() + " at " + at); }
}
