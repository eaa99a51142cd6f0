/*
 * These tests drive the calendar binding wizard end to end. A static data control with activities,
 * providers and rooms is registered once. Each test builds a page definition from XML, opens the
 * wizard by customizing a calendar element or through launchBindingEditor, and works its pages
 * inside a WizardDialog.answerer callback. The helpers find combo boxes by their resource label
 * text, which is how a person would find them. The results are then read back from the page
 * definition's elements. The static answerers are cleared after each test so that one test's
 * callbacks never answer another test's dialogs.
 */
package oracle.adfdtinternal.view.rich.binding.extended;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adfdt.model.DataControlManager;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdt.view.common.binding.utils.Two;
import oracle.adfdt.view.rich.binding.extended.CtrlCalendar;
import oracle.adfdt.view.rich.creator.MetadataCreatorRegistry;
import oracle.adfdtinternal.model.ide.controls.DataControlAccessorNode;
import oracle.adfdtinternal.model.ide.jdev.JdevUtils;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.adfdtinternal.model.ide.objects.bindpanels.AddDataSourcePanel;
import oracle.adfdtinternal.view.rich.binding.TestHost;
import oracle.adfdtinternal.view.rich.binding.resource.AdfFacesDatabindingResources;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.shuttle.Shuttle;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.util.NodeCustomizer;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.ParameterDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.meta.VariableDefinition;
import oracle.javatools.dialogs.MessageDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The calendar wizard edits a calendar binding of a page definition, opened by the host's
 * launchBindingEditor through the binding editor the manifest declares for CtrlCalendar, or by
 * customizing the calendar element of the page definition opened in the editor.
 */
public class CalendarJobsTest
{
  /**
   * This is the data control name, the root structure name and the DataControl attribute of both
   * iterators that pageDef writes.
   */
  private static final String DC = "CalendarEventsDC";
  /**
   * Calendar bindings sit in this namespace inside a page definition whose default namespace is
   * the adfm uimodel one.
   */
  private static final String FACES = "http://xmlns.oracle.com/adf/faces/binding";
  private static DataControl _dc;
  /**
   * This is kept so that the Add data source answerer can select the rooms accessor, which no
   * iterator in pageDef binds.
   */
  private static AccessorDefinition _rooms;

  /**
   * JUnit supplies a fresh temporary directory for each test, and the pages are written into it.
   */
  @TempDir
  File dir;

  /** Activities (with ExecuteWithParams), providers and rooms of one data control. */
  @BeforeAll
  static void dataControl() throws Exception
  {
    TestHost.start();
    // Entries are "name" or "name:type", and the type defaults to String. The Integer, Date and
    // Timestamp types decide which attributes each wizard combo offers.
    StructureDefinition activity = struct("Activity", "ActivityId", "ProviderId", "Title", "Location",
                                          "Notes", "Priority:java.lang.Integer",
                                          "StartTime:java.util.Date", "EndTime:java.sql.Timestamp");
    // The four parameter types are Date, Timestamp, String and Integer. The start date combo
    // offers startDate and endDate, and the time zone combo offers maxRows and timeZone.
    OperationDefinition ewp = activity.addOperation(new OperationDefinition("ExecuteWithParams"));
    ewp.addParameter(new ParameterDefinition("startDate", "java.util.Date"));
    ewp.addParameter(new ParameterDefinition("endDate", "java.sql.Timestamp"));
    ewp.addParameter(new ParameterDefinition("timeZone", "java.lang.String"));
    ewp.addParameter(new ParameterDefinition("maxRows", "java.lang.Integer"));
    StructureDefinition root = new StructureDefinition(DC);
    root.addAccessor(new AccessorDefinition("activities", activity, true));
    root.addAccessor(new AccessorDefinition("providers", struct("Provider", "ProviderId", "Name"), true));
    _rooms = root.addAccessor(new AccessorDefinition("rooms", struct("Room", "RoomNo", "Building"), true));
    _dc = new DataControl(DC, root);
    // The registration is global and shared by every test in the class.
    DataControlManager.getInstance().addDataControl(_dc);
  }

  @AfterEach
  void resetAnswers()
  {
    // The answerers are static and so survive between tests. Without this reset, a later dialog
    // could be answered by an earlier test's lambda.
    WizardDialog.answerer = null;
    JEWTDialog.answerer = null;
    MessageDialog.answerer = null;
  }

