/*
 * Backs a wizard that binds a calendar control to its data: the constructor reads the calendar's
 * iterator definition, its action binding's parameters, its type properties and the page's
 * iterator bindings. From these it builds sorted lists of choices and preselects whatever the
 * calendar already has. Setters then record the user's picks, and areMappingsValid and
 * isProviderValid report whether the required ones are filled in. commit writes the picks back
 * into the action parameters, the calendar's type properties and its provider definition. The
 * constructor must have run before anything else is read, and commit reads only the values held in
 * this object's fields.
 */
package oracle.adfdtinternal.view.rich.binding.extended;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.CtrlAction;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.model.objects.IteratorBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.view.common.binding.utils.ADFBindingGenerator;
import oracle.adfdt.view.common.binding.utils.ADFBindingUtils;
import oracle.adfdt.view.common.binding.utils.Two;
import oracle.adfdt.view.rich.binding.extended.CtrlCalendar;
import oracle.adfdt.view.rich.binding.extended.CtrlCalendarProviderDefinitionBinding;
import oracle.adfdt.view.rich.binding.util.JSFExpressionUtils;
import oracle.adfdtinternal.view.rich.XMLUtils;
import oracle.adfdtinternal.view.rich.binding.creator.PrimitivesUtils;
import oracle.adfdtinternal.view.rich.binding.provider.calendar.CalendarModelProviderUtils;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.OperationReturnDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.binding.meta.VariableDefinition;
import oracle.jbo.server.util.JboNamedData;

public final class CalendarWizardModel {
    /**
     * Constructs a new CalendarWizardModel.
     * 
     * @param calendar
     *            the Calendar control
     */
    public CalendarWizardModel(CtrlCalendar calendar) {
        // _calendar has to be assigned before _init runs, because _init reads the calendar's
        // iterator, action binding, type properties and page definition through it.
        _calendar = calendar;
        _init();
    }

    /**
     * A parameter pair holds the operation parameter's name in getOne and its Java type name in
     * getTwo, as _init builds it and commit consumes it.
     */
    public void setStartDateParam(Two<String, String> startDateParam) {
        this._startDateParam = startDateParam;
    }

    public Two<String, String> getStartDateParam() {
        return _startDateParam;
    }

    public void setEndDateParam(Two<String, String> endDateParam) {
        this._endDateParam = endDateParam;
    }

    public Two<String, String> getEndDateParam() {
        return _endDateParam;
    }

    /**
     * commit reads only the name of this pair; the parameter is written with java.lang.String as
     * its type whatever getTwo holds.
     */
    public void setTimeZoneParam(Two<String, String> timeZoneParam) {
        this._timeZoneParam = timeZoneParam;
    }

    public Two<String, String> getTimeZoneParam() {
        return _timeZoneParam;
    }

    /**
     * Sorted by name with a Collator, and it starts with a pair whose name and type are both
     * empty, so the wizard can offer "no selection".
     */
    public Two<String, String>[] getAvailableDateParams() {
        return _availableDateParams;
    }

    public Two<String, String>[] getAvailableStringParams() {
        return _availableStringParams;
    }

    /**
     * Attribute names of the calendar's structure, each list led by an empty entry and sorted with
     * plain String ordering.
     */
    public String[] getAvailableDateMappings() {
        return _availableDateMappings;
    }

    public String[] getAvailableStringMappings() {
        return _availableStringMappings;
    }

    public void setIdMapping(String idMapping) {
        this._idMapping = idMapping;
    }

    public String getIdMapping() {
        return _idMapping;
    }

    public void setProviderIdMapping(String providerIdMapping) {
        this._providerIdMapping = providerIdMapping;
    }

    public String getProviderIdMapping() {
        return _providerIdMapping;
    }

    public void setStartTimeMapping(String startTimeMapping) {
        this._startTimeMapping = startTimeMapping;
    }

    public String getStartTimeMapping() {
        return _startTimeMapping;
    }

    public void setEndTimeMapping(String endTimeMapping) {
        this._endTimeMapping = endTimeMapping;
    }

    public String getEndTimeMapping() {
        return _endTimeMapping;
    }

    public void setTitleMapping(String titleMapping) {
        this._titleMapping = titleMapping;
    }

    public String getTitleMapping() {
        return _titleMapping;
    }

    public void setReminderMapping(String reminderMapping) {
        this._reminderMapping = reminderMapping;
    }

    public String getReminderMapping() {
        return _reminderMapping;
    }

    public void setLocationMapping(String locationMapping) {
        this._locationMapping = locationMapping;
    }

    public String getLocationMapping() {
        return _locationMapping;
    }

