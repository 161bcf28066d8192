// Stand-in for Minecraft's Screen: title, size and buttons, laid out by init and drawn background first.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }
    public List<Button> buttons() { return buttons; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        // Each init makes a new Font; the game gives screens the client's shared font.
        this.font = new Font();
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {}

    protected void rebuildWidgets() {
        buttons.clear();
        init();
    }

    protected <T extends Button> T addRenderableWidget(T button) {
        buttons.add(button);
        return button;
    }

    public void tick() {}
    public void extractBackground(GuiGraphicsExtractor g) {}

    public void extractRenderState(GuiGraphicsExtractor g) {
        extractBackground(g);
        for (Button b : buttons) {
            // The screen draws buttons as a grey fill and centred label; in the game widgets
            // render themselves.
            g.fill(b.x, b.y, b.x + b.width, b.y + b.height, 0xFF808080);
            g.centeredText(font, b.getMessage(), b.x + b.width / 2, b.y + 6, 0xFFFFFFFF);
            if (b.getTooltip() != null && g.mouseX() >= b.x && g.mouseX() < b.x + b.width
                    && g.mouseY() >= b.y && g.mouseY() < b.y + b.height)
                g.setTooltipForNextFrame(font.split(b.getTooltip().message(), 180), g.mouseX(), g.mouseY());
        }
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }
    public boolean isPauseScreen() { return true; }
}
