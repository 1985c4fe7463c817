// Stand-in for Minecraft's TextColor.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record TextColor(int rgb) {
    public static TextColor m_131270_(ChatFormatting formatting) {
        return new TextColor(formatting.rgb);
    }

    /**
     * Takes only # plus six hex digits; the game also parses names such as red.
     */
    public static TextColor m_131268_(String text) {
        if (!text.matches("#\\p{XDigit}{6}")) {
            return null;
        }
        return new TextColor(Integer.parseInt(text.substring(1), 16));
    }

    @Override
    public String toString() {
        return String.format("#%06X", rgb);
    }
}
