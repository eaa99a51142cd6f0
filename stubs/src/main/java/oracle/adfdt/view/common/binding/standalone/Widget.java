// Stand-in for the host IDE's widget (a creator offered for one data-control definition).
package oracle.adfdt.view.common.binding.standalone;

import java.util.Map;
import java.util.Objects;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdt.view.common.binding.creator.Binder;
import oracle.adfdt.view.common.binding.creator.CreationContext;
import oracle.adfdt.view.common.binding.creator.CreatorInfo;
import oracle.adfdt.view.common.binding.provider.ADFBaseProvider;
import oracle.adfdt.view.common.binding.provider.ModelProvider;
import oracle.bali.xml.model.XmlContext;
import oracle.binding.meta.NamedDefinition;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Widget {
    private final CreationContext _creationContext;
    private final CreationContext.Creator _creator;
    private final DataControl _dataControl;
    private final NamedDefinition _definition;
    private Binder _lastBinder;

    public Widget(CreationContext creationContext, CreationContext.Creator creator,
                  DataControl dataControl, NamedDefinition definition) {
        _creationContext = creationContext;
        _creator = creator;
        _dataControl = dataControl;
        _definition = definition;
    }

    public CreatorInfo getCreator() {
        return _creator.getCreatorInfo();
    }

    /**
     * Creates the component for the definition: a new element of the creator, bound by the
     * creator's binder, returned in a fragment of the insertion root's document.
     */
    public DocumentFragment create(Node insertionRoot, ADFBaseProvider parentProvider,
                                   Map properties) {
        Document doc = _documentOf(insertionRoot);
        CreatorInfo info = getCreator();
        Element element = doc.createElementNS(info.getNamespace(), info.getLocalName());
        DataControl dc = _dataControl != null || parentProvider == null
            ? _dataControl : parentProvider.getDataControl();
        _runBinder(dc, parentProvider, insertionRoot, element, properties);
        DocumentFragment fragment = doc.createDocumentFragment();
        fragment.appendChild(element);
        return fragment;
    }

    /** Binds (rebinds) an existing element with the creator's binder. */
    public void bind(Node parent, Element element) {
        _runBinder(_dataControl, null, parent, element, null);
    }

    /** Runs the hosted binder's configurations after a create or bind. */
    public void runConfigurations() {
        if (_lastBinder instanceof BinderGui) {
            ((BinderGui)_lastBinder).runConfigurations();
        }
    }

    private void _runBinder(DataControl dc, ADFBaseProvider parent, Node insertionRoot,
                            Element element, Map properties) {
        ADFDesignTimeContext dtContext = _creationContext.getDesignTimeContext();
        CreationContext.ProviderSource source = _creator.getProviderSource();
        ModelProvider provider = source == null ? null
            : source.createModelProvider(dtContext, dc, _definition, parent);
        Binder binder = _creator.newBinder();
        _lastBinder = binder;
        binder.bind(dtContext, _creationContext, provider, insertionRoot, element,
                    _creator.mergeProperties(properties));
    }

    private Document _documentOf(Node node) {
        if (node instanceof Document) {
            return (Document)node;
        }
        if (node != null) {
            return node.getOwnerDocument();
        }
        Object env = _creationContext.getDesignTimeContext().getEnvironmentContext();
        return ((XmlContext)env).getModel().getDocument();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Widget)) {
            return false;
        }
        Widget w = (Widget)o;
        return _creator == w._creator && Objects.equals(_definition, w._definition)
            && Objects.equals(_dataControl, w._dataControl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_creator, _definition);
    }

    @Override
    public String toString() {
        return getCreator().getDescription() != null ? getCreator().getDescription()
                                                     : getCreator().getId();
    }
}
