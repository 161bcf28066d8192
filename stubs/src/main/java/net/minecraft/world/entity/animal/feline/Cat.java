// Stand-in for Minecraft's Cat: a pet that can be tamed and be a kitten.
package net.minecraft.world.entity.animal.feline;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Cat extends LivingEntity {
    private Player owner;
    private boolean baby;

    public Cat(EntityType<Cat> type, Level level) { super(type, level); }

    public void tame(Player p) { owner = p; }
    public void setBaby(boolean b) { baby = b; }
    @Override public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }
}
