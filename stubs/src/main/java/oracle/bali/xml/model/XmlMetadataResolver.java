// Stand-in for the host IDE's metadata resolver of a model: the metadata evaluator and element icons.
package oracle.bali.xml.model;

import javax.swing.Icon;

import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.javatools.icons.OracleIcons;

public class XmlMetadataResolver {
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

    /** The element's icon: a blank 16x16 icon (host icons are blank here). */
    public Icon getSmallIcon(XmlKey key) {
        return OracleIcons.getIcon(String.valueOf(key));
    }
}
