// Stand-in for the host IDE's attribute value binding (<attributeValues> with AttrNames items).
package oracle.adfdt.model.objects;

public class CtrlValue extends ControlBinding {
    public CtrlValue() {
    }

    public String[] getAttrNames() {
        return getItemValues("AttrNames");
    }

    public void setAttrNames(String... names) {
        setItemValues("AttrNames", names);
    }

    /** The first attribute name, or null when there is none. */
    public String getFirstAttribute() {
        String[] names = getAttrNames();
        return names.length == 0 ? null : names[0];
    }
}
