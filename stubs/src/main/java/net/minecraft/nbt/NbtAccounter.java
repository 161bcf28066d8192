// Stand-in for Minecraft's NbtAccounter: a byte quota on what is read from the network.
package net.minecraft.nbt;

public class NbtAccounter {
    private final long quota;
    private long used;

    public NbtAccounter(long quota) { this.quota = quota; }

    public static NbtAccounter defaultQuota() { return new NbtAccounter(2097152L); }

    public void accountBytes(long bytes) {
        used += bytes;
        if (used > quota) throw new IllegalStateException("Tried to read " + used + " bytes, more than the quota of " + quota);
    }
}
