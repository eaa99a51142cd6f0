// Stand-in for the host IDE's DataBindings.cpx page-definition usage (<page id path>).
package oracle.adfdt.model.objects;

public class PageDefinitionUsage extends BaseElementObject {
    public PageDefinitionUsage() {
    }

    /** Dotted path of the page definition, e.g. "view.pageDefs.mainPageDef". */
    public String getPath() {
        return getAttribute("path");
    }

    public Application getApplication() {
        return owner instanceof Application ? (Application) owner : null;
    }

    /** The page definition already created or loaded for this usage, or null. */
    public PageDefinition getPageDefinition() {
        Application app = getApplication();
        return app == null ? null : app.getPageDefinition(getId());
    }

    /** Sets the page definition (e.g. one parsed from its file) for this usage. */
    public void setPageDefinition(PageDefinition pageDefinition) {
        getApplication().setPageDefinition(getId(), pageDefinition);
    }

    /**
     * The usage's page definition; when there is none yet, a new empty one named after the last
     * part of the path (package = the rest of the path).
     */
    public PageDefinition findOrCreatePageDefinition() {
        PageDefinition pd = getPageDefinition();
        if (pd == null) {
            String path = getPath();
            String id = getId();
            String pkg = null;
            if (path != null && !path.isEmpty()) {
                int dot = path.lastIndexOf('.');
                id = path.substring(dot + 1);
                pkg = dot < 0 ? null : path.substring(0, dot);
            }
            pd = PageDefinition.create(id, pkg);
            setPageDefinition(pd);
        }
        return pd;
    }
}
