// Stand-in for the Fabric loader: the game folder, its config folder, and which mods are installed.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    /** The run folder; the game sets it at start. */
    public Path gameDir = Path.of("run");
    /** The ids of the installed mods. */
    public final Set<String> mods = new LinkedHashSet<>();

    public static FabricLoader getInstance() { return INSTANCE; }
    public Path getConfigDir() { return gameDir.resolve("config"); }
    public boolean isModLoaded(String id) { return mods.contains(id); }
}
