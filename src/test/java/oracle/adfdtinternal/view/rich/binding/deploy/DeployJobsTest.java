/*
 * Tests which archives DeploymentManager.deploy changes for OJSP on the weblogic, websphere and
 * jboss targets. Each test builds WAR and EAR DeploymentModules in the temporary directory with
 * archive, deploys them, and reads entries back through entry with whitespace between tags
 * collapsed. A WAR is configured only when its web.xml has the ADF library filter and no jsp
 * servlet of another class. Each server then gets its own EAR descriptor: a library reference,
 * manifest extension lines, or a module dependency. The last test runs main in a separate JVM with
 * a system property that turns OJSP deployment off, and checks its printed output.
 */
package oracle.adfdtinternal.view.rich.binding.deploy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.adfdtinternal.view.rich.binding.TestHost;
import oracle.jdeveloper.deploy.ArchiveEntry;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.DeploymentModule;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The host deploys WARs and their EARs to WebLogic, WebSphere and JBoss. */
public class DeployJobsTest
{
  static final String WEB_XML = "WEB-INF/web.xml";
  /**
   * Descriptor that receives LIBRARY_REF on WebLogic; the other targets must not create it.
   */
  static final String WLS_XML = "META-INF/weblogic-application.xml";
  /**
   * Presence of this filter in web.xml is what makes a WAR eligible for configuration.
   */
  static final String LIB_FILTER = "<filter><filter-name>ADFLibraryFilter</filter-name>"
    + "<filter-class>oracle.adf.library.webapp.LibraryFilter</filter-class></filter>";
  /**
   * Left without its closing tag so expected strings can append init-params or "</servlet>" after
   * it.
   */
  static final String JSP_SERVLET = "<servlet><servlet-name>jsp</servlet-name><servlet-class>oracle.jsp.runtimev2.JspServlet</servlet-class>";
  static final String JSFF_GROUP = "<jsp-property-group><url-pattern>*.jsff</url-pattern><is-xml>true</is-xml></jsp-property-group>";
  static final String JSPX_GROUP = "<jsp-property-group><url-pattern>*.jspx</url-pattern><is-xml>true</is-xml></jsp-property-group>";
  static final String LIBRARY_REF = "<library-ref><library-name>oracle.jsp.next</library-name></library-ref>";

  @TempDir
  File dir;

  /** An archive being built, named name (".war" or ".ear"), holding entry read from a file with the text. */
  static DeploymentModule archive(File dir, String name, String entry, String text) throws Exception
  {
    DeploymentModule m = new DeploymentModule(new File(dir, name).toURI().toURL());
    // A null text gives an archive with no entries; most EARs here start empty.
    if (text != null)
    {
      // Source files live under "<name>-src/", so archives built in the same directory do not
      // overwrite each other's entries.
      File f = new File(dir, name + "-src/" + entry);
      f.getParentFile().mkdirs();
      Files.writeString(f.toPath(), text);
      m.addContents(new ArchiveEntry(entry, f.toURI().toURL()));
    }
    return m;
  }

  DeploymentModule war(String name, String body) throws Exception
  {
    // Every WAR gets a version 2.5 web.xml wrapping body.
    return archive(dir, name, WEB_XML, TestHost.webXml("2.5", body));
  }

  static String param(String name, String value)
  {
    return "<init-param><param-name>" + name + "</param-name><param-value>" + value + "</param-value></init-param>";
  }

  static String jspMapping(String pattern)
  {
    return "<servlet-mapping><servlet-name>jsp</servlet-name><url-pattern>" + pattern + "</url-pattern></servlet-mapping>";
  }

  /** The entry's XML on one line, or null when the archive has no such entry. */
  static String entry(DeploymentModule m, String name)
  {
    byte[] b = m.getContents(name);
    // Collapses whitespace between tags so substring checks ignore layout; for example "<a>\n
    // <b>" becomes "<a><b>".
    return b == null ? null : new String(b, StandardCharsets.UTF_8).replaceAll(">\\s+<", "><");
  }

