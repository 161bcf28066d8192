/*
 * Holds a player's quest progress as immutable records: each change builds a new QuestData or
 * Entry through the with and plus methods, and callers store the result. Quests are keyed by
 * Quest.id, statuses are the int constants below with 0 meaning no entry, and the level is derived
 * from xp through LEVELS. CODEC persists it with every field except an entry's status optional,
 * and STREAM_CODEC sends the same shape over the network by way of that codec.
 */
package com.beldalio.cosyquests;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.NbtAccounter;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Everything the quests know about one player: their xp, the title they wear,
 * the titles they own, and each quest so far — its status, its count, its
 * position, what has been found and where things were marked.
 *
 * Status is stored as an int.
 */
public record QuestData(int xp, String title, Map<String, QuestData.Entry> quests, List<String> titles) {

    public record Entry(int status, int count, long pos, List<String> seen, Map<String, Long> marks) {
        /**
         * Only status is required; a missing count, pos, seen or marks decodes to 0, 0, an empty
         * list or an empty map.
         */
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("status").forGetter(Entry::status),
                Codec.INT.optionalFieldOf("count", 0).forGetter(Entry::count),
                Codec.LONG.optionalFieldOf("pos", 0L).forGetter(Entry::pos),
                Codec.STRING.listOf().optionalFieldOf("seen", List.of()).forGetter(Entry::seen),
                Codec.unboundedMap(Codec.STRING, Codec.LONG).optionalFieldOf("marks", Map.of()).forGetter(Entry::marks)
        ).apply(i, Entry::new));

        public Entry {
            // The copies make the list and map immutable; List.copyOf and Map.copyOf throw on null
            // elements, keys or values.
            seen = List.copyOf(seen);
            marks = Map.copyOf(marks);
        }

        public Entry(int status, int count, long pos, List<String> seen) {
            // Starts with no marks.
            this(status, count, pos, seen, Map.of());
        }

        public Entry withStatus(int s) { return new Entry(s, count, pos, seen, marks); }
        public Entry withCount(int c) { return new Entry(status, c, pos, seen, marks); }
        public Entry withPos(long p) { return new Entry(status, count, p, seen, marks); }

        public Entry plusSeen(String s) {
            List<String> next = new ArrayList<>(seen);
            next.add(s);
            // count is set to the seen list's new size, so after this call it equals the number of
            // places found.
            return new Entry(status, next.size(), pos, next, marks);
        }

        public Entry withMark(String name, long at) {
            // Putting an existing name replaces its position, so re-dropping a present moves its
            // mark.
            Map<String, Long> next = new HashMap<>(marks);
            next.put(name, at);
            return new Entry(status, count, pos, seen, next);
        }
    }

    public static final int ACTIVE = 1;
    public static final int READY = 2;      // done, waiting for the hand-in
    public static final int DONE = 3;
    /**
     * Status 0 stands for no entry at all; see status().
     */
    public static final int ASIDE = 4;      // parked mid-task

    public static final QuestData EMPTY = new QuestData(0, "", Map.of(), List.of());

    public static final Codec<QuestData> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.optionalFieldOf("xp", 0).forGetter(QuestData::xp),
            Codec.STRING.optionalFieldOf("title", "").forGetter(QuestData::title),
            Codec.unboundedMap(Codec.STRING, Entry.CODEC).optionalFieldOf("quests", Map.of()).forGetter(QuestData::quests),
            Codec.STRING.listOf().optionalFieldOf("titles", List.of()).forGetter(QuestData::titles)
    ).apply(i, QuestData::new));

    public static final StreamCodec<ByteBuf, QuestData> STREAM_CODEC =
            ByteBufCodecs.fromCodec(CODEC, NbtAccounter::defaultQuota);

    public QuestData {
        quests = Map.copyOf(quests);
        titles = List.copyOf(titles);
    }

    public Entry entry(Quest q) {
        // Null when the player has no entry for the quest.
        return quests.get(q.id);
    }

    public int status(Quest q) {
        Entry e = quests.get(q.id);
        return e == null ? 0 : e.status();
    }

    public QuestData with(Quest q, Entry e) {
        Map<String, Entry> next = new HashMap<>(quests);
        next.put(q.id, e);
        return new QuestData(xp, title, next, titles);
    }

    public QuestData withXp(int x) {
        return new QuestData(x, title, quests, titles);
    }

    public QuestData withTitle(String t) {
        return new QuestData(xp, t, quests, titles);
    }

    public QuestData plusTitle(String t) {
        // A title already owned is not added twice; the first title ever gained is also put on
        // when none is worn.
        if (titles.contains(t)) return this;
        List<String> next = new ArrayList<>(titles);
        next.add(t);
        return new QuestData(xp, title.isEmpty() ? t : title, quests, next);
    }

    public boolean anyActive() {
        for (Entry e : quests.values()) {
            if (e.status() == ACTIVE) return true;
        }
        return false;
    }

    public int finished() {
        int n = 0;
        for (Entry e : quests.values()) n += e.status() == DONE ? 1 : 0;
        return n;
    }

    /** XP needed for each level; every threshold reached counts one level. */
    public static final int[] LEVELS = {0, 100, 200, 400, 600, 900, 1200};

    public static int levelOf(int xp) {
        int lv = 0;
        // Because LEVELS starts at 0, any non-negative xp is at least level 1: 450 xp passes 0,
        // 100, 200 and 400 for level 4, and 1200 or more gives 7; negative xp gives 0.
        for (int need : LEVELS) if (xp >= need) lv++;
        return lv;
    }

    public int level() {
        return levelOf(xp);
    }
}
