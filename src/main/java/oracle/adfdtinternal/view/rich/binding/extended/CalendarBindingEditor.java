package oracle.adfdtinternal.view.rich.binding.extended;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdt.view.rich.binding.extended.CtrlCalendar;
import oracle.adfdtinternal.model.ide.navigator.nodes.BindingContainerXmlNode;
import oracle.adfdtinternal.model.ide.objects.editors.BindingCustomizer;
import oracle.adfdtinternal.model.ide.objects.editors.JUDTObjectEditor;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.NodeCustomizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Opens the calendar wizard for a calendar control binding in a page definition. It acts both as
 * the XML node customizer and as the factory for the binding's editor.
 */
public class CalendarBindingEditor implements NodeCustomizer, BindingCustomizer {
    public CalendarBindingEditor() {
        super();
    }

    public boolean customizeNode(XmlContext context, Node n, XmlKey key) {
        CtrlCalendar calendar = _getCalendar(context, n);
        return JDevBindingUtils.launchBindingEditor(calendar);
    }

    public boolean isNodeCustomizable(XmlContext context, Node n, XmlKey key) {
        return _getCalendar(context, n) != null;
    }

    /**
     * Use the current DOM node and XML context to get the calendar binding object.
     * If the DOM node could not be mapped to a binding, return null.
     */
    private CtrlCalendar _getCalendar(XmlContext context, Node n) {
        // Only a JDev context over an Element can be resolved. Any other context or node yields
        // null, so isNodeCustomizable reports false.
        if (context instanceof JDevXmlContext && n instanceof Element) {
            Element elem = (Element)n;

            XMLSourceNode srcNode = ((JDevXmlContext)context).getIdeDocument();
            if (srcNode instanceof BindingContainerXmlNode) {
                BindingContainerXmlNode bcNode = (BindingContainerXmlNode)srcNode;
                PageDefinition container = bcNode.getContainer();

                // find the control binding (calendar) for the DOM node (element)
                String bindingId = elem.getAttributeNS(null, "id");
                if (bindingId != null) {
                    ControlBinding binding = container.findControlBinding(bindingId);
                    if (binding != null && binding instanceof CtrlCalendar) {
                        return (CtrlCalendar)binding;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Create and return a <code>JUDTObjectEditor</code> implementation that handles
     * editing of the specified control binding.
     * @param binding ControlBinding to edit
     * @return an editor
     */
    public JUDTObjectEditor getBindingEditor(ControlBinding binding) {
        // Any binding that is not a CtrlCalendar throws ClassCastException here.
        return new CalendarObjectEditorWrapper((CtrlCalendar)binding);
    }
}
