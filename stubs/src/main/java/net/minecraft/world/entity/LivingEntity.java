// Stand-in for Minecraft's LivingEntity: health from its type's default attributes, body and head turn.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public float yBodyRot;
    private float yHeadRot;
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier attributes = AttributeSupplier.DEFAULTS.get(type);
        if (attributes == null) throw new IllegalStateException("No default attributes for entity type " + type);
        health = attributes.get("max_health").floatValue();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        // Only three attributes are set; Minecraft's living defaults hold many more.
        return new AttributeSupplier.Builder().add("max_health", 20).add("armor", 0).add("step_height", 0.6);
    }

    public float getYHeadRot() { return yHeadRot; }
    public void setYHeadRot(float r) { yHeadRot = r; }
    public abstract HumanoidArm getMainArm();

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isInvulnerable() && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return false;
        health -= amount;
        // Dying discards at once; Minecraft runs its death handling and removes the body about
        // twenty ticks later.
        if (health <= 0) discard();
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        pushEntities();
    }

    protected void pushEntities() {}
    protected void doPush(Entity entity) {}
    public boolean isPushable() { return isAlive(); }
    public boolean isPushedByFluid() { return true; }
    public boolean isAffectedByPotions() { return true; }
    public boolean canBeSeenAsEnemy() { return true; }
}
