// Stand-in for the host IDE's tree-binding node definition (<nodeDefinition> with AttrNames).
package oracle.adfdt.model.objects;

public class CtrlHierTypeBinding extends BaseElementObject {
    public CtrlHierTypeBinding() {
    }

    public void setDefName(String defName) {
        setAttribute("DefName", defName);
    }

    public String[] getAttrNames() {
        return getItemValues("AttrNames");
    }

    public void setAttrNames(String... names) {
        setItemValues("AttrNames", names);
    }
}
