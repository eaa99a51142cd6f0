// Stand-in for the host IDE's create-table panel delegate.
package oracle.adfdtinternal.view.rich.metadata.creators.table.v2;

import javax.swing.JComponent;

import org.w3c.dom.Element;

public interface TableCreationDelegate {
    Object launchBindingEditor();

    String getELExpressionForValue(Object newBinding);

    void clearState();

    boolean hasState();

    String getLastKnownExpression();

    String describeState();

    JComponent createNewTablePanel(Object newBinding, Element newTableElem);

    boolean validateValue(Object value);

    void commit() throws Exception;
}
