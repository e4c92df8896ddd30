/*
 * Defines the `/tscompat` command tree and turns each branch into reads or writes of the saved
 * practice data. `show` reports the caller's progress for the stand they currently have. It goes
 * through the same exclusion, config and blood checks as `PracticeHandler` and stops at the first
 * that applies. `set` and `setBlood` write to `PracticeData` for every selected player. Each
 * command returns how many players it affected, as its Brigadier result.
 */
package net.evrarex.tscompat.practice;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import net.arna.jcraft.api.stand.StandType;
import net.evrarex.tscompat.TSConfig;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** {@code /tscompat practice} shows your practice; ops can set uses per player and toggle {@code blood}. */
public final class PracticeCommand {

    public static void register() {
        // Rebuilds the tree each time the command registration event fires; only the dispatcher is
        // used, and the registry and selection arguments are ignored.
        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) -> register(dispatcher));
    }

    private static void register(CommandDispatcher<class_2168> dispatcher) {
        // The `players` + `uses` branch and the whole `blood` branch carry a `requires` check of
        // level 2, so they are hidden from sources that fail it. Bare `practice` stays open to
        // everyone, and `IntegerArgumentType.integer(0)` rejects negative counts before `set`
        // runs.
        dispatcher.register(class_2170.method_9247("tscompat")
                .then(class_2170.method_9247("practice")
                        .executes(PracticeCommand::show)
                        // set the growth of one or more players for the stand they're holding
                        .then(class_2170.method_9244("players", class_2186.method_9308())
                                .requires(source -> source.method_9259(2))
                                .then(class_2170.method_9244("uses", IntegerArgumentType.integer(0))
                                        .executes(PracticeCommand::set))))
                // the Joestar-blood gate for The World
                .then(class_2170.method_9247("blood")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9244("players", class_2186.method_9308())
                                .then(class_2170.method_9247("yes")
                                        .executes(ctx -> setBlood(ctx, true)))
                                .then(class_2170.method_9247("no")
                                        .executes(ctx -> setBlood(ctx, false))))));
    }

    /**
     * Returns 0 only when the caller has no stand. Every branch that sends a message returns 1, so
     * the earlier checks decide which single message the player sees.
     */
    private static int show(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 player = ctx.getSource().method_9207();
        StandType type = PracticeHandler.standOf(player);
        if (type == null) {
            ctx.getSource().method_9213(class_2561.method_43471("tscompat.practice.no_stand"));
            return 0;
        }
        class_2561 name = type.getData().getInfo().getName();

        if (PracticeHandler.isExcluded(type)) {
            ctx.getSource().method_9226(() -> class_2561.method_43469("tscompat.practice.excluded", name), false);
            return 1;
        }
        // A stand that is not set in the config to grow with practice is reported as fixed,
        // whatever its stored count.
        if (!TSConfig.growsWithPractice(type.getId().toString())) {
            ctx.getSource().method_9226(() -> class_2561.method_43469("tscompat.practice.fixed", name), false);
            return 1;
        }

        // Data is read for the current stand id only, so each stand a player has used keeps its
        // own counter.
        PracticeData data = PracticeData.get(player.field_13995);
        if (PracticeHandler.needsJoestarBlood(type.getId().toString(), player, data)) {
            ctx.getSource().method_9226(() -> class_2561.method_43469("tscompat.practice.needs_blood", name), false);
            return 1;
        }
        int master = TSConfig.practiceUsesToMaster();
        // The stored count can be above `master`, because `set` accepts any non-negative value, so
        // it is clamped for display. For example, with start 0.5, master 10 and 4 uses, factor is
        // 0.5 + 0.5·4/10 = 0.7, which shows as 70%.
        int uses = Math.min(data.getUses(player.method_5667(), type.getId().toString()), master);
        int percent = (int) Math.round(PracticeHandler.factor(uses, master) * 100);
        ctx.getSource().method_9226(() -> class_2561.method_43469("tscompat.practice.show",
                name, uses, master, percent), false);
        return 1;
    }

    /**
     * Writes the raw `uses` value for the stand each selected player has right now. Players
     * without a stand are skipped silently and are not counted in the result.
     */
    private static int set(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        int uses = IntegerArgumentType.getInteger(ctx, "uses");
        int count = 0;
        for (class_3222 player : class_2186.method_9312(ctx, "players")) {
            StandType type = PracticeHandler.standOf(player);
            if (type == null) continue;
            PracticeData.get(player.field_13995).setUses(player.method_5667(), type.getId().toString(), uses);
            class_2561 name = type.getData().getInfo().getName();
            // The message clamps the count to `master` the same way `show` does, though the
            // unclamped value is stored. The trailing `true`, unlike `show`'s `false`, marks this
            // feedback for broadcasting.
            ctx.getSource().method_9226(() -> class_2561.method_43469("tscompat.practice.set",
                    player.method_5476(), name,
                    Math.min(uses, TSConfig.practiceUsesToMaster()), TSConfig.practiceUsesToMaster()), true);
            count++;
        }
        return count;
    }

    /**
     * Applies to every selected player whether or not they have a stand, so the count is simply
     * the number of players selected.
     */
    private static int setBlood(CommandContext<class_2168> ctx, boolean drank) throws CommandSyntaxException {
        int count = 0;
        for (class_3222 player : class_2186.method_9312(ctx, "players")) {
            PracticeData.get(player.field_13995).setJoestarBlood(player.method_5667(), drank);
            ctx.getSource().method_9226(() -> class_2561.method_43469(
                            drank ? "tscompat.joestar_blood.set_on" : "tscompat.joestar_blood.set_off",
                            player.method_5476()),
                    true);
            count++;
        }
        return count;
    }

    /**
     * Private so the class is only used through its static members.
     */
    private PracticeCommand() {
    }
}
