// Stand-in for Minecraft 1.20.1's ClientLevel (intermediary class_638): the client's view of the
// joined player's level: the same entity objects and blocks as that server level, except the
// joined player, who is the LocalPlayer here.
package net.minecraft;

import java.util.List;

public class class_638 extends class_1937 {
    private final class_1937 server;
    private final class_3222 joined;
    class_746 player;

    public class_638(class_3222 joined) {
        super(joined.method_37908().method_27983(), true);
        this.server = joined.method_37908();
        this.joined = joined;
    }

    @Override
    public class_1297 method_8469(int id) {
        return id == joined.method_5628() ? player : server.method_8469(id);
    }

    @Override
    public class_3965 method_17742(class_3959 context) {
        return server.method_17742(context);
    }

    @Override
    public boolean method_8587(class_1297 entity, class_238 box) {
        return server.method_8587(entity, box);
    }

    @Override
    public List<class_1297> entities() {
        // These are the server's own entity objects; Minecraft's client keeps separate synced
        // copies.
        return server.entities().stream().map(e -> e == joined ? (class_1297) player : e).toList();
    }
}
