// Stand-in for Minecraft's Button: a labelled box that runs its action when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    public interface OnPress { void onPress(Button button); }

    private Component message;
    private final OnPress onPress;
    private final Tooltip tooltip;
    public final int x, y, width, height;

    private Button(Builder b) {
        message = b.message;
        onPress = b.onPress;
        tooltip = b.tooltip;
        x = b.x; y = b.y; width = b.width; height = b.height;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public Component getMessage() { return message; }
    public void setMessage(Component m) { message = m; }
    public Tooltip getTooltip() { return tooltip; }
    public void onPress() { onPress.onPress(this); }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private Tooltip tooltip;
        private int x, y, width = 150, height = 20;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }
        public Builder tooltip(Tooltip t) { tooltip = t; return this; }
        public Button build() { return new Button(this); }
    }
}
