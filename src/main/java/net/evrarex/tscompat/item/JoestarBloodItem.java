/*
 * A drinkable item whose finish callback, on the server only, stores a Joestar blood flag per
 * player UUID in the server's PracticeData. Using the item starts the standard consume flow, which
 * plays the drink action for 32 ticks before method_7861 runs. A player already flagged gets a
 * message and a menu sync, and the stack comes back as it was. Otherwise the flag is set, then
 * chat feedback, the used stat, the consume trigger, a sound, particles and a drink game event
 * follow, and one item is removed unless the player's abilities flag field_7477 is set.
 */
package net.evrarex.tscompat.item;

import java.util.List;

import net.evrarex.tscompat.practice.PracticeData;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_174;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_5328;
import net.minecraft.class_5712;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * A drink that marks the player as having Joestar blood. Each player can
 * drink it only once; later drinks are refused and keep the item.
 */
public class JoestarBloodItem extends class_1792 {
    /**
     * Dust particle options: three colour components and a scale of 1.2, used for the drinking
     * burst.
     */
    private static final class_2390 BLOOD = new class_2390(new Vector3f(0.6F, 0.02F, 0.05F), 1.2F);

    public JoestarBloodItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        return class_5328.method_29282(level, player, hand);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entity) {
        // Anything but a server player, including every client-side call, gets the stack back with
        // no state change.
        if (!(entity instanceof class_3222 player)) {
            return stack;
        }
        PracticeData data = PracticeData.get(player.field_13995);
        if (data.hasJoestarBlood(player.method_5667())) {
            player.method_43496(class_2561.method_43471("tscompat.joestar_blood.already"));
            // Syncs the player's inventory menu so the held stack shows unchanged after the
            // refused drink.
            player.field_7498.method_34252();
            return stack;
        }
        // The flag is stored before any feedback, so the rest of this method runs only on a
        // player's first drink.
        data.setJoestarBlood(player.method_5667(), true);
        player.method_43496(class_2561.method_43471("tscompat.joestar_blood.drink"));
        player.method_43496(class_2561.method_43471("tscompat.joestar_blood.drink_effect"));
        player.method_7259(class_3468.field_15372.method_14956(this));
        class_174.field_1198.method_8821(player, stack);
        // Passing null as the player makes the sound reach everyone nearby, the drinker included.
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14703, class_3419.field_15248, 0.8F, 0.7F);
        if (level instanceof class_3218 serverLevel) {
            // 40 particles centred one block above the feet, spread 0.4, 0.6 and 0.4 on each axis,
            // with zero speed.
            serverLevel.method_14199(BLOOD, player.method_23317(), player.method_23318() + 1.0,
                    player.method_23321(), 40, 0.4, 0.6, 0.4, 0.0);
        }
        player.method_32876(class_5712.field_28734);
        if (!player.method_31549().field_7477) {
            // A stack of one shrinks to empty, and that empty stack is what the caller gets back.
            stack.method_7934(1);
        }
        return stack;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8946;
    }

    @Override
    public int method_7881(class_1799 stack) {
        return 32;
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43471("item.jcraft_tscompat.joestar_blood.desc"));
        tooltip.add(class_2561.method_43471("item.jcraft_tscompat.joestar_blood.evodesc"));
    }
}
