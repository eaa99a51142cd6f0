// Stand-in for the host IDE's view over a weblogic-application.xml <library-ref> element.
package oracle.jdeveloper.xml.wl;

import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Element;

public class LibraryRef {
    private final Element element;

    public LibraryRef(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public String getLibraryName() {
        return BindingIO.childText(element, "library-name");
    }

    public void setLibraryName(String name) {
        BindingIO.setChildText(element, "library-name", name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LibraryRef && ((LibraryRef) o).element == element;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(element);
    }
}
