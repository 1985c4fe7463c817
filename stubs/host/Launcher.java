// Stand-in for the game: loads the mod as Forge does, then runs its jobs from standard input.
package host;

import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.mibelia.TetraSight;
import com.mibelia.config.ClientConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public class Launcher {
    private static final Map<String, Item> ITEMS = new HashMap<>();
    @SuppressWarnings("unchecked")
    private static final Map<String, String> LANG = new Gson().fromJson(new InputStreamReader(
            Launcher.class.getResourceAsStream("/assets/mibelia/lang/en_us.json")), Map.class);

    public static void main(String[] args) throws IOException {
        Path pack = Path.of(args[0]), configs = Path.of("config");
        start(configs);
        reloadData(pack);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().equals("reload")) {
                reloadConfigs(configs);
                reloadData(pack);
            } else if (!line.isBlank()) {
                tooltip(line.trim()).forEach(System.out::println);
            }
        }
    }

    /** Constructs the @Mod class and subscribes ClientConfig to the mod bus, as Forge does. */
    public static void start(Path configs) throws IOException {
        new TetraSight();
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ClientConfig::onConfigReload);
        loadConfigs(configs);
    }

    /**
     * Copies each key found in the TOML file into the spec with no type or range check; Forge
     * validates values against the spec and corrects bad entries.
     */
    private static void loadConfigs(Path folder) throws IOException {
        for (var config : ModLoadingContext.get().configs) {
            Path file = folder.resolve(config.fileName());
            if (Files.exists(file)) {
                var toml = new TomlParser().parse(Files.readString(file));
                config.getSpec().values.forEach((path, value) -> value.set(toml.getOrElse(path, value.get())));
            }
        }
    }

    /**
     * Posts a Reloading event for every registered config whether or not its file changed; Forge
     * posts it when it sees that config's file change.
     */
    public static void reloadConfigs(Path folder) throws IOException {
        loadConfigs(folder);
        ModLoadingContext.get().configs.forEach(config ->
                FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(config)));
    }

    public static void reloadData(Path pack) {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        event.listeners.forEach(listener -> listener.reload(new ResourceManager(pack)));
    }

    /** Each line as "#RRGGBB text". */
    public static List<String> tooltip(String id) {
        Item item = ITEMS.computeIfAbsent(id, key -> new Item());
        ForgeRegistries.ITEMS.putIfAbsent(item, new ResourceLocation(id));
        return tooltip(new ItemStack(item));
    }

    public static List<String> tooltip(ItemStack stack) {
        ItemTooltipEvent event = new ItemTooltipEvent(stack);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getToolTip().stream().map(line -> ((MutableComponent) line).style.color() + " " + render(line)).toList();
    }

    private static String render(Object part) {
        if (!(part instanceof MutableComponent component)) return String.valueOf(part);
        return String.format(LANG.getOrDefault(component.key, component.key), Arrays.stream(component.args).map(Launcher::render).toArray());
    }
}
