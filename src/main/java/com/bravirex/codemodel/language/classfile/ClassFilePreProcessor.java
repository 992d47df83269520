package com.bravirex.codemodel.language.classfile;

import abcd.FileUtil;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads class files, loose or in archives (.jar, .zip, .war, .ear), and presents each as the
 * Java declarations the Java parser reads: its package, the class with its type parameters,
 * supertypes and modifiers, its public and protected fields (constants with their values),
 * constructors and methods (bodies left empty), and its member classes, which live in class files
 * of their own. Generic types come from the Signature attributes. One archive is kept open at a
 * time.
 */
public class ClassFilePreProcessor {
    private ZipFile archive;
    private String archivePath;
    private long archiveVersion;

    /**
     * The class files of the archive by their path in it, member and local classes left out (they
     * are presented inside their outer class). Null for a loose class file or a file that is no
     * archive.
     */
    public String[] getArchiveEntries(String archivePath) {
        List<String> names = new ArrayList<String>();
        ZipFile zip = open(archivePath);
        if (zip == null) {
            return null;
        }
        for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
            String name = entries.nextElement().getName();
            if (name.endsWith(".class") && name.indexOf('$') == -1 && !name.endsWith("-info.class")) {
                names.add(name);
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * The declarations of the class file packagePath/entryName of the archive; for a path that is
     * a class file itself, of that file. Null when the entry can't be read.
     */
    public Reader getArchiveEntryReader(String archivePath, String packagePath, String entryName) {
        try {
            byte[] bytes;
            if (archivePath.endsWith(".class")) {
                bytes = FileUtil.readFully(new File(archivePath));
            } else {
                bytes = readEntry(archivePath, packagePath.length() == 0 ? entryName : packagePath + "/" + entryName);
            }
            if (bytes == null) {
                return null;
            }
            StringBuilder text = new StringBuilder();
            ClassDeclaration declaration = new ClassDeclaration(archivePath);
            new ClassReader(bytes).accept(declaration, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            String name = declaration.name;
            int slash = name.lastIndexOf('/');
            if (slash != -1) {
                text.append("package ").append(name.substring(0, slash).replace('/', '.')).append(";\n\n");
            }
            declaration.write(text, "", declaration.access);
            return new StringReader(text.toString());
        } catch (IOException e) {
            return null;
        } catch (RuntimeException e) {
            // a class file asm can't read
            return null;
        }
    }

    /** The version of the archive or class file: its time of last change. */
    public long getArchiveVersion(String archivePath) {
        return new File(archivePath).lastModified();
    }

    /** Closes the archive kept open, so that a changed one is read again. */
    public void update() {
        closeArchive();
    }

    public void closeArchive() {
        if (archive != null) {
            try {
                archive.close();
            } catch (IOException e) {
                // closing what was only read
            }
            archive = null;
            archivePath = null;
        }
    }

    private ZipFile open(String path) {
        if (path.endsWith(".class")) {
            return null;
        }
        long version = getArchiveVersion(path);
        if (archive != null && path.equals(archivePath) && version == archiveVersion) {
            return archive;
        }
        closeArchive();
        try {
            archive = new ZipFile(path);
            archivePath = path;
            archiveVersion = version;
            return archive;
        } catch (IOException e) {
            return null;
        }
    }

    private byte[] readEntry(String archivePath, String name) throws IOException {
        ZipFile zip = open(archivePath);
        ZipEntry entry = zip != null ? zip.getEntry(name) : null;
        if (entry == null) {
            return null;
        }
        byte[] bytes = new byte[(int) entry.getSize()];
        InputStream in = zip.getInputStream(entry);
        try {
            FileUtil.readFully(in, bytes, 0, bytes.length);
        } finally {
            in.close();
        }
        return bytes;
    }

    private static boolean isVisible(int access) {
        return (access & (Opcodes.ACC_PUBLIC | Opcodes.ACC_PROTECTED)) != 0 && (access & Opcodes.ACC_SYNTHETIC) == 0;
    }

    /** The Java name of an internal class name (java/util/Map$Entry is java.util.Map.Entry). */
    private static String javaName(String internalName) {
        return internalName.replace('/', '.').replace('$', '.');
    }

    private static void modifiers(StringBuilder text, int access, boolean member) {
        if ((access & Opcodes.ACC_PUBLIC) != 0) {
            text.append("public ");
        }
        if ((access & Opcodes.ACC_PROTECTED) != 0) {
            text.append("protected ");
        }
        if ((access & Opcodes.ACC_STATIC) != 0 && member) {
            text.append("static ");
        }
        if ((access & Opcodes.ACC_ABSTRACT) != 0 && (access & Opcodes.ACC_INTERFACE) == 0) {
            text.append("abstract ");
        }
        if ((access & Opcodes.ACC_FINAL) != 0) {
            text.append("final ");
        }
        if ((access & Opcodes.ACC_NATIVE) != 0) {
            text.append("native ");
        }
    }

    /** One class file read: its header, members and member classes, written as Java. */
    private class ClassDeclaration extends ClassVisitor {
        private final String archivePath;
        private String name;
        private int access;
        private String header;
        /** Whether the class is a static member class (its own InnerClasses entry says so). */
        private boolean staticMember;
        private final StringBuilder members = new StringBuilder();
        private final List<String[]> memberClasses = new ArrayList<String[]>();

        ClassDeclaration(String archivePath) {
            super(Opcodes.ASM9);
            this.archivePath = archivePath;
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
            this.name = name;
            this.access = access;
            StringBuilder text = new StringBuilder();
            boolean isInterface = (access & Opcodes.ACC_INTERFACE) != 0;
            text.append(isInterface ? "interface " : "class ").append(simpleName(name));
            List<String> supertypes = new ArrayList<String>();
            String superclass = null;
            if (signature != null) {
                SignatureParser parser = new SignatureParser(signature);
                text.append(parser.typeParameters());
                superclass = parser.type();
                while (!parser.atEnd()) {
                    supertypes.add(parser.type());
                }
            } else {
                superclass = superName != null ? javaName(superName) : null;
                for (String type : interfaces) {
                    supertypes.add(javaName(type));
                }
            }
            if (isInterface) {
                appendList(text, " extends ", supertypes);
            } else {
                if (superclass != null && !"java.lang.Object".equals(superclass)) {
                    text.append(" extends ").append(superclass);
                }
                appendList(text, " implements ", supertypes);
            }
            header = text.toString();
        }

        @Override
        public void visitInnerClass(String name, String outerName, String innerName, int access) {
            if (this.name.equals(name)) {
                staticMember = (access & Opcodes.ACC_STATIC) != 0;
            }
            if (this.name.equals(outerName) && innerName != null && isVisible(access)) {
                memberClasses.add(new String[] {name, String.valueOf(access)});
            }
        }

        @Override
        public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
            if (isVisible(access)) {
                members.append("  ");
                modifiers(members, access, true);
                if ((access & Opcodes.ACC_VOLATILE) != 0) {
                    members.append("volatile ");
                }
                if ((access & Opcodes.ACC_TRANSIENT) != 0) {
                    members.append("transient ");
                }
                members.append(signature != null ? new SignatureParser(signature).type() : Type.getType(descriptor).getClassName().replace('$', '.'));
                members.append(' ').append(name);
                String literal = "Z".equals(descriptor) && value instanceof Integer
                        ? String.valueOf(((Integer) value).intValue() != 0)
                        : literal(value);
                if (literal != null) {
                    members.append(" = ").append(literal);
                }
                members.append(";\n");
            }
            return null;
        }

        @Override
        public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
            if (!isVisible(access) || (access & Opcodes.ACC_BRIDGE) != 0 || name.equals("<clinit>")) {
                return null;
            }
            boolean isInterface = (this.access & Opcodes.ACC_INTERFACE) != 0;
            members.append("  ");
            modifiers(members, access, true);
            if ((access & Opcodes.ACC_SYNCHRONIZED) != 0) {
                members.append("synchronized ");
            }
            List<String> parameters = new ArrayList<String>();
            List<String> thrown = new ArrayList<String>();
            String typeParameters = "";
            String result;
            if (signature != null) {
                SignatureParser parser = new SignatureParser(signature);
                typeParameters = parser.typeParameters();
                parser.expect('(');
                while (!parser.at(')')) {
                    parameters.add(parser.type());
                }
                parser.expect(')');
                result = parser.type();
                while (parser.at('^')) {
                    parser.expect('^');
                    thrown.add(parser.type());
                }
            } else {
                for (Type type : Type.getArgumentTypes(descriptor)) {
                    parameters.add(type.getClassName().replace('$', '.'));
                }
                result = Type.getReturnType(descriptor).getClassName().replace('$', '.');
                // the outer instance a constructor of an inner class takes is not written in Java
                if (name.equals("<init>") && isInnerInstanceClass() && !parameters.isEmpty()) {
                    parameters.remove(0);
                }
            }
            if (thrown.isEmpty() && exceptions != null) {
                for (String type : exceptions) {
                    thrown.add(javaName(type));
                }
            }
            if (typeParameters.length() > 0) {
                members.append(typeParameters).append(' ');
            }
            members.append(name.equals("<init>") ? simpleName(this.name) : result + " " + name).append('(');
            for (int i = 0; i < parameters.size(); i++) {
                String type = parameters.get(i);
                if (i == parameters.size() - 1 && (access & Opcodes.ACC_VARARGS) != 0 && type.endsWith("[]")) {
                    type = type.substring(0, type.length() - 2) + "...";
                }
                members.append(i > 0 ? ", " : "").append(type).append(" p").append(i);
            }
            members.append(')');
            appendList(members, " throws ", thrown);
            boolean bodiless = (access & (Opcodes.ACC_ABSTRACT | Opcodes.ACC_NATIVE)) != 0 || isInterface && (access & Opcodes.ACC_STATIC) == 0;
            members.append(bodiless ? ";\n" : " {}\n");
            return null;
        }

        private boolean isInnerInstanceClass() {
            return name.indexOf('$') != -1 && !staticMember;
        }

        /** Writes the class with the access of its declaration (of its InnerClasses entry for a member class). */
        void write(StringBuilder text, String indent, int declaredAccess) throws IOException {
            access = declaredAccess;
            text.append(indent);
            modifiers(text, declaredAccess, indent.length() > 0);
            text.append(header).append(" {\n");
            for (String line : members.toString().split("\n")) {
                if (line.length() > 0) {
                    text.append(indent).append(line).append('\n');
                }
            }
            for (String[] memberClass : memberClasses) {
                byte[] bytes = archivePath.endsWith(".class")
                        ? FileUtil.readFully(new File(new File(archivePath).getParentFile(), simpleFileName(memberClass[0]) + ".class"))
                        : readEntry(archivePath, memberClass[0] + ".class");
                if (bytes != null) {
                    ClassDeclaration declaration = new ClassDeclaration(archivePath);
                    new ClassReader(bytes).accept(declaration, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                    declaration.write(text, indent + "  ", Integer.parseInt(memberClass[1]));
                }
            }
            text.append(indent).append("}\n");
        }
    }

    private static String simpleName(String internalName) {
        return internalName.substring(Math.max(internalName.lastIndexOf('/'), internalName.lastIndexOf('$')) + 1);
    }

    private static String simpleFileName(String internalName) {
        return internalName.substring(internalName.lastIndexOf('/') + 1);
    }

    private static void appendList(StringBuilder text, String keyword, List<String> items) {
        for (int i = 0; i < items.size(); i++) {
            text.append(i == 0 ? keyword : ", ").append(items.get(i));
        }
    }

    /** A constant's value as a Java literal, null for none. */
    private static String literal(Object value) {
        if (value instanceof String) {
            StringBuilder text = new StringBuilder("\"");
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    text.append('\\').append(c);
                } else if (c == '\n') {
                    text.append("\\n");
                } else if (c == '\r') {
                    text.append("\\r");
                } else if (c < ' ' || c > '~') {
                    text.append(String.format("\\u%04x", (int) c));
                } else {
                    text.append(c);
                }
            }
            return text.append('"').toString();
        }
        if (value instanceof Long) {
            return value + "L";
        }
        if (value instanceof Float) {
            Float f = (Float) value;
            return f.isNaN() || f.isInfinite() ? null : value + "F";
        }
        if (value instanceof Double) {
            Double d = (Double) value;
            return d.isNaN() || d.isInfinite() ? null : value.toString();
        }
        return value instanceof Integer ? value.toString() : null;
    }

