/*
 * Extends the tree-binding EL insight for hierarchical control bindings by appending
 * collectionModel and treeModel properties after those of the parent provider. initProvider must
 * run first, since it stores the binding whose type bindings both properties read when their
 * children are requested. Each request builds new child lists: one entry per attribute name, each
 * offering the predefined ValueBinding EL properties, then a bindings entry repeating those
 * attributes, then selectedRow and makeCurrent. treeModel also adds rootCurrencyRowKey.
 */
package oracle.adfdtinternal.view.rich.binding.insight;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.CtrlHier;
import oracle.adfdt.model.objects.CtrlHierTypeBinding;
import oracle.adfdtinternal.model.ide.insight.BaseInsightProviderForTreeBnd;
import oracle.adfdtinternal.model.ide.insight.InsightUtils;
import oracle.ide.Context;
import oracle.ide.model.Displayable;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.el.DefaultProperty;
import oracle.jdeveloper.el.Property;

public class CtrlHierInsightProvider extends BaseInsightProviderForTreeBnd {

    /**
     * Set only by initProvider and shared by both inner property classes, so neither can list
     * children before initProvider has run.
     */
    private CtrlHier _binding;

    public void initProvider(Context ctx, ControlBinding binding) {
        super.initProvider(ctx, binding);
        // A binding that is not a CtrlHier throws ClassCastException here, after the parent has
        // already been initialised.
        _binding = (CtrlHier)binding;
    }

    /**
     * Returns a new array with the parent's properties first, then collectionModel, then
     * treeModel.
     */
    public Displayable[] getElProperties() {
        ArrayList<Displayable> ret = new ArrayList<Displayable>();
        // add props from super.
        Displayable[] parentProperties = super.getElProperties();
        for (Displayable disp : parentProperties)
            ret.add(disp);

        ret.add(new CollectionModelProperty());
        ret.add(new TreeModelProperty());

        // return all added together
        return ret.toArray(new Displayable[ret.size()]);
    }

    /**
     * Property for <code>collectionModel</code>.
     */
    private class CollectionModelProperty extends Property {
        @Override
        public String getShortLabel() {
            return _COLLECTION_MODEL;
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
            // collectionModel and treeModel report the same type and element type, so they differ
            // only in label and in the extra rootCurrencyRowKey child.
            return _COLLECTION_MODEL_CLASS;
        }

        @Override
        public String getComponentType() {
            return _CTRL_HIER_NODE_CLASS;
        }

        @Override
        public Icon getIcon() {
            return OracleIcons.getIcon("accessorattribute.png");
        }

        /**
         * For a binding whose type bindings have attributes [name, id], this returns name, id,
         * bindings (with children name and id), selectedRow and makeCurrent, in that order.
         */
        @Override
        public List getComponentTypeExtraProperties() {
            // get attributes
            final ArrayList<Property> props = new ArrayList<Property>();
            // With no type bindings, the attribute loop is skipped and the list still gets
            // bindings (with an empty child list), selectedRow and makeCurrent.
            if (_binding.getTypeBindings() != null) {
                for (CtrlHierTypeBinding type : _binding.getTypeBindings()) {
                    for (String attr : type.getAttrNames()) {
                        props.add(new DefaultProperty(attr, OracleIcons.getIcon("beanattribute.png")) {
                            @Override
                            public List getComponentTypeExtraProperties() {
                                // Rebuilt each time the attribute is expanded, copying only the
                                // short label and icon of each predefined ValueBinding property.
                                final ArrayList childProps = new ArrayList();
                                for (Displayable disp : InsightUtils.getPredefinedELProperties("ValueBinding"))
                                    childProps.add(new DefaultProperty(disp.getShortLabel(), disp.getIcon()));
                                return childProps;
                            }
                        });
                    }
                }
            }

            //  add bindings -- basically the same props again
            final ArrayList<Property> bindingsChildProps = new ArrayList<Property>(props);
            // bindingsChildProps is copied before this entry and the two after it are added, so
            // bindings lists only the attribute properties and never itself, selectedRow or
            // makeCurrent.
            props.add(new DefaultProperty("bindings", OracleIcons.getIcon("beanattribute.png")) {
                @Override
                public List getComponentTypeExtraProperties() {
                    return bindingsChildProps;
                }
            });

            // add selectedRow and makeCurrent
            final DefaultProperty selectedRowProperty = new DefaultProperty("selectedRow", OracleIcons.getIcon("beanattribute.png"));
            final DefaultProperty makeCurrentProperty = new DefaultProperty("makeCurrent", OracleIcons.getIcon("beanattribute.png"));
            // These two are plain leaves with no child properties of their own.
            props.add(selectedRowProperty);
            props.add(makeCurrentProperty);

            return props;
        }