    public void setTimeTypeMapping(String timeTypeMapping) {
        this._timeTypeMapping = timeTypeMapping;
    }

    public String getTimeTypeMapping() {
        return _timeTypeMapping;
    }

    public void setRecurringMapping(String recurringMapping) {
        this._recurringMapping = recurringMapping;
    }

    public String getRecurringMapping() {
        return _recurringMapping;
    }

    public void setTagsMapping(String tagsMapping) {
        this._tagsMapping = tagsMapping;
    }

    public String getTagsMapping() {
        return _tagsMapping;
    }

    /**
     * The live list is returned, so moving names between this list and the chosen list changes
     * what commit writes.
     */
    public List<String> getAvailableCustomProperties() {
        return _availableCustomProperties;
    }

    public List<String> getChosenCustomProperties() {
        return _chosenCustomProperties;
    }

    /**
     * Holds one reference for each page iterator binding that has a structure definition, built in
     * _init.
     */
    public List<IteratorReference> getAvailableIterators()
    {
      return _availableIterators;
    }

    public void setProviderIteratorReference(IteratorReference providerIteratorReference)
    {      
      _providerIteratorReference=providerIteratorReference;
    }
    
    public IteratorReference getProviderIteratorReference()
    {
      return _providerIteratorReference;
    }

    public void setProviderId(String providerId)
    {
      _providerId=providerId;
    }
    
    public String getProviderId()
    {
      return _providerId;
    }

    public void setProviderDisplayName(String providerDisplayName)
    {
      _providerDisplayName=providerDisplayName;
    }
    
    public String getProviderDisplayName()
    {
      return _providerDisplayName;
    }
    
    /**
     * Required are the three date and time-zone parameters plus the id, providerId, startTime,
     * endTime and title mappings; the recurring, reminder, location, timeType, tags and custom
     * mappings are optional.
     */
    public boolean areMappingsValid() {
        return (_checkTwo(getStartDateParam()) && _checkTwo(getEndDateParam())
                && _checkTwo(getTimeZoneParam())
                && _checkString(getIdMapping())
                && _checkString(getProviderIdMapping())
                && _checkString(getStartTimeMapping())
                && _checkString(getEndTimeMapping()) 
                && _checkString(getTitleMapping()) 
                );
    }

    /**
     * A provider is optional: with no provider iterator chosen this returns true, otherwise both
     * the provider id and the display name must be set.
     */
    public boolean isProviderValid() {
      IteratorReference ir=getProviderIteratorReference();
      return (ir != null) ? (_checkString(getProviderId()) &&
          _checkString(getProviderDisplayName())) : true;
    }

    public PageDefinition getPageDefinition()
    {
      return _calendar.getBindingContainer();
    }
    
