// Stand-in for the host IDE's overview editor of a page definition.
package oracle.adfdtinternal.model.ide.xmled.editors.client;

import oracle.ide.editor.Editor;

public class PageDefinitionOverviewEditor extends Editor {
}