    /** Reads a JVM generic signature (JVMS 4.7.9.1) and writes its parts in Java syntax. */
    private static class SignatureParser {
        private final String signature;
        private int position;

        SignatureParser(String signature) {
            this.signature = signature;
        }

        boolean atEnd() {
            return position >= signature.length();
        }

        boolean at(char c) {
            return !atEnd() && signature.charAt(position) == c;
        }

        void expect(char c) {
            if (!at(c)) {
                throw new IllegalArgumentException(signature);
            }
            position++;
        }

        /** "<T extends A & B, U>" or "" */
        String typeParameters() {
            if (!at('<')) {
                return "";
            }
            expect('<');
            StringBuilder text = new StringBuilder("<");
            while (!at('>')) {
                if (text.length() > 1) {
                    text.append(", ");
                }
                int colon = signature.indexOf(':', position);
                text.append(signature, position, colon);
                position = colon;
                List<String> bounds = new ArrayList<String>();
                while (at(':')) {
                    expect(':');
                    if (!at(':')) {
                        String bound = type();
                        if (!"java.lang.Object".equals(bound) || !bounds.isEmpty()) {
                            bounds.add(bound);
                        }
                    }
                }
                for (int i = 0; i < bounds.size(); i++) {
                    text.append(i == 0 ? " extends " : " & ").append(bounds.get(i));
                }
            }
            expect('>');
            return text.append('>').toString();
        }

