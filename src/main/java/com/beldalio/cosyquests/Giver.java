/*
 * Fixed set of quest givers, each pairing an id with a display name. Lookups by id or by index
 * never fail and fall back to OLD_BERT; quests scans every Quest to collect this giver's available
 * ones.
 */
package com.beldalio.cosyquests;

import java.util.ArrayList;
import java.util.List;

/** The named quest givers. The id is also the name of the giver's spawn item
 * and the key of the {@code giver} command. */
public enum Giver {
    OLD_BERT("old_bert", "Old Bert"),
    CAPTAIN_GULL("captain_gull", "Captain Gull"),
    DOT("dot", "Dot"),
    FIZZ("fizz", "Fizz"),
    MABEL("mabel", "Mabel"),
    STITCH("stitch", "Stitch"),
    FERN("fern", "Fern"),
    ROWAN("rowan", "Rowan"),
    HOLLY("holly", "Holly the Elf");

    public final String id;
    public final String displayName;

    Giver(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public static Giver byId(String id) {
        for (Giver g : values()) if (g.id.equals(id)) return g;
        return OLD_BERT;
    }

    /**
     * The index is the enum position, so 0 is OLD_BERT and 8 is HOLLY; -1 or 9 gives OLD_BERT too.
     */
    public static Giver byIndex(int i) {
        return i >= 0 && i < values().length ? values()[i] : OLD_BERT;
    }

    /** This giver's quests that are available. */
    public List<Quest> quests() {
        List<Quest> list = new ArrayList<>();
        for (Quest q : Quest.values()) if (q.giver == this && q.available()) list.add(q);
        return list;
    }
}
