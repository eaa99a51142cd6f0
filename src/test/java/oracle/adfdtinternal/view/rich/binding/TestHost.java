package oracle.adfdtinternal.view.rich.binding;

import java.io.File;
import java.nio.file.Files;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Ide;

/**
 * Starts the extension once per test run, as the host does, and opens pages written by the tests.
 */
public final class TestHost
{
  private static boolean _started;

  private TestHost()
  {
  }

  public static synchronized void start() throws Exception
  {
    if (!_started)
    {
      Ide.loadExtension();
      _started = true;
    }
  }

  /** Writes the page under dir/public_html and opens it as the editor would. */
  public static JDevXmlContext openPage(File dir, String name, String content) throws Exception
  {
    File page = new File(dir, "public_html/" + name);
    page.getParentFile().mkdirs();
    Files.writeString(page.toPath(), content);
    return JDevXmlContext.open(page, Ide.projectOf(page));
  }

  /** A JSF page with an ADF Faces document and form; body goes inside the form. */
  public static String jsfPage(String body)
  {
    return "<?xml version='1.0' encoding='UTF-8'?>\n"
      + "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"2.1\""
      + " xmlns:f=\"http://java.sun.com/jsf/core\" xmlns:af=\"http://xmlns.oracle.com/adf/faces/rich\">"
      + "<f:view><af:document id=\"d1\"><af:form id=\"f1\">" + body
      + "</af:form></af:document></f:view></jsp:root>";
  }

  /** The project in dir (dir/&lt;name&gt;.jpr); with webXml not null, that is its public_html/WEB-INF/web.xml. */
  public static oracle.ide.model.Project project(File dir, String webXml) throws Exception
  {
    if (webXml != null)
    {
      File f = new File(dir, "public_html/WEB-INF/web.xml");
      f.getParentFile().mkdirs();
      Files.writeString(f.toPath(), webXml);
    }
    return Ide.projectOf(new File(dir, dir.getName() + ".jpr"));
  }

  /** A web.xml of the Servlet version ("2.3" gives the DTD form); body goes inside web-app. */
  public static String webXml(String version, String body)
  {
    return "2.3".equals(version)
      ? "<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" "
        + "\"http://java.sun.com/dtd/web-app_2_3.dtd\"><web-app>" + body + "</web-app>"
      : "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"" + version + "\">" + body + "</web-app>";
  }

  /** The file's XML with the white space between tags removed, as one line to search. */
  public static String flat(File xml) throws Exception
  {
    return Files.readString(xml.toPath()).replaceAll(">\\s+<", "><");
  }

  /**
   * Gives the opened page a page definition (mapped in its project's DataBindings.cpx) holding the
   * executables and bindings, written as XML in the page-definition namespace.
   */
  public static oracle.adfdt.model.objects.PageDefinition pageDefinition(JDevXmlContext page, String executables,
                                                                         String bindings) throws Exception
  {
    String xml = "<pageDefinition xmlns=\"http://xmlns.oracle.com/adfm/uimodel\" version=\"11.1.1\" id=\"pageDef\""
      + " Package=\"view.pageDefs\"><parameters/><executables>" + executables + "</executables><bindings>"
      + bindings + "</bindings></pageDefinition>";
    javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    oracle.adfdt.model.objects.PageDefinition pageDef = new oracle.adfdt.model.objects.PageDefinition(
      f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(xml))));
    oracle.adfdtinternal.model.ide.managers.PageDefinitionManager.registerPageDefinition(page.getProject(),
                                                                                         page.getURL(), pageDef);
    return pageDef;
  }

  /** The node's XML (no declaration) as one line. */
  public static String xml(org.w3c.dom.Node node) throws Exception
  {
    java.io.StringWriter out = new java.io.StringWriter();
    javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
    t.transform(new javax.xml.transform.dom.DOMSource(node), new javax.xml.transform.stream.StreamResult(out));
    return out.toString().replaceAll(">\\s+<", "><");
  }

  /** The page's element with the id attribute, or null. */
  public static org.w3c.dom.Element element(JDevXmlContext page, String id)
  {
    org.w3c.dom.NodeList all = page.getModel().getDocument().getElementsByTagName("*");
    for (int i = 0; i < all.getLength(); i++)
      if (id.equals(((org.w3c.dom.Element)all.item(i)).getAttribute("id")))
        return (org.w3c.dom.Element)all.item(i);
    return null;
  }

  /** The components of the type in c and below it, depth first. */
  public static <T> java.util.List<T> components(java.awt.Component c, Class<T> type)
  {
    java.util.List<T> found = new java.util.ArrayList<>();
    if (type.isInstance(c))
      found.add(type.cast(c));
    if (c instanceof java.awt.Container)
      for (java.awt.Component k : ((java.awt.Container)c).getComponents())
        found.addAll(components(k, type));
    return found;
  }

  /** The button, check box or radio button in c showing the text. */
  public static javax.swing.AbstractButton button(java.awt.Component c, String text)
  {
    return components(c, javax.swing.AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
  }
}
