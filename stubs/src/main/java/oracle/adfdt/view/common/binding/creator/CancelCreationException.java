// Stand-in for the host IDE's exception that abandons a component creation.
package oracle.adfdt.view.common.binding.creator;

public class CancelCreationException extends RuntimeException {
    /** Cancels quietly (the person pressed Cancel). */
    public CancelCreationException() {
        super();
    }

    /** Cancels with a warning that the caller shows to the person. */
    public CancelCreationException(String warningMessage) {
        super(warningMessage);
    }

    public boolean needsToDisplayWarning() {
        return getMessage() != null;
    }

    public String getWarningMessage() {
        return getMessage();
    }
}
