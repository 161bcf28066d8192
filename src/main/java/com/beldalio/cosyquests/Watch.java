/*
 * Watches players and item use to count quest progress. tick runs every EVERY server ticks and
 * calls look for each player with any active quest. look reads the player's root vehicle id and
 * compares it with per-player Track memory from earlier scans to detect ploughing, rolling, rides,
 * trawling and buoy runs. beforeUseOn and afterUseOn bracket a block use, sharing cookedBefore to
 * compare a stove before and after. Progress goes through Quests.add, seen and atLeast.
 */
package com.beldalio.cosyquests;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The observer: scans players every EVERY ticks and watches item use, counting quest progress. */
public final class Watch {
    /**
     * The pattern matches any id path containing one of these instrument words.
     */
    private static final Pattern INSTRUMENT = Pattern.compile(".*(piano|xylophone|ukulele|kalimba|flute).*");
    /**
     * These flags are read once at class load, so hook classes for absent mods are never touched.
     */
    private static final boolean WARDROBE = FabricLoader.getInstance().isModLoaded("cosywardrobe");
    private static final boolean SHIPWRIGHT = FabricLoader.getInstance().isModLoaded("cosyshipwright");

    /**
     * Scan period in ticks; ride time is counted in steps of this size.
     */
    public static final int EVERY = 10;

    /** Per-player memory between scans. */
    static final class Track {
        final LongOpenHashSet plain = new LongOpenHashSet(); // dirt the tractor has passed over unploughed
        final LongOpenHashSet cells = new LongOpenHashSet(); // block columns rolled over
        String ride = "";                                    // what the player was riding, and for how long
        /**
         * Ticks counted on the current ride, advanced by EVERY per scan.
         */
        int rideTicks;
        int lastFish = -1;                                   // fish in the nets at the last scan; a count, not a catch
    }

    /**
     * Keys are weak, so a player's Track goes away once the player object is collected.
     */
    private static final Map<ServerPlayer, Track> TRACKS = new WeakHashMap<>();
    private static final boolean KITCHEN = FabricLoader.getInstance().isModLoaded("cosykitchen");

    private Watch() {}

    /**
     * A Track is created on a player's first scan and reused after that.
     */
    static Track track(ServerPlayer p) { return TRACKS.computeIfAbsent(p, k -> new Track()); }

    /**
     * The registry key as a namespace:path string, compared with fixed ids below.
     */
    static String id(Entity e) { return BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString(); }

