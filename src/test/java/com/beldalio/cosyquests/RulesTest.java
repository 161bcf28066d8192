/*
 * Checks the rules the jobs rest on by calling them directly. These cover dialogue choices that
 * close the screen, how quest status and counts move, level-up rewards, quest spots against kept
 * areas, the Christmas season, ownership of presents and chests, present drops, treasure hints and
 * the quest book codecs. The game, player and book helper come from JobsTest through static
 * imports, and JobsTest's reset runs before each test, so both classes act on the same player
 * state. Tests that set spots clear them again at their end.
 */
package com.beldalio.cosyquests;

import static com.beldalio.cosyquests.JobsTest.GAME;
import static com.beldalio.cosyquests.JobsTest.book;
import static com.beldalio.cosyquests.JobsTest.p;
import static org.junit.jupiter.api.Assertions.*;

import com.beldalio.cosykeeper.Keeper;
import com.google.gson.JsonElement;
import io.netty.buffer.Unpooled;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on. */
class RulesTest {
    @BeforeEach
    void fresh() throws Exception { new JobsTest().fresh(); }

    @Test void talkChooseClosesOnReachWrongGiverOrBadAction() throws Exception {
        GAME.run("/cosyquests giver dot");
        QuestGiver dot = (QuestGiver) GAME.level.getEntities().stream().filter(e -> e instanceof QuestGiver).findFirst().orElseThrow();
        GAME.run("interact");
        assertNotNull(Minecraft.getInstance().gui.screen());
        Talk.choose(p(), dot.getId(), Talk.action(Talk.ACCEPT, Quest.TRAWL)); // not Dot's quest
        assertNull(Minecraft.getInstance().gui.screen());
        // Reopened so that the next choose has a screen to close.
        GAME.run("interact");
        p().snapTo(20, 64, 0, 0, 0);                                         // out of reach
        Talk.choose(p(), dot.getId(), Talk.action(Talk.HELLO, null));
        assertNull(Minecraft.getInstance().gui.screen());
        p().snapTo(0.5, 64, 0.5, 0, 0);
        Talk.choose(p(), p().getId(), Talk.action(Talk.HELLO, null));         // not a giver
        assertNull(Minecraft.getInstance().gui.screen());
    }

    @Test void statusMoves() {
        BlockPos post = new BlockPos(1, 64, 1);
        assertFalse(Quests.accept(p(), Quest.PLOUGH, post));                 // its mod is not loaded
        assertTrue(Quests.accept(p(), Quest.TRAWL, post));
        // Accepting a quest that is already active fails.
        assertFalse(Quests.accept(p(), Quest.TRAWL, post));
        // A count of 0 is not enough to hand in.
        assertFalse(Quests.handIn(p(), Quest.TRAWL));
        Quests.add(p(), Quest.TRAWL, 2);
        assertTrue(Quests.setAside(p(), Quest.TRAWL));
        Quests.add(p(), Quest.TRAWL, 2);                                      // set aside: no count
        assertEquals(2, book().entry(Quest.TRAWL).count());
        // A set-aside quest can be accepted again and keeps its count of 2.
        assertTrue(Quests.accept(p(), Quest.TRAWL, post));
        // atLeast only raises the count, so asking for at least 1 leaves it at 2.
        Quests.atLeast(p(), Quest.TRAWL, 1);
        assertEquals(2, book().entry(Quest.TRAWL).count());
        // 2 + 9 = 11 passes the 6 that JobsTest hands in with, so the status becomes READY.
        Quests.add(p(), Quest.TRAWL, 9);
        assertEquals(QuestData.READY, book().status(Quest.TRAWL));
        assertTrue(Quests.accept(p(), Quest.PRESENTS, post));
        Quests.seen(p(), Quest.PRESENTS, "farm");
        Quests.seen(p(), Quest.PRESENTS, "farm");                             // the same place counts once
        assertEquals(1, book().entry(Quest.PRESENTS).count());
    }

