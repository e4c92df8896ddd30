// Stand-in for Minecraft 1.20.1's LootPool (intermediary class_55): its builder (class_56) keeps the
// rolls, entries and conditions it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_55 {
    private class_55() {}

    public static class_56 method_347() {
        return new class_56();
    }

    public static class class_56 {
        public class_5658 rolls = class_44.method_32448(1.0F);
        public final List<class_79.class_80<?>> entries = new ArrayList<>();
        public final List<class_5341> conditions = new ArrayList<>();

        public class_56 method_352(class_5658 rolls) {
            this.rolls = rolls;
            return this;
        }

        public class_56 method_351(class_79.class_80<?> entry) {
            entries.add(entry);
            return this;
        }

        public class_56 method_356(class_5341.class_210 condition) {
            conditions.add(condition.build());
            return this;
        }
    }
}
