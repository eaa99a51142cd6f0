// Stand-in for the host IDE's selection element of an XML editor (the type context menus are registered for).
package oracle.bali.xml.gui.jdev.selection;

public class XmlSelectionElement {
}
