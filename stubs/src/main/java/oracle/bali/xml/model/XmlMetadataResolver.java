// Stand-in for the host IDE's metadata resolver of a model: the metadata evaluator and element icons.
package oracle.bali.xml.model;

import java.awt.Component;
import java.awt.Graphics;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;

import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;

public class XmlMetadataResolver {
    private static final Map<XmlKey, Icon> _smallIcons = new ConcurrentHashMap<>();

    private final MetadataEvaluator _evaluator;

    /** A resolver over the global metadata. */
    public XmlMetadataResolver() {
        this(MetadataEvaluator.getGlobal());
    }

    public XmlMetadataResolver(MetadataEvaluator evaluator) {
        _evaluator = evaluator;
    }

    public MetadataEvaluator getMetadataEvaluator() {
        return _evaluator;
    }

    public static void registerSmallIcon(XmlKey key, Icon icon) {
        _smallIcons.put(key, icon);
    }

    public static Map<XmlKey, Icon> getSmallIcons() {
        return _smallIcons;
    }

    /** The icon registered for key, or a blank 16x16 icon. */
    public Icon getSmallIcon(XmlKey key) {
        Icon icon = key == null ? null : _smallIcons.get(key);
        return icon != null ? icon : new Icon() {
            public void paintIcon(Component c, Graphics g, int x, int y) {
            }

            public int getIconWidth() {
                return 16;
            }

            public int getIconHeight() {
                return 16;
            }
        };
    }
}
