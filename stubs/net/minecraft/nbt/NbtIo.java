// Stand-in for Minecraft's NbtIo: only the members the launcher and the stand-ins call.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Writes compounds to files and reads them back, in the binary tag format, gzipped: each tag a
 * type byte (and, in a compound, its name) before its payload.
 */
public final class NbtIo {
    private static final byte END = 0;
    private static final byte BYTE = 1;
    private static final byte INT = 3;
    private static final byte LONG = 4;
    private static final byte FLOAT = 5;
    private static final byte DOUBLE = 6;
    private static final byte STRING = 8;
    private static final byte LIST = 9;
    private static final byte COMPOUND = 10;

    private NbtIo() {
    }

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(file))))) {
            out.writeByte(COMPOUND);
            out.writeUTF("");
            write(tag, out);
        }
    }

    /**
     * Reads with no cap on size or nesting depth, unlike the game's NbtIo, whose readCompressed
     * takes an NbtAccounter that throws once a file goes past its byte or depth limit.
     */
    public static CompoundTag readCompressed(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(file))))) {
            if (in.readByte() != COMPOUND) {
                throw new IOException("Root tag must be a compound: " + file);
            }
            in.readUTF();
            return (CompoundTag) read(COMPOUND, in);
        }
    }

    private static byte type(Tag tag) {
        return switch (tag) {
            case CompoundTag compound -> COMPOUND;
            case ListTag list -> LIST;
            case StringTag string -> STRING;
            case NumericTag number -> switch (number.kind()) {
                case BYTE -> BYTE;
                case INT -> INT;
                case LONG -> LONG;
                case FLOAT -> FLOAT;
                case DOUBLE -> DOUBLE;
            };
            default -> END;
        };
    }

    private static void write(Tag tag, DataOutputStream out) throws IOException {
        switch (tag) {
            case CompoundTag compound -> {
                for (String key : compound.getAllKeys()) {
                    Tag value = compound.get(key);
                    out.writeByte(type(value));
                    out.writeUTF(key);
                    write(value, out);
                }
                out.writeByte(END);
            }
            case ListTag list -> {
                out.writeByte(list.size() == 0 ? END : type(list.get(0)));
                out.writeInt(list.size());
                for (int index = 0; index < list.size(); index++) {
                    write(list.get(index), out);
                }
            }
            case StringTag string -> out.writeUTF(string.value());
            case NumericTag number -> {
                switch (number.kind()) {
                    case BYTE -> out.writeByte(number.value().byteValue());
                    case INT -> out.writeInt(number.value().intValue());
                    case LONG -> out.writeLong(number.value().longValue());
                    case FLOAT -> out.writeFloat(number.value().floatValue());
                    case DOUBLE -> out.writeDouble(number.value().doubleValue());
                }
            }
            default -> {
            }
        }
    }

    /**
     * Only the tag types named above are read here; a short, byte array, int array or long array
     * tag, which the game reads, ends the read with an IOException.
     */
    private static Tag read(byte type, DataInputStream in) throws IOException {
        return switch (type) {
            case COMPOUND -> {
                CompoundTag compound = new CompoundTag();
                for (byte entry = in.readByte(); entry != END; entry = in.readByte()) {
                    String key = in.readUTF();
                    compound.put(key, read(entry, in));
                }
                yield compound;
            }
            case LIST -> {
                byte element = in.readByte();
                ListTag list = new ListTag();
                for (int count = in.readInt(); count > 0; count--) {
                    list.add(read(element, in));
                }
                yield list;
            }
            case STRING -> new StringTag(in.readUTF());
            case BYTE -> new NumericTag(in.readByte(), NumericTag.Kind.BYTE);
            case INT -> new NumericTag(in.readInt(), NumericTag.Kind.INT);
            case LONG -> new NumericTag(in.readLong(), NumericTag.Kind.LONG);
            case FLOAT -> new NumericTag(in.readFloat(), NumericTag.Kind.FLOAT);
            case DOUBLE -> new NumericTag(in.readDouble(), NumericTag.Kind.DOUBLE);
            default -> throw new IOException("Unknown tag type " + type);
        };
    }
}
