// Stand-in for the host IDE's Trinidad tag library helpers (qualified names of Trinidad tags).
package oracle.jdevimpl.webapp.jsp.taglibraries.trinidad;

import oracle.bali.xml.grammar.QualifiedName;

public class XMLUtils {
    public static final String TRINIDAD_NAMESPACE = "http://myfaces.apache.org/trinidad";
    public static final String TRINIDAD_HTML_NAMESPACE = "http://myfaces.apache.org/trinidad/html";

    /** e.g. "messages" gives {http://myfaces.apache.org/trinidad}messages (tr:messages). */
    public static QualifiedName createTrinidadQualifedName(String localName) {
        return QualifiedName.getQualifiedName(TRINIDAD_NAMESPACE, localName);
    }

    /** e.g. "body" gives {http://myfaces.apache.org/trinidad/html}body (trh:body). */
    public static QualifiedName createTrinidadHtmlQualifedName(String localName) {
        return QualifiedName.getQualifiedName(TRINIDAD_HTML_NAMESPACE, localName);
    }
}
