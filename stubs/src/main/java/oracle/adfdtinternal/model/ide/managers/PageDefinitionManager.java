// Stand-in for the host IDE's manager mapping pages to their page definitions through DataBindings.cpx.
package oracle.adfdtinternal.model.ide.managers;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdtinternal.model.ide.navigator.nodes.CpxNode;
import oracle.ide.Context;
import oracle.ide.model.Project;

public final class PageDefinitionManager {
    private static final List<URL> _schemas = new ArrayList<>();

    private PageDefinitionManager() {
    }

    /** Registers an extra page-definition schema; null is ignored. */
    public static synchronized void registerSchema(URL schema) {
        if (schema != null)
            _schemas.add(schema);
    }

    public static synchronized List<URL> getRegisteredSchemas() {
        return List.copyOf(_schemas);
    }

    /** The page definition of the context's page (through the page map of the project's application), or null. */
    public static PageDefinition findPageDefinition(Context context) {
        Project project = context == null ? null : context.getProject();
        if (project == null || context.getNode() == null)
            return null;
        CpxNode cpx = ApplicationManager.findCpxNode(project);
        if (cpx == null)
            return null;
        Application app = cpx.getAppDef();
        String usageId = app.findPageMapEntry(
            JDevBindingUtils.normalizeNodeUrlToWebContextPath(project, context.getNode().getURL()));
        PageDefinitionUsage usage = usageId == null ? null : app.findPageDefinitionUsage(usageId);
        return usage == null ? null : usage.getPageDefinition();
    }

    /**
     * The usage the page is mapped to; else a usage named after the page (main.jspx: mainPageDef,
     * path <package>.pageDefs.mainPageDef) that no page is mapped to yet, created when missing.
     * The page map itself is left to the caller.
     */
    public static PageDefinitionUsage findOrCreatePageDefinitionUsage(Application app, Project project, URL pageUrl) {
        String mapped = app.findPageMapEntry(JDevBindingUtils.normalizeNodeUrlToWebContextPath(project, pageUrl));
        if (mapped != null && app.findPageDefinitionUsage(mapped) != null)
            return app.findPageDefinitionUsage(mapped);
        String file = pageUrl.getPath().substring(pageUrl.getPath().lastIndexOf('/') + 1);
        String base = (file.indexOf('.') > 0 ? file.substring(0, file.indexOf('.')) : file) + "PageDef";
        String id = base;
        for (int n = 1; app.findPageDefinitionUsage(id) != null && app.getPageMap().containsValue(id); n++)
            id = base + n;
        String pkg = app.getPackage() == null ? ApplicationManager.DEFAULT_PACKAGE : app.getPackage();
        return app.addPageDefinitionUsage(id, pkg + ".pageDefs." + id);
    }

    /** Gives the page the page definition: finds or creates its usage, maps the page to it, sets it. */
    public static PageDefinitionUsage registerPageDefinition(Project project, URL pageUrl, PageDefinition pageDef) {
        Application app = ApplicationManager.findOrCreateApplication(project);
        PageDefinitionUsage usage = findOrCreatePageDefinitionUsage(app, project, pageUrl);
        app.addPageMapEntry(JDevBindingUtils.normalizeNodeUrlToWebContextPath(project, pageUrl), usage.getId());
        usage.setPageDefinition(pageDef);
        return usage;
    }
}