    /**
     * Expects the three parameter pairs to be non-null, as areMappingsValid checks; a null pair
     * here throws NullPointerException at getOne.
     */
    public void commit() {
        Two<String, String> startDate = getStartDateParam();
        Two<String, String> endDate = getEndDateParam();
        Two<String, String> timeZone = getTimeZoneParam();

        String actionBindingId = _calendar.getActionBindingName();
        CtrlAction action = (CtrlAction) _calendar.getBindingContainer()
                .findControlBinding(actionBindingId);

        // The action's parameters are replaced wholesale with three entries in the order start
        // date, end date, time zone, each valued with an expression on the calendar id and a
        // property name.
        ArrayList<JboNamedData> newParams = new ArrayList<JboNamedData>();
        newParams.add(new JboNamedData(startDate.getOne(), startDate.getTwo(),
                JSFExpressionUtils.createBaseExpression(_calendar.getId(),
                        "startDate")));
        newParams.add(new JboNamedData(endDate.getOne(), endDate.getTwo(),
                JSFExpressionUtils.createBaseExpression(_calendar.getId(),
                        "endDate")));
        newParams.add(new JboNamedData(timeZone.getOne(), String.class
                .getName(), JSFExpressionUtils.createBaseExpression(_calendar
                .getId(), "timeZoneId")));

        action.setParameters(newParams);

        // Clearing first means a mapping that the user blanked out disappears, because _addType
        // then skips null or empty values instead of writing them.
        _calendar.clearProperties();

        _addType(_calendar, "id", getIdMapping());
        _addType(_calendar, "providerId", getProviderIdMapping());
        _addType(_calendar, "title", getTitleMapping());
        _addType(_calendar, "recurring", getRecurringMapping());
        _addType(_calendar, "reminder", getReminderMapping());
        _addType(_calendar, "location", getLocationMapping());
        _addType(_calendar, "timeType", getTimeTypeMapping());
        _addType(_calendar, "startTime", getStartTimeMapping());
        _addType(_calendar, "endTime", getEndTimeMapping());
        _addType(_calendar, "tags", getTagsMapping());

        // Every chosen custom property is stored under the same key "custom", so several entries
        // share that name.
        for (String prop : getChosenCustomProperties()) {
            _addType(_calendar, "custom", prop);
        }
        
        // When a provider iterator is chosen, its provider definition is reused or created. Its
        // iterator binding is looked up by id in the page definition and created when missing.
        IteratorReference ir=getProviderIteratorReference();
        if (ir != null)
        {
          CtrlCalendarProviderDefinitionBinding pdBinding=
            _calendar.findOrCreateProviderDefinition();

          PageDefinition pageDef=getPageDefinition();
          IteratorBinding ib=pageDef.findIteratorBinding(ir.getId());
          if (ib==null)
          {
            Application app = pageDef.getDesigntimeContext().getApplication();
            // The generated binding gets a unique id, so it is renamed to the reference's id to
            // match the name set on the provider definition below.
            ADFBindingGenerator.createUniqueIteratorBinding(app,pageDef,ir.getDataControl(),ir.getSource()).setId(ir.getId());
          }
          
          pdBinding.setIteratorBindingName(ir.getId());
          // Type properties are cleared and rebuilt, so a provider id or display name that is now
          // null is dropped rather than left stale.
          pdBinding.clearTypeProperties();
          String providerId=getProviderId();
          if (providerId != null)
          {
            pdBinding.addTypeProperty("id",providerId);
          }
          
          String providerDisplayName=getProviderDisplayName();
          if (providerDisplayName != null)
          {
            pdBinding.addTypeProperty("displayName",getProviderDisplayName());
          }
        }
        else
        {
          // With no provider iterator chosen, any existing provider definition is removed.
          _calendar.removeProviderDefinition();
        }
    }

    /**
     * Null and empty values are skipped, so a mapping left at the empty placeholder writes
     * nothing.
     */
    private void _addType(CtrlCalendar calendar, String name, String value) {
        if (value != null && !"".equals(value)) {
            calendar.addTypeProperty(name, value);
        }
    }

    private boolean _checkString(String selectedValue) {
        return XMLUtils.isValueSet(selectedValue);
    }

    /**
     * True only when the pair is non-null and its name passes XMLUtils.isValueSet; the type name
     * is not checked.
     */
    private boolean _checkTwo(Two<String, String> selectedValue) {
        return !((selectedValue == null) || !XMLUtils.isValueSet(selectedValue
                .getOne()));
    }

