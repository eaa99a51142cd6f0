// Stand-in for the host IDE's JBoss deployment helpers (module dependencies of an EAR).
package oracle.adfdt.view.rich.deploy;

import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.jdeveloper.deploy.ArchiveEntry;
import oracle.jdeveloper.deploy.DeploymentModule;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class JBossDeployUtils {
    public static final String DEPLOYMENT_STRUCTURE = "META-INF/jboss-deployment-structure.xml";

    private JBossDeployUtils() {
    }

    /**
     * Adds each library as a module dependency (name and slot) of the EAR's
     * jboss-deployment-structure.xml, creating the file when missing; existing ones are kept.
     */
    public static void updateEarWithSharedLibrary(DeploymentModule module, SharedLibrary[] libraries) throws Exception {
        ArchiveEntry entry = module.getEntryByName(DEPLOYMENT_STRUCTURE);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        Document doc;
        if (entry == null) {
            entry = new ArchiveEntry(DEPLOYMENT_STRUCTURE, null);
            module.addContents(entry);
            doc = dbf.newDocumentBuilder().newDocument();
            doc.appendChild(doc.createElement("jboss-deployment-structure"));
        } else {
            try (InputStream in = module.openInputStream(entry)) {
                doc = dbf.newDocumentBuilder().parse(in);
            }
        }
        Element deps = _child(_child(doc.getDocumentElement(), "deployment"), "dependencies");
        for (SharedLibrary lib : libraries) {
            if (!_hasModule(deps, lib.getName())) {
                Element m = doc.createElement("module");
                m.setAttribute("name", lib.getName());
                if (lib.getVersion() != null)
                    m.setAttribute("slot", lib.getVersion());
                deps.appendChild(m);
            }
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        try (OutputStream out = module.openOutputStream(entry)) {
            t.transform(new DOMSource(doc), new StreamResult(out));
        }
    }

    private static Element _child(Element parent, String name) {
        NodeList list = parent.getElementsByTagName(name);
        for (int i = 0; i < list.getLength(); i++) {
            if (list.item(i).getParentNode() == parent)
                return (Element) list.item(i);
        }
        return (Element) parent.appendChild(parent.getOwnerDocument().createElement(name));
    }

    private static boolean _hasModule(Element deps, String name) {
        NodeList list = deps.getElementsByTagName("module");
        for (int i = 0; i < list.getLength(); i++) {
            if (name.equals(((Element) list.item(i)).getAttribute("name")))
                return true;
        }
        return false;
    }
}
