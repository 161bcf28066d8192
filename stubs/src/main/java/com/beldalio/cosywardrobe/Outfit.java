// Stand-in for the cosywardrobe mod's Outfit: the pieces a player wears.
package com.beldalio.cosywardrobe;

import java.util.List;

public record Outfit(List<String> worn) {}
