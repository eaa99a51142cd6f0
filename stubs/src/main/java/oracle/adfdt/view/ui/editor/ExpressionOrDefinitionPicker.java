// Stand-in for the host IDE's picker of an EL expression or a data-control definition for a table.
package oracle.adfdt.view.ui.editor;

import java.util.function.Function;

import oracle.adfdtinternal.model.ide.controls.DataControlTreeNode;
import oracle.adfdtinternal.view.rich.metadata.creators.table.v2.TablePropertyFilter;
import oracle.ide.Context;

import org.w3c.dom.Element;

/**
 * launch() asks the person for an EL expression (a String) or a data-control node. The answer
 * comes from the static {@link #answerer} when set (null means Cancel); otherwise a modal Swing
 * dialog. In DEFINITION_ONLY mode an expression is not accepted; a node the validator rejects is
 * not accepted.
 */
public class ExpressionOrDefinitionPicker {
    public enum Mode {
        ALL,
        DEFINITION_ONLY
    }

    /** Answers launch() as the person would: a String, a DataControlTreeNode, or null to cancel. */
    public static Function<ExpressionOrDefinitionPicker, Object> answerer;

    private final String _title;
    private final DefinitionValidator _validator;
    private final Mode _mode;
    private String _expression;
    private Object _value;
    private String _rejectionReason;

    public ExpressionOrDefinitionPicker(String title, Context context, Element tableElement,
                                        TablePropertyFilter propertyFilter,
                                        DefinitionValidator validator, Mode mode) {
        _title = title;
        _validator = validator;
        _mode = mode;
    }

    /** The expression the picker starts from. */
    public void setELExpression(String expression) {
        _expression = expression;
    }

    public String getTitle() {
        return _title;
    }

    public Mode getMode() {
        return _mode;
    }

    /** True when the person confirmed an acceptable answer; read it with getValue(). */
    public boolean launch() {
        _value = null;
        _rejectionReason = null;
        Object answer;
        if (answerer != null) {
            answer = answerer.apply(this);
        } else {
            String start = _mode == Mode.ALL ? (_expression == null ? "" : _expression) : null;
            answer = DefinitionPicker.showDialog(_title, null, _validator, start);
        }
        if (answer instanceof DataControlTreeNode) {
            _rejectionReason = DefinitionPicker.rejectionReason(_validator,
                                                                (DataControlTreeNode)answer);
            if (_rejectionReason != null) {
                return false;
            }
        } else if (!(answer instanceof String) || _mode == Mode.DEFINITION_ONLY) {
            return false;
        }
        _value = answer;
        return true;
    }

    /** The accepted answer: a String expression or a DataControlTreeNode. */
    public Object getValue() {
        return _value;
    }

    public String getRejectionReason() {
        return _rejectionReason;
    }
}
