// Stand-in for Minecraft's GuiGraphicsExtractor: records the text, items and boxes a screen draws.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class GuiGraphicsExtractor {
    /** One drawn thing at a position; fills have no text. */
    public record Drawn(int x, int y, String text) {}

    private final int mouseX, mouseY;
    public final List<Drawn> drawn = new ArrayList<>();
    public int fills;
    public List<FormattedCharSequence> tooltip = List.of();

    public GuiGraphicsExtractor(int mouseX, int mouseY) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
    }

    public int mouseX() { return mouseX; }
    public int mouseY() { return mouseY; }

    /**
     * Fills only raise a count; bounds and colour, which the game draws with, are ignored.
     */
    public void fill(int x0, int y0, int x1, int y1, int colour) { fills++; }
    public void fillGradient(int x0, int y0, int x1, int y1, int from, int to) { fills++; }
    /**
     * Colour and shadow are dropped; only the text and its position are recorded.
     */
    public void text(Font font, Component text, int x, int y, int colour, boolean shadow) { drawn.add(new Drawn(x, y, text.getString())); }
    public void text(Font font, FormattedCharSequence text, int x, int y, int colour, boolean shadow) { drawn.add(new Drawn(x, y, text.text())); }
    public void centeredText(Font font, Component text, int x, int y, int colour) {
        String s = text.getString();
        drawn.add(new Drawn(x - font.width(s) / 2, y, s));
    }
    public void item(ItemStack stack, int x, int y) { drawn.add(new Drawn(x, y, "[" + stack + "]")); }
    public void fakeItem(ItemStack stack, int x, int y) { item(stack, x, y); }
    public void entity(EntityRenderState state, float scale, Vector3f offset, Quaternionf rotation, Quaternionf cameraRotation,
                       int x0, int y0, int x1, int y1) {
        drawn.add(new Drawn(x0, y0, "<" + state.getClass().getSimpleName() + ">"));
    }
    /**
     * The position, which the game places the tooltip by, is ignored.
     */
    public void setTooltipForNextFrame(List<FormattedCharSequence> lines, int x, int y) { tooltip = lines; }

    /** What was drawn, as rows of text from top to bottom and left to right. */
    public String print() {
        StringBuilder out = new StringBuilder();
        int row = Integer.MIN_VALUE;
        for (Drawn d : drawn.stream().sorted(Comparator.comparingInt(Drawn::y).thenComparingInt(Drawn::x)).toList()) {
            out.append(d.y() == row ? "  " : out.isEmpty() ? "" : "\n").append(d.text());
            row = d.y();
        }
        for (FormattedCharSequence line : tooltip) out.append("\n  tooltip: ").append(line.text());
        return out.toString();
    }
}