        String type() {
            char c = signature.charAt(position++);
            switch (c) {
                case 'B': return "byte";
                case 'C': return "char";
                case 'D': return "double";
                case 'F': return "float";
                case 'I': return "int";
                case 'J': return "long";
                case 'S': return "short";
                case 'Z': return "boolean";
                case 'V': return "void";
                case '[': return type() + "[]";
                case 'T': {
                    int end = signature.indexOf(';', position);
                    String name = signature.substring(position, end);
                    position = end + 1;
                    return name;
                }
                case 'L': {
                    StringBuilder text = new StringBuilder();
                    while (true) {
                        char d = signature.charAt(position++);
                        if (d == ';') {
                            return text.toString();
                        } else if (d == '/' || d == '$' || d == '.') {
                            text.append('.');
                        } else if (d == '<') {
                            text.append('<');
                            boolean first = true;
                            while (!at('>')) {
                                text.append(first ? "" : ", ");
                                first = false;
                                text.append(typeArgument());
                            }
                            expect('>');
                            text.append('>');
                        } else {
                            text.append(d);
                        }
                    }
                }
                default:
                    throw new IllegalArgumentException(signature);
            }
        }

        private String typeArgument() {
            if (at('*')) {
                position++;
                return "?";
            }
            if (at('+')) {
                position++;
                return "? extends " + type();
            }
            if (at('-')) {
                position++;
                return "? super " + type();
            }
            return type();
        }
    }
}
