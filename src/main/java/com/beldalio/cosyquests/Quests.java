/*
 * Turns quest events into changes to a player's attached QuestData: taking an errand, setting it
 * aside, counting progress, handing it in and levelling up. Every change reads the current data
 * through data(), builds a changed copy with the with methods and writes it back through set.
 * Status moves from not taken or set aside (4) to active (1) in accept. The add, atLeast and seen
 * methods move it to complete (2) once the count reaches the target, and handIn moves it to
 * finished (3). Handing in adds XP, and each level crossed runs levelUp, which grants a title and
 * the first present set whose items exist.
 */
package com.beldalio.cosyquests;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The quest logic on top of the player's {@link QuestData}.
 *
 * <p>Quest status values: 1 active (the giver has sent you off), 2 complete (job done,
 * bring it back), 3 finished (handed in, XP and prize paid), 4 set aside.
 */
public final class Quests {
    private Quests() {}

    public static QuestData data(Player p) {
        // With no attachment the player is treated as holding QuestData.EMPTY, so callers never
        // see null.
        QuestData d = p.getAttached(CosyQuests.DATA);
        return d == null ? QuestData.EMPTY : d;
    }

    public static void set(Player p, QuestData d) {
        p.setAttached(CosyQuests.DATA, d);
    }

    /**
     * Take the errand from the giver. Buries the pirate chest and gives the map (Treasure),
     * drops the presents (Presents). Does nothing if the quest is not available, or is
     * already active, complete or finished.
     */
    public static boolean accept(ServerPlayer p, Quest q, BlockPos post) {
        QuestData d = data(p);
        int st = d.status(q);
        // Only a quest that is available and not active, complete or finished can be taken; a
        // set-aside quest (4) can be taken again.
        if (!q.available() || st == QuestData.DONE || st == QuestData.READY || st == QuestData.ACTIVE) return false;
        QuestData.Entry e = d.entry(q);
        // A first acceptance starts with count 0, the post position and no seen keys. A set-aside
        // entry keeps its count and seen keys when it is reactivated.
        if (e == null) e = new QuestData.Entry(QuestData.ACTIVE, 0, post.asLong(), List.of());
        e = e.withStatus(QuestData.ACTIVE);
        if (q == Quest.TREASURE) {
            // Reuse an earlier buried chest if it still stands; else bury one now.
            ServerLevel level = p.level();
            // An earlier position is reused only when it is non-zero and the block there is still
            // a pirate chest; otherwise a new chest is buried near the post.
            BlockPos chest = e.pos() != 0 && level.getBlockState(BlockPos.of(e.pos())).is(CosyQuests.PIRATE_CHEST)
                    ? BlockPos.of(e.pos())
                    : Treasure.bury(level, post, p.getRandom());
            // If no chest could be buried, nothing is saved and no map is given.
            if (chest == null) return false;
            e = e.withPos(chest.asLong());
            give(p, new ItemStack(CosyQuests.TREASURE_MAP));
        } else if (e.pos() == 0) {
            // Other quests keep a position they already have and only take the post when none is
            // set.
            e = e.withPos(post.asLong());
        }
        // Presents.dropAll returns the entry to store, so its result replaces e before the save.
        if (q == Quest.PRESENTS) e = Presents.dropAll(p, e);
        set(p, d.with(q, e));
        return true;
    }

    /** Puts an active errand aside; it can be accepted again later. */
    public static boolean setAside(ServerPlayer p, Quest q) {
        QuestData d = data(p);
        // Only an active quest can be set aside.
        if (d.status(q) != QuestData.ACTIVE) return false;
        set(p, d.with(q, d.entry(q).withStatus(QuestData.ASIDE)));
        return true;
    }