    @Test void levelUpsGiveTitlesAndPresents() {
        Quests.set(p(), book().withXp(0));
        // XP is first set to 0, then four quests each get 99 progress and are handed in. Their
        // combined XP must reach level 2, which grants helping_hand and sends the message.
        for (Quest q : List.of(Quest.TRAWL, Quest.BUOY, Quest.TUNE, Quest.COOK)) {
            Quests.accept(p(), q, new BlockPos(1, 64, 1));
            Quests.add(p(), q, 99);
            Quests.handIn(p(), q);
        }
        assertTrue(book().level() >= 2, "level " + book().level());
        assertTrue(book().titles().contains("helping_hand"));
        assertTrue(JobsTest.said().contains("Quest level 2! New title: Helping Hand"), JobsTest.said());
    }

    @Test void spotsCountInsideTheirBoxAndNotOverAKeptArea() {
        Identifier overworld = Identifier.withDefaultNamespace("overworld");
        Spots.set(List.of(Spots.spot("garden", overworld, new BlockPos(10, 60, 10), new BlockPos(5, 70, 5))));
        // The box spans x and z from 5 to 10. (11, 64, 4) lies one block outside on both axes and
        // still counts, but (12, 64, 4) does not, so counting allows a one-block margin.
        assertTrue(Spots.counts(Quest.FLOWERS, GAME.level, new BlockPos(11, 64, 4)));
        assertFalse(Spots.counts(Quest.FLOWERS, GAME.level, new BlockPos(12, 64, 4)));
        // No spot is set for TRAWL here, so it counts anywhere.
        assertTrue(Spots.counts(Quest.TRAWL, GAME.level, new BlockPos(500, 64, 500)));
        // This area meets the garden box at x = 10, z = 10.
        Keeper.areas().add(new Keeper.Area("village", overworld, 10, 0, 10, 20, 100, 20));
        assertTrue(Spots.counts(Quest.FLOWERS, GAME.level, new BlockPos(500, 64, 500)));   // hidden while it overlaps
        // Setting the same spot again returns garden, the one that overlaps the kept area.
        assertEquals(List.of("garden"), Spots.set(List.of(Spots.spot("garden", overworld, new BlockPos(10, 60, 10), new BlockPos(5, 70, 5)))));
        // Touching corners count as an overlap: a box reaching (10, 0, 10) meets the area's
        // minimum corner, while one ending at (9, 0, 9) does not.
        assertEquals("village", KeeperHook.overlap(overworld, new BlockPos(0, 0, 0), new BlockPos(10, 0, 10)));
        assertNull(KeeperHook.overlap(overworld, new BlockPos(0, 0, 0), new BlockPos(9, 0, 9)));
        Spots.set(List.of());
    }

    @Test void christmasSeason() {
        // The season runs from 1 December to 6 January inclusive, and each end is checked against
        // the day beyond it.
        assertTrue(Christmas.inSeason(LocalDate.of(2026, 12, 1)));
        assertTrue(Christmas.inSeason(LocalDate.of(2027, 1, 6)));
        assertFalse(Christmas.inSeason(LocalDate.of(2027, 1, 7)));
        assertFalse(Christmas.inSeason(LocalDate.of(2026, 11, 30)));
        Christmas.setMode(Christmas.Mode.OFF);
        // With the mode OFF, opening fails and the player is told the elves have gone home.
        assertFalse(Presents.open(GAME.level, BlockPos.ZERO, p()));
        assertTrue(JobsTest.said().contains("The elves have gone home"));
        assertEquals(Christmas.Mode.AUTO, Christmas.Mode.parse(null));
    }

    @Test void wrongPresentAndWrongChestOnlyComplain() {
        BlockPos at = new BlockPos(30, 64, 30);
        // A present and a chest placed by hand belong to no quest, so opening either one fails and
        // only sends a message; the present stays in place.
        GAME.level.setBlock(at, CosyQuests.LOST_PRESENT.defaultBlockState(), 3);
        assertFalse(Presents.open(GAME.level, at, p()));
        GAME.level.setBlock(at.offset(1, 0, 0), CosyQuests.PIRATE_CHEST.defaultBlockState(), 3);
        assertFalse(PirateChestBlock.open(GAME.level, at.offset(1, 0, 0), p()));
        assertTrue(GAME.level.getBlockState(at).is(CosyQuests.LOST_PRESENT));
        String said = JobsTest.said();
        assertTrue(said.contains("This isn't one of your presents.") && said.contains("This isn't your treasure."), said);
        // With the post at the origin, a spot 30 blocks away is not the tree.
        assertFalse(Presents.isTree(GAME.level, at, new QuestData.Entry(1, 0, 0, List.of())));
    }

