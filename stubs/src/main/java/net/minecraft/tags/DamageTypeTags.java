// Stand-in for Minecraft's DamageTypeTags.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageSource;

public final class DamageTypeTags {
    public static final TagKey<DamageSource> BYPASSES_INVULNERABILITY = TagKey.of("bypasses_invulnerability", "minecraft:out_of_world", "minecraft:generic_kill");
}
