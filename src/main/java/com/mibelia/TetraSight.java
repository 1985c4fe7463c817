/*
 * Mod entry point that ties config, data loading and tooltips together. The constructor registers
 * the client config and two Forge bus listeners. onAddReloadListeners adds a MaterialLoader on
 * each reload event, and that loader refills MATERIAL_MAPPINGS. onTooltip reads the table to
 * append one colored line per category to an item's tooltip, and parseColor turns the configured
 * color text into a TextColor for those lines.
 */
package com.mibelia;

import com.mibelia.config.ClientConfig;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(TetraSight.MODID)
public class TetraSight {
    public static final String MODID = "mibelia";
    /**
     * Item id to category names. Filled by MaterialLoader on reload and read on every tooltip,
     * maybe on another thread.
     */
    public static final Map<String, Set<String>> MATERIAL_MAPPINGS = new ConcurrentHashMap<>();
    public static final Logger LOGGER = LogManager.getLogger();

    public TetraSight() {
        IEventBus forgeBus = MinecraftForge.EVENT_BUS;

        // 注册配置文件
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.CLIENT,
                ClientConfig.SPEC,
                "mibelia-client.toml"
        );

        forgeBus.addListener(this::onAddReloadListeners);
        forgeBus.addListener(this::onTooltip);
    }

    private void onAddReloadListeners(AddReloadListenerEvent event) {
        // A new loader is added on each reload event; it keeps no state of its own, and all
        // results go into the static MATERIAL_MAPPINGS.
        event.addListener(new MaterialLoader());
        LOGGER.info("MaterialLoader Registered");
    }

    private void onTooltip(ItemTooltipEvent event) {
        ResourceLocation registryName = ForgeRegistries.ITEMS.getKey(event.getItemStack().m_41720_());
        // Items without a registry key get no extra lines.
        if (registryName != null) {
            // Lowercased to match the keys MaterialLoader stores, which are lowercased and
            // trimmed.
            String itemId = registryName.toString().toLowerCase();
            if (MATERIAL_MAPPINGS.containsKey(itemId)) {
                Set<String> categories = MATERIAL_MAPPINGS.get(itemId);
                // The color is parsed once per tooltip event from the current config value, so a
                // changed color applies without a restart, and every category line shares it.
                TextColor color = parseColor(ClientConfig.getTooltipColor());

                // One line per category; set order decides the line order.
                categories.forEach(category -> {
                    // The translation key is built from the folder name, e.g. "metal" becomes
                    // mibelia.category.metal.
                    MutableComponent categoryText = Component.m_237115_(
                            "mibelia.category." + category
                    );

                    // The line text comes from the mibelia.tooltip.format translation with the
                    // category text as its argument, not from the tooltipFormat config value.
                    MutableComponent formattedComponent = Component.m_237110_(
                            "mibelia.tooltip.format",
                            categoryText
                    ).m_130938_(style -> style.m_131148_(color));

                    // Lines are appended after the tooltip's existing lines.
                    event.getToolTip().add(formattedComponent);
                });
            }
        }
    }

    // 颜色解析方法
    private static TextColor parseColor(String input) {
        // Color names are tried first, so green matches ChatFormatting.GREEN; anything that is not
        // an enum name, such as FF00FF, throws IllegalArgumentException and falls to the hex
        // branch.
        try {
            // 尝试解析Minecraft颜色名称
            ChatFormatting formatting = ChatFormatting.valueOf(input.toUpperCase());
            return TextColor.m_131270_(formatting);
        } catch (IllegalArgumentException e) {
            try {
                // 尝试解析HEX颜色码
                if (!input.startsWith("#")) {
                    // A missing hash is added, so FF00FF and #FF00FF are read the same way.
                    input = "#" + input;
                }
                // A null result is turned into an exception so it reaches the fallback below
                // instead of being returned.
                return Objects.requireNonNull(TextColor.m_131268_(input));
            } catch (Exception ex) {
                LOGGER.error("Unable to resolve color value: {}, using default green", input);
                // Any unreadable value falls back to green, which is also the config default.
                return TextColor.m_131270_(ChatFormatting.GREEN);
            }
        }
    }
}
