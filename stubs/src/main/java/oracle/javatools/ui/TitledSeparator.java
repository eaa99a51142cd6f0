// Stand-in for the host IDE's titled separator: a title followed by a horizontal line.
package oracle.javatools.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

public class TitledSeparator extends JComponent {
    public TitledSeparator(String title) {
        setLayout(new BorderLayout());
        JLabel label = new JLabel(title);
        label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        add(label, BorderLayout.WEST);
        JSeparator line = new JSeparator();
        JComponent lineBox = new JComponent() { };
        lineBox.setLayout(new BorderLayout());
        lineBox.add(line, BorderLayout.CENTER);
        add(lineBox, BorderLayout.CENTER);
    }
}
