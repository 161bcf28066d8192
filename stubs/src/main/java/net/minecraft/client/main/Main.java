// Stand-in for the game: loads fabric.mod.json, runs the entrypoints, applies the mixins, starts a flat
// world with one game-master player, then plays the lines typed on standard input (see the README).
package net.minecraft.client.main;

import com.beldalio.cosykeeper.Keeper;
import com.beldalio.cosykitchen.StoveBlock;
import com.beldalio.cosyshipwright.ShipEntity;
import com.beldalio.cosywardrobe.CosyWardrobe;
import com.beldalio.cosywardrobe.Outfit;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.classfile.ClassFile;
import java.lang.constant.ClassDesc;
import java.lang.constant.ConstantDescs;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Unlike the game's own Main, which reads launch arguments and opens the client window, this one
 * runs server, client and mod in one process and plays text lines from standard input.
 */
public final class Main {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level;
    /** The client's own level: it mirrors the server's blocks and answers isClientSide() true. */
    public final Level clientLevel;
    public ServerPlayer player;
    public final List<String> console = new ArrayList<>();
    private JsonObject saved;

    /** Loads the mod as the game does, with the other mods' ids treated as installed. */
    public Main(String... otherMods) throws Exception {
        Object unused = List.of(Blocks.AIR, Items.STICK, net.minecraft.world.entity.EntityTypes.PLAYER);
        FabricLoader.getInstance().mods.addAll(List.of("minecraft", "java", "fabricloader", "fabric-api"));
        FabricLoader.getInstance().mods.addAll(Arrays.asList(otherMods));
        JsonObject mod = json("fabric.mod.json");
        FabricLoader.getInstance().mods.add(mod.get("id").getAsString());
        for (JsonElement c : mod.getAsJsonArray("mixins")) applyMixins(json(c.getAsString()));
        for (JsonElement e : mod.getAsJsonObject("entrypoints").getAsJsonArray("main"))
            ((ModInitializer) Class.forName(e.getAsString()).getConstructor().newInstance()).onInitialize();
        for (JsonElement e : mod.getAsJsonObject("entrypoints").getAsJsonArray("client"))
            ((ClientModInitializer) Class.forName(e.getAsString()).getConstructor().newInstance()).onInitializeClient();
        // Commands are registered with the dedicated-server selection, whereas the game's
        // integrated server registers its commands with the integrated one.
        CommandRegistrationCallback.EVENT.listeners.forEach(l -> l.register(server.commands, new Commands.BuildContext(), Commands.CommandSelection.DEDICATED));
        // Flat ground: bedrock, dirt, grass at y 63, with a pond of water sources at 10..14, 10..14.
        level = new ServerLevel(server, Level.OVERWORLD, p -> p.getY() < 60 ? (p.getY() == Level.MIN_Y ? Blocks.BEDROCK : Blocks.STONE).defaultBlockState()
                : p.getY() > 63 ? Blocks.AIR.defaultBlockState()
                : p.getY() == 63 && p.getX() >= 10 && p.getX() <= 14 && p.getZ() >= 10 && p.getZ() <= 14 ? Blocks.WATER.defaultBlockState()
                : (p.getY() == 63 ? Blocks.GRASS_BLOCK : Blocks.DIRT).defaultBlockState());
        server.getAllLevels().add(level);
        player = new ServerPlayer(server, level, "Player");
        player.permissionLevel = 2;
        player.snapTo(0.5, 64, 0.5, 0, 0);
        server.getPlayerList().add(player);
        // The client level reads blocks straight from the server level instead of receiving chunk
        // updates, so a block change shows on both sides at once.
        clientLevel = new Level(Level.OVERWORLD, level::getBlockState) { @Override public boolean isClientSide() { return true; } };
        LocalPlayer client = new LocalPlayer(clientLevel, "Player");
        Minecraft.getInstance().player = client;
        player.connect(client);
        ServerLifecycleEvents.SERVER_STARTED.listeners.forEach(l -> l.onServerStarted(server));
    }