  @Test
  void customizingTheBoundCalendarEditsItsBindingInTheWizard() throws Exception
  {
    // The calendarModel expression ties this element to the ActivitiesCal binding, so customizing
    // it edits that binding.
    JDevXmlContext page = TestHost.openPage(dir, "cal.jspx", TestHost.jsfPage(
      "<af:calendar id=\"c1\" value=\"#{bindings.ActivitiesCal.calendarModel}\"/>"));
    // The node definition has no AttrNames, so the wizard opens with nothing mapped.
    PageDefinition pd = pageDef("<nodeDefinition DefName='Activity'/>");
    // The customizer resolves the page's bindings through this registration.
    PageDefinitionManager.registerPageDefinition(page.getProject(), page.getURL(), pd);
    List<String> shown = new ArrayList<>();
    WizardDialog.answerer = dlg -> {
      // The title is recorded with whether a logo exists, followed by each page's short name and
      // title. This fixes the page order as activities, custom properties, provider.
      shown.add(dlg.getWizardTitle() + (dlg.getWizard().getLogoImage() != null ? " with image" : ""));
      for (WizardPage p : dlg.getWizard().getPages())
        shown.add(p.getShortName() + ": " + p.getTitle());
      mapRequired(dlg, "Title");
      pick(dlg, 0, "CAL_WIZ_ACT_LOCATION", "Location");
      // Page 1 holds a shuttle. Selecting each name in the from list and moving it gives the
      // custom Items in the order Notes, then Priority.
      Shuttle custom = TestHost.components(page(dlg, 1), Shuttle.class).get(0);
      for (String name : new String[] { "Notes", "Priority" })
      {
        custom.getFromPicker().getList().setSelectedValue(name, false);
        custom.moveSelected();
      }
      // Data source entries are qualified by the page definition id calPageDef.
      pick(dlg, 2, "CAL_WIZ_PROV_DATASOURCE", "calPageDef.ProvidersIterator");
      pick(dlg, 2, "CAL_WIZ_PROV_ID", "ProviderId");
      pick(dlg, 2, "CAL_WIZ_PROV_DISPNAME", "Name");
      return true;
    };

    // The "*" matches the element whatever namespace the page's af prefix resolves to.
    Element calendar = (Element)page.getModel().getDocument().getElementsByTagNameNS("*", "calendar").item(0);
    ImmutableXmlKey key = ImmutableXmlKey.createElementKey("http://xmlns.oracle.com/adf/faces/rich", "calendar");
    // The result is true here because the answerer finished the wizard.
    assertTrue(MetadataCreatorRegistry.createNodeCustomizer(key).customizeNode(page, calendar, key));

    assertEquals(List.of("Edit Binding ActivitiesCal with image",
                         res("CAL_WIZ_ACT_SHORTNAME") + ": " + res("CAL_WIZ_ACT_TITLE"),
                         res("CAL_WIZ_CP_SHORTNAME") + ": " + res("CAL_WIZ_CP_TITLE"),
                         res("CAL_WIZ_PROV_SHORTNAME") + ": " + res("CAL_WIZ_PROV_TITLE")), shown);
    // Only the three wizard parameters remain, each bound to a property of ActivitiesCal. The
    // default maxRows NamedData from pageDef is no longer listed.
    assertEquals(List.of("startDate|java.util.Date|#{bindings.ActivitiesCal.startDate}",
                         "endDate|java.sql.Timestamp|#{bindings.ActivitiesCal.endDate}",
                         "timeZone|java.lang.String|#{bindings.ActivitiesCal.timeZoneId}"),
                 rows(pd, "NamedData", "NDName", "NDType", "NDValue"));
    // The order is the node definition items in wizard field order, then the custom items, then
    // the provider's id and displayName items.
    assertEquals(List.of("id|ActivityId", "providerId|ProviderId", "title|Title", "location|Location",
                         "startTime|StartTime", "endTime|EndTime", "custom|Notes", "custom|Priority",
                         "id|ProviderId", "displayName|Name"),
                 rows(pd, "Item", "Type", "Value"));
    // The provider definition names the iterator by its bare id, without the calPageDef prefix.
    assertEquals(List.of("ProvidersIterator"), rows(pd, "providerDefinition", "IterBindingName"));
  }

