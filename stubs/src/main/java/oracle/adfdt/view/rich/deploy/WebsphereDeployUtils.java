// Stand-in for the host IDE's WebSphere deployment helpers (optional packages in the manifest).
package oracle.adfdt.view.rich.deploy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import oracle.jdeveloper.deploy.ArchiveEntry;
import oracle.jdeveloper.deploy.DeploymentModule;

public final class WebsphereDeployUtils {
    public static final String MANIFEST = "META-INF/MANIFEST.MF";

    private WebsphereDeployUtils() {
    }

    /**
     * Declares the optional package in the module's manifest: the extension in Extension-List,
     * with its -Extension-Name and -Specification-Version attributes.
     */
    public static void updateManifestWithOptionalPackage(DeploymentModule module, String extension,
                                                         String packageName, String version) throws IOException {
        ArchiveEntry entry = module.getEntryByName(MANIFEST);
        Manifest manifest = new Manifest();
        if (entry == null) {
            entry = new ArchiveEntry(MANIFEST, null);
            module.addContents(entry);
        } else {
            try (InputStream in = module.openInputStream(entry)) {
                manifest.read(in);
            }
        }
        Attributes main = manifest.getMainAttributes();
        main.putIfAbsent(Attributes.Name.MANIFEST_VERSION, "1.0");
        String list = main.getValue(Attributes.Name.EXTENSION_LIST);
        if (list == null || list.isBlank())
            list = extension;
        else if (!(" " + list + " ").contains(" " + extension + " "))
            list = list.trim() + " " + extension;
        main.put(Attributes.Name.EXTENSION_LIST, list);
        main.putValue(extension + "-" + Attributes.Name.EXTENSION_NAME, packageName);
        main.putValue(extension + "-" + Attributes.Name.SPECIFICATION_VERSION, version);
        try (OutputStream out = module.openOutputStream(entry)) {
            manifest.write(out);
        }
    }
}
