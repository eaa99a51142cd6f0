// Stand-in for the host IDE's helpers to reach the views of a GuiXmlContext.
package oracle.bali.xml.gui;

import oracle.bali.xml.model.XmlUsage;

public class GuiXmlContextUtils {
    /** The view of context for usage when it is a guiClass, else null. */
    public static <T> T getGui(GuiXmlContext context, XmlUsage usage, Class<T> guiClass) {
        Object gui = context == null ? null : context.getGui(usage);
        return guiClass.isInstance(gui) ? guiClass.cast(gui) : null;
    }
}