  @Test
  public void weblogicDeploymentConfiguresTheWarAndReferencesTheLibrary() throws Exception
  {
    TestHost.start();
    DeploymentModule war = war("app.war", LIB_FILTER);
    DeploymentModule ear = archive(dir, "app.ear", null, null);
    DeploymentManager.deploy("weblogic", ear, war);
    String web = entry(war, WEB_XML);
    // Expected order: the filter gains provider-lazy-inited, then the JSP servlet follows with
    // three params and load-on-startup 0, then the jsp, jspx and jsff mappings.
    assertTrue(web.contains(LIB_FILTER.replace("</filter>", param("provider-lazy-inited", "true") + "</filter>") + JSP_SERVLET
      + param("static_text_in_chars", "true") + param("generic_servlet_mode", "single")
      + param("page_provider", "oracle.adf.library.webapp.ADFJspResourceProvider") + "<load-on-startup>0</load-on-startup></servlet>"
      + jspMapping("*.jsp") + jspMapping("*.jspx") + jspMapping("*.jsff")), web);
    // The empty EAR gains a weblogic-application.xml holding only the library reference.
    assertTrue(entry(ear, WLS_XML).contains("<weblogic-application xmlns=\"http://xmlns.oracle.com/weblogic/weblogic-application\">"
                                            + LIBRARY_REF + "</weblogic-application>"), entry(ear, WLS_XML));
  }

  @Test
  public void whichWarsAreConfigured() throws Exception
  {
    TestHost.start();
    // no library filter, or a jsp servlet of another kind: the WAR is left alone and the EAR gets no reference
    String other = "<servlet><servlet-name>jsp</servlet-name><servlet-class>my.Jsp</servlet-class></servlet>";
    // Two ineligible WARs: one with no filter, and one whose jsp servlet has another class.
    for (String body : new String[] { "", LIB_FILTER + other })
    {
      DeploymentModule war = war("plain.war", body);
      DeploymentModule ear = archive(dir, "plain.ear", null, null);
      DeploymentManager.deploy("weblogic", ear, war);
      // Any XML declaration is stripped so the content is compared with the original web.xml.
      assertEquals(TestHost.webXml("2.5", body), entry(war, WEB_XML).replaceAll("<\\?xml[^>]*>", ""));
      assertNull(entry(ear, WLS_XML));
    }
    // a WAR already on OJSP is left alone but its EAR still gets the reference, once, beside what it had
    String jsp = LIB_FILTER + JSP_SERVLET + "</servlet>";
    DeploymentModule war = war("ojsp.war", jsp);
    DeploymentModule ear = archive(dir, "ojsp.ear", WLS_XML,
      "<weblogic-application xmlns=\"http://xmlns.oracle.com/weblogic/weblogic-application\"><library-ref>"
      + "<library-name>adf.oracle.domain</library-name></library-ref></weblogic-application>");
    // Deploying twice checks that the reference is added once. A second copy would break the
    // expected text, where LIBRARY_REF is followed directly by the closing tag.
    DeploymentManager.deploy("weblogic", ear, war);
    DeploymentManager.deploy("weblogic", ear, war);
    assertEquals(TestHost.webXml("2.5", jsp), entry(war, WEB_XML).replaceAll("<\\?xml[^>]*>", ""));
    assertTrue(entry(ear, WLS_XML).contains("<library-name>adf.oracle.domain</library-name></library-ref>" + LIBRARY_REF
                                            + "</weblogic-application>"), entry(ear, WLS_XML));
    // a WAR deployed on its own is configured too
    DeploymentModule alone = war("alone.war", LIB_FILTER);
    // deploy is given only the WAR, with no EAR.
    DeploymentManager.deploy("weblogic", alone);
    assertTrue(entry(alone, WEB_XML).contains(JSP_SERVLET), entry(alone, WEB_XML));
  }

