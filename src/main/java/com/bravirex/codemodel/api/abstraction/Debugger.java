/*
 * Declares the debugger a code model hands out. It covers formatting of runtime entities (name,
 * value, type, path) and evaluation of a source string in a named language and context. It also
 * covers breakpoints addressed by file, line and column, and symbol lookup, whose SourceType
 * result formatSymbol turns back into text.
 */
package com.bravirex.codemodel.api.abstraction;

import abcd.ClassMeta;
import abcd.Entity;
import abcd.MethodMeta;
import abcd.SourceType;
import abcd.TypeParameter;

import com.bravirex.codemodel.api.FileEntry;

@ClassMeta(clazz = -2424976853528120731L
	, container = -2424976853528120731L
	,user = true)
public interface Debugger {
	@MethodMeta( method = 4683018159451969713L)
	public abstract String formatValue(Entity entity);
	@MethodMeta( method = -7696890149348574075L)
	public abstract TypeParameter evaluate(String source, String language, String context);
	@MethodMeta( method = 1853407744678538215L)
	public abstract String formatName(Entity entity);
	/**
	 * The condition travels as a plain String; findBreakpoint looks a breakpoint up by the same
	 * file, line and column triple.
	 */
	@MethodMeta( method = 245081488773292620L)
	public abstract void setBreakpoint(FileEntry fileEntry, int line, int column, String condition);
	@MethodMeta( method = -3959882016732552768L)
	public abstract TypeParameter findBreakpoint(FileEntry fileEntry, int line, int column);
	@MethodMeta( method = 597764535281638021L)
	public abstract String formatType(Entity entity);
	@MethodMeta( method = 4133535068230188471L)
	public abstract String formatPath(Entity entity);
	@MethodMeta( method = 3123403493706912584L)
	public abstract SourceType lookupSymbol(String symbol);
	@MethodMeta( method = -1349377692884299932L)
	public abstract String formatSymbol(SourceType symbol);
}
