/*
 * Runs the Christmas present hunt: one present block per place, found by opening it where it lies,
 * then a delivery at the tree. look is the per-player driver: every 100 ticks it calls dropAll,
 * which re-places any unfound present whose block is gone and saves the new marks, and every 20
 * ticks it shows particle markers over presents still lying out. Each place's index in PLACES
 * fixes both its block look and, when it has no spot, its compass direction around the post.
 * Opening checks the block against the entry's marks and records the place as seen; once the entry
 * is READY, deliverAt hands it in at the tree.
 */
package com.beldalio.cosyquests;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import org.jspecify.annotations.Nullable;

/** Find the Presents: presents scattered around the place, each to be opened
 *  where it lies, then one delivery under the tree. Christmas only. */
public final class Presents {
    private Presents() {}

    /** The places presents are scattered to; `tree` is the delivery point. */
    public static final List<String> PLACES = List.of("farm", "quarry", "harbour", "fair", "treehouse");
    public static final String TREE = "tree";
    public static final String LITTLE_HELPER = "little_helper";

    /**
     * Names the Spots area a place scatters into, e.g. "harbour" gives "present_harbour".
     */
    public static String spotName(String place) { return "present_" + place; }

    // ---- the scatter ----------------------------------------------------------

    /** Drop every present that is not found yet and no longer lying where it
     *  was left. Returns the updated entry. */
    public static QuestData.Entry dropAll(ServerPlayer p, QuestData.Entry e) {
        ServerLevel level = p.level();
        for (int i = 0; i < PLACES.size(); i++) {
            String place = PLACES.get(i);
            // Found presents are never dropped again, and a present still on its marked block
            // keeps its old mark.
            if (e.seen().contains(place)) continue;
            if (lyingOut(level, e, place)) continue;            // still where we put it
            // The post is the entry's own pos; when drop returns null the old mark, if any, stays
            // as it was and the next 100-tick pass in look tries again.
            BlockPos at = drop(level, place, i, BlockPos.of(e.pos()), p.getRandom());
            if (at != null) e = e.withMark(place, at.asLong());
        }
        return e;
    }

    /** Is this present still lying out there? An unloaded chunk counts as yes. */
    private static boolean lyingOut(ServerLevel level, QuestData.Entry e, String place) {
        Long at = e.marks().get(place);
        // No mark yet means the present was never laid, so it needs a drop.
        if (at == null) return false;
        BlockPos pos = BlockPos.of(at);
        return !level.hasChunkAt(pos) || level.getBlockState(pos).is(CosyQuests.LOST_PRESENT);
    }

    /** Lay one present out: inside its spot if there is one, in that spot's
     *  dimension; otherwise in the overworld on a ring around the post. */
    public static @Nullable BlockPos drop(ServerLevel level, String place, int index, BlockPos post, RandomSource random) {
        Identifier dim = level.dimension().identifier();
        Spots.Spot spot = Spots.get(spotName(place));
        // A present is only placed in the level it belongs to, its spot's dimension or the
        // overworld when it has no spot; otherwise null is returned and nothing is placed.
        if (spot != null && !spot.dimension().equals(dim)) return null;
        if (spot == null && level.dimension() != Level.OVERWORLD) return null;
        // Each place gets its own look.
        BlockState present = CosyQuests.LOST_PRESENT.defaultBlockState()
                .setValue(PresentBlock.LOOK, index % 5);

        // Up to 80 random attempts; if none finds a good block the result is null.
        for (int tries = 0; tries < 80; tries++) {
            if (spot != null) {
                int x = Mth.randomBetweenInclusive(random, spot.min().getX(), spot.max().getX());
                int z = Mth.randomBetweenInclusive(random, spot.min().getZ(), spot.max().getZ());
                // Scanning from the spot's top down returns the highest good y in the chosen
                // column; a column with no good y just uses up one try.
                for (int y = spot.max().getY(); y >= spot.min().getY(); y--) {
                    BlockPos at = new BlockPos(x, y, z);
                    if (good(level, at)) {
                        level.setBlock(at, present, 3);
                        return at;
                    }
                }
            } else {
                // Ring the post: one direction per place, give or take 20 degrees.
                double a = Math.toRadians(index * 72 + random.nextInt(41) - 20);
                // Distance from the post is at least 10 and under 22 blocks.
                double r = 10.0 + random.nextDouble() * 12.0;
                int x = post.getX() + (int) Math.round(Math.cos(a) * r);
                int z = post.getZ() + (int) Math.round(Math.sin(a) * r);
                // Columns in unloaded chunks are skipped so the heightmap is only read where the
                // chunk is present.
                if (!level.hasChunkAt(new BlockPos(x, post.getY(), z))) continue;
                // MOTION_BLOCKING_NO_LEAVES gives the first y above the top motion-blocking or
                // fluid block, ignoring leaves, so the present lands on the ground or water
                // surface rather than in a tree's crown.
                BlockPos at = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
                if (good(level, at)) {
                    // Flag 3 updates neighbours and sends the change to clients.
                    level.setBlock(at, present, 3);
                    return at;
                }
            }
        }
        return null;
    }

