// Stand-in for the host IDE's view over the <web-app> root element of a web.xml DOM.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.BindingIO;
import oracle.jdeveloper.xml.j2ee.Param;

import org.w3c.dom.Element;

public class WebApp {
    private final Element element;

    public WebApp(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    /** The root's version attribute ("2.5"), or null when it has none (DTD-based web.xml). */
    public String getVersion() {
        return element.hasAttribute("version") ? element.getAttribute("version") : null;
    }

    // ---- context params ----

    public Param findContextParam(String name) {
        Element e = BindingIO.findChild(element, "context-param", "param-name", name);
        return e == null ? null : new Param(e);
    }

    /** Sets the value of the context-param with that name, adding the param when missing. */
    public Param addContextParam(String name, String value) {
        Param existing = findContextParam(name);
        if (existing != null) {
            existing.setParamValue(value);
            return existing;
        }
        Element e = BindingIO.createElement(element, "context-param",
                                            "param-name", name, "param-value", value);
        BindingIO.insertChild(element, e);
        return new Param(e);
    }

    // ---- filters ----

    public ElementList getFilters() {
        return BindingIO.viewList(element, "filter", Filter::new, o -> ((Filter) o).getElement());
    }

    public Filter findFilter(String name) {
        Element e = BindingIO.findChild(element, "filter", "filter-name", name);
        return e == null ? null : new Filter(e);
    }

    public Filter addFilter(String name, String className) {
        Element e = BindingIO.createElement(element, "filter",
                                            "filter-name", name, "filter-class", className);
        BindingIO.insertChild(element, e);
        return new Filter(e);
    }

    public ElementList getFilterMappings() {
        return BindingIO.viewList(element, "filter-mapping", FilterMapping::new,
                                  o -> ((FilterMapping) o).getElement());
    }

    /** The first filter-mapping for the filter with that name. */
    public FilterMapping findFilterMapping(String filterName) {
        Element e = BindingIO.findChild(element, "filter-mapping", "filter-name", filterName);
        return e == null ? null : new FilterMapping(e);
    }

    public FilterMapping addFilterMappingUrlPattern(String filterName, String urlPattern) {
        Element e = BindingIO.createElement(element, "filter-mapping",
                                            "filter-name", filterName, "url-pattern", urlPattern);
        BindingIO.insertChild(element, e);
        return new FilterMapping(e);
    }

    // ---- servlets ----

    public ElementList getServlets() {
        return BindingIO.viewList(element, "servlet", Servlet::new, o -> ((Servlet) o).getElement());
    }

    public Servlet findServlet(String name) {
        Element e = BindingIO.findChild(element, "servlet", "servlet-name", name);
        return e == null ? null : new Servlet(e);
    }

    /** A new servlet element of this document, not yet in it (add it with getServlets().add). */
    public Servlet createServlet() {
        return new Servlet(BindingIO.createElement(element, "servlet"));
    }

    /** Adds a servlet; with {@code loadOnStartup} it gets load-on-startup 1. */
    public Servlet addServlet(String name, String className, boolean loadOnStartup) {
        Servlet s = createServlet();
        s.setServletName(name);
        s.setServletClass(className);
        if (loadOnStartup) {
            s.setLoadOnStartup(1);
        }
        BindingIO.insertChild(element, s.getElement());
        return s;
    }

    /** The servlet-mapping element that has this url-pattern, or null. */
    public Element findServletMapping(String urlPattern) {
        for (Element m : BindingIO.children(element, "servlet-mapping")) {
            for (Element p : BindingIO.children(m, "url-pattern")) {
                if (urlPattern != null
                        && urlPattern.equals(BindingIO.tokenizeString(p.getTextContent()))) {
                    return m;
                }
            }
        }
        return null;
    }

    public Element addServletMapping(String servletName, String urlPattern) {
        Element e = BindingIO.createElement(element, "servlet-mapping",
                                            "servlet-name", servletName, "url-pattern", urlPattern);
        BindingIO.insertChild(element, e);
        return e;
    }

    // ---- jsp-config ----

    /** The jsp-config view, or null when web.xml has none. */
    public JspConfig getJspConfig() {
        Element e = BindingIO.child(element, "jsp-config");
        return e == null ? null : new JspConfig(e);
    }
}
