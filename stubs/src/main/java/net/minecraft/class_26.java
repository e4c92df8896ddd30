// Stand-in for Minecraft 1.20.1's DimensionDataStorage (intermediary class_26): saved data by name,
// each in <name>.dat of its level's data folder. saveAll writes the dirty ones; a data asked for the
// first time is loaded from its file when there is one. The file holds the NBT stand-in's tags in
// the stand-in's own plain form (type id, then the value; not real NBT).
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Path dir;
    private final Map<String, class_18> loaded = new HashMap<>();

    /** Stand-in only: the storage of the level whose data folder this is. */
    public class_26(Path dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> load, Supplier<T> create, String name) {
        class_18 data = loaded.get(name);
        if (data == null) {
            Path file = dir.resolve(name + ".dat");
            if (Files.exists(file)) {
                try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
                    data = load.apply(((class_2487) read(in)).method_10562("data"));
                } catch (IOException e) {
                    // A read failure throws here, while Minecraft logs it and uses create instead.
                    throw new UncheckedIOException(e);
                }
            } else {
                data = create.get();
            }
            loaded.put(name, data);
        }
        return (T) data;
    }

    /** Stand-in only: writes each dirty data's tag to its file. */
    public void saveAll() {
        loaded.forEach((name, data) -> {
            if (!data.method_79()) return;
            class_2487 tag = new class_2487();
            tag.method_10566("data", data.method_75(new class_2487()));
            try {
                Files.createDirectories(dir);
                try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(dir.resolve(name + ".dat")))) {
                    write(out, tag);
                }
            } catch (IOException e) {
                // A write failure throws, ending the save with this data still dirty. Minecraft
                // logs it and saves the rest.
                throw new UncheckedIOException(e);
            }
            data.method_78(false);
        });
    }

    private static void write(DataOutputStream out, class_2520 tag) throws IOException {
        out.writeByte(tag.method_10711());
        if (tag instanceof class_2487 compound) {
            out.writeInt(compound.method_10541().size());
            for (String key : compound.method_10541()) {
                out.writeUTF(key);
                write(out, compound.method_10580(key));
            }
        } else if (tag instanceof class_2499 list) {
            out.writeInt(list.size());
            for (class_2520 element : list) write(out, element);
        } else if (tag instanceof class_2497 number) {
            out.writeInt(number.value);
        } else {
            out.writeUTF(tag.method_10714());
        }
    }

    private static class_2520 read(DataInputStream in) throws IOException {
        byte type = in.readByte();
        switch (type) {
            case 10 -> {
                class_2487 compound = new class_2487();
                for (int n = in.readInt(); n > 0; n--) compound.method_10566(in.readUTF(), read(in));
                return compound;
            }
            case 9 -> {
                class_2499 list = new class_2499();
                for (int n = in.readInt(); n > 0; n--) list.add(read(in));
                return list;
            }
            case 3 -> {
                return new class_2497(in.readInt());
            }
            case 8 -> {
                return class_2519.method_23256(in.readUTF());
            }
            default -> throw new IOException("unknown tag type " + type);
        }
    }
}
