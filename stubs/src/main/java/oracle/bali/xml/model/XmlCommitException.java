// Stand-in for the host IDE's exception a model transaction task throws when its work fails.
package oracle.bali.xml.model;

public class XmlCommitException extends Exception {
}
