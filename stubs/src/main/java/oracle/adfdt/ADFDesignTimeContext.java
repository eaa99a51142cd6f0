// Stand-in for the host IDE's ADF design-time environment (what binders and providers work in).
package oracle.adfdt;

import org.w3c.dom.Element;

public abstract class ADFDesignTimeContext {
    /** The environment's own context; for the JDeveloper environment the page's XmlContext. */
    public abstract Object getEnvironmentContext();

    /** Prepares a new element (and its subtree) before it is appended under the parent. */
    public abstract void prepareAppendElement(Element parent, Element child);
}
