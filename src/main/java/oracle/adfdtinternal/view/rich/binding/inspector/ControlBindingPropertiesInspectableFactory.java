package oracle.adfdtinternal.view.rich.binding.inspector;

import oracle.adfdt.model.objects.BaseElementObject;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.Executable;
import oracle.adfdt.view.rich.ADFFacesDTConstants;
import oracle.adfdt.view.rich.binding.util.BindingReference;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.base.inspector.BaseInspectorGui;

import org.w3c.dom.Element;

/**
 * Inspectable factory which displays the promoted
 * property values of a control binding.
 */
public class ControlBindingPropertiesInspectableFactory extends BaseBindingPropertiesInspectableFactory {
    /**
     * Creates the <code>PropertyModel</code> for the referenced
     * control binding.
     *
     * @param gui The <code>BaseInspectorGui</code> for which an
     *   <code>PropertyModel</code> will be created.
     * @param reference The binding reference for which a
     * <code>PropertyModel</code> should be created.
     *
     * @return The appropriate <code>PropertyModel</code> of the requested
     * model for the element of the control binding
     * or <code>null</code> if one does not exist.
     */
    protected PropertyModel createPropertyModel(BaseInspectorGui gui, BindingReference reference) {
        // make sure we are working with a control binding
        BaseElementObject binding = reference.getBinding();
        // An object that is both a ControlBinding and an Executable is rejected here and is left
        // to the executable factory.
        if ((binding instanceof ControlBinding) && !(binding instanceof Executable)) {
            // Make sure we have a sane model before we try navigating.
            gui.getView().acquireReadLock();
            // The read lock is held while the binding element is read and the model is built;
            // finally releases it even if creation throws.
            try {
                Element bindingElement = reference.getBindingElement();
                if (bindingElement != null) {
                    // A missing binding element gives null.
                    return createPropertyModel(gui, bindingElement);
                }
            }
            finally {
                gui.getView().releaseReadLock();
            }
        }
        return null;
    }


    /**
     * Gets metadata of the appropriate language defining the promoted properties for the
     * binding that is displayed.
     * @return Returns a qualified name for the promoted properties of a binding.
     * For example, a ControlBinding would return AFMD_CONTROLBINDINGPROMOTEDPROPERTIES.
     */
    protected QualifiedName getPropertyMetadataKey() {
        // This key also names the per-node cache in includeRow.
        return ADFFacesDTConstants.AFMD_CONTROLBINDINGPROMOTEDPROPERTIES;
    }

    /**
     * keyword for controlBinding
     * @return string for keyword
     */
    protected String getIdKeyword() {
        // Returns the fixed keyword for this factory.
        return "control";
    }
}
