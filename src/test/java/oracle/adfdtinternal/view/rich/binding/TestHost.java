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
}
