// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * These events are not put in any registry here, unlike Minecraft, which registers each one.
 */
public final class SoundEvents {
    public static final SoundEvent ARMOR_EQUIP_LEATHER = new SoundEvent(Identifier.withDefaultNamespace("item.armor.equip_leather"));
    public static final SoundEvent CHEST_OPEN = new SoundEvent(Identifier.withDefaultNamespace("block.chest.open"));
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent(Identifier.withDefaultNamespace("block.amethyst_block.chime"));
}