    /** Hand the finished job in: +100 XP and the prize. Only from complete, one time. */
    public static boolean handIn(ServerPlayer p, Quest q) {
        QuestData d = data(p);
        if (d.status(q) != QuestData.READY) return false;
        // The level is read before the XP is added, so the loop below knows which levels are newly
        // crossed.
        int before = d.level();
        d = d.with(q, d.entry(q).withStatus(QuestData.DONE)).withXp(d.xp() + Quest.XP);
        set(p, d);
        giveId(p, q.gift);
        p.sendSystemMessage(Component.translatable("msg.cosyquests.handed_in",
                q.title(), Quest.XP).withStyle(ChatFormatting.GOLD));
        p.level().playSound(null, p.blockPosition(), CosyQuests.QUEST_DONE, SoundSource.PLAYERS, .8F, 1);
        if (q == Quest.PRESENTS) Presents.reward(p);
        // Runs levelUp once for each level crossed, capped at 7, the last index of TITLES. Going
        // from level 2 to 4 calls levelUp(3) and then levelUp(4).
        for (int lv = before + 1; lv <= Math.min(d.level(), TITLES.length - 1); lv++) levelUp(p, lv);
        return true;
    }

    /** +{@code n} progress, capped at the quest's target. Completion flips the status. */
    public static void add(ServerPlayer p, Quest q, int n) {
        QuestData d = data(p);
        QuestData.Entry e = d.entry(q);
        // Ignores a missing entry, a quest that is not active, and zero or negative amounts.
        if (e == null || e.status() != QuestData.ACTIVE || n <= 0) return;
        // With a target of 10, a count of 8 and n of 5, the count becomes 10 and the quest
        // completes.
        progress(p, q, d, e.withCount(Math.min(q.target, e.count() + n)));
    }

    /** Raises progress to {@code count}, capped at the target; never lowers it. */
    public static void atLeast(ServerPlayer p, Quest q, int count) {
        QuestData d = data(p);
        QuestData.Entry e = d.entry(q);
        // A value at or below the current count is ignored, so progress never goes down.
        if (e == null || e.status() != QuestData.ACTIVE || count <= e.count()) return;
        progress(p, q, d, e.withCount(Math.min(q.target, count)));
    }

    /** One unit per distinct key, so re-running the same place earns nothing twice. */
    public static void seen(ServerPlayer p, Quest q, String what) {
        QuestData d = data(p);
        QuestData.Entry e = d.entry(q);
        // A key already in the seen set adds nothing; a new key goes to progress, which judges
        // completion by the entry's count.
        if (e == null || e.status() != QuestData.ACTIVE || e.seen().contains(what)) return;
        progress(p, q, d, e.plusSeen(what));
    }

    private static void progress(ServerPlayer p, Quest q, QuestData d, QuestData.Entry e) {
        // Reaching the target marks the quest complete before the save. Completion gets a chat
        // message and a sound; any other step only shows the count in the overlay.
        boolean done = e.count() >= q.target;
        if (done) e = e.withStatus(QuestData.READY);
        set(p, d.with(q, e));
        if (done) {
            p.sendSystemMessage((q == Quest.PRESENTS
                    ? Component.translatable("msg.cosyquests.presents_all")
                    : Component.translatable("msg.cosyquests.ready", q.title(), q.giver.displayName))
                    .withStyle(ChatFormatting.GREEN));
            p.level().playSound(null, p.blockPosition(), CosyQuests.QUEST_DONE, SoundSource.PLAYERS, .6F, 1.3F);
        } else {
            p.sendOverlayMessage(Component.translatable("msg.cosyquests.progress",
                    q.title(), e.count(), q.target).withStyle(ChatFormatting.YELLOW));
        }
    }

    /** Title key for each level, indexed by level. */
    public static final String[] TITLES = {
            "", "", "helping_hand", "village_friend", "pet_pal", "sea_breeze",
            "village_star", "heart_of_the_village"
    };

