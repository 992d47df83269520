/*
 * Declares the typing rules a language supplies to the code model. These are subtype and
 * conversion checks, boxing, and the result types of binary operators and conditional expressions.
 * They also cover the supertypes of array types, the default type for a file, and integer type
 * info. Most queries take a FileEntry, so an implementation can answer per file. The boolean
 * policy methods take no arguments, so their answers hold for the whole type system.
 */
package com.bravirex.codemodel.api.abstraction;

import abcd.ClassMeta;
import abcd.EntitySet;
import abcd.MethodMeta;
import abcd.ScopeNode;
import abcd.SourceType;
import abcd.ReferenceType;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Type;

@ClassMeta(clazz = -1151313389845042257L
	, container = -1151313389845042257L
	,user = true)
public interface TypeSystem {
	@MethodMeta( method = -23778832784059424L)
	public abstract boolean inheritsTypeParameterBounds();
	@MethodMeta( method = -1613076571230501984L)
	public abstract SourceType getDefaultType(FileEntry fileEntry);
	@MethodMeta( method = 76293700759047600L)
	public abstract boolean isStrict();
	@MethodMeta( method = -1661113668767582168L)
	public abstract Type box(FileEntry fileEntry, Type type);
	@MethodMeta( method = 5004969452110601064L)
	public abstract boolean isDefaultSubstituted();
	/**
	 * isSubtype and isConvertible are separate queries over the same source and target in a file's
	 * context, so an implementation may report a pair as convertible without it being a subtype.
	 */
	@MethodMeta( method = 2017114707095091324L)
	public abstract boolean isSubtype(FileEntry fileEntry, Type source, Type target);
	@MethodMeta( method = 2235621894443732839L)
	public abstract boolean isConvertible(final FileEntry file, final Type source, final Type target);
	@MethodMeta( method = -6598889485793249008L)
	public abstract SourceType getDefaultTypeDeclaration(FileEntry fileEntry);
	/**
	 * Takes the types of both branches, whenTrue first, and returns the single type of the
	 * conditional expression.
	 */
	@MethodMeta( method = 3381798031316957793L)
	public abstract Type getConditionalResultType(FileEntry fileEntry, Type whenTrue, Type whenFalse);
	@MethodMeta( method = -22194546623198656L)
	public abstract int getBuiltinTypeInfo(int kind);
	/**
	 * Result type of the binary operator applied to left and right.
	 */
	@MethodMeta( method = -4872620478879852L)
	public abstract Type getBinaryResultType(FileEntry fileEntry, int operator, Type left, Type right);
	@MethodMeta( method = -575248586802367119L)
	public abstract int getTypeInfo(ScopeNode scopeNode, int flags);
	@MethodMeta( method = 527018487703160961L)
	public abstract EntitySet<Type> getArraySupertypes(FileEntry fileEntry, ReferenceType arrayType);
	@MethodMeta( method = 594926291639039997L)
	public abstract boolean allowsInitialization();
	/**
	 * Whether members that a class gets through its interfaces count as its own (SourceType asks
	 * this when it collects inherited methods and fields).
	 */
	public abstract boolean inheritsInterfaceMembers();
}
