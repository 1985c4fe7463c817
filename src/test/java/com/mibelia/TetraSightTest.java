/*
 * Exercises the mod through the Launcher host: one shared temp folder holds the config file and
 * every data pack, each test writes a fresh pack and reloads it, then checks
 * TetraSight.MATERIAL_MAPPINGS or the tooltip lines the host renders. Root-logger output is copied
 * into one buffer so the config test can compare exactly what a reload logs. start runs once
 * before all tests and builds static state that every test shares, so each test relies on a reload
 * replacing the previous mappings rather than adding to them.
 */
package com.mibelia;

import com.mibelia.config.ClientConfig;
import host.Launcher;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.config.Configurator;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TetraSightTest {
    @TempDir
    static Path dir;
    /**
     * Collects every message that reaches the root logger; the config test empties it first so
     * only that reload's lines are compared.
     */
    static final StringWriter LOG = new StringWriter();
    /**
     * One path and items pair for reload; the tests expect the folder metal under tetra/materials
     * to become the category metal for the iron ingot.
     */
    static final String[] IRON = {"tetra/materials/metal/iron.json", "'minecraft:iron_ingot'"};

    @BeforeAll
    static void start() throws IOException {
        // A null layout falls back to log4j's default pattern of message plus line separator,
        // which is why the config test expects that exact string.
        WriterAppender appender = WriterAppender.createAppender(null, null, LOG, "test", false, true);
        appender.start();
        // Attached to the root logger's config, so it only sees loggers whose events pass up to
        // the root.
        LoggerContext.getContext(false).getConfiguration().getRootLogger().addAppender(appender, null, null);
        Configurator.setRootLevel(Level.INFO);
        // Runs after the appender is attached so any logging during mod construction is captured;
        // dir holds no config file yet, so defaults stay in place.
        Launcher.start(dir);
    }

    /** Reloads a new pack: each file's path under data/, then the items it lists. */
    static void reload(String... files) throws IOException {
        // A new folder per call, so files written by earlier reloads never appear in this pack.
        Path pack = Files.createTempDirectory(dir, "pack");
        // Needs an even number of arguments; an odd count makes files[i + 1] go out of bounds.
        for (int i = 0; i < files.length; i += 2) {
            Path file = pack.resolve("data/" + files[i]);
            Files.createDirectories(file.getParent());
            // The item text is inserted as given, so a caller can make a file malformed on
            // purpose, as reloadRules does with a stray brace.
            Files.writeString(file, "{'material': {'items': [" + files[i + 1] + "]}}");
        }
        Launcher.reloadData(pack);
    }

    @Test
    void reloadMapsItemsToTheirFolder() throws IOException {
        reload(IRON);
        // Map.of equality needs exactly this one entry, so any mapping left from another test
        // would fail here.
        assertEquals(Map.of("minecraft:iron_ingot", Set.of("metal")), TetraSight.MATERIAL_MAPPINGS);
    }

    @Test
    void reloadRules() throws IOException {
        // The expectation below requires that the padded mixed-case id counts as
        // minecraft:iron_ingot, a file in metal/ingots counts under its nearest folder ingots,
        // gold listed in two folders gets both, and the file lying directly in materials, the
        // malformed file, the other namespace and the .txt file add nothing.
        reload("tetra/materials/metal/iron.json", "' Minecraft:Iron_Ingot '",
                "tetra/materials/metal/ingots/gold.json", "'minecraft:gold_ingot'",
                "tetra/materials/gem/a.json", "'minecraft:diamond', 'minecraft:gold_ingot'",
                "tetra/materials/gem/b.json", "'minecraft:diamond'",
                "tetra/materials/flat.json", "'minecraft:stick'",
                "tetra/materials/wood/broken.json", "'minecraft:oak_log'}",
                "other/materials/wood/oak.json", "'minecraft:oak_log'",
                "tetra/materials/wood/birch.txt", "'minecraft:birch_log'");
        assertEquals(Map.of("minecraft:iron_ingot", Set.of("metal"), "minecraft:gold_ingot", Set.of("ingots", "gem"),
                "minecraft:diamond", Set.of("gem")), TetraSight.MATERIAL_MAPPINGS);
        // The second reload holds one file, so every earlier entry must be dropped, not merged.
        reload("tetra/materials/gem/b.json", "'minecraft:diamond'");
        assertEquals(Map.of("minecraft:diamond", Set.of("gem")), TetraSight.MATERIAL_MAPPINGS);
    }

    @Test
    void tooltipHasOneColouredLinePerCategory() throws IOException {
        reload(IRON[0], IRON[1], "tetra/materials/gem/iron.json", "'minecraft:iron_ingot'");
        // The name red is expected to give #FF5555 and each category its own line; Set.copyOf lets
        // the line order vary.
        assertEquals(Set.of("#FF5555 As Metal for Tetra", "#FF5555 As Gem for Tetra"), Set.copyOf(ironTooltip("red")));
    }

    @Test
    void tooltipColourRulesAndUnknownItems() throws IOException {
        reload(IRON);
        assertEquals(List.of("#FF00FF As Metal for Tetra"), ironTooltip("#FF00FF"));
        // Six hex digits without the hash are expected to gain it.
        assertEquals(List.of("#FF00FF As Metal for Tetra"), ironTooltip("FF00FF"));
        // A value that is not a colour is expected to fall back to #55FF55.
        assertEquals(List.of("#55FF55 As Metal for Tetra"), ironTooltip("not a colour"));
        // An id that no pack lists yields no lines at all.
        assertEquals(List.of(), Launcher.tooltip("minecraft:dirt"));
        // This Item is never put into ForgeRegistries.ITEMS, so it has no id and must also give no
        // lines.
        assertEquals(List.of(), Launcher.tooltip(new ItemStack(new Item())));
    }

    static List<String> ironTooltip(String color) {
        // Sets the value directly without any config file; it stays set for whichever test runs
        // next.
        ClientConfig.TOOLTIP_COLOR.set(color);
        return Launcher.tooltip("minecraft:iron_ingot");
    }

    @Test
    void configReloadAppliesTheFileAndLogsOnlyForItsOwnSpec() throws IOException {
        reload(IRON);
        // reloadConfigs reads this file only if a registered config uses the name
        // mibelia-client.toml.
        Files.writeString(dir.resolve("mibelia-client.toml"), "tooltipColor = '#00FFFF'");
        LOG.getBuffer().setLength(0);
        Launcher.reloadConfigs(dir);
        // A Reloading event for a config with no spec; the single expected log line means the mod
        // must ignore this one and log only for its own config.
        FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(new ModConfig(null, null, null)));
        assertEquals("TetraSight Config reloaded" + System.lineSeparator(), LOG.toString());
        assertEquals(List.of("#00FFFF As Metal for Tetra"), Launcher.tooltip("minecraft:iron_ingot"));
    }
}
