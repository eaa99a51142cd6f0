// Stand-in for the host IDE's faces-config lookup: <project base>/public_html/WEB-INF/faces-config.xml.
package oracle.jdeveloper.webapp.faces.config;

import java.io.File;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.faces.model.FacesConfig;

public class FacesConfigManager {
    /** The faces-config file of the context's project (it may not exist), or null without a project. */
    public static File getFacesConfigFile(Context context) {
        Project project = context == null ? null : context.getProject();
        File base = project == null ? null : project.getBaseDirectory();
        return base == null ? null : new File(base, "public_html/WEB-INF/faces-config.xml");
    }

    /** The project's faces-config, or null when the file does not exist. */
    public static FacesConfig findFacesConfig(Context context) {
        File file = getFacesConfigFile(context);
        return file != null && file.isFile() ? FacesConfig.load(file) : null;
    }

    /** The project's faces-config, created (and written) when missing; null without a project. */
    public static FacesConfig findOrCreate(Context context) {
        File file = getFacesConfigFile(context);
        if (file == null) {
            return null;
        }
        return file.isFile() ? FacesConfig.load(file) : FacesConfig.create(file);
    }
}
