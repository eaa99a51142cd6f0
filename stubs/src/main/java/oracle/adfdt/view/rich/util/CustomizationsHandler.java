// Stand-in for the host IDE's hook for MDS customization support of a page.
package oracle.adfdt.view.rich.util;

import oracle.bali.xml.model.XmlContext;
import oracle.ide.model.Project;

public interface CustomizationsHandler {
    boolean supportsCustomization(XmlContext context);

    void setCustomizationMode(XmlContext context, boolean allowCustomizations);

    void configureProjectForCustomizations(Project project);
}