  @Test
  void customizingTheCalendarElementOfAnOpenedPageDefinitionOpensTheWizard() throws Exception
  {
    // The page has no calendar, so the wizard is reached only through the page definition's own
    // XML.
    JDevXmlContext page = TestHost.openPage(dir, "cal.jspx", TestHost.jsfPage(""));
    PageDefinition pd = pageDef("<nodeDefinition DefName='Activity'/>");
    PageDefinitionManager.registerPageDefinition(page.getProject(), page.getURL(), pd);
    JDevXmlContext opened = JDevXmlContext.open(JdevUtils.getPageDefinitionNode(pd), page.getProject());
    // The exact FACES namespace is needed because the page definition document declares the
    // calendar in it.
    Element calendar = (Element)opened.getModel().getDocument().getElementsByTagNameNS(FACES, "calendar").item(0);
    ImmutableXmlKey key = ImmutableXmlKey.createElementKey(FACES, "calendar");
    NodeCustomizer customizer = MetadataCreatorRegistry.createNodeCustomizer(key);
    List<String> shown = new ArrayList<>();
    WizardDialog.answerer = dlg -> {
      shown.add(dlg.getWizardTitle());
      mapRequired(dlg, "Title");
      return true;
    };

    assertTrue(customizer.isNodeCustomizable(opened, calendar, key));
    assertTrue(customizer.customizeNode(opened, calendar, key));
    assertEquals(List.of("Edit Binding ActivitiesCal"), shown);
    // Nothing is mapped on the custom or provider pages, so only the five required items are
    // written.
    assertEquals(List.of("id|ActivityId", "providerId|ProviderId", "title|Title", "startTime|StartTime",
                         "endTime|EndTime"), rows(pd, "Item", "Type", "Value"));
  }

  @Test
  void finishNeedsTheRequiredMappingsAndParametersAreOfferedByType() throws Exception
  {
    PageDefinition pd = pageDef("<nodeDefinition DefName='Activity'/>");
    // This is a snapshot used to prove that cancelling writes nothing.
    String before = xml(pd);
    List<String> seen = new ArrayList<>();
    WizardDialog.answerer = dlg -> {
      // Each list starts with the empty item, which is the leading comma in the expected string,
      // and the names are sorted. The title combo leaves out StartTime and EndTime.
      seen.add(String.join(",", offered(dlg, 0, "CAL_WIZ_ACT_STARTDATE")) + " / "
               + String.join(",", offered(dlg, 0, "CAL_WIZ_ACT_TIMEZONE")) + " / "
               + String.join(",", offered(dlg, 0, "CAL_WIZ_ACT_ENDTIME")) + " / "
               + String.join(",", offered(dlg, 0, "CAL_WIZ_ACT_TITLE_A")));
      seen.add("nothing mapped " + dlg.getWizard().canFinish());
      // An empty title selects the empty item, so every other required field is mapped but the
      // title is not.
      mapRequired(dlg, "");
      seen.add("all but title " + dlg.getWizard().canFinish());
      pick(dlg, 0, "CAL_WIZ_ACT_TITLE_A", "Title");
      seen.add("all " + dlg.getWizard().canFinish());
      // Unmapping one parameter blocks finishing again, so the parameters count as required.
      pick(dlg, 0, "CAL_WIZ_ACT_TIMEZONE", "");
      seen.add("no time zone " + dlg.getWizard().canFinish());
      pick(dlg, 0, "CAL_WIZ_ACT_TIMEZONE", "timeZone");
      // Choosing a provider data source without its id and display name blocks finishing, but
      // going back stays allowed.
      pick(dlg, 2, "CAL_WIZ_PROV_DATASOURCE", "calPageDef.ProvidersIterator");
      seen.add("provider unmapped " + dlg.getWizard().canFinish() + " back " + dlg.getWizard().getPages().get(2).canGoBack());
      pick(dlg, 2, "CAL_WIZ_PROV_ID", "ProviderId");
      seen.add("provider id only " + dlg.getWizard().canFinish());
      pick(dlg, 2, "CAL_WIZ_PROV_DISPNAME", "Name");
      seen.add("provider mapped " + dlg.getWizard().canFinish());
      // Returning false cancels the wizard, and launchBindingEditor then returns false.
      return false;
    };

    assertFalse(JDevBindingUtils.launchBindingEditor(calendar(pd)));
    assertEquals(List.of(",endDate,startDate / ,maxRows,timeZone / ,EndTime,StartTime"
                         + " / ,ActivityId,Location,Notes,Priority,ProviderId,Title",
                         "nothing mapped false", "all but title false", "all true", "no time zone false",
                         "provider unmapped false back true", "provider id only false", "provider mapped true"),
                 seen);
    assertEquals(before, xml(pd), "Cancel leaves the page definition unchanged");
  }

