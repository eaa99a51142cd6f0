// Stand-in for the host IDE's ADF Faces design-time metadata names.
package oracle.adfdt.view.rich;

import oracle.bali.xml.grammar.QualifiedName;

public final class ADFFacesDTConstants {
    /** Namespace of the ADF Faces design-time metadata (afmd) items. */
    public static final String AFMD_NAMESPACE = "http://xmlns.oracle.com/adf/faces/rich/afmd";

    public static final QualifiedName AFMD_ISJARRESOURCENAMESPACE =
        QualifiedName.getQualifiedName(AFMD_NAMESPACE, "isJarResourceNamespace");
    public static final QualifiedName AFMD_CONTROLBINDINGPROMOTEDPROPERTIES =
        QualifiedName.getQualifiedName(AFMD_NAMESPACE, "controlBindingPromotedProperties");
    public static final QualifiedName AFMD_ITERATORPROMOTEDPROPERTIES =
        QualifiedName.getQualifiedName(AFMD_NAMESPACE, "iteratorPromotedProperties");

    private ADFFacesDTConstants() {
    }
}
