// Stand-in for the game's flag telling where an inventory change is predicted.
package net.minecraft.util;

public enum Prediction { SERVER_ONLY, CLIENT }
