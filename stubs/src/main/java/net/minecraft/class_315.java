// Stand-in for Minecraft 1.20.1's Options (intermediary class_315): the keys, the camera type and
// hide-GUI; only the members this project calls. The key list holds the keys mods registered at
// client start too (JCraft's barrage key).
package net.minecraft;

public class class_315 {
    public final class_304 field_1894 = new class_304("key.forward", "W");
    public final class_304 field_1913 = new class_304("key.left", "A");
    public final class_304 field_1881 = new class_304("key.back", "S");
    public final class_304 field_1849 = new class_304("key.right", "D");
    public final class_304 field_1904 = new class_304("key.use", "Right Button");
    public final class_304[] field_1839 = {field_1894, field_1913, field_1881, field_1849, field_1904,
            new class_304("key.jcraft.barrage", "R")};
    public boolean field_1842;
    private class_5498 cameraType = class_5498.field_26664;

    public class_5498 method_31044() {
        return cameraType;
    }

    public void method_31043(class_5498 type) {
        cameraType = type;
    }
}
