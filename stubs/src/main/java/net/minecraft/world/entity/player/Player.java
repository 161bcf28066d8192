// Stand-in for Minecraft's Player: inventory, hands, game mode and item cooldowns.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final String name;
    protected GameType gameType = GameType.SURVIVAL;
    /** Per item, the game time at which its cooldown ends. */
    public final Map<Item, Long> cooldowns = new HashMap<>();

    protected Player(Level level, String name) {
        super(EntityTypes.PLAYER, level);
        this.name = name;
    }

    public Inventory getInventory() { return inventory; }
    @Override public Component getName() { return Component.literal(name); }
    public GameType gameType() { return gameType; }
    public void setGameMode(GameType t) { gameType = t; }
    public boolean isCreative() { return gameType == GameType.CREATIVE; }
    public boolean isSpectator() { return gameType == GameType.SPECTATOR; }
    public boolean mayBuild() { return gameType == GameType.SURVIVAL || gameType == GameType.CREATIVE; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    public ItemStack getMainHandItem() { return inventory.getSelectedItem(); }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : inventory.offhand; }

    /**
     * Cooldowns are keyed by the item itself, not by Minecraft's cooldown groups.
     */
    public boolean isOnCooldown(Item item) { return cooldowns.getOrDefault(item, 0L) > level().getGameTime(); }
    @Override public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }
}
