// Stand-in for the host IDE's Java parser: finds package, imports, classes, methods and statements.
package oracle.javatools.parser.java.v2.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.javatools.parser.java.v2.model.statement.SourceStatement;

/** A light scanner: it reads only the outline the model needs and keeps text offsets. */
final class SourceParser {
    private static final Set<String> TYPE_KEYWORDS = Set.of("class", "interface", "enum", "record");

    private record Tok(String text, int start, int end, boolean word) {
    }

    private final SourceFile file;
    private final List<Tok> toks = new ArrayList<>();

    private SourceParser(SourceFile file, String text) {
        this.file = file;
        tokenize(text);
    }

    static List<SourceClass> parse(SourceFile file, String text, List<String> importsOut) {
        return new SourceParser(file, text).parseFile(importsOut);
    }

    /** "java.util.List<String>" gives "List"; array brackets and varargs stay as "[]". */
    static String simpleTypeName(String type) {
        StringBuilder sb = new StringBuilder();
        int depth = 0;
        for (char c : type.toCharArray()) {
            if (c == '<') {
                depth++;
            } else if (c == '>') {
                depth--;
            } else if (depth == 0 && !Character.isWhitespace(c)) {
                sb.append(c);
            }
        }
        String s = sb.toString().replace("...", "[]");
        int dims = s.indexOf('[');
        String base = dims < 0 ? s : s.substring(0, dims);
        base = base.substring(base.lastIndexOf('.') + 1);
        return dims < 0 ? base : base + s.substring(dims);
    }

