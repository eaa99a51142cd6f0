// Stand-in for the host IDE's module being deployed: an in-memory store of archive entries.
package oracle.jdeveloper.deploy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class DeploymentModule {
    private final URL url;
    private final Map<String, ArchiveEntry> entries = new LinkedHashMap<>();
    private final Map<String, byte[]> contents = new LinkedHashMap<>();

    /** @param url the archive being built, e.g. file:/.../app.war */
    public DeploymentModule(URL url) {
        this.url = url;
    }

    public URL getURL() {
        return url;
    }

    public ArchiveEntry getEntryByName(String name) {
        return entries.get(name);
    }

    /** Adds the entry; its contents are read from its source URL, or are empty without one. */
    public void addContents(ArchiveEntry entry) throws IOException {
        byte[] bytes = new byte[0];
        if (entry.getSource() != null) {
            try (InputStream in = entry.getSource().openStream()) {
                bytes = in.readAllBytes();
            }
        }
        entries.put(entry.getName(), entry);
        contents.put(entry.getName(), bytes);
    }

    /** The entry's current bytes, or null when the module has no entry of that name. */
    public byte[] getContents(String name) {
        byte[] bytes = contents.get(name);
        return bytes == null ? null : bytes.clone();
    }

    public InputStream openInputStream(ArchiveEntry entry) throws IOException {
        byte[] bytes = contents.get(entry.getName());
        if (bytes == null) {
            throw new IOException("No entry " + entry.getName() + " in " + url);
        }
        return new ByteArrayInputStream(bytes);
    }

    /** What is written replaces the entry's bytes when the stream is closed, as an archive entry is finished. */
    public OutputStream openOutputStream(ArchiveEntry entry) throws IOException {
        entries.putIfAbsent(entry.getName(), entry);
        String name = entry.getName();
        return new ByteArrayOutputStream() {
            @Override
            public void close() {
                contents.put(name, toByteArray());
            }
        };
    }
}
