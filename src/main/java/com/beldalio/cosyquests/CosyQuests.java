/*
 * Registers everything the mod adds, in a fixed order: sounds, the giver entity and its
 * attributes, items and blocks, the creative tab, the network payload types and receivers, then
 * the tick, block-use, server-start and command hooks. The item helper both registers an item and
 * appends it to TAB, and the tab lists whatever TAB holds, so the tab shows items in creation
 * order. The static fields hold the registered objects for other classes and stay null until
 * onInitialize has run. The attachment DATA is created at class load instead.
 */
package com.beldalio.cosyquests;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandPermissionLevels;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.StringArgument;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.UseCooldown;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.sounds.BlockSoundSets;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Mod entry point &mdash; registers the {@link QuestGiver}, the blocks, items,
 * sounds and creative tab, the payloads, the server events and the
 * {@code /cosyquests} command. */
public class CosyQuests implements ModInitializer {
    /**
     * Namespace for every identifier made by id, and the base name of the config file.
     */
    public static final String MOD_ID = "cosyquests";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_ID);

    /** The creative tab's contents, in registration order. */
    public static final List<Item> TAB = new ArrayList<>();

    /** The quest book, per player. Persistent, synced to its own player only,
     *  and copied over on death. */
    public static final AttachmentType<QuestData> DATA = AttachmentRegistry.create(
            id("quests"),
            b -> b.persistent(QuestData.CODEC).copyOnDeath()
                    .syncWith(QuestData.STREAM_CODEC, AttachmentSyncPredicate.targetOnly()));

    public static EntityType<QuestGiver> QUEST_GIVER;
    public static Block PIRATE_CHEST;
    public static Block LOST_PRESENT;

    public static Item JOURNAL;
    public static Item TREASURE_MAP;
    public static Item ROSETTE;
    public static Item GOLDEN_MEDAL;
    /** Worn in the chest slot. */
    public static Item CHRISTMAS_JUMPER;
    /** Worn in the head slot. */
    public static Item REINDEER_ANTLERS;
    public static Item SNOW_GLOBE;

    /** Each giver's spawn item. */
    public static final Map<Giver, Item> GIVER_ITEMS = new EnumMap<>(Giver.class);

    public static SoundEvent QUEST_DONE;
    public static SoundEvent LEVEL_UP;

    /** Set by the client side; a no-op on a dedicated server. */
    public static Runnable openJournal = () -> {};

    @Override
    public void onInitialize() {
        // Identifiers come from id, so "quest.done" becomes cosyquests:quest.done.
        QUEST_DONE = sound("quest.done");
        LEVEL_UP = sound("quest.level_up");

        // The builder is given the same key that the entity type is registered under.
        ResourceKey<EntityType<?>> giverKey = ResourceKey.create(Registries.ENTITY_TYPE, id("quest_giver"));
        QUEST_GIVER = Registry.register(BuiltInRegistries.ENTITY_TYPE, giverKey,
                EntityType.Builder.of(QuestGiver::new, MobCategory.MISC)
                        .sized(0.6f, 1.95f).eyeHeight(1.62f)
                        .fireImmune()
                        .clientTrackingRange(10)
                        .build(giverKey));
        // Must come after the registration above, since it reads QUEST_GIVER.
        FabricDefaultAttributeRegistry.register(QUEST_GIVER, QuestGiver.createAttributes());

        // The order of item calls is the tab's order: journal, map, rosette, medal, chest, the
        // giver items in enum order, jumper, antlers, snow globe.
        JOURNAL = item("quest_journal",
                p -> new JournalItem(p.stacksTo(1)));
        TREASURE_MAP = item("treasure_map",
                p -> new TreasureMapItem(p.stacksTo(1)));
        ROSETTE = item("quest_rosette", p -> new Item(p.stacksTo(16)));
        GOLDEN_MEDAL = item("golden_quest_medal",
                p -> new Item(p.stacksTo(1).rarity(Rarity.EPIC)));

        // The block is registered before its item because the item's factory reads PIRATE_CHEST.
        ResourceKey<Block> chestKey = ResourceKey.create(Registries.BLOCK, id("pirate_chest"));
        PIRATE_CHEST = Registry.register(BuiltInRegistries.BLOCK, chestKey,
                new PirateChestBlock(BlockBehaviour.Properties.of()
                        .mapColor(MapColor.WOOD)
                        // Unbreakable and blast-proof.
                        .strength(-1.0f, 3_600_000.0f)
                        .sound(BlockSoundSets.WOOD)
                        .noOcclusion()
                        .pushReaction(PushReaction.IMMOVEABLE)
                        .setId(chestKey)));
        Item chestItem = item("pirate_chest",
                p -> new BlockItem(PIRATE_CHEST, p.useBlockDescriptionPrefix()));
        ((BlockItem) chestItem).registerBlocks(Item.BY_BLOCK, chestItem);

        // Each item is registered under its giver's id, so OLD_BERT gives cosyquests:old_bert.
        for (Giver g : Giver.values()) {
            GIVER_ITEMS.put(g, item(g.id, p -> new GiverItem(g, p.stacksTo(1))));
        }

        // The present block gets no item of its own, so it does not appear in the creative tab.
        ResourceKey<Block> presentKey = ResourceKey.create(Registries.BLOCK, id("lost_present"));
        LOST_PRESENT = Registry.register(BuiltInRegistries.BLOCK, presentKey,
                new PresentBlock(BlockBehaviour.Properties.of()
                        .mapColor(MapColor.COLOR_RED)
                        // Unbreakable and blast-proof, like the pirate chest.
                        .strength(-1.0f, 3_600_000.0f)
                        .sound(BlockSoundSets.WOOL)
                        .noOcclusion()
                        .pushReaction(PushReaction.IMMOVEABLE)
                        .setId(presentKey)));

        // The key points the equippable component at the jumper's worn look under the equipment
        // asset root.
        ResourceKey<EquipmentAsset> jumperLook = ResourceKey.create(EquipmentAssets.ROOT_ID, id("christmas_jumper"));
        CHRISTMAS_JUMPER = item("christmas_jumper", p -> new Item(p.stacksTo(1)
                .component(DataComponents.EQUIPPABLE, Equippable.builder(EquipmentSlot.CHEST)
                        .setAsset(jumperLook)
                        .setEquipSound(SoundEvents.ARMOR_EQUIP_LEATHER).build())));
        // Antlers use the shorthand equippable property, with no custom asset or equip sound.
        REINDEER_ANTLERS = item("reindeer_antlers", p -> new Item(p.stacksTo(1).equippable(EquipmentSlot.HEAD)));
        // One-second use cooldown, with no cooldown group of its own.
        SNOW_GLOBE = item("snow_globe", p -> new SnowGlobeItem(p.stacksTo(1)
                .component(DataComponents.USE_COOLDOWN, new UseCooldown(1.0F, Optional.empty()))));

        ResourceKey<CreativeModeTab> tab = ResourceKey.create(Registries.CREATIVE_MODE_TAB, id("quests"));
        // displayItems reads TAB each time the tab's contents are built, listing one stack of
        // every item made by the helper.
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, tab, FabricCreativeModeTab.builder()
                .title(Component.translatable("itemGroup.cosyquests.quests"))
                .icon(() -> new ItemStack(JOURNAL))
                .displayItems((params, output) -> TAB.forEach(i -> output.accept(new ItemStack(i))))
                .build());

        // Dialogue goes to the client; Choice and PickTitle come from it.
        PayloadTypeRegistry.clientboundPlay().register(Net.Dialogue.TYPE, Net.Dialogue.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(Net.Choice.TYPE, Net.Choice.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(Net.PickTitle.TYPE, Net.PickTitle.CODEC);

        // Passes the sending player, with the entity id and action from the packet, to
        // Talk.choose.
        ServerPlayNetworking.registerGlobalReceiver(Net.Choice.TYPE,
                (msg, ctx) -> Talk.choose(ctx.player(), msg.entity(), msg.action()));
        // pickTitle bounds the client's index against the player's own titles.
        ServerPlayNetworking.registerGlobalReceiver(Net.PickTitle.TYPE,
                (msg, ctx) -> pickTitle(ctx.player(), msg.index()));

        // Watch.tick runs once at the end of every server tick.
        ServerTickEvents.END_SERVER_TICK.register(Watch::tick);

        // A main-hand use on a block may deliver a present there.
        UseBlockCallback.EVENT.register((player, level, hand, hit) ->
                player instanceof ServerPlayer sp
                        && hand == InteractionHand.MAIN_HAND && !sp.isSpectator()
                        && Presents.deliverAt(sp, hit.getBlockPos())
                        ? InteractionResult.SUCCESS : InteractionResult.PASS);

        // The quest spots are loaded once the server has started.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // Reads the spots from cosyquests.json in the loader's config directory.
            Spots.load(configFile());
            // Counts the quests whose available is true, for the log line only.
            long on = Arrays.stream(Quest.values()).filter(Quest::available).count();
            LOG.info("Cosy Quests: {} of {} quests available (a quest whose mod isn't installed is hidden)",
                    on, Quest.values().length);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registries, env) -> {
            // Every subcommand sits behind the game-master permission level.
            var ops = Commands.hasPermission(CommandPermissionLevels.LEVEL_GAMEMASTERS);
            dispatcher.register(Commands.literal("cosyquests").requires(ops)
                    .then(Commands.literal("reload").executes(c -> {
                        // Reloads from the same file used at server start and reports how many
                        // spots Spots.all then holds.
                        Spots.load(configFile());
                        c.getSource().sendSuccess(() -> Component.literal(
                                "Cosy Quests: " + Spots.all().size() + " quest spot(s) loaded"), true);
                        return 1;
                    }))
                    // Sets the Christmas mode until the next reload or restart.
                    .then(Commands.literal("christmas").then(Commands.argument("mode", StringArgument.word()).executes(c -> {
                        // An unrecognised word parses as AUTO, so the calendar decides; the reply
                        // names the mode and whether the season is on at this moment.
                        Christmas.setMode(Christmas.Mode.parse(StringArgument.getString(c, "mode")));
                        c.getSource().sendSuccess(() -> Component.literal(
                                "Cosy Quests: Christmas is " + Christmas.mode().id() + " until a reload or restart"
                                        + " (" + (Christmas.on() ? "on" : "off") + " now)"), true);
                        return 1;
                    })))
                    // Clears a player's quest book.
                    .then(Commands.literal("reset").then(Commands.argument("player", EntityArgument.player()).executes(c -> {
                        // Replaces the named player's book with QuestData.EMPTY; the sender need
                        // not be that player.
                        ServerPlayer p = EntityArgument.getPlayer(c, "player");
                        Quests.set(p, QuestData.EMPTY);
                        c.getSource().sendSuccess(() -> Component.literal(
                                "Cosy Quests: quest book reset for " + p.getName().getString()), true);
                        return 1;
                    })))
                    // Spawns the named giver where the running player stands.
                    .then(Commands.literal("giver").then(Commands.argument("who", StringArgument.word()).executes(c -> {
                        // Run by a non-player, such as the console, this throws and the command
                        // fails with an error.
                        ServerPlayer p = c.getSource().getPlayerOrException();
                        QuestGiver g = QUEST_GIVER.create(c.getSource().getLevel(), EntitySpawnReason.COMMAND);
                        // A null entity makes the command return 0, a failure result, with no
                        // message sent.
                        if (g == null) return 0;
                        // Placed at the player's position and yaw with zero pitch; the head yaw is
                        // set too, so it faces the same way on spawn.
                        g.snapTo(p.getX(), p.getY(), p.getZ(), p.getYRot(), 0.0f);
                        g.setYHeadRot(p.getYRot());
                        // An unknown name falls back to OLD_BERT through byId.
                        g.setGiver(Giver.byId(StringArgument.getString(c, "who")));
                        c.getSource().getLevel().addFreshEntity(g);
                        return 1;
                    }))));
        });
    }

    /**
     * Shared by server start and the reload command, so both read the same file.
     */
    static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".json");
    }

    /** Sets the player's title to one of their earned titles by index, or
     *  clears it for a negative index; an index out of range changes nothing. */
    public static void pickTitle(ServerPlayer p, int index) {
        // With titles [A, B], index 1 sets B, index -1 sets the empty title, and index 2 does
        // nothing.
        QuestData d = Quests.data(p);
        if (index < 0) {
            Quests.set(p, d.withTitle(""));
        } else if (index < d.titles().size()) {
            Quests.set(p, d.withTitle(d.titles().get(index)));
        }
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * A variable-range event keyed by its own identifier, so the sound id and the registry id
     * match.
     */
    private static SoundEvent sound(String name) {
        Identifier id = id(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

    /**
     * The properties carry the registry key before the factory sees them, and the factory may add
     * settings such as stack size. Every item made here is also appended to TAB, which is how the
     * creative tab gets its list.
     */
    private static Item item(String name, Function<Item.Properties, Item> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, id(name));
        Item it = Registry.register(BuiltInRegistries.ITEM, key,
                factory.apply(new Item.Properties().setId(key)));
        TAB.add(it);
        return it;
    }
}
