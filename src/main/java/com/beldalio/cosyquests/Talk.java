/*
 * Builds the quest-giver dialogue on the server and sends each page to the client as a
 * Net.Dialogue payload. A click arrives through choose, which checks the giver entity and the
 * packed action, then calls open. open builds one page from the page number, the quest and the
 * player's QuestData. It fills parallel label and action lists, one entry per button. Pages that
 * no longer fit call open again for HELLO and send nothing themselves. Every page, including the
 * close page, goes through send, which also stores it in LAST.
 */
package com.beldalio.cosyquests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

/** The dialogue tree, server side. Every button carries a page plus the index of a quest; the quest
 *  is checked against the giver on every click, so a crafted packet cannot reach another giver's quest. */
public final class Talk {
    private Talk() {}

    // Pages.
    public static final int HELLO = 0, ASK = 1, ACCEPT = 2, CHECK = 3, ASIDE = 4, HAND_IN = 5, BYE = 6;

    /** Squared reach, checked again at click time. */
    public static final double REACH_SQ = 8.0 * 8.0;

    /** The action id a button carries: page, then the quest ordinal, 99 for none. */
    public static int action(int page, @Nullable Quest q) {
        // Example: CHECK for the quest with ordinal 4 gives 3 * 100 + 4 = 304. choose decodes it
        // as 304 / 100 = 3 and 304 % 100 = 4. The 99 for no quest decodes back to null only while
        // Quest has fewer than 100 values.
        return page * 100 + (q == null ? 99 : q.ordinal());
    }

    /** A button was pressed. */
    public static void choose(ServerPlayer p, int entityId, int action) {
        // The entity is looked up in the player's current level, so an id from another dimension
        // finds nothing and closes the screen.
        Entity e = p.level().getEntity(entityId);
        // Range is checked again at click time, because the player may have walked away after the
        // page was drawn.
        if (!(e instanceof QuestGiver giver) || !e.isAlive() || p.distanceToSqr(e) > REACH_SQ) {
            close(p);
            return;
        }
        int page = action / 100;
        int qi = action % 100;
        // An out-of-range index, including the 99 that action writes for no quest, becomes null
        // rather than throwing.
        Quest q = qi >= 0 && qi < Quest.values().length ? Quest.values()[qi] : null;
        // The quest must belong to this giver and be available.
        if (q != null && (q.giver != giver.giver() || !q.available())) {
            close(p);
            return;
        }
        // The quest goes on as its ordinal, or -1 for none, which open decodes the same way.
        open(p, giver, page, q == null ? -1 : q.ordinal());
    }

