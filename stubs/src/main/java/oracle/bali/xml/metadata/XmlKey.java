// Stand-in for the host IDE's metadata key of an XML element, attribute or namespace.
package oracle.bali.xml.metadata;

public interface XmlKey {
    /** The namespace URI (null for no namespace). */
    String getNamespace();

    /** The local name (null for a namespace key). */
    String getLocalName();
}
