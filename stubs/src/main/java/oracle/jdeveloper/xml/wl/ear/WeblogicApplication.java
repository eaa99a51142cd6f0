// Stand-in for the host IDE's view over the <weblogic-application> root of its DOM.
package oracle.jdeveloper.xml.wl.ear;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.BindingIO;
import oracle.jdeveloper.xml.wl.LibraryRef;

import org.w3c.dom.Element;

public class WeblogicApplication {
    private final Element element;

    public WeblogicApplication(Element element) {
        this.element = element;
    }

    /** Live list of {@link LibraryRef} views. */
    public ElementList getLibraryRefs() {
        return BindingIO.viewList(element, "library-ref", LibraryRef::new,
                                  o -> ((LibraryRef) o).getElement());
    }

    /** A new library-ref element of this document, not yet in it (add it with getLibraryRefs()). */
    public LibraryRef createLibraryRef() {
        return new LibraryRef(BindingIO.createElement(element, "library-ref"));
    }
}
