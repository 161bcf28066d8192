// Stand-in for Minecraft's Entity, with Fabric's attachment target: position, rotation, riding,
// custom name, synced data, attachments, and saving to and loading from JSON.
package net.minecraft.world.entity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger IDS = new AtomicInteger();

    private final int id = IDS.incrementAndGet();
    private final EntityType<?> type;
    private Level level;
    protected final SynchedEntityData entityData;
    /**
     * Seeded with the entity id, so runs repeat; Minecraft gives each entity an unseeded source.
     */
    protected final RandomSource random = RandomSource.create(id);
    public int tickCount;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private boolean removed, shiftKeyDown, customNameVisible, invulnerable;
    private Component customName;
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder b = new SynchedEntityData.Builder();
        defineSynchedData(b);
        entityData = b.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder data) {}
    protected void addAdditionalSaveData(ValueOutput output) {}
    protected void readAdditionalSaveData(ValueInput input) {}

    public int getId() { return id; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public RandomSource getRandom() { return random; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public Vec3 getEyePosition() { return new Vec3(x, y + type.eyeHeight, z); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float r) { xRot = r; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }
    public void setPermanentlyInvulnerable(boolean b) { invulnerable = b; }
    public boolean isInvulnerable() { return invulnerable; }

    public void setPos(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        // Riders are moved a fixed half block up; Minecraft moves them in its own tick, using the
        // vehicle's passenger attachment points.
        passengers.forEach(p -> p.setPos(x, y + 0.5, z));
    }

    public void snapTo(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        yRot = yaw;
        xRot = pitch;
    }

    public double distanceToSqr(Entity o) { return position().distanceToSqr(o.position()); }

    public Entity getVehicle() { return vehicle; }
    public List<Entity> getPassengers() { return passengers; }
    public Entity getRootVehicle() { return vehicle == null ? this : vehicle.getRootVehicle(); }

    public boolean startRiding(Entity v) {
        // Refuses when already riding; Minecraft's startRiding dismounts the old vehicle and then
        // mounts the new one.
        if (v == this || vehicle != null) return false;
        vehicle = v;
        v.passengers.add(this);
        setPos(v.x, v.y + 0.5, v.z);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public void tick() { tickCount++; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }

    public void discard() {
        removed = true;
        passengers.forEach(p -> p.vehicle = null);
        passengers.clear();
    }

    public boolean hasCustomName() { return customName != null; }
    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { customName = name; }
    public void setCustomNameVisible(boolean b) { customNameVisible = b; }
    public boolean isCustomNameVisible() { return customNameVisible; }

    public Component getName() {
        // Falls back to the type's path as literal text; Minecraft uses the type's translatable
        // name.
        return customName != null ? customName : Component.literal(BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath());
    }

    public ItemStack getPickResult() { return ItemStack.EMPTY; }
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) { return InteractionResult.PASS; }
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

    // ---- Fabric attachments ----

    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) { return (A) attachments.get(type); }

    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, A value) {
        A old = (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
        onAttachmentSet(type, value);
        return old;
    }

    protected <A> void onAttachmentSet(AttachmentType<A> type, A value) {}
    public Map<AttachmentType<?>, Object> attachments() { return attachments; }

    // ---- saving ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    public JsonObject save() {
        JsonObject o = new JsonObject();
        o.addProperty("id", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
        JsonArray pos = new JsonArray();
        // Rotation follows x, y and z in one Pos list; Minecraft saves Pos and Rotation as
        // separate lists.
        pos.add(x); pos.add(y); pos.add(z); pos.add(yRot); pos.add(xRot);
        o.add("Pos", pos);
        if (customName != null) o.add("CustomName", ComponentSerialization.toJson(customName));
        JsonObject att = new JsonObject();
        attachments.forEach((t, v) -> { if (t.persistentCodec() != null) att.add(t.identifier().toString(), ((com.mojang.serialization.Codec) t.persistentCodec()).encode(v)); });
        o.add("fabric:attachments", att);
        addAdditionalSaveData(new ValueOutput(o));
        return o;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(JsonObject o) {
        JsonArray p = o.getAsJsonArray("Pos");
        snapTo(p.get(0).getAsDouble(), p.get(1).getAsDouble(), p.get(2).getAsDouble(), p.get(3).getAsFloat(), p.get(4).getAsFloat());
        if (o.has("CustomName")) customName = ComponentSerialization.fromJson(o.get("CustomName"));
        o.getAsJsonObject("fabric:attachments").entrySet().forEach(e -> {
            AttachmentType t = AttachmentRegistry.get(Identifier.parse(e.getKey()));
            if (t != null) setAttached(t, t.persistentCodec().decode(e.getValue()));
        });
        readAdditionalSaveData(new ValueInput(o));
    }
}
