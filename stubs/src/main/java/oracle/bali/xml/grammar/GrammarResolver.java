// Stand-in for the host IDE's grammar resolver of an XmlContext (handed to metadata key lookups).
package oracle.bali.xml.grammar;

public class GrammarResolver {
}