    public static void tick(MinecraftServer server) {
        // Scans run only on ticks divisible by EVERY, so every tenth tick.
        if (server.getTickCount() % EVERY != 0) return;
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            QuestData d = Quests.data(p);
            // Vehicle scans need some active quest. Presents are checked separately below.
            if (d.anyActive()) look(p, d);
            // Presents are looked for while that quest is active.
            if (d.status(Quest.PRESENTS) == QuestData.ACTIVE) Presents.look(p, Quests.data(p), server.getTickCount());
        }
    }

    public static void look(ServerPlayer p, QuestData d) {
        Track t = track(p);
        Entity root = p.getRootVehicle();
        // An empty id means the player rides nothing, so no vehicle check matches.
        String rid = root == p ? "" : id(root);
        ServerLevel level = p.level();

        // ── Ploughing: dirt seen before that is now farmland counts once ──
        if (active(d, Quest.PLOUGH) && rid.equals("cosyoutback:outback_tractor")) {
            plough(p, t, level, root);
        }

        if (active(d, Quest.ROAD) && (rid.equals("cosyearthmovers:road_roller") || rid.equals("cosyearthmovers:road_grader"))) {
            BlockPos under = root.blockPosition().below();
            // Y is fixed at 0 so the key names a whole column.
            long cell = BlockPos.asLong(under.getX(), 0, under.getZ());
            // add returns true only for a new column, and size > 1 skips the column where riding
            // started. Example: mount over A (size 1, no count), move to B (counts), return to A
            // (already known, no count).
            if (t.cells.add(cell) && t.cells.size() > 1 && Spots.counts(Quest.ROAD, level, under)) {
                Quests.add(p, Quest.ROAD, 1);
            }
        } else {
            // Off the roller, the rolled columns are forgotten.
            t.cells.clear();
        }

        // ── Rides: staying on the same fairground ride for 40 ticks counts it as seen ──
        if (active(d, Quest.RIDES) && rid.startsWith("cosyfair:") && !rid.endsWith("_seat")) {
            // Example: the first scan on a ride sets ticks to 0. Four more scans reach 40, and
            // from then on every scan calls seen.
            if (rid.equals(t.ride)) {
                t.rideTicks += EVERY;
                // Only the path after the colon is passed to seen.
                if (t.rideTicks >= 40) Quests.seen(p, Quest.RIDES, rid.substring(rid.indexOf(':') + 1));
            } else {
                t.ride = rid; t.rideTicks = 0; // new seat; the clock starts now
            }
        } else {
            t.ride = ""; // off the ride is off the clock
        }

        // ── Trawling and buoy-hopping on a ship ──
        if (SHIPWRIGHT && rid.equals("cosyshipwright:ship")) {
            if (active(d, Quest.TRAWL)) {
                int fish = ShipHook.fishInNets(root);
                // lastFish of -1 means the first scan on the ship only records a baseline.
                // Example: 3 then 5 adds 2. A drop adds nothing but lowers the baseline.
                if (t.lastFish >= 0 && fish > t.lastFish) Quests.add(p, Quest.TRAWL, fish - t.lastFish);
                t.lastFish = fish;
            }
            if (active(d, Quest.BUOY)) buoy(p, d, level, root);
        } else {
            t.lastFish = -1; // off the ship, the net count is forgotten
        }

        // ── Dressing up: the most pieces worn so far ──
        if (WARDROBE && active(d, Quest.DRESS)) Quests.atLeast(p, Quest.DRESS, WardrobeHook.piecesWorn(p));
    }

    /**
     * Status 1 counts as active throughout this class.
     */
    private static boolean active(QuestData d, Quest q) { return d.status(q) == QuestData.ACTIVE; }

    // ── Ploughing ──

    private static void plough(ServerPlayer p, Track t, ServerLevel level, Entity tractor) {
        // The ground level just under the tractor.
        int gy = BlockPos.containing(tractor.getX(), tractor.getY() + 0.2, tractor.getZ()).getY() - 1;
        // The scan covers a 13 by 13 square, 169 columns, at ground level gy around the tractor.
        BlockPos c = tractor.blockPosition();
        int gained = 0;
        for (int dx = -6; dx <= 6; dx++) for (int dz = -6; dz <= 6; dz++) {
            BlockPos g = new BlockPos(c.getX() + dx, gy, c.getZ() + dz);
            BlockState s = level.getBlockState(g);
            long key = g.asLong();
            if (s.is(Blocks.FARMLAND)) {
                // remove is true only for a block earlier recorded as plain ground, so only dirt
                // seen before turning to farmland counts. Removal also stops it counting twice.
                if (t.plain.remove(key) && Spots.counts(Quest.PLOUGH, level, g)) gained++;
            } else if (s.is(BlockTags.DIRT) || s.is(BlockTags.GRASS_BLOCKS) || s.is(Blocks.DIRT_PATH)) {
                // Once 20000 positions are held, new plain ground is no longer recorded.
                if (t.plain.size() < 20000) t.plain.add(key); // bounded
            }
        }
        // Called on every scan, even when gained is 0.
        Quests.add(p, Quest.PLOUGH, gained);
    }

    // ── Buoy-hopping: out to the far buoy, then back to the post ──

    private static void buoy(ServerPlayer p, QuestData d, ServerLevel level, Entity ship) {
        QuestData.Entry e = d.entry(Quest.BUOY);
        // The entry's stored position is used as the harbour.
        BlockPos post = BlockPos.of(e.pos()); // the harbour
        Spots.Spot buoy = Spots.get(Quest.BUOY.spot);
        // A count of 0 means the outward leg is not done yet. Any other count means the ship only
        // has to come back within 24 blocks of the post.
        if (e.count() == 0) {
            // First leg: near the configured buoy spot, or, without one in this dimension, far enough
            // from the post.
            boolean there = buoy != null && buoy.dimension().equals(level.dimension().identifier())
                ? horizontal(ship.blockPosition(), buoy.centre()) <= 10
                : horizontal(ship.blockPosition(), post) >= 48;
            // Arriving counts 1 and sends a message; after that the count is no longer 0, so this
            // branch does not run again.
            if (there) {
                Quests.add(p, Quest.BUOY, 1);
                p.sendSystemMessage(Component.translatable("msg.cosyquests.buoy_round").withStyle(ChatFormatting.AQUA));
            }
        } else if (horizontal(ship.blockPosition(), post) <= 24) {
            Quests.add(p, Quest.BUOY, 1); // back alongside
        }
    }

    /**
     * Horizontal distance; height is ignored.
     */
    private static double horizontal(BlockPos a, BlockPos b) {
        double dx = a.getX() - b.getX(), dz = a.getZ() - b.getZ();
        return Math.sqrt(dx * dx + dz * dz);
    }

    // ── Item interactions: the before is remembered, the after is read ──

    /** What was on the stove before the use, or -1. */
    static int cookedBefore = -1;

    /**
     * Reset first, so a use that skips the stove check leaves -1 and cannot count as cooking.
     */
    public static void beforeUseOn(ServerPlayer p, ItemStack held, BlockHitResult hit) {
        cookedBefore = -1;
        // The stove is read only when the kitchen mod is loaded, the hand holds something and the
        // cooking quest is active.
        if (KITCHEN && !held.isEmpty() && Quests.data(p).status(Quest.COOK) == QuestData.ACTIVE) {
            cookedBefore = KitchenHook.onStove(p.level(), hit.getBlockPos());
        }
    }

    public static void afterUseOn(ServerPlayer p, ItemStack held, BlockState clicked, BlockHitResult hit, InteractionResult result) {
        // The value is read and reset at once, so it pairs with only one use. Cooking counts only
        // when the lit stove holds more than before.
        int before = cookedBefore;
        cookedBefore = -1;
        // Uses that did not consume the action count for nothing.
        if (!result.consumesAction()) return;
        QuestData d = Quests.data(p);
        if (!d.anyActive()) return;
        ServerLevel level = p.level();
        BlockPos at = hit.getBlockPos();
        Identifier item = BuiltInRegistries.ITEM.getKey(held.getItem());
        Identifier block = BuiltInRegistries.BLOCK.getKey(clicked.getBlock());
        // With an empty hand the namespace is empty, so none of the item namespace checks match.
        String ns = held.isEmpty() ? "" : item.getNamespace();
        String path = item.getPath();

        // ── Furnishing: the placed piece, either at the clicked block or beside it ──
        if (active(d, Quest.FURNITURE) && (ns.equals("cosyfurniture") || ns.equals("cosyinteriors")) && held.getItem() instanceof BlockItem bi) {
            // If the clicked block is now the held item's block, the piece replaced it. Otherwise
            // it was placed on the clicked face's neighbour.
            BlockPos placed = level.getBlockState(at).is(bi.getBlock()) ? at : at.relative(hit.getDirection());
            if (Spots.counts(Quest.FURNITURE, level, placed)) Quests.add(p, Quest.FURNITURE, 1);
        }

        // ── Gardening: cuttings or seeds used in the spot ──
        if (active(d, Quest.FLOWERS) && ns.equals("cosyblooms") && (path.endsWith("_cutting") || path.endsWith("_seeds"))
            && Spots.counts(Quest.FLOWERS, level, at)) Quests.add(p, Quest.FLOWERS, 1);

        // ── Aquariums: bagged fish used in the spot ──
        if (active(d, Quest.AQUARIUM) && ns.equals("cosyaquariums") && path.startsWith("bagged_")
            && Spots.counts(Quest.AQUARIUM, level, at)) Quests.add(p, Quest.AQUARIUM, 1);

        // ── Serenades: using an instrument block ──
        if (active(d, Quest.TUNE) && block.getNamespace().equals("cosymusic")
            && INSTRUMENT.matcher(block.getPath()).matches()) Quests.add(p, Quest.TUNE, 1);

        // ── Cooking: more on the lit stove than before ──
        if (active(d, Quest.COOK) && before >= 0 && KitchenHook.lit(level.getBlockState(at))
            && KitchenHook.onStove(level, at) > before) Quests.add(p, Quest.COOK, 1);
    }

    /** Playing an instrument item without a block target. */
    public static void afterUse(ServerPlayer p, ItemStack held, InteractionResult result) {
        // Only a consumed use of a held item with the tune quest active is counted.
        if (!result.consumesAction() || held.isEmpty() || Quests.data(p).status(Quest.TUNE) != QuestData.ACTIVE) return;
        Identifier item = BuiltInRegistries.ITEM.getKey(held.getItem());
        // Both the item namespace and the instrument pattern on its path must match.
        if (item.getNamespace().equals("cosymusic") && INSTRUMENT.matcher(item.getPath()).matches()) {
            Quests.add(p, Quest.TUNE, 1);
        }
    }
}
