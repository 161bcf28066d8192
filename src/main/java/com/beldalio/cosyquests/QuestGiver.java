/*
 * Defines a stationary, invulnerable living entity that stands for one of the quest givers. Which
 * giver it is lives in a synced integer that is set by setGiver and read back through giver();
 * saves store the giver's id string instead. Each server tick holds the body still and, every
 * fourth tick, eases the head toward a close player. A main-hand interaction opens the talk screen
 * through Talk.open. Damage removes the entity only for invulnerability-bypassing sources or a
 * sneaking creative player who may build.
 */
package com.beldalio.cosyquests;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * The quest NPC. Stands still, turns his head toward a nearby player, and is
 * invulnerable except to damage that bypasses invulnerability or a sneaking creative
 * builder.
 */
public class QuestGiver extends LivingEntity {
    /**
     * Holds the giver's ordinal so clients can read it; the default of 0 is registered in
     * defineSynchedData and maps through Giver.byIndex.
     */
    private static final EntityDataAccessor<Integer> DATA_GIVER =
            SynchedEntityData.defineId(QuestGiver.class, EntityDataSerializers.INT);

    public QuestGiver(EntityType<? extends QuestGiver> type, Level level) {
        super(type, level);
        // Loading a save sets this flag again after the superclass reads its data, so a loaded
        // entity ends up invulnerable as well.
        setPermanentlyInvulnerable(true);
    }

    /**
     * Only the plain living-entity attributes are registered, with nothing added on top.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder data) {
        super.defineSynchedData(data);
        data.define(DATA_GIVER, 0);
    }

    public Giver giver() {
        // The stored value is an ordinal, so it follows the order of the Giver constants; saves do
        // not depend on it because they write the id string.
        return Giver.byIndex(entityData.get(DATA_GIVER));
    }

    public void setGiver(Giver g) {
        // Sets the name visible even when an existing custom name is kept.
        entityData.set(DATA_GIVER, g.ordinal());
        // Only replace the name if there is none or it is one of the givers' own names,
        // so a name someone else chose is kept.
        if (!hasCustomName() || isOurName()) {
            setCustomName(Component.literal(g.displayName));
        }
        setCustomNameVisible(true);
    }

    private boolean isOurName() {
        // With no custom name this compares the empty string. A match with any giver's display
        // name counts, so switching from one giver to another renames the entity to the new one.
        String n = getCustomName() == null ? "" : getCustomName().getString();
        for (Giver g : Giver.values()) if (g.displayName.equals(n)) return true;
        return false;
    }

    @Override
    public void tick() {
        // No horizontal movement and no upward movement, before and after the tick.
        setDeltaMovement(0, Math.min(0, getDeltaMovement().y), 0);
        super.tick();
        setDeltaMovement(0, Math.min(0, getDeltaMovement().y), 0);
        // Body stays put; every 4 ticks the head eases toward the nearest player within
        // 8 blocks, if that player is within 80 degrees of where he faces.
        yBodyRot = getYRot();
        // Head aim is worked out on the server only, on every tick count divisible by 4.
        if (!level().isClientSide() && tickCount % 4 == 0) {
            Player near = level().getNearestPlayer(this, 8.0);
            float want = getYRot();
            float pitch = 0;
            if (near != null) {
                Vec3 d = near.getEyePosition().subtract(getEyePosition());
                // Yaw 0 faces +Z here. A player directly toward +X gives d.x 1 and d.z 0, so
                // atan2(-1, 0) is -90 degrees.
                float yaw = (float) Math.toDegrees(Math.atan2(-d.x, d.z));
                // The difference is wrapped before it is compared. Yaw 170 against a facing of
                // -170 is 340 raw, wraps to -20, and so lies inside the 80-degree cone.
                if (Math.abs(Mth.wrapDegrees(yaw - getYRot())) < 80) {
                    want = yaw;
                    // A player higher up gives a positive d.y and so a negative pitch, which tilts
                    // the head upward.
                    pitch = (float) -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z)));
                }
            }
            // With nobody in range or in the cone, want stays at the body yaw and pitch stays 0,
            // so the head drifts back to the front. Each update turns it at most 20 degrees.
            setYHeadRot(Mth.approachDegrees(getYHeadRot(), want, 20.0F));
            setXRot(Math.clamp(pitch, -30.0F, 30.0F));
        }
    }

    /** Talking to him with the main hand opens the talk screen. */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        // The off hand passes. The main hand returns SUCCESS on both sides, but only a server
        // player gets the talk screen.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (player instanceof ServerPlayer sp) Talk.open(sp, this, 0, -1);
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Only damage that bypasses invulnerability, or a sneaking creative builder, removes him.
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            discard();
            return true;
        }
        if (source.getEntity() instanceof Player p && p.isCreative() && p.isShiftKeyDown() && p.mayBuild()) {
            discard();
            return true;
        }
        return false;
    }

    @Override
    public boolean isPushable() { return false; }

    @Override
    protected void doPush(Entity entity) {}

    @Override
    protected void pushEntities() {}

    @Override
    public boolean isPushedByFluid() { return false; }

    @Override
    public boolean isAffectedByPotions() { return false; }

    @Override
    public boolean canBeSeenAsEnemy() { return false; }

    @Override
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    /** Pick-block gives the matching item, not "quest giver". */
    @Override
    public ItemStack getPickResult() {
        // The item comes from the GIVER_ITEMS map keyed by this entity's giver.
        return new ItemStack(CosyQuests.GIVER_ITEMS.get(giver()));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Saves write the giver's id string, not the synced ordinal.
        output.putString("Giver", giver().id);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A save without the key loads as OLD_BERT. Going through setGiver also re-applies the
        // name rule and the visible name.
        setGiver(Giver.byId(input.getStringOr("Giver", Giver.OLD_BERT.id)));
        setPermanentlyInvulnerable(true);
    }
}
