// Stand-in for the host IDE's DataBindings.cpx <factory nameSpace className> entry.
package oracle.adfdt.model.objects;

public class Factory extends BaseElementObject {
    public Factory() {
    }

    /** Namespace of the factory element (the cpx application namespace). */
    public String getNameSpaceUrl() {
        return Application.NAMESPACE;
    }

    public String getXMLElementTag() {
        return "factory";
    }

    public String getNameSpace() {
        return getAttribute("nameSpace");
    }

    public void setNameSpace(String nameSpace) {
        setAttribute("nameSpace", nameSpace);
    }

    public String getClassName() {
        return getAttribute("className");
    }

    public void setClassName(String className) {
        setAttribute("className", className);
    }
}
