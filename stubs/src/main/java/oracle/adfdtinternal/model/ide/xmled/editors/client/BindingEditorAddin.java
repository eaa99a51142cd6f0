// Stand-in for the host IDE's add-in of the Bindings editor tab of a page.
package oracle.adfdtinternal.model.ide.xmled.editors.client;

public class BindingEditorAddin {
}
