/*
 * Holds the fixed description of one variable occurrence in a source file: the file, its language,
 * the line, the start and end columns of the word, an integer identifier and its type. The
 * constructor sets these values and the getters read them back. render passes the object to the
 * language's code renderer, so the text it yields depends on the Language given at construction.
 * Every method and the constructor have the same wrapper: when traceEnabled is set, entry is
 * reported to AppRuntime. On any Throwable the error is reported under the same method id if
 * traceErrors is set, then rethrown unchanged.
 */
package com.bravirex.codemodel.api;

import abcd.AppRuntime;
import abcd.ClassMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;

import com.bravirex.codemodel.api.abstraction.Language;

/**
 * Variable in a syntax tree.
 * Provides properties about a variable.
 *
 */
@ClassMeta(clazz = 4224275656029071748L
	, container = 4224275656029071748L
	,user = true)
public class Variable{
	/** Trace all methods*/
	@TraceFlag
	private static boolean traceEnabled;
	/** Trace in case of errors*/
	@ErrorFlag
	private static boolean traceErrors;
	
	/**
	 * Stored as passed with no null check, so getType can return null.
	 */
	@FieldMeta( field = 345700282181564468L)
	private final Type type;	
	/**
	 * Column where the word ends; the constructor does not compare it with startColumn.
	 */
	@FieldMeta( field = 3713851901938575969L)
	private final int endColumn;	
	@FieldMeta( field = 325330168378512384L)
	private final FileEntry fileEntry;	
	/**
	 * An int rather than a name; its meaning comes from whoever builds the Variable.
	 */
	@FieldMeta( field = 245918062396016769L)
	private final int identifier;	
	/**
	 * render dereferences this without a check, so it must be non-null before render is called.
	 */
	@FieldMeta( field = -131334809796870672L)
	private final Language language;	
	@FieldMeta( field = 333437733872415744L)
	private final int line;	
	@FieldMeta( field = -2630605703639197800L)
	private final int startColumn;
	
	static {
		// Registers the class with AppRuntime once, during class initialization, before the first
		// instance is built.
		AppRuntime.registerClass( Variable.class );
	}
	
	/**
	 * Copies the seven arguments into final fields with no validation, so a Variable cannot change
	 * after construction.
	 */
	@MethodMeta( method = 1374041756906774241L)
	public Variable(FileEntry fileEntry, Language language, int line, int startColumn, int endColumn, int identifier, Type type){
		super();
		try {
			if (traceEnabled) {
				// The int arguments are boxed so they fit in the Object[] sent to the tracer, in
				// parameter order: file, language, line, startColumn, endColumn, identifier, type.
				Integer arg2 = new Integer( line );
				Integer arg3 = new Integer( startColumn );
				Integer arg4 = new Integer( endColumn );
				Integer arg5 = new Integer( identifier );
				AppRuntime.traceEntryArgs( -4734905015507374197L, null, new Object[] { fileEntry, language, arg2, arg3, arg4, arg5, type } );
			}
			this.fileEntry = fileEntry;
			this.language = language;
			this.line = line;
			this.startColumn = startColumn;
			this.endColumn = endColumn;
			this.identifier = identifier;
			this.type = type;
		} catch (Throwable t) {
			// The boxing is repeated because the trace block's locals are out of scope here;
			// reusing the entry's method id links this error record to that entry.
			if (traceErrors) {
				Integer arg2 = new Integer( line );
				Integer arg3 = new Integer( startColumn );
				Integer arg4 = new Integer( endColumn );
				Integer arg5 = new Integer( identifier );
				AppRuntime.traceErrorArgs( t, -4734905015507374197L, null, new Object[] { fileEntry, language, arg2, arg3, arg4, arg5, type } );
			}
			// Rethrowing a Throwable needs no throws clause because the try block can only throw
			// unchecked exceptions, so callers receive the original exception.
			throw t;
		} finally {
		}
	}
	