    /** Draw one page for this player. A page that no longer applies turns into the hello page. */
    public static void open(ServerPlayer p, QuestGiver giver, int page, int questIndex) {
        Giver g = giver.giver();
        // -1 or any out-of-range index gives null, the same decoding that choose uses.
        Quest q = questIndex >= 0 && questIndex < Quest.values().length ? Quest.values()[questIndex] : null;
        List<Component> labels = new ArrayList<>();
        List<Integer> actions = new ArrayList<>();
        QuestData d = Quests.data(p);
        // Without a quest, BYE stays BYE and every other page falls back to HELLO. Example: action
        // 299 (ACCEPT, no quest) draws the hello page.
        if (q == null && page != HELLO) page = page == BYE ? BYE : HELLO; // other pages need a quest

        Component text = switch (page) {
            case ASK -> {
                int st = d.status(q);
                // A quest with status 1, 2 or 3 cannot be offered again. The hello page is sent
                // instead, and null tells the end of open that a page has already gone out.
                if (st == QuestData.ACTIVE || st == QuestData.READY || st == QuestData.DONE) {
                    open(p, giver, HELLO, -1);
                    yield null;
                }
                button(labels, actions, "accept", ACCEPT, q);
                button(labels, actions, "later", HELLO, null);
                yield Component.translatable(q.key("pitch"));
            }
            case ACCEPT -> {
                // Quests.accept decides whether the quest starts. When it does, the spot's centre
                // X and Z are added to the acceptance text if a spot is configured.
                if (Quests.accept(p, q, giver.blockPosition())) {
                    Spots.Spot spot = Spots.get(q.spot);
                    // The treasure quest does not name its spot.
                    yield spot != null && q != Quest.TREASURE
                        ? Component.translatable(q.key("accept")).append("\n\n").append(Component.translatable("talk.cosyquests.spot",
                            spot.centre().getX(), spot.centre().getZ()))
                        : Component.translatable(q.key("accept"));
                }
                // Already active: repeat the acceptance; otherwise explain why not.
                yield d.status(q) == QuestData.ACTIVE
                    ? Component.translatable(q.key("accept"))
                    : Component.translatable(q == Quest.TREASURE ? "talk.cosyquests.treasure_smudged" : "talk.cosyquests.not_now");
            }
            case CHECK -> {
                // Progress is only shown for status 1, the same value Watch treats as active. Any
                // other status redirects to the hello page.
                if (d.status(q) != QuestData.ACTIVE) {
                    open(p, giver, HELLO, -1);
                    yield null;
                }
                // The text shows the entry's count against q.target, then the goal text.
                Component t = Component.translatable("talk.cosyquests.progress", q.title(), d.entry(q).count(), q.target)
                    .append("\n\n").append(q.goal());
                if (q == Quest.PRESENTS) t = t.copy().append(Presents.hints(p, d.entry(q)));
                button(labels, actions, "on_it", BYE, null);
                button(labels, actions, "aside", ASIDE, q);
                yield t;
            }
            case ASIDE -> {
                // Drawing this page is what sets the quest aside, so it runs each time the ASIDE
                // action is chosen.
                Quests.setAside(p, q);
                button(labels, actions, "back", HELLO, null);
                button(labels, actions, "bye", BYE, null);
                yield Component.translatable("talk.cosyquests.aside");
            }
            case HAND_IN -> {
                // If Quests.handIn refuses, no thanks text is sent and the hello page is drawn
                // instead.
                if (!Quests.handIn(p, q)) { open(p, giver, HELLO, -1); yield null; }
                button(labels, actions, "yay", HELLO, null);
                yield Component.translatable(q.key("thanks")).append("\n\n")
                    .append(Component.translatable("talk.cosyquests.xp", Quest.XP));
            }
            case BYE -> {
                close(p);
                yield null;
            }
            // Any page number outside the cases above also lands here, as if it were HELLO.
            default -> { // HELLO: one button per quest
                boolean ready = false, left = false;
                List<Quest> mine = g.quests();
                for (Quest m : mine) {
                    int st = d.status(m);
                    ready |= st == QuestData.READY;
                    // left stays false only if every quest has status 3. Quests never asked about
                    // count as left too.
                    left |= st != QuestData.DONE;
                    switch (st) {
                        case QuestData.ACTIVE -> button(labels, actions, "check", CHECK, m);
                        case QuestData.READY -> button(labels, actions, "hand_in", HAND_IN, m);
                        case QuestData.DONE -> { }
                        // Every status other than 1, 2 or 3, such as a quest never taken, offers
                        // the ask button.
                        default -> button(labels, actions, "ask", ASK, m);
                    }
                }
                // Key order: no quests gives idle, any quest at status 2 gives ready, any not at 3
                // gives hello, otherwise all_done. Example: statuses 3 and 1 give ready false and
                // left true, so the key is hello.
                String key = mine.isEmpty() ? "idle" : ready ? "ready" : left ? "hello" : "all_done";
                Component t = Component.translatable("giver.cosyquests." + g.id + "." + key);
                button(labels, actions, "bye", BYE, null);
                yield t;
            }
        };
        if (text == null) return; // the page was redirected or closed above
        send(p, new Net.Dialogue(giver.getId(), Component.literal(g.displayName), text, labels, actions));
    }

    /** Last page sent per player. */
    public static final Map<ServerPlayer, Net.Dialogue> LAST = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * The page is stored in LAST before the channel check, so it is remembered even when the
     * client cannot receive it. Keys are weak, so an entry goes away once its player object is
     * collected.
     */
    private static void send(ServerPlayer p, Net.Dialogue page) {
        LAST.put(p, page);
        // The payload is sent only if the client has said it accepts this payload type.
        if (ServerPlayNetworking.canSend(p, Net.Dialogue.TYPE)) ServerPlayNetworking.send(p, page);
    }

    /**
     * Each button adds one label and one action at the same time, so index i of both lists always
     * describes the same button.
     */
    private static void button(List<Component> labels, List<Integer> actions, String key, int page, @Nullable Quest q) {
        labels.add(q == null ? Component.translatable("talk.cosyquests.btn." + key)
            : Component.translatable("talk.cosyquests.btn." + key, q.title()));
        actions.add(action(page, q));
    }

    /** Tell the client to shut the screen. */
    public static void close(ServerPlayer p) {
        // Entity id -1 and empty lists make the close page. It also replaces the player's entry in
        // LAST.
        send(p, new Net.Dialogue(-1, Component.empty(), Component.empty(), List.of(), List.of()));
    }
}
