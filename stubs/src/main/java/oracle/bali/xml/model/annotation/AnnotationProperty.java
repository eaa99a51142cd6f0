// Stand-in for the host IDE's annotation property: a name and a value.
package oracle.bali.xml.model.annotation;

import oracle.bali.xml.grammar.QualifiedName;

public class AnnotationProperty {
    private final QualifiedName _name;
    private final String _value;

    public AnnotationProperty(QualifiedName name, String value) {
        _name = name;
        _value = value;
    }

    public QualifiedName getName() {
        return _name;
    }

    public String getValue() {
        return _value;
    }
}
