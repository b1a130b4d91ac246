// Stand-in for Minecraft's NbtIo (host, not rebuilt): writes a tag tree to a file in plain binary
// form (type byte, name, payload; a compound ends with type 0) and reads it back.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class NbtIo {
    private NbtIo() {
    }

    /** write */
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeByte(10);
            out.writeUTF("");
            write(tag, out);
        }
    }

    /** read */
    public static CompoundTag m_128937_(File file) throws IOException {
        // A missing file throws FileNotFoundException here, where Minecraft's NbtIo.read returns
        // null.
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (in.readByte() != 10) {
                throw new IOException("Root tag must be a compound");
            }
            in.readUTF();
            return (CompoundTag) read(10, in);
        }
    }

    private static void write(Object value, DataOutput out) throws IOException {
        if (value instanceof Integer i) {
            out.writeInt(i);
        } else if (value instanceof String s) {
            out.writeUTF(s);
        } else if (value instanceof ListTag list) {
            out.writeByte(list.isEmpty() ? 0 : CompoundTag.typeOf(list.get(0)));
            out.writeInt(list.size());
            for (Tag element : list) {
                write(element, out);
            }
        } else {
            CompoundTag compound = (CompoundTag) value;
            for (String key : compound.m_128431_()) {
                Object child = compound.get(key);
                out.writeByte(CompoundTag.typeOf(child));
                out.writeUTF(key);
                write(child, out);
            }
            out.writeByte(0);
        }
    }

    private static Object read(int type, DataInput in) throws IOException {
        switch (type) {
            case 3:
                return in.readInt();
            case 8:
                return in.readUTF();
            case 9: {
                int elementType = in.readByte();
                int size = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) {
                    list.add((Tag) read(elementType, in));
                }
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                for (int childType = in.readByte(); childType != 0; childType = in.readByte()) {
                    String key = in.readUTF();
                    Object child = read(childType, in);
                    if (child instanceof Tag tag) {
                        compound.m_128365_(key, tag);
                    } else if (child instanceof Integer i) {
                        compound.m_128405_(key, i);
                    } else {
                        compound.m_128359_(key, (String) child);
                    }
                }
                return compound;
            }
            // Only types 3, 8, 9 and 10 are read here, and any other type throws, unlike
            // Minecraft, which reads every tag type.
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }
}
