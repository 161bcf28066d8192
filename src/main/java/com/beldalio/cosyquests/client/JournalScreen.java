/*
 * Draws the player's quest journal: a turning player preview, level and experience bar, a
 * scrollable list of available quests grouped by status, a badge row and placeholder stat cells.
 * Each draw reads the attached QuestData through data(), falling back to QuestData.EMPTY when
 * there is no player or no attachment. Input only moves the local scroll or sends a PickTitle
 * request, and the title button's text is refreshed each tick from the synced data.
 * extractBackground draws panels, text and bars; extractRenderState adds the player model and the
 * quest-goal tooltip.
 */
package com.beldalio.cosyquests.client;

import com.beldalio.cosyquests.CosyQuests;
import com.beldalio.cosyquests.Net;
import com.beldalio.cosyquests.Quest;
import com.beldalio.cosyquests.QuestData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/// 牛皮本 UI。把一切都从 QuestData 读,从不缓存，所以服务器推什么就画什么。
public class JournalScreen extends Screen {
    /**
     * Panel size; every other position is an offset from its top-left corner.
     */
    static final int W = 312, H = 212;
    static final int PREVIEW_X = 8, PREVIEW_Y = 18, PREVIEW_W = 92, PREVIEW_H = 96;
    static final int LIST_X = 108, LIST_Y = 18;
    /**
     * Row height and visible row count; the list well is 5 * 20 = 100 pixels tall.
     */
    static final int ROW = 20, ROWS = 5;

    static final int PANEL      = 0xFFF7EEF2;
    static final int BORDER     = 0xFFB08AA0;
    static final int WELL       = 0xFFE8D6E0;
    static final int CELL       = 0xFFFFFBFD; // 列表行和徽章格的底色
    static final int CELL_EDGE  = 0xFFC9A9BB;
    static final int TEXT       = 0xFF5A3A4E;
    static final int XP         = 0xFFE08FB4;
    static final int XP_BACK    = 0xFFEBD3E1;
    static final int DONE       = 0xFF6BAF6B;
    static final int GREY       = 0xFFB9AAB3; // 未接任务和占位文字

    // 尚未实装的属性,只画占位格
    public static final String[] FUTURE_STATS = {"grit", "craft", "charm", "sea_legs"};
    /**
     * scroll is the index of the first visible list entry and is clamped against the list size
     * whenever the background is drawn.
     */
    private int left, top, scroll;
    private float spin = 25f;      // 预览模型的转角
    private Button titleButton;    // 称号按钮,每 tick 刷新文字

    /// 称号按钮。
    public Button titleButton() { return titleButton; }

    public JournalScreen() { super(Component.translatable("gui.cosyquests.journal")); }

    /**
     * Returns EMPTY rather than null, so callers read status, level and titles without null
     * checks.
     */
    static QuestData data() {
        LocalPlayer p = Minecraft.getInstance().player;
        QuestData d = p == null ? null : p.getAttached(CosyQuests.DATA);
        return d == null ? QuestData.EMPTY : d;
    }

    /// 按状态排列:可交付、进行中、搁置、未接、已完成;只列可用的任务。
    static List<Quest> listed(QuestData d) {
        List<Quest> out = new ArrayList<>();
        // Status codes in display order: 2 ready, 1 in progress, 4 set aside, 0 not taken, 3 done.
        // Each pass scans every quest, so quests with the same status keep their enum order.
        for (int st : new int[]{QuestData.READY, QuestData.ACTIVE, QuestData.ASIDE, 0, QuestData.DONE})
            for (Quest q : Quest.values())
                if (q.available() && d.status(q) == st) out.add(q);
        return out;
    }

