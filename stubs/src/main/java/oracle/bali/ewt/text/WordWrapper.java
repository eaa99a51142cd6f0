// Stand-in for the host IDE's text wrapper: breaks text into lines at word boundaries.
package oracle.bali.ewt.text;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

public class WordWrapper {
    private static final WordWrapper INSTANCE = new WordWrapper();

    public static WordWrapper getTextWrapper() {
        return INSTANCE;
    }

    /** Lines of the text no wider than width (explicit newlines kept; long words stay whole). */
    public List<String> wrap(String text, FontMetrics metrics, int width) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && width > 0 && metrics.stringWidth(candidate) > width) {
                    lines.add(line.toString());
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
