// Stand-in for Forge's ForgeConfigSpec.
package net.minecraftforge.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class ForgeConfigSpec {
    public final Map<String, ConfigValue<Object>> values = new LinkedHashMap<>();

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();

        /**
         * Drops the comment, which Forge writes into the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String path, T defaultValue) {
            ConfigValue<T> value = new ConfigValue<>();
            value.set(defaultValue);
            spec.values.put(path, (ConfigValue<Object>) value);
            return value;
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T> extends AtomicReference<T> {
    }
}