    @Test void presentsLandInTheirSpotAndTheTreeSpotWins() {
        Identifier overworld = Identifier.withDefaultNamespace("overworld");
        Spots.set(List.of(Spots.spot("present_farm", overworld, new BlockPos(40, 60, 40), new BlockPos(44, 70, 44)),
                Spots.spot("present_quarry", Identifier.withDefaultNamespace("the_nether"), BlockPos.ZERO, new BlockPos(4, 70, 4)),
                Spots.spot("tree", overworld, new BlockPos(-20, 60, -20), new BlockPos(-18, 70, -18))));
        // The drop lands inside present_farm. Its index of 6 gives LOOK 1, since 6 mod 5 wrappings
        // is 1.
        BlockPos at = Presents.drop(GAME.level, "farm", 6, BlockPos.ZERO, p().getRandom());
        assertTrue(Spots.get(Presents.spotName("farm")).contains(overworld, at, 0), String.valueOf(at));
        assertEquals(1, GAME.level.getBlockState(at).getValue(PresentBlock.LOOK));
        // present_quarry lies in the nether while this level is the overworld, so nothing is
        // placed and drop returns null.
        assertNull(Presents.drop(GAME.level, "quarry", 1, BlockPos.ZERO, p().getRandom()));   // another level
        QuestData.Entry e = new QuestData.Entry(1, 0, new BlockPos(1, 0, 1).asLong(), List.of());
        assertFalse(Presents.isTree(GAME.level, BlockPos.ZERO, e));                         // the post no longer counts
        // (-21, 64, -19) is one block outside the tree box on x, yet it counts, which matches the
        // one-block margin.
        assertTrue(Presents.isTree(GAME.level, new BlockPos(-21, 64, -19), e));
        Spots.set(List.of());
    }

    @Test void treasureHints() {
        BlockPos from = new BlockPos(0, 64, 0);
        assertEquals("The treasure is 10 blocks to the east.", Treasure.hint(from, new BlockPos(10, 64, 0)).getString());
        assertEquals("The treasure is 10 blocks to the north.", Treasure.hint(from, new BlockPos(0, 64, -10)).getString());
        // A distance of about 14.1 blocks for an offset of (-10, 10) is shown as 14, and +z is
        // south, so the direction is south-west.
        assertEquals("The treasure is 14 blocks to the south-west.", Treasure.hint(from, new BlockPos(-10, 64, 10)).getString());
        // One block away already counts as the spot itself.
        assertEquals("X marks the spot! Dig right here.", Treasure.hint(from, new BlockPos(1, 64, 0)).getString());
        // Two blocks away counts as right here for a present.
        assertEquals("The farm present is right here!", Treasure.way(from, new BlockPos(2, 64, 0), Presents.placeName("farm")).getString());
    }

    @Test void questDataRoundTripsThroughBothCodecs() {
        QuestData d = QuestData.EMPTY.withXp(250).plusTitle("pet_pal").withTitle("pet_pal")
                .with(Quest.RIDES, new QuestData.Entry(1, 2, 77L, List.of("wheel")));
        // The same data must come back equal through both JSON and the network buffer.
        JsonElement json = QuestData.CODEC.encode(d);
        assertEquals(d, QuestData.CODEC.decode(json));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        QuestData.STREAM_CODEC.encode(buf, d);
        assertEquals(d, QuestData.STREAM_CODEC.decode(buf));
        // An empty book decodes to an empty quest map.
        assertEquals(Map.of(), QuestData.CODEC.decode(QuestData.CODEC.encode(QuestData.EMPTY)).quests());
    }
}
