/*
 * Declares the operations of a language-specific semantic analyzer over a SyntaxTree, where nodes
 * are passed as int indexes into that tree rather than as objects. Apart from analyzeTypeName's
 * Type, the methods return nothing, so any result must come through their arguments or the
 * implementation's own state.
 */
package com.bravirex.codemodel.api.abstraction;

import abcd.ClassMeta;
import abcd.MethodMeta;

import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.collections.SetOfInt;

/**
 * Semantic analyzer for language specific code model. 
 */
@ClassMeta(clazz = -2343062644660502445L
	, container = -2343062644660502445L
	,user = true)
public interface CodeAnalyzer {
	@MethodMeta( method = 67910639604622848L)
	public abstract void analyze(final SyntaxTree tree);
	@MethodMeta( method = 4127339005690185369L)
	public abstract void visitNode(final SyntaxTree tree, int node);
	@MethodMeta( method = -498844056607741521L)
	public abstract void checkNode(final SyntaxTree tree, int node);
	@MethodMeta( method = 3968855828478130152L)
	public abstract void finish(final SyntaxTree tree);
	/**
	 * Returns a Type for the given name at a node; path is a further int whose meaning the
	 * implementation defines.
	 */
	@MethodMeta( method = 2121664987226903301L)
	public abstract Type analyzeTypeName(final SyntaxTree tree, int node, int path, String name);
	/**
	 * Writes into a caller-supplied SetOfInt instead of returning a set, so one set can gather
	 * lines from several trees.
	 */
	@MethodMeta( method = 3218679584125288920L)
	public abstract void collectLines(final SyntaxTree tree, SetOfInt lines);
	@MethodMeta( method = -1354901615488424973L)
	public abstract void markNode(final SyntaxTree tree, final int node);
	@MethodMeta( method = -2417396441124226999L)
	public abstract void begin(final SyntaxTree tree);
}
