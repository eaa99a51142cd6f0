// Stand-in for the host IDE's annotation property (its value; the provider keys it by name).
package oracle.bali.xml.model.annotation;

public class AnnotationProperty {
    private final String _value;

    public AnnotationProperty(String value) {
        _value = value;
    }

    public String getValue() {
        return _value;
    }
}
