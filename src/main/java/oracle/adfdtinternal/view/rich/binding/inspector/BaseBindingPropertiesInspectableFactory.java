package oracle.adfdtinternal.view.rich.binding.inspector;

import java.util.Collections;
import java.util.List;

import oracle.adfdt.view.rich.ADFFacesDTUtils;
import oracle.adfdt.view.rich.binding.util.ADFReferenceUtils;
import oracle.adfdt.view.rich.binding.util.BindingReference;
import oracle.adfdtinternal.view.rich.binding.JDevFacesBindingUtils;
import oracle.adfdtinternal.view.rich.fragment.FragmentSourceNode;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.GuiXmlContext;
import oracle.bali.xml.gui.GuiXmlContextUtils;
import oracle.bali.xml.gui.base.inspector.BaseInspectorGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.inspector.AbstractSecondaryInspectableFactory;
import oracle.bali.xml.metadata.DomNodeXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.Context;
import oracle.javatools.util.ModelUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base secondary inspectable factory which displays the promoted
 * properties of the binding referenced by the selected element.
 */
public abstract class BaseBindingPropertiesInspectableFactory extends AbstractSecondaryInspectableFactory {
    /**
     * Creates the {@code PropertyModel} for the binding referenced by
     * the selected element.
     *
     * @param gui The <code>BaseInspectorGui</code> for which the
     *   {@code PropertyModel} will be created.
     * @param reference A {@code BindingReference} pointing to
     * the binding for which a {@code PropertyModel} should be
     * created.
     *
     * @return The appropriate {@code PropertyModel} of the requested
     * {@code BaseInspectorGui} for the requested {@code BindingReference},
     * or <code>null</code> if one does not exist.
     */
    protected abstract PropertyModel createPropertyModel(BaseInspectorGui gui,
                                                       BindingReference reference);

    /**
     * Gets metadata of the appropriate language defining the promoted properties for the
     * binding that is displayed.
     * @return Returns a qualified name for the promoted properties of a binding.
     * For example, a ControlBinding would return AFMD_CONTROLBINDINGPROMOTEDPROPERTIES.
     */
    protected abstract QualifiedName getPropertyMetadataKey();

    /**
     * Gets the property model of the binding referenced by the selected node.
     * @param xmlContext Associated {@code XmlContext}
     * @param realSelectedNode The selected node
     * @return The appropriate {@code PropertyModel} for the
     *    specified <code>XmlContext</code> and node if one exists, or
     *    {@code null} otherwise.
     */
    protected final PropertyModel getPropertyModel(JDevXmlContext xmlContext,
                                                  Node realSelectedNode) {
        // Only valid Element nodes can be converted to designobjects, so bail early
        // in case that is not true
        Element elem = (Element)ModelUtil.as(realSelectedNode, Element.class);
        // A node that is not an Element yields no property model.
        if (elem == null) {
            return null;
        }

        // This is null when the element references no binding.
        BindingReference ref =
            ADFReferenceUtils.getRankingBindingReference(xmlContext, elem);
        if ( ref != null ) {
            // Only a GUI context can supply the inspector used to build the model; any other
            // binding context gives null.
            GuiXmlContext bindingXmlContext =
                (GuiXmlContext)ModelUtil.as(ref.getBindingXmlContext(), GuiXmlContext.class);
            if ( bindingXmlContext != null ) {
                // use the property inspector gui of the binding's XmlContext
                BaseInspectorGui inspectorGui =
                    GuiXmlContextUtils.getGui(bindingXmlContext, XmlUsage.PROPERTY_INSPECTOR,
                                              BaseInspectorGui.class);
                if ( inspectorGui != null ) {
                    // Lock the model so that we can pick up attrs
                    inspectorGui.getView().acquireReadLock();
                    // The read lock covers both reading the binding and building the model. The
                    // finally block releases it even if createPropertyModel throws. The subclasses
                    // take the same view's read lock again inside this one.
                    try {
                        // A reference whose binding is null falls through to the null result.
                        if ( ref.getBinding() != null ) {
                            return createPropertyModel(inspectorGui, ref);
                        }
                    }
                    finally {
                         inspectorGui.getView().releaseReadLock();
                    }
                }
            }
        }

        // property model not found
        return null;
    }

    /**
     * Determines whether the IDE document of the context is supported.
     *
     * @param xmlContext Associated {@code XmlContext}
     * @return <code>true</code> if the document is a supported node and is
     *    either a fragment or has JSF databinding support enabled;
     *    <code>false</code> otherwise.
     */
    protected boolean supportsContext(JDevXmlContext xmlContext) {
        // Both checks must pass. The general supported-node test runs first and rejects on its
        // own.
        Context ideContext = xmlContext.createContext();
        XMLSourceNode sourceNode = xmlContext.getIdeDocument();
        // let regular method determine if it is supported
        if (!ADFFacesDTUtils.isSupportedNode(ideContext, sourceNode)) {
            return false;
        }

        // A fragment is accepted even without JSF databinding support; any other document needs
        // that support.
        AbstractModel sourceModel = xmlContext.getSourceModel();
        // support the node, only if we're in a fragment or it has JSF databinding support enabled
        if (!(sourceNode instanceof FragmentSourceNode) &&
            !JDevFacesBindingUtils.supportsJSFDatabinding(sourceModel)) {
            return false;
        }

        return true;
    }

    /**
     * Checks whether <code>row</code> represents a promoted property of the
     * currently selected node or not.
     *
     * @param model The {@code PropertyModel} that includes the row.
     * @param row The row of the {@code PropertyModel} which will be tested.
     * @param context The {@code XmlContext} of the selected node
     * @param selectedNode The curently selected node.
     *
     * @return Returns <code>true</code> if the <code>row</code> should be
     *     included; <code>false</code> otherwise.
     */
    protected boolean includeRow(PropertyModel model,
                                 int row,
                                 XmlContext context,
                                 Node selectedNode)
    {
        // find the list of properties to show from the currently selected node
        QualifiedName mdKey = getPropertyMetadataKey();
        // The list is cached on the node under the metadata key's name, so only the first row
        // triggers a lookup. Control and executable factories use different keys and don't share
        // the cache.
        List<String> validIdentifiers = (List<String>) selectedNode.getUserData(mdKey.getName());

        if (validIdentifiers == null) {
            // fetch the promoted properties from the metadata
            XmlModel xmlModel = context.getModel();
            XmlKey key =
                DomNodeXmlKey.createImmutableXmlKey(context.getGrammarResolver(), selectedNode);

            validIdentifiers =
                     (List<String>)xmlModel.getXmlMetadataResolver().getMetadataEvaluator().getMetadataItem(key, mdKey,
                                                                                   selectedNode);
            // Missing metadata becomes an empty list. That excludes every row and still caches the
            // result, so the lookup is not repeated for each row. Once cached, the list is kept on
            // the node for later calls.
            if (validIdentifiers == null) {
                validIdentifiers = Collections.emptyList();
            }
            // cache the identifiers on the node for the following rows
            selectedNode.setUserData(mdKey.getName(), validIdentifiers, null);
        }

        // check if the property name is in the list of promoted properties
        String propertyName = model.getPropertyName(row);
        // The match is exact and case-sensitive.
        return validIdentifiers.contains(propertyName);
    }
}
