/*
 * Declares the client config spec, which TetraSight registers as mibelia-client.toml, with a
 * tooltip color and a tooltip format string, plus getters that read their current values. A
 * mod-bus listener logs when this spec is reloaded.
 */
package com.mibelia.config;

import com.mibelia.TetraSight;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.ConfigValue<String> TOOLTIP_COLOR =
            BUILDER.comment("Tooltip color (HEX格式或Minecraft颜色名称，如#FF00FF或green)\n" +
                            "(HEX format or Minecraft color names such as #FF00FF or green)")
                    .define("tooltipColor", "green");

    public static final ForgeConfigSpec.ConfigValue<String> TOOLTIP_FORMAT =
            BUILDER.comment("提示文本格式，使用%s作为类别占位符\n" +
                            "Prompt text formatting, using %s as the category placeholder")
                    .define("tooltipFormat", "As %s for Tetra");

    /**
     * Built after both define calls; static fields initialize top to bottom, so a value defined
     * below this line would not be part of SPEC.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    public static String getTooltipColor() {
        // Reads the live value on each call; TetraSight calls it for every tooltip, so edits take
        // effect once the config reloads.
        return TOOLTIP_COLOR.get();
    }

    public static String getTooltipFormat() {
        return TOOLTIP_FORMAT.get();
    }

    @SubscribeEvent
    public static void onConfigReload(ModConfigEvent.Reloading event) {
        // The identity check limits the log message to reloads of this spec.
        if (event.getConfig().getSpec() == SPEC) {
            TetraSight.LOGGER.info("TetraSight Config reloaded");
        }
    }
}