    private void tokenize(String s) {
        int i = 0;
        int n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (s.startsWith("//", i)) {
                int e = s.indexOf('\n', i);
                i = e < 0 ? n : e;
            } else if (s.startsWith("/*", i)) {
                int e = s.indexOf("*/", i + 2);
                i = e < 0 ? n : e + 2;
            } else if (s.startsWith("\"\"\"", i)) {
                int e = s.indexOf("\"\"\"", i + 3);
                int end = e < 0 ? n : e + 3;
                toks.add(new Tok("\"\"\"", i, end, false));
                i = end;
            } else if (c == '"' || c == '\'') {
                int k = i + 1;
                while (k < n && s.charAt(k) != c && s.charAt(k) != '\n') {
                    k += s.charAt(k) == '\\' ? 2 : 1;
                }
                int end = Math.min(k + 1, n);
                toks.add(new Tok(String.valueOf(c), i, end, false));
                i = end;
            } else if (Character.isJavaIdentifierPart(c)) {
                int k = i;
                while (k < n && Character.isJavaIdentifierPart(s.charAt(k))) {
                    k++;
                }
                toks.add(new Tok(s.substring(i, k), i, k, Character.isJavaIdentifierStart(c)));
                i = k;
            } else if (s.startsWith("...", i) || s.startsWith("->", i)) {
                int len = s.charAt(i) == '.' ? 3 : 2;
                toks.add(new Tok(s.substring(i, i + len), i, i + len, false));
                i += len;
            } else {
                toks.add(new Tok(String.valueOf(c), i, i + 1, false));
                i++;
            }
        }
    }

    private boolean is(int i, String text) {
        return i >= 0 && i < toks.size() && toks.get(i).text.equals(text);
    }

    /** Index of the token closing the bracket opened at i. */
    private int match(int i) {
        String open = toks.get(i).text;
        String close = open.equals("(") ? ")" : open.equals("{") ? "}" : "]";
        int depth = 0;
        for (int k = i; k < toks.size(); k++) {
            String t = toks.get(k).text;
            if (t.equals(open)) {
                depth++;
            } else if (t.equals(close) && --depth == 0) {
                return k;
            }
        }
        return toks.size() - 1;
    }

    private List<SourceClass> parseFile(List<String> importsOut) {
        int i = 0;
        if (is(0, "package")) {
            StringBuilder name = new StringBuilder();
            for (i = 1; i < toks.size() && !is(i, ";"); i++) {
                name.append(toks.get(i).text);
            }
            file.packageName = name.toString();
            file.packageEnd = i < toks.size() ? toks.get(i).end : -1;
            i++;
        }
        while (is(i, "import")) {
            StringBuilder name = new StringBuilder();
            for (i++; i < toks.size() && !is(i, ";"); i++) {
                name.append(toks.get(i).text).append(toks.get(i).text.equals("static") ? " " : "");
            }
            importsOut.add(name.toString());
            file.importsEnd = i < toks.size() ? toks.get(i).end : -1;
            i++;
        }
        List<SourceClass> classes = new ArrayList<>();
        int declStart = i;
        while (i < toks.size()) {
            Tok t = toks.get(i);
            if (t.text.equals(";") || t.text.equals("}")) {
                declStart = i + 1;
            } else if (t.text.equals("(")) {
                i = match(i);
            } else if (TYPE_KEYWORDS.contains(t.text) && !is(i - 1, ".") && i + 1 < toks.size()) {
                String name = toks.get(i + 1).text;
                int open = i;
                while (open < toks.size() && !is(open, "{")) {
                    open = is(open, "(") ? match(open) + 1 : open + 1;
                }
                if (open >= toks.size()) {
                    break;
                }
                int close = match(open);
                SourceClass c = new SourceClass(name);
                c.parsedFrom = file;
                c.start = toks.get(declStart).start;
                c.end = toks.get(close).end;
                c.bodyOpen = toks.get(open).start;
                c.bodyClose = toks.get(close).start;
                c.resetMethods(members(open, close, t.text.equals("enum")));
                classes.add(c);
                i = close;
                declStart = close + 1;
            }
            i++;
        }
        return classes;
    }

    private List<SourceMethod> members(int open, int close, boolean isEnum) {
        List<SourceMethod> methods = new ArrayList<>();
        int i = open + 1;
        if (isEnum) {
            while (i < close && !is(i, ";")) {
                i = is(i, "(") || is(i, "{") ? match(i) + 1 : i + 1;
            }
            i++;
        }
        int memberStart = i;
        while (i < close) {
            String t = toks.get(i).text;
            if (t.equals(";")) {
                memberStart = ++i;
            } else if (t.equals("(")) {
                i = match(i) + 1;
            } else if (t.equals("{")) {
                int end = match(i);
                boolean nestedType = false;
                boolean initializer = false;
                int lastParen = -1;
                for (int k = memberStart; k < i; k++) {
                    String m = toks.get(k).text;
                    if (TYPE_KEYWORDS.contains(m) && !is(k - 1, ".")) {
                        nestedType = true;
                    } else if (m.equals("=")) {
                        initializer = true;
                        break;
                    } else if (m.equals("(")) {
                        lastParen = k;
                        k = match(k);
                    }
                }
                if (initializer) {
                    i = end + 1;
                    continue;
                }
                if (!nestedType && lastParen > memberStart && toks.get(lastParen - 1).word) {
                    SourceBlock block = block(i, end);
                    SourceMethod m = new SourceMethod(toks.get(lastParen - 1).text,
                                                      parameterTypes(lastParen, match(lastParen)), block);
                    m.parsedFrom = file;
                    m.start = toks.get(memberStart).start;
                    m.end = toks.get(end).end;
                    methods.add(m);
                }
                i = end + 1;
                memberStart = i;
            } else {
                i++;
            }
        }
        return methods;
    }

    private List<String> parameterTypes(int open, int close) {
        List<String> types = new ArrayList<>();
        List<Tok> param = new ArrayList<>();
        int angle = 0;
        for (int k = open + 1; k <= close; k++) {
            String t = toks.get(k).text;
            if (t.equals("@")) {
                k++;
                while (is(k + 1, ".")) {
                    k += 2;
                }
                if (is(k + 1, "(")) {
                    k = match(k + 1);
                }
                continue;
            }
            if ((t.equals(",") && angle == 0) || k == close) {
                if (!param.isEmpty()) {
                    int last = param.size() - 1;
                    int dims = 0;
                    while (last > 0 && param.get(last).text.equals("]")) {
                        last -= 2;
                        dims++;
                    }
                    StringBuilder type = new StringBuilder();
                    for (int p = 0; p < last; p++) {
                        type.append(param.get(p).text);
                    }
                    types.add(simpleTypeName(type + "[]".repeat(dims)));
                }
                param.clear();
                continue;
            }
            if (t.equals("<")) {
                angle++;
            } else if (t.equals(">")) {
                angle--;
            }
            if (!t.equals("final")) {
                param.add(toks.get(k));
            }
        }
        return types;
    }

    private SourceBlock block(int open, int close) {
        SourceBlock block = new SourceBlock();
        block.parsedFrom = file;
        block.start = toks.get(open).start;
        block.end = toks.get(close).end;
        int i = open + 1;
        int stmtStart = i;
        while (i < close) {
            String t = toks.get(i).text;
            if (t.equals("(") || t.equals("[")) {
                i = match(i) + 1;
            } else if (t.equals(";")) {
                boolean doWithoutWhile = is(stmtStart, "do") && !contains(stmtStart, i, "while");
                if (is(i + 1, "else") || doWithoutWhile) {
                    i++;
                } else {
                    addStatement(block, stmtStart, i);
                    stmtStart = ++i;
                }
            } else if (t.equals("{")) {
                int end = match(i);
                boolean expression = contains(stmtStart, i, "=") || contains(stmtStart, i, "->")
                    || contains(stmtStart, i, "new") || contains(stmtStart, i, "return");
                i = end + 1;
                if (!expression && !is(i, "else") && !is(i, "catch") && !is(i, "finally")
                        && !is(stmtStart, "do") && !is(i, ")") && !is(i, ",") && !is(i, ".")) {
                    addStatement(block, stmtStart, end);
                    stmtStart = i;
                }
            } else {
                i++;
            }
        }
        return block;
    }

    /** True when the token occurs between from and to, outside parentheses. */
    private boolean contains(int from, int to, String text) {
        for (int k = from; k < to; k++) {
            if (toks.get(k).text.equals(text)) {
                return true;
            }
            if (is(k, "(")) {
                k = match(k);
            }
        }
        return false;
    }

    private void addStatement(SourceBlock block, int first, int last) {
        SourceElement s = new SourceStatement();
        s.parsedFrom = file;
        s.start = toks.get(first).start;
        s.end = toks.get(last).end;
        block.getCodeElements().add(s);
    }
}