        @Override
        public String toString() {
            return getShortLabel();
        }
    }

    /**
     * Property for <code>treeModel</code>.
     */
    private class TreeModelProperty extends CollectionModelProperty {
        /**
         * Subclasses CollectionModelProperty but overrides every method, so label, type, icon and
         * children all come from the overrides below.
         */
        @Override
        public String getShortLabel() {
            return _TREE_MODEL;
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
            return _COLLECTION_MODEL_CLASS;
        }

        @Override
        public String getComponentType() {
            return _CTRL_HIER_NODE_CLASS;
        }

        @Override
        public Icon getIcon() {
            return OracleIcons.getIcon("accessorattribute.png");
        }

        /**
         * Builds the same children as collectionModel, in the same order, then adds
         * rootCurrencyRowKey; for attributes [name, id] that gives name, id, bindings,
         * selectedRow, makeCurrent, rootCurrencyRowKey.
         */
        @Override
        public List getComponentTypeExtraProperties() {
            // get attributes
            final ArrayList<Property> props = new ArrayList<Property>();
            if (_binding.getTypeBindings() != null) {
                for (CtrlHierTypeBinding type : _binding.getTypeBindings()) {
                    for (String attr : type.getAttrNames()) {
                        props.add(new DefaultProperty(attr, OracleIcons.getIcon("beanattribute.png")) {
                            @Override
                            public List getComponentTypeExtraProperties() {
                                final ArrayList childProps = new ArrayList();
                                for (Displayable disp : InsightUtils.getPredefinedELProperties("ValueBinding"))
                                    childProps.add(new DefaultProperty(disp.getShortLabel(), disp.getIcon()));
                                return childProps;
                            }
                        });
                    }
                }
            }

            //  add bindings -- basically the same props again
            final ArrayList<Property> bindingsChildProps = new ArrayList<Property>(props);
            // Uses the snapshot taken above, so bindings shows only the attributes and not
            // rootCurrencyRowKey, which is added later.
            props.add(new DefaultProperty("bindings", OracleIcons.getIcon("beanattribute.png")) {
                @Override
                public List getComponentTypeExtraProperties() {
                    return bindingsChildProps;
                }
            });

            // add selectedRow and makeCurrent
            final DefaultProperty selectedRowProperty = new DefaultProperty("selectedRow", OracleIcons.getIcon("beanattribute.png"));
            final DefaultProperty makeCurrentProperty = new DefaultProperty("makeCurrent", OracleIcons.getIcon("beanattribute.png"));
            props.add(selectedRowProperty);
            props.add(makeCurrentProperty);
            // Added last, and only for treeModel, after the snapshot for bindings was taken.
            props.add(new DefaultProperty("rootCurrencyRowKey", OracleIcons.getIcon("beanattribute.png")));

            return props;
        }

        @Override
        public String toString() {
            return getShortLabel();
        }
    }

    // "collectionModel"
    private final String _COLLECTION_MODEL = "collectionModel";
    // "oracle.adfinternal.view.faces.model.binding.FacesCtrlHierBinding.FacesModel"
    private final String _COLLECTION_MODEL_CLASS =
        "oracle.adfinternal.view.faces.model.binding.FacesCtrlHierBinding.FacesModel";
    // types
    private final String _CTRL_HIER_NODE_CLASS =
        "oracle.adfinternal.view.faces.model.binding.FacesCtrlHierNodeBinding";


    //
    // treeModel
    //
    // "treeModel"
    private final String _TREE_MODEL = "treeModel";
}
