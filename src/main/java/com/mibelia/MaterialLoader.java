/*
 * Rebuilds the shared item-to-category table in TetraSight.MATERIAL_MAPPINGS whenever resources
 * reload. m_5787_ empties the table, then loadNamespaceResources fetches the .json entries under
 * materials for each namespace in TARGET_NAMESPACES. processMaterialFile takes the folder above
 * each file as the category and records it for every id in the file's material.items array. Errors
 * are logged and only the failing file is skipped.
 */
package com.mibelia;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MaterialLoader extends SimplePreparableReloadListener<Void> {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final String MATERIALS_PATH = "materials";
    /**
     * Only these namespaces are scanned; the filter in loadNamespaceResources drops every other
     * namespace.
     */
    private static final String[] TARGET_NAMESPACES = {"tetra"};

    @Override
    protected Void m_5944_(ResourceManager resourceManager, ProfilerFiller profiler) {
        // Nothing is gathered up front; the Void result is null and all reading happens in
        // m_5787_.
        return null;
    }

    @Override
    protected void m_5787_(Void prepared, ResourceManager resourceManager, ProfilerFiller profiler) {
        LOGGER.info("Initializing material mapping...");
        // Cleared first so entries from removed or edited files do not survive a reload; tooltip
        // readers can see the table empty or partly filled until the loop below finishes.
        TetraSight.MATERIAL_MAPPINGS.clear();

        // 资源包诊断信息
        LOGGER.debug("Available resource packs: {}", resourceManager.m_7187_());

        for (String namespace : TARGET_NAMESPACES) {
            loadNamespaceResources(resourceManager, namespace);
        }

        LOGGER.info("Material mapping completed. Total entries: {}", TetraSight.MATERIAL_MAPPINGS.size());
    }

    private void loadNamespaceResources(ResourceManager resourceManager, String namespace) {
        try {
            LOGGER.debug("Scanning namespace: [{}] | Full path: {}/{}",
                    namespace, namespace, MATERIALS_PATH);

            Map<ResourceLocation, Resource> resources = resourceManager.m_214159_(
                    MATERIALS_PATH,
                    loc -> {
                        // The namespace test is what limits this call to one namespace, since only
                        // MATERIALS_PATH is passed in.
                        boolean match = loc.m_135815_().endsWith(".json")
                                && loc.m_135827_().equals(namespace);
                        if (match) LOGGER.trace("[Path Match] {}", loc);
                        return match;
                    }
            );

            // 未找到资源时列出可能的候选路径
            if (resources.isEmpty()) {
                LOGGER.warn("No materials found! Starting diagnosis...");
                // For diagnosis only: lists this namespace's entries from the root, keeps those
                // whose path contains materials and logs at most five, then loading carries on and
                // reports zero files.
                resourceManager.m_214159_("", loc ->
                                loc.m_135827_().equals(namespace))
                        .keySet().stream()
                        .filter(loc -> loc.m_135815_().contains("materials"))
                        .limit(5)
                        .forEach(loc -> LOGGER.warn("Potential candidate: {}", loc));
            }

            LOGGER.info("Found {} material files in {}", resources.size(), namespace);
            resources.forEach((location, resource) -> {
                // Each file has its own try, so a failure is logged against that location and the
                // remaining files still load.
                try {
                    processMaterialFile(location, resource);
                } catch (Exception e) {
                    LOGGER.error("Failed to process {}: {}", location, e.getMessage());
                }
            });
        } catch (Exception e) {
            LOGGER.error("Namespace {} loading failed", namespace, e);
        }
    }

    private void processMaterialFile(ResourceLocation location, Resource resource) {
        try (InputStream stream = resource.m_215507_();
             InputStreamReader reader = new InputStreamReader(stream)) {

            // 路径中倒数第二段为材料类别
            String[] pathSegments = location.m_135815_().split("/");
            // For materials/metal/iron.json the split gives three segments and the category is
            // metal; materials/iron.json gives two and is rejected; materials/a/b/iron.json takes
            // b, the folder directly above the file.
            if (pathSegments.length < 3) { // materials/category/file.json
                LOGGER.error("Invalid file structure: {} (Expected: materials/category/file.json)", location);
                return;
            }
            String materialCategory = pathSegments[pathSegments.length-2];

            LOGGER.debug("Processing category: {} | File: {}", materialCategory, location);

            // A root that is not a JSON object throws here and the file is skipped by the catch
            // below; files without material or material.items add nothing.
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            if (root.has("material")) {
                JsonObject material = root.getAsJsonObject("material");
                if (material.has("items")) {
                    material.getAsJsonArray("items").forEach(item -> {
                        // Ids are lowercased and trimmed to match the lowercased lookup in
                        // TetraSight.onTooltip; a non-string element throws, and ids already added
                        // from this file stay in place.
                        String itemId = item.getAsString().toLowerCase().trim();
                        // The concurrent set collapses duplicates and lets one item collect
                        // several categories, e.g. an id listed under both materials/metal and
                        // materials/gem maps to both.
                        TetraSight.MATERIAL_MAPPINGS.computeIfAbsent(itemId, k -> ConcurrentHashMap.newKeySet())
                                .add(materialCategory);
                        LOGGER.trace("Mapped: {} → {}", itemId, materialCategory);
                    });
                }
            }
        } catch (Exception e) {
            LOGGER.error("Failed to parse {}: {}", location, e.getMessage());
        }
    }
}
