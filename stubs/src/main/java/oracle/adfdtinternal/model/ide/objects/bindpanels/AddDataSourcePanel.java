// Stand-in for the host IDE's panel that picks a data source (iterator id and collection node).
package oracle.adfdtinternal.model.ide.objects.bindpanels;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdtinternal.model.ide.controls.DataControlTreeNode;

public class AddDataSourcePanel extends JPanel {
    private final JTextField _idField = new JTextField(20);
    private DataControlTreeNode _selectedNode;

    public AddDataSourcePanel(PageDefinition pageDefinition) {
        add(new JLabel("Iterator Id:"));
        add(_idField);
    }

    public String getId() {
        return _idField.getText();
    }

    public void setId(String id) {
        _idField.setText(id);
    }

    public DataControlTreeNode getSelectedNode() {
        return _selectedNode;
    }

    public void setSelectedNode(DataControlTreeNode node) {
        _selectedNode = node;
    }

    /** The name of the selected collection, or null. */
    public String getSelectedView() {
        return _selectedNode == null || _selectedNode.getDefinition() == null ? null :
            _selectedNode.getDefinition().getName();
    }
}
