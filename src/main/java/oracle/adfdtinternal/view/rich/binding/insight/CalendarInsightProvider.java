/*
 * Extends the tree-binding EL insight for calendar bindings by adding a calendarModel property
 * after the parent provider's properties. initProvider must run first, because it stores the
 * binding that calendarModel later reads. When the calendarModel children are requested, they are
 * rebuilt from that binding's type bindings, with one entry per attribute name, and each attribute
 * in turn offers the predefined ValueBinding EL properties.
 */
package oracle.adfdtinternal.view.rich.binding.insight;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdt.view.rich.binding.extended.CtrlCalendar;
import oracle.adfdtinternal.model.ide.insight.BaseInsightProviderForTreeBnd;
import oracle.adfdtinternal.model.ide.insight.InsightUtils;
import oracle.ide.Context;
import oracle.ide.model.Displayable;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.el.DefaultProperty;
import oracle.jdeveloper.el.Property;

public class CalendarInsightProvider extends BaseInsightProviderForTreeBnd {

    /**
     * Set only by initProvider and read by CalendarModelProperty when it lists attribute children,
     * so it is null until initProvider has run.
     */
    private CtrlHier _binding;

    public void initProvider(Context ctx, ControlBinding binding) {
        super.initProvider(ctx, binding);
        // The cast requires a CtrlCalendar; any other ControlBinding throws ClassCastException
        // here, after the parent has already been initialised.
        _binding = (CtrlCalendar)binding;
    }

    /**
     * Builds a new array on each call, with the parent's properties in their own order and
     * calendarModel last.
     */
    public Displayable[] getElProperties() {
        ArrayList<Displayable> ret = new ArrayList<Displayable>();
        // add props from super.
        Displayable[] parentProperties = super.getElProperties();
        for (Displayable disp : parentProperties)
            ret.add(disp);

        ret.add(new CalendarModelProperty());

        // return all added together
        return ret.toArray(new Displayable[ret.size()]);
    }

    /**
     * Property for <code>calendarModel</code>.
     */
    private class CalendarModelProperty extends Property {
        @Override
        public String getShortLabel() {
            return _CALENDAR_MODEL;
        }

        @Override
        public String getLongLabel() {
            return getShortLabel();
        }

        @Override
        public String getToolTipText() {
            return getShortLabel();
        }

        @Override
        public String getType() {
            // The EL type of calendarModel itself, while getComponentType gives the type of each
            // element in it.
            return _CALENDAR_MODEL_CLASS;
        }

        @Override
        public String getComponentType() {
            return _CALENDAR_MODEL_TYPE_CLASS;
        }

        @Override
        public Icon getIcon() {
            return OracleIcons.getIcon("accessorattribute.png");
        }

        @Override
        public List getComponentTypeExtraProperties() {
            // get attributes
            final ArrayList<Property> props = new ArrayList<Property>();
            // Walks each type binding and each of its attribute names in order and keeps
            // duplicates, so attributes [start, end] and [end] yield three children: start, end,
            // end.
            for (CtrlHierTypeBinding type : _binding.getTypeBindings()) {
                for (String attr : type.getAttrNames()) {
                    props.add(new DefaultProperty(attr, OracleIcons.getIcon("beanattribute.png")) {
                        @Override
                        public List getComponentTypeExtraProperties() {
                            // Rebuilt on every call from the predefined ValueBinding EL
                            // properties, copying only each one's short label and icon.
                            final ArrayList childProps = new ArrayList();
                            for (Displayable disp : InsightUtils.getPredefinedELProperties("ValueBinding"))
                                childProps.add(new DefaultProperty(disp.getShortLabel(), disp.getIcon()));
                            return childProps;
                        }
                    });
                }
            }
            return props;
        }

        @Override
        public String toString() {
            return getShortLabel();
        }
    }

    // "calendarModel"
    private final String _CALENDAR_MODEL = "calendarModel";

    // "oracle.adfinternal.view.faces.model.binding.FacesCtrlHierBinding.FacesModel"
    private final String _CALENDAR_MODEL_CLASS =
        "oracle.adfinternal.view.faces.model.binding.FacesCtrlHierBinding.FacesModel";
    // "oracle.adfinternal.view.faces.model.binding.FacesCtrlHierNodeBinding"
    private final String _CALENDAR_MODEL_TYPE_CLASS =
        "oracle.adfinternal.view.faces.model.binding.FacesCtrlHierNodeBinding";

}
