// Stand-in for Minecraft's Cat: a pet; whom it is tamed to and whether it is a kitten are not kept.
package net.minecraft.world.entity.animal.feline;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Cat extends LivingEntity {
    public Cat(EntityType<Cat> type, Level level) { super(type, level); }

    public void tame(Player p) {}
    public void setBaby(boolean b) {}
    @Override public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }
}
