/*
 * Before JServerConfig.load runs its own body, this resets the clash options. Then, if neither the
 * world's jcraft.json nor the global default file exists, it writes fixed tick counts into several
 * registered time stop duration options and switches one boolean option on. An existing file in
 * either place leaves the options untouched apart from the clash reset.
 */
package net.evrarex.tscompat.mixin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.arna.jcraft.api.serverconfig.BooleanOption;
import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.api.serverconfig.IntOption;
import net.arna.jcraft.common.config.JServerConfig;
import net.evrarex.tscompat.clash.ClashOptions;
import net.minecraft.class_2960;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = JServerConfig.class, remap = false)
public abstract class JServerConfigMixin {

    /**
     * These are option keys mapped to the tick counts written on a fresh setup. A key that is not
     * registered as an integer option is skipped below.
     */
    private static final Map<String, Integer> ANIME_TICKS = Map.of(
        "jcraft:tw_time_stop_duration", 200,
        "jcraft:stw_time_stop_duration", 100,
        "jcraft:sptw_time_stop_duration", 100,
        "jcraft:twoh_time_stop_duration", 280,
        "jcraft_twhv_addon:twhv_time_stop_duration", 100,
        "jcraft_additions:sp_timestop_max_ticks", 100
    );

    /**
     * Resets clash options; when neither a world nor a global config exists, seeds the
     * time stop durations above and enables the upgradable time stop.
     */
    @Inject(method = "load", at = @At("HEAD"))
    private static void tscompat$animeDefaults(MinecraftServer server, CallbackInfo ci) {
        // The clash reset happens on every load, whether or not the setup counts as fresh.
        ClashOptions.resetToDefaults();
        Path worldConfig = server.method_27050(class_5218.field_24188).resolve("jcraft.json");
        // The setup counts as fresh only when both files are missing. If either one exists, no
        // seeding is done.
        boolean fresh = !Files.exists(worldConfig) && !Files.exists(JServerConfig.GLOBAL_DEFAULT);
        if (fresh) {
            ANIME_TICKS.forEach((key, ticks) -> {
                // instanceof is false for a null lookup result, so missing or differently typed
                // options are skipped without error.
                if (ConfigOption.getOption(new class_2960(key)) instanceof IntOption intOption) {
                    intOption.setValue(ticks);
                }
            });
            // This option is enabled only if it is registered as a boolean option.
            if (ConfigOption.getOption(new class_2960("jcraft_additions:sptw_upgradable_timestop"))
                instanceof BooleanOption option) {
                option.setValue(true);
            }
        }
    }
}
