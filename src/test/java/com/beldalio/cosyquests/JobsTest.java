/*
 * Runs each quest job end to end through one shared game, which starts once when the class loads.
 * The game is fed text commands as a player would type them, and each test then checks the
 * player's quest book, chat lines, blocks, entities or open screen. Every test begins with
 * fresh(), which resets the book, Christmas mode, position, inventory, open screen, extra entities
 * and kept areas, so each one starts from the same player state. RulesTest reuses the game, the
 * player and these helpers through static imports, and it calls the same reset.
 */
package com.beldalio.cosyquests;

import static org.junit.jupiter.api.Assertions.*;

import com.beldalio.cosyquests.client.DialogueScreen;
import com.beldalio.cosyquests.client.GiverRenderer;
import com.beldalio.cosyquests.client.JournalScreen;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test a job, played through the game stand-in as a user plays it. */
class JobsTest {
    /**
     * Static and final, so the game is built once per class load and is shared by every test here
     * and in RulesTest.
     */
    static final Main GAME = start();

    /**
     * A static field initializer may not throw checked exceptions, so a failure to build the game
     * is wrapped in an IllegalStateException and shows up as a class initialization error.
     */
    static Main start() {
        try {
            return new Main("cosyshipwright", "cosykitchen", "cosywardrobe", "cosykeeper", "cosymusic", "cosyfurniture");
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static ServerPlayer p() { return GAME.player(); }

    /**
     * Runs the lines in order and stops at the first one that throws. It returns the whole chat
     * log since fresh(), not only what these lines produced, so a contains check may also match
     * earlier messages from the same test.
     */
    static String play(String... lines) {
        try { for (String l : lines) GAME.run(l); } catch (Exception e) { throw new IllegalStateException(e); }
        return said();
    }

    /**
     * Joins every message the player has received since fresh() cleared them, as plain text with
     * one message per line.
     */
    static String said() {
        StringBuilder b = new StringBuilder();
        p().messages.forEach(m -> b.append(m.text().getString()).append('\n'));
        return b.toString();
    }

    /**
     * Fetched anew on each call, so an assertion reads the book as it stands after the latest
     * command.
     */
    static QuestData book() { return Quests.data(p()); }

    @BeforeEach
    void fresh() throws Exception {
        GAME.run("console cosyquests reset Player");
        GAME.run("dismount");
        GAME.run("gamemode survival");
        GAME.run("sneak off");
        // Removes every entity that is not a player, so givers and ships left by an earlier test
        // cannot be picked up by giver() or counted.
        GAME.level.getEntities().removeIf(e -> !(e instanceof ServerPlayer));
        // Forces Christmas on, because christmasCommandSetsTheMode leaves the mode at AUTO and
        // RulesTest's christmasSeason leaves it OFF.
        Christmas.setMode(Christmas.Mode.ON);
        // Puts the player back near the origin, which position-based checks such as the
        // out-of-reach case in RulesTest depend on.
        p().snapTo(0.5, 64, 0.5, 0, 0);
        p().messages.clear();
        p().getInventory().items.replaceAll(s -> net.minecraft.world.item.ItemStack.EMPTY);
        Minecraft.getInstance().gui.setScreen(null);
        // Drops kept areas made by the protect command or added directly in RulesTest; left in
        // place, they would block later spawns and spot checks.
        com.beldalio.cosykeeper.Keeper.areas().clear();
    }

    /**
     * Spawns a giver by command and returns the last QuestGiver in the entity stream, which is
     * taken to be the new one: reduce((a, b) -> b) keeps the last element, and orElseThrow fails
     * the test if none spawned.
     */
    QuestGiver giver(String who) {
        play("/cosyquests giver " + who);
        return (QuestGiver) GAME.level.getEntities().stream().filter(e -> e instanceof QuestGiver).reduce((a, b) -> b).orElseThrow();
    }

    @Test void startRegistersEverythingAndAppliesTheMixin() {
        assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(CosyQuests.id("quest_giver")));
        assertTrue(BuiltInRegistries.BLOCK.containsKey(CosyQuests.id("lost_present")));
        assertTrue(ServerPlayNetworking.canSend(p(), Net.Dialogue.TYPE));
        // The mixin reports block uses to Watch: a stove use while cooking counts.
        Quests.accept(p(), Quest.COOK, BlockPos.ZERO);
        // Order matters: the first empty-handed useon lights the stove, and the second puts the
        // bread on it while it is lit, which gives a COOK count of exactly 1.
        play("setblock 3 64 3 cosykitchen:stove", "useon 3 64 3", "give minecraft:bread", "useon 3 64 3");
        assertEquals(1, book().entry(Quest.COOK).count());
    }

    @Test void serverStartWritesTheSkeleton() {
        assertTrue(Files.exists(FabricLoader.getInstance().getConfigDir().resolve("cosyquests.json")));
    }

    @Test void reloadRepliesWithTheCount() {
        assertTrue(play("/cosyquests reload").contains("0 quest spot(s) loaded"));
    }

    @Test void christmasCommandSetsTheMode() {
        assertTrue(play("/cosyquests christmas off").contains("Christmas is off until a reload or restart (off now)"));
        assertFalse(Quest.PRESENTS.available());
        // An unrecognised word does not keep the earlier off; the mode ends up AUTO.
        play("/cosyquests christmas banana");
        assertEquals(Christmas.Mode.AUTO, Christmas.mode());
    }

    @Test void resetClearsTheBook() {
        Quests.accept(p(), Quest.TRAWL, BlockPos.ZERO);
        assertTrue(play("/cosyquests reset Player").contains("quest book reset for Player"));
        assertEquals(0, book().status(Quest.TRAWL));
    }

    @Test void giverCommandSpawnsAndNeedsAPlayer() {
        // An unknown giver name falls back to OLD_BERT.
        assertEquals(Giver.OLD_BERT, giver("nobody").giver());
        // From the console there is no player to spawn beside, so the command throws. At
        // permission level 0 the player is refused too, and the finally block restores level 2 so
        // that later tests keep their rights.
        assertThrows(Exception.class, () -> GAME.run("console cosyquests giver dot"));
        p().permissionLevel = 0;
        try {
            assertThrows(Exception.class, () -> GAME.run("/cosyquests giver dot"));
        } finally { p().permissionLevel = 2; }
    }

    @Test void giverItemSpawnsInCreativeButNotInAKeptArea() {
        play("gamemode creative", "give cosyquests:mabel", "useon 0 63 0");
        assertEquals(1, GAME.level.getEntities().stream().filter(e -> e instanceof QuestGiver).count());
        // The kept area covers (2, 63, 2), so this second use spawns nothing and only tells the
        // player the area's name; the count stays 1.
        play("protect village -5 60 -5 5 70 5", "useon 2 63 2");
        assertEquals(1, GAME.level.getEntities().stream().filter(e -> e instanceof QuestGiver).count());
        assertTrue(said().contains("This place is kept: village"));
    }

    @Test void talkingAcceptsAQuest() {
        giver("captain_gull");
        play("interact");
        DialogueScreen d = (DialogueScreen) Minecraft.getInstance().gui.screen();
        assertEquals("Ask about Full Nets", d.labels().getFirst().getString());
        // The first press asks about the quest and the second accepts it, leaving TRAWL active.
        play("button 0", "button 0");
        assertEquals(QuestData.ACTIVE, book().status(Quest.TRAWL));
    }

    @Test void questsFollowTheLoadedMods() {
        // These results follow the mod ids passed to Main in start(), and changing that list
        // changes which of these hold.
        assertTrue(Quest.TRAWL.available());
        assertFalse(Quest.PLOUGH.available());
        assertTrue(Quest.FURNITURE.available());
    }

    @Test void trawlCountsFishInTheNets() {
        Quests.accept(p(), Quest.TRAWL, BlockPos.ZERO);
        play("ride cosyshipwright:ship", "tick 10", "fish 4", "tick 10");
        // Four fish caught while riding count one each, giving exactly 4.
        assertEquals(4, book().entry(Quest.TRAWL).count());
    }

    @Test void tuneCountsAnInstrumentUse() {
        Quests.accept(p(), Quest.TUNE, BlockPos.ZERO);
        play("give cosymusic:ukulele", "use");
        assertEquals(1, book().entry(Quest.TUNE).count());
    }

    @Test void treasureChestIsBuriedAndOpened() {
        Quests.accept(p(), Quest.TREASURE, BlockPos.ZERO);
        // Accepting the quest already buried the chest. The entry stores its position as a packed
        // long, which BlockPos.of decodes.
        BlockPos chest = BlockPos.of(book().entry(Quest.TREASURE).pos());
        assertTrue(GAME.level.getBlockState(chest).is(CosyQuests.PIRATE_CHEST));
        play("give cosyquests:treasure_map", "use");
        assertTrue(said().contains("The treasure is"));
        // Giving air with count 0 empties the hand, so useon opens the chest instead of using the
        // map; the status then moves to 2.
        play("give minecraft:air 0", "useon " + chest.getX() + " " + chest.getY() + " " + chest.getZ());
        assertEquals(2, book().status(Quest.TREASURE));
    }

    @Test void presentsAreOpenedAndDelivered() {
        Quests.accept(p(), Quest.PRESENTS, new BlockPos(1, 64, 1));
        play("tick 100");
        QuestData.Entry e = book().entry(Quest.PRESENTS);
        // After 100 ticks the entry holds five marks, each a packed position of a placed present.
        assertEquals(5, e.marks().size());
        for (long at : e.marks().values()) {
            BlockPos pos = BlockPos.of(at);
            assertTrue(GAME.level.getBlockState(pos).is(CosyQuests.LOST_PRESENT));
            play("useon " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
        }
        assertTrue(said().contains("present! (1 of 5)"));
        assertEquals(2, book().status(Quest.PRESENTS));
        // Opening all five moves the status to 2. Using a block next to the post at (1, 64, 1)
        // then delivers them, which moves the status to 3 and grants little_helper.
        play("useon 0 63 1");
        assertEquals(3, book().status(Quest.PRESENTS));
        assertTrue(book().titles().contains("little_helper"));
    }

    @Test void handInGivesXpAndLevelsUp() {
        Quests.accept(p(), Quest.TRAWL, BlockPos.ZERO);
        // A count of 6 is enough to hand TRAWL in; the 100 XP is the whole total because the reset
        // left the book empty.
        Quests.add(p(), Quest.TRAWL, 6);
        assertTrue(Quests.handIn(p(), Quest.TRAWL));
        assertTrue(said().contains("Quest done: Full Nets (+100 XP)"));
        assertEquals(100, book().xp());
    }

    @Test void pickTitlePayloadPicksOwnTitles() {
        Quests.set(p(), book().plusTitle("pet_pal").plusTitle("sea_breeze"));
        // Index 1 picks the second owned title, sea_breeze. Index 2 is past the two owned titles
        // and leaves the choice unchanged, and -1 clears it to the empty string.
        ClientPlayNetworking.send(new Net.PickTitle(1));
        assertEquals("sea_breeze", book().title());
        ClientPlayNetworking.send(new Net.PickTitle(2));
        assertEquals("sea_breeze", book().title());
        ClientPlayNetworking.send(new Net.PickTitle(-1));
        assertEquals("", book().title());
    }

    @Test void snowGlobeHasACooldown() {
        play("give cosyquests:snow_globe", "use");
        int effects = GAME.level.effects.size();
        // An immediate second use adds no effect; after 20 ticks the cooldown has passed and a use
        // adds effects again.
        play("use");
        assertEquals(effects, GAME.level.effects.size());
        play("tick 20", "use");
        assertTrue(GAME.level.effects.size() > effects);
    }

    @Test void giverEntityResistsAndSavesItsGiver() {
        QuestGiver g = giver("fern");
        // A survival attack leaves the giver alive, and only a sneaking creative player removes
        // it. Its saved data carries the giver, so a copy loaded from it reports FERN.
        play("attack");
        assertTrue(g.isAlive());
        QuestGiver copy = CosyQuests.QUEST_GIVER.create(GAME.level, null);
        copy.load(g.save());
        assertEquals(Giver.FERN, copy.giver());
        assertTrue(g.getPickResult().is(CosyQuests.GIVER_ITEMS.get(Giver.FERN)));
        play("gamemode creative", "sneak on", "attack");
        assertFalse(g.isAlive());
    }

    @Test void questBookSavesSyncsAndSurvivesDeath() {
        Quests.accept(p(), Quest.TRAWL, BlockPos.ZERO);
        // The client's attachment already reads ACTIVE, so the accept is synced straight away.
        // Saving, loading and death must then all keep it.
        assertEquals(QuestData.ACTIVE, Minecraft.getInstance().player.getAttached(CosyQuests.DATA).status(Quest.TRAWL));
        play("save", "load");
        assertEquals(QuestData.ACTIVE, book().status(Quest.TRAWL));
        play("die");
        assertEquals(QuestData.ACTIVE, book().status(Quest.TRAWL));
    }

    @Test void journalItemAndKeyOpenTheJournal() {
        play("give cosyquests:quest_journal", "use");
        assertInstanceOf(JournalScreen.class, Minecraft.getInstance().gui.screen());
        // esc closes the journal first, so the J key is tested from no open screen.
        play("esc", "key J");
        assertInstanceOf(JournalScreen.class, Minecraft.getInstance().gui.screen());
        Quests.accept(p(), Quest.TRAWL, BlockPos.ZERO);
        try {
            // run returns the shown screen as text, which must list the accepted quest and level
            // 1.
            String shown = GAME.run("screen");
            assertTrue(shown.contains("Full Nets") && shown.contains("Level 1"), shown);
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    @Test void dialogueIsReplacedAndClosed() {
        giver("dot");
        play("interact");
        DialogueScreen d = (DialogueScreen) Minecraft.getInstance().gui.screen();
        // The last button closes the dialogue, leaving no screen.
        play("button " + (d.labels().size() - 1));
        assertNull(Minecraft.getInstance().gui.screen());
    }

    @Test void rendererPicksTheGiversTexture() {
        QuestGiver g = giver("holly");
        var r = (GiverRenderer) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(g);
        // The texture path comes from the giver's name, so holly maps to
        // textures/entity/giver/holly.png.
        assertEquals(CosyQuests.id("textures/entity/giver/holly.png"), r.getTextureLocation(r.createRenderState(g, 1f)));
    }

    @Test void creativeTabListsTheItems() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CosyQuests.id("quests"));
        // The journal is both the tab icon and the first listed item, and the tab lists exactly
        // the items in CosyQuests.TAB.
        assertTrue(tab.getIconItem().is(CosyQuests.JOURNAL));
        List<net.minecraft.world.item.ItemStack> items = tab.getDisplayItems();
        assertTrue(items.getFirst().is(CosyQuests.JOURNAL));
        assertEquals(CosyQuests.TAB.size(), items.size());
    }
}