    private static JsonObject json(String resource) throws Exception {
        try (var in = Main.class.getClassLoader().getResourceAsStream(resource)) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Runs each mixin's @Inject handlers at HEAD and RETURN of the game mode's uses, one mixin object per game mode. */
    private static void applyMixins(JsonObject config) throws Exception {
        for (JsonElement name : config.getAsJsonArray("mixins")) {
            Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
            // The mixin class is abstract: a bare subclass lets one object hold its fields.
            ClassDesc self = ClassDesc.of(mixin.getName() + "$Applied"), parent = ClassDesc.of(mixin.getName());
            byte[] bytes = ClassFile.of().build(self, cb -> cb.withSuperclass(parent).withMethodBody(ConstantDescs.INIT_NAME, ConstantDescs.MTD_void, 0,
                    code -> code.aload(0).invokespecial(parent, ConstantDescs.INIT_NAME, ConstantDescs.MTD_void).return_()));
            var ctor = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(bytes).getDeclaredConstructor();
            ctor.setAccessible(true);
            Map<ServerPlayerGameMode, Object> objects = new WeakHashMap<>();
            ServerPlayerGameMode.Injector before = ServerPlayerGameMode.injector;
            // The handlers are read once; each use then only picks those for its method and point.
            List<Method> handlers = Arrays.stream(mixin.getDeclaredMethods()).filter(m -> m.isAnnotationPresent(Inject.class)).toList();
            handlers.forEach(m -> m.setAccessible(true));
            // Real Mixin merges the handlers into the target class when it loads, so they run as
            // the game mode itself; here this hook calls them by reflection on a separate object
            // per game mode, which still gives each game mode its own copy of the mixin's fields.
            ServerPlayerGameMode.injector = (mode, method, at, args, result) -> {
                before.inject(mode, method, at, args, result);
                for (Method m : handlers) {
                    Inject inject = m.getAnnotation(Inject.class);
                    if (!Arrays.asList(inject.method()).contains(method)
                            || Arrays.stream(inject.at()).map(At::value).noneMatch(at::equals)) continue;
                    Object[] all = Arrays.copyOf(args, args.length + 1);
                    all[args.length] = new CallbackInfoReturnable<>(method, false, result);
                    try {
                        m.invoke(objects.computeIfAbsent(mode, k -> { try { return ctor.newInstance(); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); } }), all);
                    } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
                }
            };
        }
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            clientTick();
        }
    }

    private void clientTick() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.gui.screen() != null) mc.gui.screen().tick();
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(mc));
    }

    public ServerPlayer player() { return server.getPlayerList().getPlayers().getFirst(); }

    /** An item by id; another mod's unknown item is made on the spot, as a block item whose use succeeds. */
    public static Item item(String id) {
        Identifier key = Identifier.parse(id);
        if (BuiltInRegistries.ITEM.containsKey(key)) return BuiltInRegistries.ITEM.getValue(key);
        return Registry.register(BuiltInRegistries.ITEM, key, new BlockItem(block(id), new Item.Properties()) {
            @Override public net.minecraft.world.InteractionResult use(Level l, net.minecraft.world.entity.player.Player p, InteractionHand h) {
                return net.minecraft.world.InteractionResult.SUCCESS;
            }
        });
    }

    /** A block by id; another mod's unknown block is made on the spot (cosykitchen:stove is a stove). */
    public static Block block(String id) {
        Identifier key = Identifier.parse(id);
        if (BuiltInRegistries.BLOCK.containsKey(key)) return BuiltInRegistries.BLOCK.getValue(key);
        Block b = id.equals("cosykitchen:stove") ? new StoveBlock(BlockBehaviour.Properties.of()) : new Block(BlockBehaviour.Properties.of()) {
            @Override protected net.minecraft.world.InteractionResult useWithoutItem(net.minecraft.world.level.block.state.BlockState s, Level l, BlockPos p,
                                                                                   net.minecraft.world.entity.player.Player pl, BlockHitResult h) {
                return net.minecraft.world.InteractionResult.SUCCESS;
            }
        };
        return Registry.register(BuiltInRegistries.BLOCK, key, b);
    }

    /** An entity type by id; another mod's is made on the spot (cosyshipwright:ship is a ship). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static EntityType<?> entityType(String id) {
        Identifier key = Identifier.parse(id);
        if (BuiltInRegistries.ENTITY_TYPE.containsKey(key)) return BuiltInRegistries.ENTITY_TYPE.getValue(key);
        EntityType.EntityFactory factory = id.equals("cosyshipwright:ship") ? (t, l) -> new ShipEntity(t, l) : (t, l) -> new Entity(t, l) {};
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, EntityType.Builder.of(factory, MobCategory.MISC).sized(1, 1)
                .build(net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.ENTITY_TYPE, key)));
    }

    private Entity nearest() {
        ServerPlayer p = player();
        return level.getEntities().stream().filter(e -> e != p && e != p.getVehicle() && !e.isRemoved())
                .reduce((a, b) -> b.distanceToSqr(p) <= a.distanceToSqr(p) ? b : a).orElseThrow(); // on a tie, the newest
    }

    /** Plays one typed line; what it returns is printed. */
    public String run(String line) throws Exception {
        String[] w = line.trim().split("\\s+");
        ServerPlayer p = player();
        Minecraft mc = Minecraft.getInstance();
        Screen screen = mc.gui.screen();
        ItemStack hand = p.getMainHandItem();
        switch (w[0]) {
            case "console" -> server.commands.execute(line.trim().substring(8).replaceFirst("^/", ""),
                    new CommandSourceStack(server, level, null, 4, c -> console.add(c.getString())));
            // Giving overwrites the selected slot outright, whereas the game's give command adds
            // to the inventory and drops what does not fit.
            case "give" -> p.getInventory().items.set(p.getInventory().selected, new ItemStack(item(w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1));
            case "use" -> {
                // As the game does: the client uses the held stack first, then the server does.
                if (!p.isSpectator() && !hand.isEmpty()) hand.use(clientLevel, mc.player, InteractionHand.MAIN_HAND);
                p.gameMode.useItem(p, level, hand, InteractionHand.MAIN_HAND);
            }
            case "useon" -> {
                BlockPos at = new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                p.gameMode.useItemOn(p, level, hand, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(at), Direction.UP, at, false));
            }
            case "interact" -> nearest().interact(p, InteractionHand.MAIN_HAND, Vec3.ZERO);
            // A fixed 5 damage under a player_attack source stands in for the game's attack, which
            // derives its damage from the held item and attributes.
            case "attack" -> nearest().hurtServer(level, new DamageSource(Identifier.withDefaultNamespace("player_attack"), p), 5);
            // Moving sets the position outright, without the collision checks the game applies to
            // movement.
            case "move" -> p.getRootVehicle().setPos(p.getRootVehicle().getX() + Double.parseDouble(w[1]),
                    p.getRootVehicle().getY() + Double.parseDouble(w[2]), p.getRootVehicle().getZ() + Double.parseDouble(w[3]));
            case "sneak" -> p.setShiftKeyDown(!w[1].equals("off"));
            case "gamemode" -> p.setGameMode(GameType.valueOf(w[1].toUpperCase()));
            case "setblock" -> level.setBlock(new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])), block(w[4]).defaultBlockState(), 3);
            case "ride" -> {
                Entity e = entityType(w[1]).create(level, null);
                e.setPos(p.getX(), p.getY(), p.getZ());
                level.addFreshEntity(e);
                p.startRiding(e);
            }
            case "dismount" -> p.stopRiding();
            case "fish" -> {
                ShipEntity ship = (ShipEntity) p.getVehicle();
                ship.container(ship.stats().nets.getFirst()).add(new ItemStack(Items.COD, Integer.parseInt(w[1])));
            }
            case "wear" -> {
                Outfit o = p.getAttached(CosyWardrobe.OUTFIT);
                List<String> worn = new ArrayList<>(o == null ? List.of() : o.worn());
                worn.add(w[1]);
                p.setAttached(CosyWardrobe.OUTFIT, new Outfit(worn));
            }
            case "protect" -> Keeper.areas().add(new Keeper.Area(w[1], level.dimension().identifier(), Integer.parseInt(w[2]), Integer.parseInt(w[3]),
                    Integer.parseInt(w[4]), Integer.parseInt(w[5]), Integer.parseInt(w[6]), Integer.parseInt(w[7])));
            case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            // Real keys arrive from GLFW callbacks; here the typed letter's upper-case char code
            // serves as the GLFW code, which GLFW matches for A to Z (K is 75).
            case "key" -> { KeyMapping.click(w[1].toUpperCase().charAt(0)); clientTick(); }
            case "button" -> screen.buttons().get(Integer.parseInt(w[1])).onPress();
            case "scroll" -> screen.mouseScrolled(0, 0, 0, Double.parseDouble(w[1]));
            case "screen" -> {
                if (screen == null) return "(no screen)";
                GuiGraphicsExtractor g = new GuiGraphicsExtractor(w.length > 2 ? Integer.parseInt(w[1]) : -1, w.length > 2 ? Integer.parseInt(w[2]) : -1);
                screen.extractRenderState(g);
                return g.print();
            }
            case "esc" -> mc.gui.setScreen(null);
            case "tab" -> {
                CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.parse(w[1]));
                return tab.getDisplayName().getString() + " (icon " + tab.getIconItem() + "): " + tab.getDisplayItems();
            }
            case "look" -> {
                Entity e = nearest();
                @SuppressWarnings({"unchecked", "rawtypes"}) LivingEntityRenderer r = (LivingEntityRenderer) mc.getEntityRenderDispatcher().getRenderer(e);
                return String.valueOf(r.getTextureLocation((LivingEntityRenderState) r.createRenderState(e, 1f)));
            }
            // Saving keeps the player's data in memory only; the game writes it to the world's
            // player data file.
            case "save" -> saved = p.save();
            case "load" -> {
                ServerPlayer loaded = new ServerPlayer(server, level, "Player");
                loaded.permissionLevel = p.permissionLevel;
                loaded.load(saved);
                server.getPlayerList().replace(p, loaded);
            }
            case "die" -> server.getPlayerList().respawn(p, 0.5, 64, 0.5);
            default -> server.commands.execute(line.trim().replaceFirst("^/", ""), new CommandSourceStack(server, level, p, p.permissionLevel,
                    c -> p.sendSystemMessage(c)));
        }
        return "";
    }

    public static void main(String[] args) throws Exception {
        Main game = new Main(args.length > 0 ? args[0].split(",") : new String[0]);
        PrintStream out = System.out;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int shownConsole = 0, shownEffects = 0;
        ServerPlayer last = game.player();
        int shown = 0;
        out.println("Ready. Type a command (/cosyquests ...) or an action; end of input quits.");
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                String r = game.run(line);
                if (!r.isEmpty()) out.println(r);
            } catch (Exception e) {
                out.println("! " + e);
            }
            if (game.player() != last) { last = game.player(); shown = 0; }
            for (; shown < last.messages.size(); shown++)
                out.println((last.messages.get(shown).overlay() ? "[overlay] " : "") + last.messages.get(shown).text().getString());
            for (; shownConsole < game.console.size(); shownConsole++) out.println("[console] " + game.console.get(shownConsole));
            for (; shownEffects < game.level.effects.size(); shownEffects++) out.println("* " + game.level.effects.get(shownEffects));
            out.println("hand: " + last.getMainHandItem() + (Minecraft.getInstance().gui.screen() == null ? "" : "; screen: " + Minecraft.getInstance().gui.screen().getTitle().getString()));
        }
    }
}
