// Stand-in for the host IDE's grammar resolver: the namespaces a page has grammars for.
package oracle.bali.xml.grammar;

import java.util.LinkedHashSet;
import java.util.Set;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.model.AbstractModel;

public class GrammarResolver {
    private final AbstractModel _model;
    private final Set<String> _addedNamespaces = new LinkedHashSet<>();

    public GrammarResolver(AbstractModel model) {
        _model = model;
    }

    /** Makes a grammar available for a namespace the document does not (yet) use. */
    public void addGrammarNamespace(String namespace) {
        _addedNamespaces.add(namespace);
    }

    /** The namespaces declared or used in the document, plus those added. */
    public Set<String> getGrammarNamespaces() {
        Set<String> result = new LinkedHashSet<>(_addedNamespaces);
        if (_model != null && _model.getDocument() != null) {
            result.addAll(DomUtils.getNamespacesInSubtree(_model.getDocument()));
        }
        return result;
    }

    public boolean containsGrammar(String namespace) {
        return getGrammarNamespaces().contains(namespace);
    }
}
