// Stand-in for Minecraft's Identifier: a namespace:path pair.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    /**
     * Unchecked here, while the game rejects invalid characters.
     */
    public static Identifier fromNamespaceAndPath(String ns, String path) { return new Identifier(ns, path); }
    public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }

    public static Identifier parse(String s) {
        Identifier id = tryParse(s);
        if (id == null) throw new IllegalArgumentException("Bad identifier: " + s);
        return id;
    }

    public static Identifier tryParse(String s) {
        int c = s.indexOf(':');
        // An empty namespace, as in ":stone", stays empty here, while the game reads it as
        // minecraft.
        String ns = c < 0 ? "minecraft" : s.substring(0, c), path = s.substring(c + 1);
        return ns.matches("[a-z0-9_.-]*") && path.matches("[a-z0-9_./-]+") ? new Identifier(ns, path) : null;
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
}
