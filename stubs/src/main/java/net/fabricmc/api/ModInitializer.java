// Stand-in for Fabric's ModInitializer: the main entrypoint of a mod.
package net.fabricmc.api;

public interface ModInitializer { void onInitialize(); }
