// Stand-in for the host IDE's hook run on every new XmlContext.
package oracle.bali.xml.model;

public interface XmlContextSetupHook {
    void setup(XmlContext context);
}