    /// 每个任务在日志里的图标物品。
    public static Item icon(Quest q) {
        // The switch has no default, so a new Quest constant without a case here fails to compile.
        return switch (q) {
            case PLOUGH    -> Items.WHEAT;
            case TRAWL     -> Items.COD;
            case BUOY      -> Items.COMPASS;
            case TREASURE  -> CosyQuests.TREASURE_MAP;
            case ROAD      -> Items.GRAVEL;
            case RIDES     -> Items.MINECART;
            case TUNE      -> Items.NOTE_BLOCK;
            case COOK      -> Items.BREAD;
            case DRESS     -> Items.LEATHER_CHESTPLATE;
            case FLOWERS   -> Items.POPPY;
            case FURNITURE -> Items.OAK_STAIRS;
            case AQUARIUM  -> Items.TROPICAL_FISH;
            case PRESENTS  -> CosyQuests.SNOW_GLOBE;
        };
    }

    @Override
    protected void init() {
        left = (width - W) / 2;
        top = (height - H) / 2;
        titleButton = addRenderableWidget(Button.builder(titleLabel(), b -> nextTitle())
                .bounds(left + PREVIEW_X, top + PREVIEW_Y + PREVIEW_H + 36, PREVIEW_W, 20)
                .tooltip(Tooltip
                        .create(Component.translatable("gui.cosyquests.title.tip"))).build());
    }

    /// 没称号时显示"暂无",否则显示当前称号。
    /// 点击只向服务器请求换下一个,本地显示等服务器同步回来。
    private Component titleLabel() {
        QuestData d = data();
        return d.title().isEmpty() ? Component.translatable("gui.cosyquests.no_title")
                : Component.translatable("title.cosyquests." + d.title());
    }
    private void nextTitle() {
        QuestData d = data();
        // With no titles unlocked nothing is sent.
        if (d.titles().isEmpty()) return;
        // indexOf gives -1 when the current title is not in the list, so index 0 is requested.
        // With three titles and the current one at index 2, next would be 3, which is not below 3,
        // so -1 is sent.
        int i = d.titles().indexOf(d.title());
        int next = i + 1 >= d.titles().size() ? -1 : i + 1; // 最后一个之后发 -1,即卸下称号
        ClientPlayNetworking.send(new Net.PickTitle(next));
    }