	/**
	 * Produces this variable's source text by handing it to the language's renderer.
	 */
	@MethodMeta( method = 4818127582910011145L)
	public String render(){
		try {
			if (traceEnabled) { AppRuntime.traceEntry( -863417904741332815L, this ); }
			// getCodeRenderer is called twice, once for the null test and once for the call; with
			// no renderer the result is an empty string rather than an exception.
			if (language.getCodeRenderer()!=null) {   
				return language.getCodeRenderer().render(this);
			}
			return "";
		} catch (Throwable t) {
			if (traceErrors) { AppRuntime.traceError( t, -863417904741332815L, this ); }
			throw t;
		} finally {
		}
	}
	
	/**
	 * Column of end of word
	 * @return int
	 */
	@MethodMeta( method = -4548539866166877336L)
	public int getEndColumn() {
		// With both flags off, each getter reduces to returning its field.
		try {
			if (traceEnabled) { AppRuntime.traceEntry( -2608437766188686040L, this ); }
			return endColumn;
		} catch (Throwable t) {
			if (traceErrors) { AppRuntime.traceError( t, -2608437766188686040L, this ); }
			throw t;
		} finally {
		}
	}
	/**
	 * File
	 * @return FileEntry
	 */
	@MethodMeta( method = 3588100951411168101L)
	public FileEntry getFile() {
		try {
			if (traceEnabled) { AppRuntime.traceEntry( 1275283670022615469L, this ); }
			return fileEntry;
		} catch (Throwable t) {
			if (traceErrors) { AppRuntime.traceError( t, 1275283670022615469L, this ); }
			throw t;
		} finally {
		}
	}
	/**
	 * Identifier of the variable
	 * @return int
	 */
	@MethodMeta( method = -3254314994157649252L)
	public int getIdentifier() {
		try {
			if (traceEnabled) { AppRuntime.traceEntry( 2026658175971622732L, this ); }
			return identifier;
		} catch (Throwable t) {
			if (traceErrors) { AppRuntime.traceError( t, 2026658175971622732L, this ); }
			throw t;
		} finally {
		}
	}
	/**
	 * Model Language
	 * @return Language
	 */
	@MethodMeta( method = -2705488640932267491L)
	public Language getLanguage() {
		try {
			if (traceEnabled) { AppRuntime.traceEntry( -2864716779948748475L, this ); }
			return language;
		} catch (Throwable t) {
			if (traceErrors) { AppRuntime.traceError( t, -2864716779948748475L, this ); }
			throw t;
		} finally {
		}
	}
	/**
	 * Line
	 * @return int
	 */
	@MethodMeta( method = 3601594852444333045L)
	public int getLine() {
		try {
			if (traceEnabled) { AppRuntime.traceEntry( 1285085204692459005L, this ); }
			return line;
		} catch (Throwable t) {
			if (traceErrors) { AppRuntime.traceError( t, 1285085204692459005L, this ); }
			throw t;
		} finally {
		}
	}
	/**
	 * Column of start of word
	 * @return int
	 */
	@MethodMeta( method = 1635588195752774241L)
	public int getStartColumn() {
		try {
			if (traceEnabled) { AppRuntime.traceEntry( 1948143786988948569L, this ); }
			return startColumn;
		} catch (Throwable t) {
			if (traceErrors) { AppRuntime.traceError( t, 1948143786988948569L, this ); }
			throw t;
		} finally {
		}
	}
	/**
	 * Returns the type of the variable.
	 * @return Type
	 */
	@MethodMeta( method = 3626746040327355709L)
	public Type getType() {
		try {
			if (traceEnabled) { AppRuntime.traceEntry( 1301566558926955893L, this ); }
			return type;
		} catch (Throwable t) {
			if (traceErrors) { AppRuntime.traceError( t, 1301566558926955893L, this ); }
			throw t;
		} finally {
		}
	}
	
}