  @Test
  void reopeningPreselectsAndTheProviderDefinitionChangesOrGoes() throws Exception
  {
    // The second argument replaces the default maxRows parameter with the three calendar
    // parameters.
    PageDefinition pd = pageDef("<nodeDefinition DefName='Activity'><AttrNames>"
      + "<Item Type='id' Value='ActivityId'/><Item Type='providerId' Value='ProviderId'/>"
      + "<Item Type='title' Value='Title'/><Item Type='startTime' Value='StartTime'/>"
      + "<Item Type='endTime' Value='EndTime'/><Item Type='custom' Value='Notes'/></AttrNames></nodeDefinition>"
      + "<providerDefinition IterBindingName='ProvidersIterator'><dataMap><Item Type='id' Value='ProviderId'/>"
      + "<Item Type='displayName' Value='Name'/></dataMap></providerDefinition>",
      "<NamedData NDName='startDate' NDType='java.util.Date' NDValue='#{bindings.ActivitiesCal.startDate}'/>"
      + "<NamedData NDName='endDate' NDType='java.sql.Timestamp' NDValue='#{bindings.ActivitiesCal.endDate}'/>"
      + "<NamedData NDName='timeZone' NDType='java.lang.String' NDValue='#{bindings.ActivitiesCal.timeZoneId}'/>");
    String before = xml(pd);
    List<Object> preselected = new ArrayList<>();
    WizardDialog.answerer = dlg -> {
      for (String k : new String[] { "STARTDATE", "ENDDATE", "TIMEZONE", "ID", "PROVIDERID", "STARTTIME",
                                     "ENDTIME", "TITLE_A" })
        preselected.add(name(combo(page(dlg, 0), "CAL_WIZ_ACT_" + k).getSelectedItem()));
      preselected.add(TestHost.components(page(dlg, 1), Shuttle.class).get(0).getToPicker().getItems());
      for (String k : new String[] { "DATASOURCE", "ID", "DISPNAME" })
        preselected.add(name(combo(page(dlg, 2), "CAL_WIZ_PROV_" + k).getSelectedItem()));
      // A complete existing binding can finish at once.
      preselected.add(dlg.getWizard().canFinish());
      pick(dlg, 0, "CAL_WIZ_ACT_TITLE_A", "Location");
      // These edits are made only to show that they are dropped on cancel.
      pick(dlg, 2, "CAL_WIZ_PROV_DATASOURCE", "");
      return false;
    };
    assertFalse(JDevBindingUtils.launchBindingEditor(calendar(pd)));
    assertEquals(List.of("startDate", "endDate", "timeZone", "ActivityId", "ProviderId", "StartTime", "EndTime",
                         "Title", List.of("Notes"), "calPageDef.ProvidersIterator", "ProviderId", "Name", true),
                 preselected);
    assertEquals(before, xml(pd), "Cancel leaves the page definition unchanged");

    // Changed: a new data source through Add; an iterator id already in use is refused first.
    List<String> ids = new ArrayList<>(List.of("ProvidersIterator", "RoomsIterator"));
    List<String> errors = new ArrayList<>();
    // Only the message text is kept.
    MessageDialog.answerer = m -> errors.add(m.message());
    JEWTDialog.answerer = d -> {
      AddDataSourcePanel panel = (AddDataSourcePanel)d.getContent();
      panel.setId(ids.remove(0));
      panel.setSelectedNode(new DataControlAccessorNode(_dc, _rooms, "rooms"));
      return true;
    };
    WizardDialog.answerer = dlg -> {
      // The Add button has no text to match, so it is found by a tooltip equal to the Add label
      // with its mnemonic stripped.
      for (AbstractButton b : TestHost.components(page(dlg, 2), AbstractButton.class))
        if (StringUtils.stripMnemonic(res("CAL_WIZ_PROV_ADD")).equals(b.getToolTipText()))
          b.doClick();
      // The new iterator becomes the data source, so the id and display name combos now offer Room
      // attributes.
      pick(dlg, 2, "CAL_WIZ_PROV_ID", "RoomNo");
      pick(dlg, 2, "CAL_WIZ_PROV_DISPNAME", "Building");
      return true;
    };
    assertTrue(JDevBindingUtils.launchBindingEditor(calendar(pd)));
    assertEquals(List.of("Bind panel message 221"), errors);
    // The new iterator is appended. ProvidersIterator stays even though no provider definition
    // refers to it now.
    assertEquals(List.of("ActivitiesIterator|activities", "ProvidersIterator|providers", "RoomsIterator|rooms"),
                 rows(pd, "iterator", "id", "Binds"));
    assertEquals(List.of("RoomsIterator"), rows(pd, "providerDefinition", "IterBindingName"));
    List<String> kept = List.of("id|ActivityId", "providerId|ProviderId", "title|Title", "startTime|StartTime",
                                "endTime|EndTime", "custom|Notes");
    List<String> withRooms = new ArrayList<>(kept);
    withRooms.addAll(List.of("id|RoomNo", "displayName|Building"));
    // The provider's dataMap items are replaced, while the activity items are kept unchanged.
    assertEquals(withRooms, rows(pd, "Item", "Type", "Value"));

    // Gone: no data source chosen.
    WizardDialog.answerer = dlg -> {
      // Choosing the empty data source removes the provider definition and its items, but the
      // three parameters stay.
      pick(dlg, 2, "CAL_WIZ_PROV_DATASOURCE", "");
      return true;
    };
    assertTrue(JDevBindingUtils.launchBindingEditor(calendar(pd)));
    assertEquals(List.of(), rows(pd, "providerDefinition", "IterBindingName"));
    assertEquals(kept, rows(pd, "Item", "Type", "Value"));
    assertEquals(3, rows(pd, "NamedData", "NDValue").size());
  }