    @Override
    public void tick() {
        // Adds 0.6 degrees per tick to the preview's body turn.
        spin += 0.6f;
        // 称号可能已被服务器改过,每 tick 刷新按钮文字
        titleButton.setMessage(titleLabel());
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g) {
        super.extractBackground(g);
        QuestData d = data();
        int x = left, y = top;

        g.fill(x - 1, y - 1, x + W + 1, y + H + 1, BORDER);
        g.fill(x, y, x + W, y + H, PANEL);
        g.centeredText(font, title, x + W / 2, y + 6, TEXT);

        // 实体预览格
        g.fill(x + PREVIEW_X, y + PREVIEW_Y, x + PREVIEW_X + PREVIEW_W, y + PREVIEW_Y + PREVIEW_H, WELL);
        // 预览格里的渐变背景
        g.fillGradient(x + PREVIEW_X + 1, y + PREVIEW_Y + 1,
                x + PREVIEW_X + PREVIEW_W - 1, y + PREVIEW_Y + PREVIEW_H - 1,
                0xFFFFF4FA, XP_BACK);

        // 等级与经验条
        int lv = d.level();
        g.text(font, Component.translatable("gui.cosyquests.level", lv), x + PREVIEW_X, y + PREVIEW_Y + PREVIEW_H + 4, TEXT, false);
        // Thresholds: LEVELS[lv - 1] starts the current level and LEVELS[lv] the next, so level()
        // must be at least 1 for this lookup.
        int from = QuestData.LEVELS[lv - 1];
        // At the last level there is no next threshold, so to equals from and the full bar with
        // the max-level text is shown.
        int to = lv < QuestData.LEVELS.length ? QuestData.LEVELS[lv] : from;
        // From 100, to 250 and xp 175 give 75 / 150 = 0.5, filling 46 of the 92 bar pixels.
        float frac = to > from ? (float) (d.xp() - from) / (to - from) : 1f;
        g.fill(x + PREVIEW_X, y + PREVIEW_Y + PREVIEW_H + 16, x + PREVIEW_X + PREVIEW_W, y + PREVIEW_Y + PREVIEW_H + 22, XP_BACK);
        g.fill(x + PREVIEW_X, y + PREVIEW_Y + PREVIEW_H + 16,
               x + PREVIEW_X + Math.round(PREVIEW_W * Math.min(1f, frac)), y + PREVIEW_Y + PREVIEW_H + 22, XP);
        g.text(font, to > from ? Component.translatable("gui.cosyquests.xp", d.xp(), to)
                : Component.translatable("gui.cosyquests.xp_max", d.xp()),
               x + PREVIEW_X, y + PREVIEW_Y + PREVIEW_H + 25, TEXT, false);

        // 任务列表
        List<Quest> list = listed(d);
        // Clamped here because mouseScrolled only stops at zero; with 8 quests scroll stays within
        // 0 to 3, and it drops back if the list shrinks.
        scroll = Math.clamp(scroll, 0, Math.max(0, list.size() - ROWS));
        int lx = x + LIST_X, ly = y + LIST_Y, lw = W - LIST_X - 8;
        g.fill(lx, ly, lx + lw, ly + ROWS * ROW, WELL);

        // Stops at the list's end, so with fewer than 5 quests the lower rows stay empty.
        for (int r = 0; r < ROWS && scroll + r < list.size(); r++) {
            Quest q = list.get(scroll + r);
            int ry = ly + r * ROW;
            int st = d.status(q);
            QuestData.Entry e = d.entry(q);
            g.fill(lx + 1, ry + 1, lx + lw - 1, ry + ROW - 1, CELL);
            g.item(new ItemStack(icon(q)), lx + 2, ry + 2);

            // Done quests are green, untaken ones grey, others use the normal text colour, for
            // both lines of the row.
            int colour = st == QuestData.DONE ? DONE : st == 0 ? GREY : TEXT;
            g.text(font, q.title(), lx + ROW + 2, ry + 2, colour, false);

            Component state = switch (st) {
                case QuestData.DONE -> Component.translatable("gui.cosyquests.done");
                case QuestData.READY -> Component.translatable("gui.cosyquests.ready", q.giver.displayName).withStyle(ChatFormatting.DARK_GREEN);
                // The entry is read only for statuses 4 and 1; the other statuses show a fixed
                // line.
                case QuestData.ASIDE -> Component.translatable("gui.cosyquests.aside", e.count(), q.target);
                case QuestData.ACTIVE -> Component.translatable("gui.cosyquests.progress", e.count(), q.target);
                default -> Component.translatable("gui.cosyquests.ask", q.giver.displayName);
            };
            g.text(font, state, lx + ROW + 2, ry + 11, colour, false);

            if (st == QuestData.ACTIVE || st == QuestData.ASIDE) {  // 计数任务的进度条
                int bx = x + W - 60, bw = 48;
                g.fill(bx, ry + 13, bx + bw, ry + 17, XP_BACK);
                // Integer width with the count capped at target, so the bar never overflows;
                // target must be above zero. Count 3 of 8 gives 48 * 3 / 8 = 18 pixels.
                g.fill(bx, ry + 13, bx + bw * Math.min(e.count(), q.target) / q.target, ry + 17, XP);
            }
        }
        // 滚动槽 —— 只有内容溢出时才画。
        if (list.size() > ROWS) {
            // The knob takes the visible share of the track, at least 10 pixels; with 8 quests,
            // 100 * 5 / 8 = 62.
            int track = ROWS * ROW, knob = Math.max(10, track * ROWS / list.size());
            // Slides the knob over the rest of the track; at scroll 3 of 3 it sits 38 pixels down
            // and ends at the track's bottom.
            int ky = ly + (track - knob) * scroll / (list.size() - ROWS);
            g.fill(x + W - 7, ly, x + W - 4, ly + track, WELL);
            g.fill(x + W - 7, ky, x + W - 4, ky + knob, BORDER);
        }

        // 徽章:每个可用任务一格,完成的画上图标
        int by = y + 124;
        g.text(font, Component.translatable("gui.cosyquests.badges", d.finished()), x + LIST_X, by, TEXT, false);
        int n = (int) Arrays.stream(Quest.values()).filter(Quest::available).count();
        // Cells share 200 pixels and are at most 16 wide; 13 available quests give 200 / 13 = 15
        // each. Math.max avoids dividing by zero when none are available.
        int bx = x + LIST_X, bw = Math.min(16, 200 / Math.max(1, n));
        for (Quest q : Quest.values()) if (q.available()) {
            boolean got = d.status(q) == QuestData.DONE;
            g.fill(bx, by + 10, bx + bw, by + 26, got ? 0xFFF2C14E : CELL_EDGE);
            g.fill(bx + 1, by + 11, bx + bw - 1, by + 25, got ? 0xFFFFF1C9 : CELL);
            if (got)
                g.fakeItem(new ItemStack(icon(q)), bx + (bw - 16) / 2, by + 10);
            bx += bw;
        }

        // 尚未开放的属性占位格
        g.text(font, Component.translatable("gui.cosyquests.stats_soon"), x + PREVIEW_X, by + 52, GREY, false);
        for (int i = 0; i < FUTURE_STATS.length; i++) {
            // Cells step 75 pixels and are 71 wide, leaving 4-pixel gaps; the fourth ends 304
            // pixels from the panel's left.
            int sx = x + PREVIEW_X + i * 75, sy = by + 62;
            g.fill(sx, sy, sx + 71, sy + 20, CELL_EDGE);
            g.fill(sx + 1, sy + 1, sx + 70, sy + 19, 0xFFF1E8EC);
            g.text(font, Component.translatable("stat.cosyquests." + FUTURE_STATS[i]), sx + 5, sy + 2, GREY, false);
            g.text(font, Component.translatable("gui.cosyquests.coming_soon"), sx + 5, sy + 11, GREY, false);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g) {
        super.extractRenderState(g);
        // 在预览格里画一个转动的玩家模型,去掉阴影、描边和名牌
        if (minecraft.player == null) return;
        EntityRenderState state = minecraft.getEntityRenderDispatcher()
                .getRenderer(minecraft.player).createRenderState(minecraft.player, 1f);
        state.shadowPieces.clear();
        state.outlineColor = 0;
        state.nameTag = null;
        if (state instanceof LivingEntityRenderState r) {
            // 把缩放还原为 1,预览大小不受玩家缩放影响
            r.boundingBoxWidth /= r.scale;
            r.boundingBoxHeight /= r.scale;
            r.eyeHeight /= r.scale;
            r.scale = 1f;
            // Starts at 180 degrees and adds the angle accumulated by tick.
            r.bodyRot = 180f + spin;
            // Zeroing head yaw and pitch keeps the head in line with the body as it turns.
            r.yRot = r.xRot = 0f;
        }
        // The offset uses the box height, which is why the scale was undone first.
        Vector3f offset = new Vector3f(0, state.boundingBoxHeight / 2f + 0.0625f, 0);
        g.entity(state, 40f, offset,
                new Quaternionf().rotateZ((float) Math.PI),
                new Quaternionf(), 
                left + PREVIEW_X, top + PREVIEW_Y,
                left + PREVIEW_X + PREVIEW_W, top + PREVIEW_Y + PREVIEW_H);

        // 鼠标停在任务行上时显示任务目标
        int mx = g.mouseX(), my = g.mouseY();
        // Row under the cursor; a cursor 45 pixels below the list top gives row 2. Points above
        // the list are excluded by the bounds check below.
        int r = (my - top - LIST_Y) / ROW;
        List<Quest> list = listed(data());
        // Requires the cursor inside the list's columns, at or below its top, within the 5 visible
        // rows and on an existing entry, counted from the current scroll.
        if (mx >= left + LIST_X && mx < left + W - 8 && my >= top + LIST_Y && r < ROWS && scroll + r < list.size())
            g.setTooltipForNextFrame(font.split(list.get(scroll + r).goal(), 180), mx, my);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        // Each wheel step moves one row, up for positive sy; only zero is enforced here, the upper
        // limit at the next draw.
        scroll = Math.max(0, scroll - (int) Math.signum(sy));
        return true;
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
