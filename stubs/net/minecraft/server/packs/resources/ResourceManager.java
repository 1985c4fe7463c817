// Stand-in for Minecraft's ResourceManager over one pack folder, which holds data/<namespace>/...
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final Path pack;

    public ResourceManager(Path pack) {
        this.pack = pack;
    }

    public List<Path> m_7187_() {
        return List.of(pack);
    }

    /**
     * Reads one pack only and throws without a data folder; the game's manager merges all packs
     * and returns an empty map.
     */
    public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) throws IOException {
        Map<ResourceLocation, Resource> found = new HashMap<>();
        try (Stream<Path> namespaces = Files.list(pack.resolve("data"))) {
            for (Path namespace : namespaces.filter(folder -> Files.isDirectory(folder.resolve(path))).toList()) {
                try (Stream<Path> files = Files.walk(namespace.resolve(path))) {
                    files.filter(Files::isRegularFile).forEach(file -> {
                        ResourceLocation location = new ResourceLocation(namespace.getFileName() + ":" + namespace.relativize(file));
                        if (filter.test(location)) found.put(location, new Resource(file));
                    });
                }
            }
        }
        return found;
    }
}
