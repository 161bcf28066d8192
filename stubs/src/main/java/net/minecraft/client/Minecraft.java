// Stand-in for Minecraft's client: the local player, the open screen and the entity renderers.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public final Gui gui = new Gui();
    private final EntityRenderDispatcher entityRenderers = new EntityRenderDispatcher();

    public static Minecraft getInstance() { return INSTANCE; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderers; }

    /** The open screen, laid out for a 427 by 240 window when it is set. */
    public final class Gui {
        private Screen screen;

        public Screen screen() { return screen; }
        public void setScreen(Screen s) {
            screen = s;
            if (s != null) s.init(Minecraft.this, 427, 240);
        }
    }
}