  @Test
  public void websphereAndJBossEars() throws Exception
  {
    TestHost.start();
    // Property groups for *.jsff and *.jspx that the WebSphere deploy must adjust.
    String groups = "<jsp-config>" + JSFF_GROUP + JSPX_GROUP + "</jsp-config>";
    DeploymentModule war = war("was.war", LIB_FILTER + groups);
    DeploymentModule ear = archive(dir, "was.ear", null, null);
    DeploymentManager.deploy("websphere", ear, war);
    String manifest = entry(ear, "META-INF/MANIFEST.MF");
    // The manifest lines are CRLF-separated.
    assertTrue(manifest.contains("Extension-List: ojsp\r\nojsp-Extension-Name: oracle.jsp.next\r\n"
                                 + "ojsp-Specification-Version: 11.1.1"), manifest);
    // After configuration only the *.jspx group remains; the *.jsff group has been removed.
    assertTrue(entry(war, WEB_XML).contains("<jsp-config>" + JSPX_GROUP + "</jsp-config>"), entry(war, WEB_XML));
    assertNull(entry(ear, WLS_XML));
    // without the filter no JSP servlet is added, so the property groups stay
    DeploymentModule plain = war("plain.war", groups);
    DeploymentManager.deploy("websphere", archive(dir, "plain.ear", null, null), plain);
    // Without the filter the WAR is not configured, so both groups stay as written.
    assertTrue(entry(plain, WEB_XML).contains(groups));

    DeploymentModule jbossWar = war("jb.war", LIB_FILTER);
    DeploymentModule jbossEar = archive(dir, "jb.ear", null, null);
    DeploymentManager.deploy("jboss", jbossEar, jbossWar);
    // JBoss gets a module dependency in jboss-deployment-structure.xml, and neither the WebLogic
    // descriptor nor a manifest.
    assertTrue(entry(jbossEar, "META-INF/jboss-deployment-structure.xml").contains(
      "<jboss-deployment-structure><deployment><dependencies><module name=\"oracle.jsp.next\" slot=\"11.1.1\"/>"),
      entry(jbossEar, "META-INF/jboss-deployment-structure.xml"));
    assertNull(entry(jbossEar, WLS_XML));
    assertNull(entry(jbossEar, "META-INF/MANIFEST.MF"));
  }

  @Test
  public void systemPropertyTurnsOjspDeploymentOff() throws Exception
  {
    // The child JVM's class path is the code locations of these three classes; the LinkedHashSet
    // drops repeated locations and keeps their order.
    Set<String> cp = new LinkedHashSet<>();
    for (Class<?> c : new Class<?>[] { DeployJobsTest.class, OracleJspDeployer.class, DeploymentManager.class })
      cp.add(new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
    // The child runs main headless with the disabling property set, and receives this test's
    // directory as its only argument.
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                                   "-Djava.awt.headless=true", "-Dadfvdt.disableOjspDeployment=true",
                                   "-cp", String.join(File.pathSeparator, cp), DeployJobsTest.class.getName(), dir.getPath())
      .redirectErrorStream(true).start();
    // Output is read fully before waitFor, so the child cannot block on a full pipe; stderr is
    // merged into it by redirectErrorStream.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(0, p.waitFor(), out);
    assertTrue(out.contains("WARNING: disabling OJSP deployment by request"), out);
    // main prints this line, and "true" only if web.xml matches its input after whitespace
    // collapse.
    assertTrue(out.contains("web.xml unchanged: true, weblogic-application.xml: null"), out);
  }

  /** Run by systemPropertyTurnsOjspDeploymentOff in a JVM of its own: deploys a WAR with the library filter. */
  public static void main(String[] args) throws Exception
  {
    // Writes its archives straight into the directory given as args[0].
    TestHost.start();
    File d = new File(args[0]);
    DeploymentModule war = archive(d, "off.war", WEB_XML, TestHost.webXml("2.5", LIB_FILTER));
    DeploymentModule ear = archive(d, "off.ear", null, null);
    DeploymentManager.deploy("weblogic", ear, war);
    // The flag compares the input web.xml with what deploy left; a null descriptor shows the EAR
    // got no reference.
    System.out.println("web.xml unchanged: " + TestHost.webXml("2.5", LIB_FILTER).equals(entry(war, WEB_XML))
                       + ", weblogic-application.xml: " + entry(ear, WLS_XML));
  }
}
