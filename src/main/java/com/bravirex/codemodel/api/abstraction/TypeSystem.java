package com.bravirex.codemodel.api.abstraction;

import abcd.ClassMeta;
import abcd.EntitySet;
import abcd.MethodMeta;
import abcd.ScopeNode;
import abcd.SourceType;
import abcd.SymbolKind;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Type;

@ClassMeta(clazz = -1151313389845042257L
	, container = -1151313389845042257L
	,user = true)
public interface TypeSystem {
	/**
	 * Capability queries: callers can check these before relying on generics, inference or void
	 * support.
	 */
	@MethodMeta( method = -23778832784059424L)
	public abstract boolean supportsGenerics();
	@MethodMeta( method = -1613076571230501984L)
	public abstract SourceType getScope(FileEntry fileEntry);
	@MethodMeta( method = 76293700759047600L)
	public abstract boolean isCaseSensitive();
	@MethodMeta( method = -1661113668767582168L)
	public abstract Type resolveAlias(FileEntry fileEntry, Type type);
	@MethodMeta( method = 5004969452110601064L)
	public abstract boolean supportsInference();
	/**
	 * Source and target are not interchangeable. Each relation is checked from source towards
	 * target, in the context of the given file.
	 */
	@MethodMeta( method = 2017114707095091324L)
	public abstract boolean isSubtype(FileEntry fileEntry, Type source, Type target);
	@MethodMeta( method = 2235621894443732839L)
	public abstract boolean isAssignable(final FileEntry file, final Type source, final Type target);
	@MethodMeta( method = -6598889485793249008L)
	public abstract SourceType getGlobalScope(FileEntry fileEntry);
	/**
	 * Combines two types into one, in the context of the given file.
	 */
	@MethodMeta( method = 3381798031316957793L)
	public abstract Type commonSupertype(FileEntry fileEntry, Type first, Type second);
	@MethodMeta( method = -22194546623198656L)
	public abstract int normalizeFlags(int flags);
	/**
	 * index selects which part of source receives the replacement.
	 */
	@MethodMeta( method = -4872620478879852L)
	public abstract Type substitute(FileEntry fileEntry, int index, Type source, Type replacement);
	@MethodMeta( method = -575248586802367119L)
	public abstract int computeCost(ScopeNode scopeNode, int flags);
	@MethodMeta( method = 527018487703160961L)
	public abstract EntitySet<Type> collectParams(FileEntry fileEntry, SymbolKind symbolKind);
	@MethodMeta( method = 594926291639039997L)
	public abstract boolean allowsVoid();
}
