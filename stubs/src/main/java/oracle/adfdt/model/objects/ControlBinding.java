// Stand-in for the host IDE's page-definition control binding (an element under <bindings>).
package oracle.adfdt.model.objects;

public class ControlBinding extends BaseElementObject {
    public ControlBinding() {
    }

    /** The page definition holding this binding, or null. */
    public PageDefinition getBindingContainer() {
        return owner instanceof PageDefinition ? (PageDefinition) owner : null;
    }

    public String getIterBindingName() {
        return getAttribute("IterBinding");
    }

    public void setIterBindingName(String name) {
        setAttribute("IterBinding", name);
    }

    /** The iterator named by IterBinding in the same page definition, or null. */
    public IteratorBinding getIteratorBinding() {
        PageDefinition pd = getBindingContainer();
        String name = getIterBindingName();
        return (pd == null || name == null) ? null : pd.findIteratorBinding(name);
    }
}
