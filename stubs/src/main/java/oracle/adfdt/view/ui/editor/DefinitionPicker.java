// Stand-in for the host IDE's data-control definition picker dialog.
package oracle.adfdt.view.ui.editor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Iterator;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import oracle.adfdt.model.DataControlManager;
import oracle.adfdt.model.objects.DataControl;
import oracle.adfdtinternal.model.ide.controls.DataControlTreeNode;
import oracle.binding.meta.AccessorDefinition;
import oracle.binding.meta.DefinitionContainer;
import oracle.binding.meta.NamedDefinition;
import oracle.binding.meta.OperationDefinition;
import oracle.binding.meta.StructureDefinition;
import oracle.ide.Ide;

/**
 * launch() asks the person to pick a data-control node. The answer comes from the static
 * {@link #answerer} when set (return the picked node, or null for Cancel); otherwise a modal
 * Swing dialog shows the data controls of DataControlManager. A pick the validator rejects is
 * not accepted.
 */
public class DefinitionPicker {
    /** Answers launch() as the person would: the picked node, or null to cancel. */
    public static Function<DefinitionPicker, DataControlTreeNode> answerer;

    private final String _title;
    private final String _description;
    private final DefinitionValidator _validator;
    private String _helpTopicId;
    private DataControlTreeNode _picked;

    public DefinitionPicker(String title, String description, DefinitionValidator validator) {
        _title = title;
        _description = description;
        _validator = validator;
    }

    public void setHelpTopicId(String helpTopicId) {
        _helpTopicId = helpTopicId;
    }

    public String getHelpTopicId() {
        return _helpTopicId;
    }

    /** True when the person confirmed a valid pick. */
    public boolean launch() {
        _picked = null;
        Object answer = answerer != null ? answerer.apply(this)
                                         : showDialog(_title, _description, _validator, null);
        if (!(answer instanceof DataControlTreeNode)) {
            return false;
        }
        DataControlTreeNode node = (DataControlTreeNode)answer;
        if (rejectionReason(_validator, node) != null) {
            return false;
        }
        _picked = node;
        return true;
    }

    public DataControlTreeNode getDataControlTreeNode() {
        return _picked;
    }

    static String rejectionReason(DefinitionValidator validator, DataControlTreeNode node) {
        NamedDefinition def = node.getDefinition();
        if (validator == null || validator.validateDefinition(def)) {
            return null;
        }
        String reason = validator.generateReason(def);
        return reason != null ? reason : "";
    }

    /**
     * The modal dialog: a data-control tree and, when expression is not null, an expression
     * field. Returns the picked DataControlTreeNode, the typed expression String, or null.
     */
    static Object showDialog(String title, String description, DefinitionValidator validator,
                             String expression) {
        JDialog dialog = new JDialog(Ide.getMainWindow(), title, true);
        Object[] result = new Object[1];
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Data Controls");
        for (DataControl dc : DataControlManager.getInstance().refreshAndGetAllDataControls()) {
            root.add(_treeNode(dc, dc.getDefinition(), dc.getId(), 0));
        }
        JTree tree = new JTree(root);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        JLabel reason = new JLabel(" ");
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        JTextField field = new JTextField(expression == null ? "" : expression, 40);
        JRadioButton useExpression = new JRadioButton("Expression", expression != null);
        JRadioButton useDefinition = new JRadioButton("Data control", expression == null);
        ButtonGroup group = new ButtonGroup();
        group.add(useExpression);
        group.add(useDefinition);
        Runnable update = () -> {
            if (useExpression.isSelected()) {
                reason.setText(" ");
                ok.setEnabled(true);
                return;
            }
            DataControlTreeNode node = _selectedNode(tree);
            String why = node == null ? null : rejectionReason(validator, node);
            reason.setText(why == null || why.isEmpty() ? " " : why);
            ok.setEnabled(node != null && why == null);
        };
        tree.addTreeSelectionListener(e -> {
            useDefinition.setSelected(true);
            update.run();
        });
        useExpression.addActionListener(e -> update.run());
        useDefinition.addActionListener(e -> update.run());
        ok.addActionListener(e -> {
            result[0] = useExpression.isSelected() ? field.getText() : _selectedNode(tree);
            dialog.dispose();
        });
        cancel.addActionListener(e -> dialog.dispose());

        JPanel content = new JPanel(new BorderLayout(6, 6));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        if (description != null) {
            content.add(new JLabel(description), BorderLayout.NORTH);
        }
        JPanel center = new JPanel(new BorderLayout(4, 4));
        if (expression != null) {
            JPanel exprRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
            exprRow.add(useExpression);
            exprRow.add(field);
            center.add(exprRow, BorderLayout.NORTH);
            center.add(useDefinition, BorderLayout.WEST);
        }
        center.add(new JScrollPane(tree), BorderLayout.CENTER);
        center.add(reason, BorderLayout.SOUTH);
        content.add(center, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        content.add(buttons, BorderLayout.SOUTH);
        update.run();
        dialog.setContentPane(content);
        dialog.setSize(500, 450);
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
        return result[0];
    }

    private static DataControlTreeNode _selectedNode(JTree tree) {
        Object last = tree.getLastSelectedPathComponent();
        if (last instanceof DefaultMutableTreeNode) {
            Object user = ((DefaultMutableTreeNode)last).getUserObject();
            if (user instanceof NodeLabel) {
                return ((NodeLabel)user).node;
            }
        }
        return null;
    }

    /** A tree node for def and its children (accessors, operations, attributes, parameters). */
    private static DefaultMutableTreeNode _treeNode(DataControl dc, NamedDefinition def,
                                                    String label, int depth) {
        DefaultMutableTreeNode node =
            new DefaultMutableTreeNode(new NodeLabel(label, new DataControlTreeNode(dc, def)));
        if (depth > 8) {
            return node;
        }
        if (def instanceof OperationDefinition) {
            OperationDefinition op = (OperationDefinition)def;
            _addChildren(node, dc, op.getOperationParameters(), depth);
            if (op.getOperationReturnType() != null) {
                node.add(_treeNode(dc, op.getOperationReturnType(),
                                   op.getOperationReturnType().getName(), depth + 1));
            }
            return node;
        }
        StructureDefinition structure = def instanceof StructureDefinition
            ? (StructureDefinition)def
            : def instanceof AccessorDefinition ? ((AccessorDefinition)def).getStructure() : null;
        if (structure != null) {
            _addChildren(node, dc, structure.getAccessorDefinitions(), depth);
            _addChildren(node, dc, structure.getAttributeDefinitions(), depth);
            _addChildren(node, dc, structure.getOperationDefinitions(), depth);
        }
        return node;
    }

    private static void _addChildren(DefaultMutableTreeNode node, DataControl dc,
                                     DefinitionContainer children, int depth) {
        for (Iterator it = children.iterator(); it.hasNext(); ) {
            NamedDefinition child = (NamedDefinition)it.next();
            node.add(_treeNode(dc, child, child.getName(), depth + 1));
        }
    }

    private static final class NodeLabel {
        final String label;
        final DataControlTreeNode node;

        NodeLabel(String label, DataControlTreeNode node) {
            this.label = label;
            this.node = node;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
