// Stand-in for the host IDE's Java source file model: the saved text, its classes and pending edits.
package oracle.javatools.parser.java.v2.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

/**
 * Elements read from the text keep their offsets; new elements added to them are pending edits.
 * getText() gives the Java text with the pending edits; a SourceTransaction commit makes that the
 * saved text (written to the file of a file: URL) and reads it again, so offsets are current.
 */
public class SourceFile extends SourceElement {
    private final URL url;
    private final SourceFactory factory = new SourceFactory();
    private final ChildList<SourceClass> classes = new ChildList<>(this, SourceClass.class);
    private final List<String> imports = new ArrayList<>();
    private final List<String> addedImports = new ArrayList<>();
    private String text;
    String packageName = "";
    int packageEnd = -1;
    int importsEnd = -1;

    public SourceFile(URL url, String text) {
        this.url = url;
        read(text);
    }

    /** Reads the file at the URL. */
    public static SourceFile load(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new SourceFile(url, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public URL getURL() {
        return url;
    }

    public SourceFactory getFactory() {
        return factory;
    }

    public SourceTransaction beginTransaction() {
        return new SourceTransaction(this);
    }

    public String getPackageName() {
        return packageName;
    }

    /** The imported names, saved and pending. */
    public List<String> getImports() {
        List<String> all = new ArrayList<>(imports);
        all.addAll(addedImports);
        return Collections.unmodifiableList(all);
    }

    public void addImport(String name) {
        if (!getImports().contains(name)) {
            addedImports.add(name);
        }
    }

    /** The class with that simple or qualified name, or null. */
    public SourceClass getSourceClass(String name) {
        for (SourceClass c : classes) {
            if (c.getName().equals(name) || c.getQualifiedName().equals(name)) {
                return c;
            }
        }
        return null;
    }

    @Override
    protected List<SourceClass> getChildList() {
        return classes;
    }

    /** The text as last saved, without pending edits. */
    public String getSavedText() {
        return text;
    }

    /** Makes the text the saved text: writes it to the file of a file: URL and reads it again. */
    public void setText(String newText) {
        if (url != null && "file".equals(url.getProtocol())) {
            try {
                Files.writeString(Path.of(url.toURI()), newText, StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        read(newText);
    }

    /** Drops the pending edits. */
    public void discardChanges() {
        read(text);
    }

    /** Reads the text; classes already known keep their identity and get the new members. */
    private void read(String newText) {
        text = newText;
        addedImports.clear();
        imports.clear();
        List<SourceClass> fresh = SourceParser.parse(this, newText, imports);
        List<SourceClass> merged = new ArrayList<>();
        for (SourceClass f : fresh) {
            SourceClass known = null;
            for (SourceClass c : classes) {
                if (c.getName().equals(f.getName()) && !merged.contains(c)) {
                    known = c;
                    break;
                }
            }
            if (known == null) {
                merged.add(f);
            } else {
                known.parsedFrom = this;
                known.start = f.start;
                known.end = f.end;
                known.bodyOpen = f.bodyOpen;
                known.bodyClose = f.bodyClose;
                known.resetMethods(new ArrayList<>(f.getSourceMethods()));
                merged.add(known);
            }
        }
        classes.reset(merged);
        parsedFrom = this;
        start = 0;
        end = newText.length();
    }

    @Override
    public String getText() {
        return renderRange(0, text.length());
    }

    @Override
    protected void printNew(StringBuilder sb, String indent) {
        sb.append(getText());
    }

    // ---- rendering of the saved text with the pending edits inserted

    private record Insertion(int offset, int seq, String text) {
    }

    String renderRange(int from, int to) {
        List<Insertion> list = insertions();
        boolean whole = from == 0 && to == text.length();
        StringBuilder sb = new StringBuilder();
        int cur = from;
        for (Insertion i : list) {
            boolean inside = whole || (i.offset > from && i.offset < to);
            if (inside) {
                sb.append(text, cur, i.offset).append(i.text);
                cur = i.offset;
            }
        }
        sb.append(text, cur, to);
        return sb.toString();
    }

    private List<Insertion> insertions() {
        List<Insertion> out = new ArrayList<>();
        if (!addedImports.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            if (importsEnd >= 0 || packageEnd >= 0) {
                if (importsEnd < 0) {
                    sb.append('\n');
                }
                for (String name : addedImports) {
                    sb.append("\nimport ").append(name).append(';');
                }
                out.add(new Insertion(importsEnd >= 0 ? importsEnd : packageEnd, out.size(), sb.toString()));
            } else {
                for (String name : addedImports) {
                    sb.append("import ").append(name).append(";\n");
                }
                out.add(new Insertion(0, out.size(), sb.append('\n').toString()));
            }
        }
        for (SourceClass c : classes) {
            if (c.isParsed()) {
                containerInsertions(c.getSourceMethods(), c.bodyClose, true, out);
            } else {
                out.add(new Insertion(text.length(), out.size(), "\n" + textOf(c, "") + "\n"));
            }
        }
        out.sort(Comparator.comparingInt(Insertion::offset).thenComparingInt(Insertion::seq));
        return out;
    }

    /** Insertions for the new children of a saved container whose closing brace is at close. */
    private void containerInsertions(List<? extends SourceElement> children, int close,
                                     boolean members, List<Insertion> out) {
        int i = 0;
        while (i < children.size()) {
            SourceElement e = children.get(i);
            if (e.isParsed()) {
                if (e instanceof SourceMethod && ((SourceMethod) e).getBlock() != null) {
                    SourceBlock b = ((SourceMethod) e).getBlock();
                    containerInsertions(b.getCodeElements(), b.end - 1, false, out);
                }
                i++;
                continue;
            }
            List<SourceElement> group = new ArrayList<>();
            while (i < children.size() && !children.get(i).isParsed()) {
                group.add(children.get(i++));
            }
            SourceElement next = i < children.size() ? children.get(i) : null;
            SourceElement prev = null;
            for (SourceElement c : children) {
                if (c == group.get(0)) {
                    break;
                }
                if (c.isParsed()) {
                    prev = c;
                }
            }
            StringBuilder sb = new StringBuilder();
            if (next != null) {
                String ind = indentAt(next.start);
                for (SourceElement g : group) {
                    sb.append(textOf(g, ind)).append('\n').append(members ? "\n" : "").append(ind);
                }
                out.add(new Insertion(next.start, out.size(), sb.toString()));
            } else {
                String closeIndent = indentAt(close);
                String ind = prev != null ? indentAt(prev.start) : closeIndent + "    ";
                int lineStart = text.lastIndexOf('\n', close - 1) + 1;
                if (text.substring(lineStart, close).isBlank()) {
                    for (SourceElement g : group) {
                        sb.append(members ? "\n" : "").append(ind).append(textOf(g, ind)).append('\n');
                    }
                    out.add(new Insertion(lineStart, out.size(), sb.toString()));
                } else {
                    for (SourceElement g : group) {
                        sb.append('\n').append(members ? "\n" : "").append(ind).append(textOf(g, ind));
                    }
                    out.add(new Insertion(close, out.size(), sb.append('\n').append(closeIndent).toString()));
                }
            }
        }
    }

    /** The leading white space of the line holding the offset. */
    private String indentAt(int offset) {
        int lineStart = text.lastIndexOf('\n', offset - 1) + 1;
        int k = lineStart;
        while (k < text.length() && (text.charAt(k) == ' ' || text.charAt(k) == '\t')) {
            k++;
        }
        return text.substring(lineStart, k);
    }
}
