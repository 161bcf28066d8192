// Stand-in for Minecraft's DamageSource: a damage type and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public record DamageSource(Identifier type, Entity attacker) {
    public boolean is(TagKey<DamageSource> tag) { return tag.contains(type); }
    public Entity getEntity() { return attacker; }
}
