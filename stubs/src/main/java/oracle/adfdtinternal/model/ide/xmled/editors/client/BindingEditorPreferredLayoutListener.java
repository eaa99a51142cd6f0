// Stand-in for the host IDE's layout listener that brings up the Bindings editor layout.
package oracle.adfdtinternal.model.ide.xmled.editors.client;

public class BindingEditorPreferredLayoutListener {
}
