/*
 * Adapts the collection panel decorator for use inside the property inspector: grouping and
 * editing are switched off, no summary description is given, and the panel is painted on a plain
 * white background.
 */
package oracle.adfdtinternal.view.rich.binding.editor;

import java.awt.Color;

import oracle.adfdt.ADFDesignTimeContext;
import oracle.adfdtinternal.view.rich.binding.binder.collection.ADFCollectionPanelDecorator;
import oracle.adfdtinternal.view.rich.binding.binder.collection.DefinitionCollection;

public class ADFPITableDecorator extends ADFCollectionPanelDecorator {
    public ADFPITableDecorator(ADFDesignTimeContext dtContext,
                               DefinitionCollection defCollection) {
        super(dtContext, defCollection);
    }
    
    /**
     * Reports to the base decorator that grouping is not offered for this panel; isEditSupported
     * below does the same for editing.
     */
    public boolean isGroupingSupported() {
        return false;
    }
    
    public boolean isEditSupported() {
        return false;
    }
    
    public String getSummaryDescription() {
        // no description when running in the PI
        return null;
    }
    
    public Color getBackgroundColor() {
        return Color.WHITE;
    }
}
