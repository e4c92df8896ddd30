// Stand-in for JCraft's StandType: a stand's id and its display name (getData().getInfo().getName()).
package net.arna.jcraft.api.stand;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public class StandType {
    public static final StandType STAR_PLATINUM = new StandType(new class_2960("jcraft", "star_platinum"), "Star Platinum");
    public static final StandType THE_WORLD = new StandType(new class_2960("jcraft", "the_world"), "The World");

    private final class_2960 id;
    private final Data data;

    public StandType(class_2960 id, String name) {
        this.id = id;
        this.data = new Data(new Info(class_2561.method_43470(name)));
    }

    public class_2960 getId() { return id; }
    public Data getData() { return data; }

    public record Data(Info getInfo) {}
    public record Info(class_2561 getName) {}

    @Override
    public String toString() { return id.toString(); }
}