    private void _init() {
        // This assumes the calendar iterator's definition parent is an AccessorDefinition, and a
        // different type throws ClassCastException. If no operation is found, opDef stays null and
        // getOperationParameters below throws NullPointerException.
        AccessorDefinition accDef = (AccessorDefinition) _calendar
                .getIteratorBinding().getDefinition().getDefinitionParent();

        OperationDefinition opDef = null;
        // If the accessor is an operation's return value, its parameters come from that owning
        // operation; otherwise they come from the accessor's ExecuteWithParams operation.
        if (accDef instanceof OperationReturnDefinition) {
            opDef = CalendarModelProviderUtils
                    .getParentOperationDefinition(accDef);
        } else {
            opDef = ADFBindingUtils.getNamedOperationDefinition(accDef,
                    "ExecuteWithParams");
        }

        DefinitionContainer params = opDef.getOperationParameters();
        Iterator<VariableDefinition> paramItor = params.iterator();

        ArrayList<Two<String, String>> stringParamNames = new ArrayList<Two<String, String>>();
        // Each list begins with an empty pair that acts as the "none" choice in the wizard.
        stringParamNames.add(new Two<String, String>("", ""));

        ArrayList<Two<String, String>> dateParamNames = new ArrayList<Two<String, String>>();
        dateParamNames.add(new Two<String, String>("", ""));

        while (paramItor.hasNext()) {
            VariableDefinition param = paramItor.next();
            String javaType = param.getJavaTypeString();

            // Parameters are split by PrimitivesUtils.isDateType alone, so the "string" list also
            // receives numeric and other non-date types.
            if (PrimitivesUtils.isDateType(javaType)) {
                dateParamNames.add(new Two<String, String>(param.getName(),
                        javaType));
            } else {
                stringParamNames.add(new Two<String, String>(param.getName(),
                        javaType));
            }
        }

        _availableStringParams = stringParamNames
                .toArray(new Two[stringParamNames.size()]);
        _availableDateParams = dateParamNames
                .toArray(new Two[dateParamNames.size()]);

        // Orders pairs by their name only, using the default-locale Collator, so names sort in
        // locale order rather than raw character order.
        Comparator<Two> twoComp = new Comparator<Two>() {
            public int compare(Two o1, Two o2) {
                return _delegate.compare(o1.getOne(), o2.getOne());
            }

            private final Comparator _delegate = Collator.getInstance();
        };

        // Sorting happens before any preselection, and the selected pairs set below are new
        // objects built from the action's parameters rather than elements of these arrays.
        Arrays.sort(_availableStringParams, twoComp);
        Arrays.sort(_availableDateParams, twoComp);

        String actionBindingId = _calendar.getActionBindingName();
        CtrlAction action = (CtrlAction) _calendar.getBindingContainer()
                .findControlBinding(actionBindingId);

        String calId = _calendar.getId();
        String expectedStartDateVal = JSFExpressionUtils
                .createBaseExpression(calId, "startDate");
        String expectedEndDateVal = JSFExpressionUtils.createBaseExpression(
                calId, "endDate");
        String expectedTimeZoneVal = JSFExpressionUtils.createBaseExpression(
                calId, "timeZoneId");

        // Preselection works backwards: any action parameter whose value equals the expected
        // expression for startDate, endDate or timeZoneId is taken as that choice. If two
        // parameters carry the same expression, the later one wins.
        for (JboNamedData jnd : action.getParameters()) {
            String value = (String) jnd.getValue();
            if (expectedStartDateVal.equals(value)) {
                setStartDateParam(new Two<String, String>(jnd.getName(), jnd
                        .getTypeName()));
            }

            if (expectedEndDateVal.equals(value)) {
                setEndDateParam(new Two<String, String>(jnd.getName(), jnd
                        .getTypeName()));
            }

            if (expectedTimeZoneVal.equals(value)) {
                setTimeZoneParam(new Two<String, String>(jnd.getName(), jnd
                        .getTypeName()));
            }
        }

        // The calendar structure's attributes are split the same way, into date and non-date
        // names, for the mapping choices.
        Iterator<VariableDefinition> typeItor = accDef.getStructure()
                .getAttributeDefinitions().iterator();

        ArrayList<String> stringTypeNames = new ArrayList<String>();
        stringTypeNames.add("");

        ArrayList<String> dateTypeNames = new ArrayList<String>();
        dateTypeNames.add("");

        while (typeItor.hasNext()) {
            VariableDefinition type = typeItor.next();

            String javaType = type.getJavaTypeString();

            if (PrimitivesUtils.isDateType(javaType)) {
                dateTypeNames.add(type.getName());
            } else {
                stringTypeNames.add(type.getName());
            }
        }

        _availableStringMappings = stringTypeNames
                .toArray(new String[stringTypeNames.size()]);
        _availableDateMappings = dateTypeNames.toArray(new String[dateTypeNames
                .size()]);

        // Plain String sorting is case-sensitive: with attributes "alpha" and "Zeta", "Zeta" comes
        // first. The empty placeholder sorts ahead of both.
        Arrays.sort(_availableStringMappings);
        Arrays.sort(_availableDateMappings);

        // Existing type properties preset the mappings; a missing or empty value leaves that
        // mapping null.
        Map<String, String> typeMap = _calendar.getTypeProperties();

        String id = typeMap.get("id");
        if (id != null && !"".equals(id)) {
            setIdMapping(id);
        }

        String providerId = typeMap.get("providerId");
        if (providerId != null && !"".equals(providerId)) {
            setProviderIdMapping(providerId);
        }
        
        String title = typeMap.get("title");
        if (title != null && !"".equals(title)) {
            setTitleMapping(title);
        }

        String recurring = typeMap.get("recurring");
        if (recurring != null && !"".equals(recurring)) {
            setRecurringMapping(recurring);
        }

        String reminder = typeMap.get("reminder");
        if (reminder != null && !"".equals(reminder)) {
            setReminderMapping(reminder);
        }

        String location = typeMap.get("location");
        if (location != null && !"".equals(location)) {
            setLocationMapping(location);
        }

        String timeType = typeMap.get("timeType");
        if (timeType != null && !"".equals(timeType)) {
            setTimeTypeMapping(timeType);
        }

        String startTime = typeMap.get("startTime");
        if (startTime != null && !"".equals(startTime)) {
            setStartTimeMapping(startTime);
        }

        String endTime = typeMap.get("endTime");
        if (endTime != null && !"".equals(endTime)) {
            setEndTimeMapping(endTime);
        }

        String tags = typeMap.get("tags");
        if (tags != null && !"".equals(tags)) {
            setTagsMapping(tags);
        }

        // The custom property pool starts from every attribute name in both lists, so date and
        // non-date attributes are both offered.
        _availableCustomProperties = new ArrayList<String>();
        _availableCustomProperties.addAll(stringTypeNames);
        _availableCustomProperties.addAll(dateTypeNames);

        // remove all empty entries
        while (_availableCustomProperties.remove("")) {
        }

        Collections.sort(_availableCustomProperties);

        // Names already chosen are taken out of the pool. For example, attributes Start (date),
        // Subject and Notes with Notes already chosen leave the pool as [Start, Subject].
        _chosenCustomProperties = new ArrayList<String>();
        _chosenCustomProperties.addAll(_calendar.getCustomProperties());
        _availableCustomProperties.removeAll(_chosenCustomProperties);

        // References are built from existing page iterators with a null source and data control.
        // One whose id equals the provider definition's iterator name becomes the preselected
        // provider iterator.
        _availableIterators=new ArrayList<IteratorReference>();
        CtrlCalendarProviderDefinitionBinding pdBinding=_calendar.findProviderDefinition();
        for (IteratorBinding itorBinding : getPageDefinition().getIterators())
        {
          String identifier = itorBinding.getFullName();
          String itorId=itorBinding.getId();

          StructureDefinition structureDef =
            itorBinding.getDefinition();
          
          // Iterator bindings without a structure definition are left out of the choices.
          if (structureDef != null)
          {
            IteratorReference ir=new IteratorReference(identifier,itorId,null,null,structureDef);
            if (pdBinding != null)
            {
              if ((itorId != null) && (itorId.equals(pdBinding.getIteratorBindingName())))
              {
                setProviderIteratorReference(ir);
              }
            }
            _availableIterators.add(ir);
          }
        }
        
        // The provider id and display name are restored only when a provider definition exists and
        // the values are non-empty.
        if (pdBinding != null)
        {
          Map<String,String> pdTypes=pdBinding.getTypeProperties();
          String idVal=pdTypes.get("id");
          if (idVal != null && !"".equals(idVal))
          {
            setProviderId(idVal);
          }
          String displayNameVal=pdTypes.get("displayName");
          if (displayNameVal != null && !"".equals(displayNameVal))
          {
            setProviderDisplayName(displayNameVal);
          }
        }
    }

