// Stand-in for the host IDE's wrapping multi-line label.
package oracle.bali.ewt.text;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.List;

import javax.swing.JComponent;

public class MultiLineLabel extends JComponent {
    private String text = "";
    private WordWrapper textWrapper = WordWrapper.getTextWrapper();

    public MultiLineLabel() {
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        revalidate();
        repaint();
    }

    public void setTextWrapper(WordWrapper wrapper) {
        this.textWrapper = wrapper;
        revalidate();
    }

    private FontMetrics _metrics() {
        Font font = getFont() != null ? getFont() : new Font(Font.DIALOG, Font.PLAIN, 12);
        return getFontMetrics(font);
    }

    private List<String> _lines(int width) {
        return textWrapper.wrap(text, _metrics(), width);
    }

    @Override
    public Dimension getPreferredSize() {
        Insets in = getInsets();
        int width = getWidth() > 0 ? getWidth() - in.left - in.right : 400;
        FontMetrics fm = _metrics();
        return new Dimension(width + in.left + in.right,
                             _lines(width).size() * fm.getHeight() + in.top + in.bottom);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Insets in = getInsets();
        FontMetrics fm = _metrics();
        int y = in.top + fm.getAscent();
        if (getFont() != null) {
            g.setFont(getFont());
        }
        g.setColor(getForeground());
        for (String line : _lines(getWidth() - in.left - in.right)) {
            g.drawString(line, in.left, y);
            y += fm.getHeight();
        }
    }
}