    /**
     * Presents at each level, as item specs. Options are alternatives; the first set
     * whose items all exist in the registry is given.
     */
    static List<List<String>> presents(int level) {
        // Each level lists options in order of preference. Level 4 has no item options because its
        // present is the cat, and any level not listed gives nothing.
        return switch (level) {
            case 2 -> List.of(
                    List.of("cosywardrobe:flower_crown*1"),
                    List.of("cosyquests:quest_rosette*1", "minecraft:poppy*4"));
            case 3 -> List.of(
                    List.of("cosyfurniture:teddy_bear*1", "cosyfurniture:pink_beanbag*1"),
                    List.of("cosyinteriors:floor_lamp*1"),
                    List.of("minecraft:lantern*2", "minecraft:white_carpet*4"));
            case 5 -> List.of(
                    List.of("cosyshipwright:light_blue_square_sail*2",
                            "cosyshipwright:white_jib_sail*1", "cosyshipwright:light_blue_pennant*1"),
                    List.of("minecraft:light_blue_wool*8", "minecraft:white_wool*8"));
            case 6 -> List.of(
                    List.of("cosywardrobe:top_hat*1", "cosywardrobe:cape*1"),
                    List.of("cosyquests:quest_rosette*1", "minecraft:cake*1"));
            case 7 -> List.of(List.of("cosyquests:golden_quest_medal*1"));
            default -> List.of();
        };
    }

    /** Level {@code lv} reached: the title unlocks, the matching present appears. */
    static void levelUp(ServerPlayer p, int lv) {
        set(p, data(p).plusTitle(TITLES[lv]));
        p.sendSystemMessage(Component.translatable("msg.cosyquests.level_up",
                        lv, Component.translatable("title.cosyquests." + TITLES[lv]))
                .withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD));
        p.level().playSound(null, p.blockPosition(), CosyQuests.LEVEL_UP, SoundSource.PLAYERS, .9F, 1);
        // Only the first option whose every spec is registered is given. If none qualifies, the
        // level brings no items.
        for (List<String> group : presents(lv)) {
            if (group.stream().allMatch(Quests::exists)) {
                group.forEach(id -> giveId(p, id));
                break;
            }
        }
        if (lv == 4) givePet(p);
    }

    /** The level-4 present is Button: a tamed baby cat spawned at the player. */
    static void givePet(ServerPlayer p) {
        ServerLevel level = p.level();
        Cat cat = EntityTypes.CAT.create(level, EntitySpawnReason.TRIGGERED);
        // Entity creation can yield null, in which case no cat appears and no message is sent.
        if (cat == null) return;
        // The cat is placed at the player's position and facing, tamed to them as a named baby,
        // and only then added to the level.
        cat.snapTo(p.getX(), p.getY(), p.getZ(), p.getYRot(), 0);
        cat.tame(p);
        cat.setBaby(true);
        cat.setCustomName(Component.literal("Button"));
        level.addFreshEntity(cat);
        p.sendSystemMessage(Component.translatable("msg.cosyquests.pet")
                .withStyle(ChatFormatting.LIGHT_PURPLE));
    }

    /** The item of spec "namespace:item*count" exists in the item registry. */
    static boolean exists(String spec) {
        // Strips the count, so "minecraft:poppy*4" checks "minecraft:poppy".
        String id = spec.contains("*") ? spec.substring(0, spec.indexOf('*')) : spec;
        Identifier rid = Identifier.tryParse(id);
        // A malformed id gives null from tryParse and counts as missing.
        return rid != null && BuiltInRegistries.ITEM.containsKey(rid);
    }

    /**
     * Returns an empty list for a missing item. Otherwise it returns one stack whose count is the
     * integer after the star, or 1 without a star, so "minecraft:lantern*2" gives two lanterns.
     */
    static List<ItemStack> stacks(String spec) {
        List<ItemStack> out = new ArrayList<>();
        if (!exists(spec)) return out;
        int star = spec.indexOf('*');
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(
                star < 0 ? spec : spec.substring(0, star)));
        out.add(new ItemStack(item, star < 0 ? 1 : Integer.parseInt(spec.substring(star + 1))));
        return out;
    }

    static void giveId(ServerPlayer p, String spec) {
        stacks(spec).forEach(s -> give(p, s));
    }

    static void give(Player p, ItemStack s) {
        // The stack is placed back into the inventory with server-only prediction.
        p.getInventory().placeItemBackInInventory(s, Prediction.SERVER_ONLY);
    }
}