  // ---- fixtures and the person's hands on the wizard ----

  private static StructureDefinition struct(String name, String... attrs)
  {
    StructureDefinition s = new StructureDefinition(name);
    for (String a : attrs)
    {
      // Appending a default type gives a type to bare names. "Title" splits into [Title,
      // java.lang.String], and "Priority:java.lang.Integer" gives three parts of which only the
      // first two are used.
      String[] nt = (a + ":java.lang.String").split(":");
      s.addAttribute(new VariableDefinition(nt[0], nt[1]));
    }
    return s;
  }

  /** A page definition over the activities, with a calendar binding (children given) and its action. */
  private static PageDefinition pageDef(String calendarChildren, String... actionParams) throws Exception
  {
    // Only the first extra argument is used. Without one, the action gets a single maxRows
    // parameter with value 10.
    String params = actionParams.length > 0 ? actionParams[0]
      : "<NamedData NDName='maxRows' NDType='java.lang.Integer' NDValue='10'/>";
    // The calendar binding is always ActivitiesCal on ActivitiesIterator with ExecuteWithParams as
    // its action. The id calPageDef is what the wizard prefixes to iterator names.
    String xml = "<pageDefinition xmlns='http://xmlns.oracle.com/adfm/uimodel' id='calPageDef' Package='view.pageDefs'>"
      + "<executables><iterator id='ActivitiesIterator' Binds='activities' DataControl='" + DC + "'/>"
      + "<iterator id='ProvidersIterator' Binds='providers' DataControl='" + DC + "'/></executables>"
      + "<bindings><action id='ExecuteWithParams' IterBinding='ActivitiesIterator' Action='executeWithParams'>"
      + params + "</action><calendar xmlns='" + FACES + "' id='ActivitiesCal' IterBinding='ActivitiesIterator'"
      + " ActionBindingName='ExecuteWithParams'>" + calendarChildren + "</calendar></bindings></pageDefinition>";
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Without namespace awareness, the getElementsByTagNameNS lookups in rows and the tests would
    // find nothing.
    f.setNamespaceAware(true);
    return new PageDefinition(f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new StringReader(xml))));
  }

  private static CtrlCalendar calendar(PageDefinition pd)
  {
    return (CtrlCalendar)pd.findControlBinding("ActivitiesCal");
  }

  private static String xml(PageDefinition pd) throws Exception
  {
    return TestHost.xml(pd.getDocument());
  }

  /** The given attributes of each element named tag, joined by "|", in document order. */
  private static List<String> rows(PageDefinition pd, String tag, String... attrs)
  {
    List<String> rows = new ArrayList<>();
    // Elements from both namespaces match. getAttribute yields "" for a missing attribute, so the
    // row keeps its shape.
    NodeList nl = pd.getDocument().getElementsByTagNameNS("*", tag);
    for (int i = 0; i < nl.getLength(); i++)
    {
      List<String> values = new ArrayList<>();
      for (String a : attrs)
        values.add(((Element)nl.item(i)).getAttribute(a));
      // For example, Item Type='id' Value='ActivityId' read with Type and Value gives
      // "id|ActivityId".
      rows.add(String.join("|", values));
    }
    return rows;
  }

  private static String res(String key)
  {
    return AdfFacesDatabindingResources.get(key);
  }

  private static Container page(WizardDialog dlg, int index)
  {
    // The indexes are 0 for activities, 1 for custom properties and 2 for the provider, in the
    // order the first test asserts.
    return (Container)dlg.getWizard().getPages().get(index).getContent();
  }

  /** Maps the three parameters and the required attributes, title to the given one ("" = none). */
  private static void mapRequired(WizardDialog dlg, String title)
  {
    // The array holds pairs of a label key suffix and an item name, taken two at a time.
    String[] m = { "STARTDATE", "startDate", "ENDDATE", "endDate", "TIMEZONE", "timeZone", "ID", "ActivityId",
                   "PROVIDERID", "ProviderId", "STARTTIME", "StartTime", "ENDTIME", "EndTime", "TITLE_A", title };
    for (int i = 0; i < m.length; i += 2)
      pick(dlg, 0, "CAL_WIZ_ACT_" + m[i], m[i + 1]);
  }

  /** Chooses the item shown as name in the combo labelled by the resource key, on the given page. */
  private static void pick(WizardDialog dlg, int pageIndex, String labelKey, String name)
  {
    JComboBox<?> combo = combo(page(dlg, pageIndex), labelKey);
    for (int i = 0; i < combo.getItemCount(); i++)
    {
      // Items are matched by their shown text, so "" selects the empty item. A name that is not
      // offered fails the test with the field's key.
      if (name.equals(name(combo.getItemAt(i))))
      {
        combo.setSelectedIndex(i);
        return;
      }
    }
    throw new AssertionError(name + " is not offered for " + labelKey);
  }

  private static List<String> offered(WizardDialog dlg, int pageIndex, String labelKey)
  {
    JComboBox<?> combo = combo(page(dlg, pageIndex), labelKey);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < combo.getItemCount(); i++)
      names.add(name(combo.getItemAt(i)));
    return names;
  }

  /** The text a person reads for a combo item. */
  private static String name(Object item)
  {
    // A Two shows its first part, an iterator reference shows its name, and any other item is
    // taken to be a String.
    return item instanceof Two ? (String)((Two<?, ?>)item).getOne()
      : item instanceof CalendarWizardModel.IteratorReference
      ? ((CalendarWizardModel.IteratorReference)item).getName() : (String)item;
  }

  /** The combo a label names: its label-for (or the combo inside it), else the field after the label. */
  private static JComboBox<?> combo(Container page, String labelKey)
  {
    // Labels show their text with the mnemonic marker removed, so the resource text is stripped
    // before it is compared.
    String text = StringUtils.stripMnemonic(res(labelKey));
    for (JLabel l : TestHost.components(page, JLabel.class))
    {
      if (!text.equals(l.getText()))
        continue;
      // The labelled component may be a container, so the first combo inside it is taken.
      if (l.getLabelFor() != null)
        return TestHost.components(l.getLabelFor(), JComboBox.class).get(0);
      // Without a label-for, the combo is taken to be the label's next sibling in its parent.
      List<Component> siblings = List.of(l.getParent().getComponents());
      return (JComboBox<?>)siblings.get(siblings.indexOf(l) + 1);
    }
    throw new AssertionError("no label " + text);
  }
}
