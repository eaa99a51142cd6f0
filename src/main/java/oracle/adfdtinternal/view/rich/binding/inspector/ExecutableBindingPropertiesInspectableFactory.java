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
 * property values of an executable binding.
 */
public class ExecutableBindingPropertiesInspectableFactory
    extends BaseBindingPropertiesInspectableFactory
{
    /**
     * Creates the <code>PropertyModel</code> for the referenced executable,
     * or for the iterator binding of a referenced control binding.
     *
     * @param gui The <code>BaseInspectorGui</code> for which an <code>PropertyModel</code>
     * will be created.
     * @param reference The <code>BindingReference</code> for
     * which an <code>PropertyModel</code> will be created.
     *
     * @return The appropriate <code>PropertyModel</code> of the requested
     * model for the element of the executable
     * or <code>null</code> if one does not exist.
     */
    protected PropertyModel createPropertyModel(BaseInspectorGui gui,  BindingReference reference)
    {
        Element bindingElement;
        Executable executable = null;
        // An Executable is used as is. For a control binding its iterator binding is shown
        // instead. Any other binding, or a null one, gives null.
        BaseElementObject binding = reference.getBinding();
        // make sure we are working with an executable
        if (binding instanceof Executable) {
            executable = (Executable)binding;
        }
        else if (binding instanceof ControlBinding) {
            ControlBinding ctrl = (ControlBinding)binding;
            // A control binding with no iterator binding leaves executable null, so the result is
            // null.
            executable = ctrl.getIteratorBinding();
        }
        // Make sure we have a sane model before we try navigating.
        if (executable != null) {
            // The read lock is held while the element is read and the model is built; finally
            // releases it even if creation throws.
            gui.getView().acquireReadLock();
            try {
                bindingElement = executable.getElement();
                // An executable with no element gives null.
                if (bindingElement != null) {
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
        // This iterator key keeps the promoted-property list, and its cache on the node, apart
        // from the control binding factory's.
        return ADFFacesDTConstants.AFMD_ITERATORPROMOTEDPROPERTIES;
    }

    /**
     * keyword for executable binding
     * @return string for keyword
     */
    protected String getIdKeyword() {
        // Returns the fixed keyword for this factory.
        return "executable";
    }
}
