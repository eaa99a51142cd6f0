// Stand-in for the host IDE's check a definition picker runs on the picked definition.
package oracle.adfdt.view.ui.editor;

import oracle.binding.meta.NamedDefinition;

public interface DefinitionValidator {
    boolean validateDefinition(NamedDefinition definition);

    /** Why the definition was rejected, shown to the person. */
    String generateReason(NamedDefinition definition);
}
