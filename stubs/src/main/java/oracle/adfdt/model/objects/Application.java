// Stand-in for the host IDE's application (DataBindings.cpx): a view over its DOM document.
package oracle.adfdt.model.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.adfdt.jdev.transaction.JDevTransactionManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Root <Application> with <definitionFactories> (factory nameSpace className), <pageMap>
 * (page path usageId) and <pageDefinitionUsages> (page id path) children.
 */
public class Application extends BaseElementObject {
    public static final String NAMESPACE = "http://xmlns.oracle.com/adfm/application";

    private final Map<String, PageDefinition> pageDefinitions = new HashMap<>();

    /** An application over a document whose root is <Application>. */
    public Application(Document document) {
        initializeFromElement(new JDevTransactionManager(document), document.getDocumentElement());
        owner = this;
    }

    /** A new DataBindings.cpx document with the given id and package. */
    public static Application create(String id, String packageName) {
        Document doc = PageDefinition.newDocument();
        Element root = doc.createElementNS(NAMESPACE, "Application");
        root.setAttributeNS(null, "version", "11.1.1");
        root.setAttributeNS(null, "id", id);
        if (packageName != null) {
            root.setAttributeNS(null, "Package", packageName);
        }
        doc.appendChild(root);
        root.appendChild(doc.createElementNS(NAMESPACE, "definitionFactories"));
        root.appendChild(doc.createElementNS(NAMESPACE, "pageMap"));
        root.appendChild(doc.createElementNS(NAMESPACE, "pageDefinitionUsages"));
        root.appendChild(doc.createElementNS(NAMESPACE, "dataControlUsages"));
        return new Application(doc);
    }

    public Document getDocument() {
        return getElement().getOwnerDocument();
    }

    public String getPackage() {
        return getAttribute("Package");
    }

    // --- factories

    public List<Factory> getFactories() {
        List<Factory> result = new ArrayList<>();
        for (Element e : childElements(getFirstChildElement("definitionFactories"), "factory")) {
            Factory f = new Factory();
            f.initializeFromElement(getTransactionManager(), e);
            f.owner = this;
            result.add(f);
        }
        return result;
    }

    /** The factory whose nameSpace is the given one, or null. */
    public Factory findFactory(String nameSpace) {
        for (Factory f : getFactories()) {
            if (nameSpace != null && nameSpace.equals(f.getNameSpace())) {
                return f;
            }
        }
        return null;
    }

    /** Appends the factory's element under <definitionFactories>. */
    public void addFactory(Factory factory) {
        findOrCreateChildElement("definitionFactories").appendChild(factory.getElement());
        factory.owner = this;
    }

    // --- page map

    /** Page path -> usage id, in document order. */
    public Map<String, String> getPageMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (Element e : childElements(getFirstChildElement("pageMap"), "page")) {
            map.put(e.getAttributeNS(null, "path"), e.getAttributeNS(null, "usageId"));
        }
        return map;
    }

    /** The usage id mapped to the page path, or null. */
    public String findPageMapEntry(String path) {
        for (Element e : childElements(getFirstChildElement("pageMap"), "page")) {
            if (path != null && path.equals(e.getAttributeNS(null, "path"))) {
                return e.getAttributeNS(null, "usageId");
            }
        }
        return null;
    }

    /** Maps the page path to the usage id (replacing an existing entry for that path). */
    public void addPageMapEntry(String path, String usageId) {
        removePageMapEntry(path);
        Element e = createElement("page");
        e.setAttributeNS(null, "path", path);
        e.setAttributeNS(null, "usageId", usageId);
        findOrCreateChildElement("pageMap").appendChild(e);
    }

    public void removePageMapEntry(String path) {
        Element map = getFirstChildElement("pageMap");
        for (Element e : childElements(map, "page")) {
            if (path != null && path.equals(e.getAttributeNS(null, "path"))) {
                map.removeChild(e);
            }
        }
    }

    public void removePageMapEntriesWithUsageId(String usageId) {
        Element map = getFirstChildElement("pageMap");
        for (Element e : childElements(map, "page")) {
            if (usageId != null && usageId.equals(e.getAttributeNS(null, "usageId"))) {
                map.removeChild(e);
            }
        }
    }

    // --- page definition usages

    public List<PageDefinitionUsage> getPageDefinitionUsages() {
        List<PageDefinitionUsage> result = new ArrayList<>();
        for (Element e : childElements(getFirstChildElement("pageDefinitionUsages"), "page")) {
            PageDefinitionUsage u = new PageDefinitionUsage();
            u.initializeFromElement(getTransactionManager(), e);
            u.owner = this;
            result.add(u);
        }
        return result;
    }

    public PageDefinitionUsage findPageDefinitionUsage(String id) {
        for (PageDefinitionUsage u : getPageDefinitionUsages()) {
            if (id != null && id.equals(u.getId())) {
                return u;
            }
        }
        return null;
    }

    /** Appends <page id path> under <pageDefinitionUsages>; returns the existing one for the id. */
    public PageDefinitionUsage addPageDefinitionUsage(String id, String path) {
        PageDefinitionUsage existing = findPageDefinitionUsage(id);
        if (existing != null) {
            return existing;
        }
        Element e = createElement("page");
        e.setAttributeNS(null, "id", id);
        e.setAttributeNS(null, "path", path);
        findOrCreateChildElement("pageDefinitionUsages").appendChild(e);
        return findPageDefinitionUsage(id);
    }

    /** The page definition created or loaded for the usage id, or null. */
    public synchronized PageDefinition getPageDefinition(String usageId) {
        return pageDefinitions.get(usageId);
    }

    public synchronized void setPageDefinition(String usageId, PageDefinition pageDefinition) {
        if (pageDefinition != null) {
            pageDefinition.setApplication(this);
        }
        pageDefinitions.put(usageId, pageDefinition);
    }
}
