package com.bravirex.codemodel.language.java;

import abcd.Entity;
import abcd.EntityNotFoundException;
import abcd.EntitySet;
import abcd.ScopeNode;
import abcd.SourceType;
import abcd.TypeParameter;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.abstraction.Debugger;
import com.bravirex.codemodel.language.classfile.JavaBinaryCodeModel;
import com.bravirex.codemodel.language.classfile.JavaBinaryLanguage;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The debugger's view of Java code: breakpoints kept per file and line (with their conditions),
 * the method a breakpoint stops in, classes looked up by the signatures a VM gives them
 * (Lpkg/Outer$Inner;) or by their Java names, and entities rendered as names, types and values.
 */
public class JavaDebugger implements Debugger {
	private final Model model;
	private final JavaBinaryLanguage language;
	/** File to line to the condition of the breakpoint there (null: stops always). */
	private final Map<FileEntry, TreeMap<Integer, String>> breakpoints = new HashMap<FileEntry, TreeMap<Integer, String>>();

	public JavaDebugger(Model model, JavaBinaryLanguage language, JavaBinaryCodeModel codeModel) {
		this.model = model;
		this.language = language;
	}

	@Override
	public void setBreakpoint(FileEntry file, int line, int column, String condition) {
		TreeMap<Integer, String> lines = breakpoints.get(file);
		if (lines == null) {
			lines = new TreeMap<Integer, String>();
			breakpoints.put(file, lines);
		}
		lines.put(line, condition);
	}

	/** The condition of the breakpoint at the line, null for none or one without a condition. */
	public String getCondition(FileEntry file, int line) {
		TreeMap<Integer, String> lines = breakpoints.get(file);
		return lines != null ? lines.get(line) : null;
	}

	/**
	 * The method or constructor a breakpoint at the line stops in: the innermost one declared over
	 * the line. Null when no breakpoint is set there or no method holds the line.
	 */
	@Override
	public TypeParameter findBreakpoint(FileEntry file, int line, int column) {
		TreeMap<Integer, String> lines = breakpoints.get(file);
		if (lines == null || !lines.containsKey(line)) {
			return null;
		}
		TypeParameter found = null;
		EntitySet<Entity> entities = model.entitySpace.getEntities(file);
		entities.cursor.rewind();
		while (entities.cursor.hasNext()) {
			Entity entity = entities.cursor.next();
			// isResolved tells the members initialize declared (methods, constructors) from fields
			if (entity instanceof TypeParameter && ((TypeParameter) entity).isResolved() && entity.getStartLine() <= line && line <= entity.getEndLine()) {
				if (found == null || entity.getStartLine() >= found.getStartLine()) {
					found = (TypeParameter) entity;
				}
			}
		}
		return found;
	}

	/**
	 * The member of the class context (a name as lookupSymbol takes it) named source: a field, else
	 * a method; null when the class has none.
	 */
	@Override
	public TypeParameter evaluate(String source, String language, String context) {
		SourceType type = lookupSymbol(context);
		int name = model.identifierSpace.get(source.trim());
		TypeParameter member = type.getMemberFields().get(name);
		return member != null ? member : type.getMethods().get(name);
	}

	@Override
	public String formatName(Entity entity) {
		return model.identifierSpace.getString(entity.getNameIdentifier());
	}

	/** The declared type of a field or the result type of a method; a class's own name. */
	@Override
	public String formatType(Entity entity) {
		if (entity instanceof TypeParameter) {
			try {
				return ((TypeParameter) entity).getType().renderLong();
			} catch (EntityNotFoundException e) {
				return "";
			}
		}
		return entity.renderLong();
	}

	/** The value of a constant field as Java writes it, "" for an entity without one. */
	@Override
	public String formatValue(Entity entity) {
		if (!(entity instanceof TypeParameter) || !((TypeParameter) entity).hasUid()) {
			return "";
		}
		long value = ((TypeParameter) entity).getUid();
		int kind;
		try {
			kind = ((TypeParameter) entity).getType().getSemantic();
		} catch (EntityNotFoundException e) {
			return String.valueOf(value);
		}
		switch (kind) {
			case JavaTypeSystem.BOOLEAN:
				return String.valueOf(model.entitySpace.isTrue(value));
			case JavaTypeSystem.CHAR:
				return "'" + (char) value + "'";
			case JavaTypeSystem.FLOAT:
				return String.valueOf(model.entitySpace.toFloat(value));
			case JavaTypeSystem.DOUBLE:
				return String.valueOf(model.entitySpace.toDouble(value));
			default:
				return String.valueOf(value);
		}
	}

	@Override
	public String formatPath(Entity entity) {
		return entity.renderLong();
	}

	/**
	 * The class of a VM signature (Ljava/util/Map$Entry;) or Java name (java.util.Map.Entry).
	 * EntityNotFoundException when the entity space knows no such class.
	 */
	@Override
	public SourceType lookupSymbol(String symbol) {
		String name = symbol.startsWith("L") && symbol.endsWith(";") ? symbol.substring(1, symbol.length() - 1) : symbol;
		String[] parts = name.split("[/.$]");
		int[] ids = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			ids[i] = model.identifierSpace.get(parts[i]);
		}
		SourceType type = language.getSignatureAnalyzer().resolveQualified(null, ids);
		if (type == null) {
			throw new EntityNotFoundException();
		}
		return type;
	}

	/** The VM signature of the class: Lpkg/Outer$Inner; */
	@Override
	public String formatSymbol(SourceType symbol) {
		String name = model.identifierSpace.getString(symbol.getNameIdentifier());
		for (SourceType type = symbol; !type.isOutermost(); type = type.getOwner()) {
			name = model.identifierSpace.getString(type.getOwner().getNameIdentifier()) + "$" + name;
		}
		ScopeNode scope = symbol.getPackageScope();
		for (; scope != null && !scope.isRoot(); scope = scope.getParent()) {
			name = model.identifierSpace.getString(scope.getNameIdentifier()) + "/" + name;
		}
		return "L" + name + ";";
	}
}
