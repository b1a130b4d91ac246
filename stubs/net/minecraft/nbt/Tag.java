// Stand-in for Minecraft's NBT Tag (host, not rebuilt): the tags that hold other values.
package net.minecraft.nbt;

public interface Tag {
    /** copy */
    Tag m_6426_();
}
