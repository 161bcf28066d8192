/*
 * Keeps the list of named quest spots, each a box in one dimension, and the Christmas mode, both
 * loaded from a JSON file. On load, or on set, any spot that overlaps a Keeper area is dropped
 * unless it is the tree. On lookup, get hides a spot again while it overlaps an area. counts()
 * lets a quest count anywhere when its spot is unset or hidden, and otherwise only within one
 * block of the box. The whole list is swapped at once through a volatile field, so readers see
 * either the old list or the new one.
 */
package com.beldalio.cosyquests;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * Where quests play out: small boxes OUTSIDE the Cosy Keeper areas. A spot that overlaps
 * an area is refused and its quest falls back to counting anywhere. Christmas is switched
 * here too: {@code auto} (December 1 to January 6), on, or off. Missing file: a default
 * skeleton gets written, and every quest then counts anywhere until a spot is added.
 */
public final class Spots {
    /**
     * Pretty printing keeps the written skeleton readable, and turning off HTML escaping keeps
     * characters in the note literal.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    public record Spot(String name, Identifier dimension, BlockPos min, BlockPos max) {
        /** Inside the box, grown by {@code pad} on every side. */
        public boolean contains(Identifier dim, BlockPos p, int pad) {
            // Bounds are inclusive and widened by pad on every side. With min x 10, max x 12 and
            // pad 1, x from 9 to 13 passes; the dimension must also match.
            return dimension.equals(dim)
                    && p.getX() >= min.getX() - pad && p.getX() <= max.getX() + pad
                    && p.getY() >= min.getY() - pad && p.getY() <= max.getY() + pad
                    && p.getZ() >= min.getZ() - pad && p.getZ() <= max.getZ() + pad;
        }

        /** The middle block of the box. */
        public BlockPos centre() {
            // Integer division truncates toward zero, so min x -3 and max x 0 give -1.
            return new BlockPos((min.getX() + max.getX()) / 2, (min.getY() + max.getY()) / 2,
                    (min.getZ() + max.getZ()) / 2);
        }
    }

    /** On-disk shape: readable, with the brief for builders right in the file. */
    static final class Data {
        /**
         * These defaults are what the skeleton writes: the note, Christmas set to auto and an
         * empty spot list.
         */
        String note = "Quest spots: small boxes OUTSIDE the Cosy Keeper areas. Names: "
                + "paddock, road, garden, cottage, aquarium, buoy, treasure, present_farm, "
                + "present_quarry, present_harbour, present_fair, present_treehouse, and "
                + "tree (the Christmas delivery point, the only one allowed inside an "
                + "area). A quest without a spot counts anywhere. christmas: auto "
                + "(1 Dec to 6 Jan), on or off. See PLACING.md.";
        String christmas = "auto";
        List<SpotData> spots = new ArrayList<>();
    }

    static final class SpotData {
        String name;
        /**
         * A spot without a dimension is read as the overworld; load also checks for null.
         */
        String dimension = "minecraft:overworld";
        int[] min;
        int[] max;
    }

    /**
     * Holds an unmodifiable list that set and load replace whole, never change in place.
     */
    private static volatile List<Spot> spots = List.of();

    private Spots() {}

    public static @Nullable Spot get(@Nullable String name) {
        if (name == null) return null;
        // Names match without regard to case, and only the first match is used. The overlap is
        // checked again on every lookup.
        for (Spot s : spots) if (s.name.equalsIgnoreCase(name)) {
            // A spot that overlaps a protected area stays unusable while the overlap
            // lasts: the quest falls back to anywhere.
            return insideOk(s.name) || KeeperHook.overlap(s.dimension, s.min, s.max) == null ? s : null;
        }
        return null;
    }

    /** A quest's target counts wherever: either the spot is unset or this is it. */
    public static boolean counts(Quest q, Level level, BlockPos pos) {
        // A quest with no spot name, an unknown name or a hidden spot counts everywhere.
        Spot s = get(q.spot);
        // The spot is padded by one block.
        return s == null || s.contains(level.dimension().identifier(), pos, 1);
    }

    public static List<Spot> all() {
        return spots;
    }

    /** Runtime replace: same validation as the file. Returns the names of refused spots. */
    public static List<String> set(List<Spot> list) {
        List<Spot> ok = new ArrayList<>();
        List<String> refused = new ArrayList<>();
        for (Spot s : list) {
            // The tree spot skips the overlap check; every other spot is refused and logged when
            // any area overlaps it.
            String area = insideOk(s.name) ? null : KeeperHook.overlap(s.dimension, s.min, s.max);
            if (area != null) {
                CosyQuests.LOG.error("Cosy Quests: quest spot '{}' overlaps the protected area '{}' and is ignored (move it outside)", s.name, area);
                refused.add(s.name);
                continue;
            }
            ok.add(s);
        }
        // Refused spots are dropped, and the remaining ones replace the old list entirely.
        spots = List.copyOf(ok);
        return refused;
    }

    /** Only the Christmas tree spot may sit inside a Keeper area. */
    static boolean insideOk(String name) {
        return "tree".equalsIgnoreCase(name);
    }

    /** A box from two corners, ordered so that min holds the lower and max the higher coordinates. */
    public static Spot spot(String name, Identifier dim, BlockPos a, BlockPos b) {
        // Corners (5, 70, -2) and (1, 64, 3) give min (1, 64, -2) and max (5, 70, 3), so the file
        // may list the corners in any order.
        return new Spot(name, dim,
                new BlockPos(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ())),
                new BlockPos(Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ())));
    }

    /** Load the file (writing the skeleton on first run). */
    public static void load(Path path) {
        try {
            // On first run the skeleton is written, the spots are cleared and Christmas is set to
            // auto, without reading anything.
            if (!Files.exists(path)) {
                Files.createDirectories(path.getParent());
                try (Writer w = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                    GSON.toJson(new Data(), w);
                }
                spots = List.of();
                Christmas.setMode(Christmas.Mode.AUTO);
                return;
            }
            try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                Data d = GSON.fromJson(r, Data.class);
                List<Spot> list = new ArrayList<>();
                // A null document or spot list loads as no spots. One malformed entry throws, and
                // the catch below then clears every spot, not only the bad one.
                if (d != null && d.spots != null) for (SpotData s : d.spots) {
                    if (s == null || s.name == null || s.min == null || s.max == null
                            || s.min.length != 3 || s.max.length != 3) {
                        throw new JsonParseException("each spot needs a name, a min [x, y, z] and a max [x, y, z]");
                    }
                    list.add(spot(s.name, Identifier.parse(s.dimension == null
                                    ? "minecraft:overworld" : s.dimension),
                            new BlockPos(s.min[0], s.min[1], s.min[2]),
                            new BlockPos(s.max[0], s.max[1], s.max[2])));
                }
                set(list);
                // Christmas is set only after the spots load without error.
                Christmas.setMode(Christmas.Mode.parse(d == null ? null : d.christmas));
                CosyQuests.LOG.info("Cosy Quests: {} quest spot(s) loaded; Christmas {} ({} now)",
                        spots.size(), Christmas.mode().id(), Christmas.on() ? "on" : "off");
            }
        } catch (IOException | RuntimeException e) {
            // Any read or parse failure leaves no spots, so every quest counts anywhere; the
            // Christmas mode is not changed on this path.
            spots = List.of();
            CosyQuests.LOG.error("Cosy Quests: could not read {} ({}); no quest spots, every quest counts anywhere", path, e.getMessage());
        }
    }
}
