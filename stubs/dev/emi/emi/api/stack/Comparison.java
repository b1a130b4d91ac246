// Stand-in for EMI's Comparison (host, not rebuilt): whether stacks of an item also compare by NBT.
package dev.emi.emi.api.stack;

public final class Comparison {
    public static final Comparison DEFAULT = new Comparison(false);
    private static final Comparison NBT = new Comparison(true);

    private final boolean nbt;

    private Comparison(boolean nbt) {
        this.nbt = nbt;
    }

    public static Comparison compareNbt() {
        return NBT;
    }

    public boolean comparesNbt() {
        return nbt;
    }
}