    /** Two blocks of air over a sturdy floor or a water source, away from the
     *  keeper. */
    private static boolean good(ServerLevel level, BlockPos at) {
        if (!level.hasChunkAt(at)) return false;
        if (!level.getBlockState(at).isAir() || !level.getBlockState(at.above()).isAir()) return false;
        BlockPos below = at.below();
        // The floor must offer a sturdy top face or be a water source, so a present can float on
        // still water but not on flowing water.
        boolean floor = level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)
                || (level.getFluidState(below).is(FluidTags.WATER) && level.getFluidState(below).isSource());
        // KeeperHook.near with a margin of 1 must be false for the position to count.
        return floor && !KeeperHook.near(level.dimension().identifier(), at, 1);
    }

    // ---- opening and delivering --------------------------------------------------

    /** Open a present: count it if its mark matches this block, or complain. */
    public static boolean open(ServerLevel level, BlockPos pos, ServerPlayer p) {
        if (!Christmas.on()) {
            p.sendOverlayMessage(Component.translatable("msg.cosyquests.elves_home").withStyle(ChatFormatting.AQUA));
            return false;
        }
        QuestData.Entry e = Quests.data(p).entry(Quest.PRESENTS);
        String place = null;
        if (e != null && e.status() == QuestData.ACTIVE) {
            // Only an unfound place whose mark equals this block's packed position matches, so a
            // place already found can't be counted again.
            for (var m : e.marks().entrySet()) {
                if (m.getValue() == pos.asLong() && !e.seen().contains(m.getKey())) place = m.getKey();
            }
        }
        if (place == null) {
            p.sendOverlayMessage(Component.translatable("msg.cosyquests.not_your_present").withStyle(ChatFormatting.GOLD));
            return false;
        }

        // The block is removed before the message and bookkeeping, so it can't be opened a second
        // time.
        level.removeBlock(pos, false);
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 16, 0.4, 0.4, 0.4, 0.1);
        level.sendParticles(ParticleTypes.SNOWFLAKE, pos.getX() + 0.5, pos.getY() + 0.7, pos.getZ() + 0.5, 20, 0.4, 0.5, 0.4, 0.02);
        level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 1.2f, 1.2f);
        // The count is taken before Quests.seen records this place, hence the plus one: with 2
        // already seen out of 5 places it reads 3 of 5.
        p.sendSystemMessage(Component.translatable("msg.cosyquests.present_found", placeName(place), e.seen().size() + 1, PLACES.size())
                .withStyle(ChatFormatting.GREEN));
        Quests.seen(p, Quest.PRESENTS, place);
        return true;
    }

    /** Is this where the gifts go: the tree spot, or else near the quest's post? */
    public static boolean isTree(Level level, BlockPos at, QuestData.Entry e) {
        Spots.Spot tree = Spots.get(TREE);
        // With a tree spot defined, only that spot counts and the post fallback is never used.
        if (tree != null) return tree.contains(level.dimension().identifier(), at, 1);
        // A pos of 0 is treated as no post; otherwise the block must be in the overworld and
        // strictly closer than 6 blocks to the post.
        return e.pos() != 0 && level.dimension() == Level.OVERWORLD
                && BlockPos.of(e.pos()).closerThan(at, 6.0);
    }

    /** Try to deliver at a block. True when the gifts went in. */
    public static boolean deliverAt(ServerPlayer p, BlockPos at) {
        QuestData.Entry e = Quests.data(p).entry(Quest.PRESENTS);
        // The cheap checks come first so Quests.handIn is only called at a valid tree with a READY
        // entry; effects and the thanks message follow only when handIn returns true.
        if (!Christmas.on() || e == null || e.status() != QuestData.READY
                || !isTree(p.level(), at, e)) return false;
        if (!Quests.handIn(p, Quest.PRESENTS)) return false;
        ServerLevel level = p.level();
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER, at.getX() + 0.5, at.getY() + 1.0, at.getZ() + 0.5,
                30, 1.2, 1.0, 1.2, 0.1);
        level.sendParticles(ParticleTypes.SNOWFLAKE, at.getX() + 0.5, at.getY() + 2.0, at.getZ() + 0.5,
                40, 1.5, 1.5, 1.5, 0.02);
        p.sendSystemMessage(Component.translatable(Quest.PRESENTS.key("thanks")).withStyle(ChatFormatting.AQUA));
        return true;
    }

    // ---- rewards --------------------------------------------------------------------

    /** Antlers, a snow globe and the little helper title. */
    static void reward(ServerPlayer p) {
        Quests.give(p, new ItemStack(CosyQuests.REINDEER_ANTLERS));
        // Prefer the Christmas mod's snow globe when it exists.
        Quests.giveId(p, Quests.exists("cosychristmas:snow_globe") ? "cosychristmas:snow_globe*1" : "cosyquests:snow_globe*1");
        // plusTitle leaves an already owned title alone; withTitle then puts it on either way.
        QuestData d = Quests.data(p).plusTitle(LITTLE_HELPER);
        Quests.set(p, d.withTitle(LITTLE_HELPER));
        p.sendSystemMessage(Component.translatable("msg.cosyquests.new_title", Component.translatable("title.cosyquests.little_helper"))
                .withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD));
    }

    // ---- keeping up; the markers ---------------------------------------------------

    /** Every 100 ticks, drop the presents that went missing; every 20 ticks,
     *  mark each unfound present within 64 blocks with particles. */
    public static void look(ServerPlayer p, QuestData d, int tick) {
        if (!Christmas.on()) return;
        QuestData.Entry e = d.entry(Quest.PRESENTS);
        ServerLevel level = p.level();

        // Tick 100 is also a multiple of 20, so on those ticks the markers below already use the
        // re-dropped entry.
        if (tick % 100 == 0) {
            QuestData.Entry next = dropAll(p, e);
            // Data is written back only when a drop changed a mark, since Entry is a record
            // compared by value.
            if (!next.equals(e)) {
                Quests.set(p, d.with(Quest.PRESENTS, next));
                e = next;
            }
        }
        if (tick % 20 != 0) return;

        for (var m : e.marks().entrySet()) {
            BlockPos at = BlockPos.of(m.getValue());
            // Found places and presents over 64 blocks from the player are skipped; the distance
            // is measured to the block's centre.
            if (e.seen().contains(m.getKey()) || !at.closerToCenterThan(p.position(), 64)) continue;
            // A mark whose block is gone gets no marker until a later drop pass replaces it.
            if (level.getBlockState(at).is(CosyQuests.LOST_PRESENT)) {
                // This overload sends the particles to p alone, so other players don't see someone
                // else's markers.
                level.sendParticles(p, ParticleTypes.END_ROD, true, true,
                        at.getX() + 0.5, at.getY() + 1.3, at.getZ() + 0.5, 3, 0.15, 0.5, 0.15, 0.01);
            }
        }
    }

    // ---- words ------------------------------------------------------------------------

    public static Component placeName(String place) {
        // Keys look like present.cosyquests.farm, one for each entry in PLACES.
        return Component.translatable("present.cosyquests." + place);
    }

    /** Everything still missing, as way() lines, or a "lost" line for a present
     *  that has no mark yet. */
    public static Component hints(ServerPlayer p, QuestData.Entry e) {
        MutableComponent out = Component.empty();
        for (String place : PLACES) {
            if (e.seen().contains(place)) continue;
            Long at = e.marks().get(place);
            Component line = at == null
                    ? Component.translatable("talk.cosyquests.present_lost", placeName(place))
                    : Treasure.way(p.blockPosition(), BlockPos.of(at), placeName(place));
            // Each line is preceded by a newline, so the result starts with one, and it stays
            // empty when every present is found.
            out.append("\n").append(line);
        }
        return out;
    }
}
