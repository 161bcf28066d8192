// Stand-in for Minecraft's Font: six pixels a character, wrapping text at word breaks.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;

    /**
     * Each character counts six pixels; the game's font measures every glyph by its own advance.
     */
    public int width(String s) { return s.length() * CHAR_WIDTH; }

    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ")) {
                if (!line.isEmpty() && width(line + " " + word) > maxWidth) {
                    out.add(new FormattedCharSequence(line.toString()));
                    line.setLength(0);
                }
                if (!line.isEmpty()) line.append(' ');
                line.append(word);
            }
            out.add(new FormattedCharSequence(line.toString()));
        }
        return out;
    }
}
