// Stand-in for Minecraft's UseCooldown component: seconds before the item may be used again.
package net.minecraft.world.item.component;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public record UseCooldown(float seconds, Optional<Identifier> cooldownGroup) {}