    /**
     * Current user selections, preset by _init and later changed through the setters; commit reads
     * them from here.
     */
    private Two<String, String> _startDateParam;
    private Two<String, String> _endDateParam;
    private Two<String, String> _timeZoneParam;

    /**
     * Choice arrays built once by _init; their getters return them directly.
     */
    private Two<String, String>[] _availableDateParams;
    private Two<String, String>[] _availableStringParams;

    private String[] _availableDateMappings;
    private String[] _availableStringMappings;

    private String _idMapping;
    private String _providerIdMapping;
    private String _startTimeMapping;
    private String _endTimeMapping;
    private String _titleMapping;
    private String _reminderMapping;
    private String _locationMapping;
    private String _timeTypeMapping;
    private String _recurringMapping;
    private String _tagsMapping;

    private List<String> _availableCustomProperties;
    private List<String> _chosenCustomProperties;
    
    private List<IteratorReference> _availableIterators;
    private IteratorReference _providerIteratorReference;
    private String _providerId;
    private String _providerDisplayName;
    
    /**
     * The calendar control this model reads in _init and writes back to in commit.
     */
    private final CtrlCalendar _calendar;
    
  /**
   * Immutable description of an iterator the user can pick as calendar provider. commit uses its
   * id, and also its data control and source when it has to create a missing iterator binding.
   */
  static class IteratorReference
  {
    /**
     * name carries the iterator binding's full name and id its short id, as passed by _init.
     */
    public IteratorReference(String name, String id,
                             NamedDefinition source,
                             DataControl dataControl,
                             StructureDefinition structure)
    {
      _name=name;
      _id=id;
      _source=source;
      _dataControl=dataControl;
      _structure=structure;
    }

    public String getName()
    {
      return _name;
    }

    public String getId()
    {
      return _id;
    }

    public NamedDefinition getSource()
    {
      return _source;
    }
    
    public DataControl getDataControl()
    {
      return _dataControl;
    }
    
    public StructureDefinition getStructure()
    {
      return _structure;
    }
    
    private final String _name;
    private final String _id;
    private final NamedDefinition _source;
    private final DataControl _dataControl;
    private final StructureDefinition _structure;
  }  
}
