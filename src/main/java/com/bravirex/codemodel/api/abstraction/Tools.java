/*
 * Declares the editor-side operations of a code model. Most take a FileEntry with line and column
 * positions, or a SyntaxTree. They cover inserting, replacing, moving and trimming text, selection
 * and folding, and formatting of scope headers, signatures and labels. They also cover import
 * insertion, completion and hint text, and layout checks. collectMatches, collectUsages and
 * collectTargets share one signature and return a CandidateList of Candidate. Candidate is an
 * immutable value of a language, an offset, two range flags and a priority; shiftBy moves one, and
 * choose merges two into one.
 */
package com.bravirex.codemodel.api.abstraction;

import abcd.AppRuntime;
import abcd.ClassMeta;
import abcd.TraceFlag;
import abcd.EntityMap;
import abcd.EntitySet;
import abcd.ErrorFlag;
import abcd.Entity;
import abcd.FieldMeta;
import abcd.CandidateList;
import abcd.MethodMeta;
import abcd.ScopeNode;
import abcd.SourceType;
import abcd.TypeParameter;
import abcd.PositionTracker;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.callback.TemplateEvaluatorCallback;
import com.bravirex.codemodel.api.collections.ListOfInt;

import java.util.List;
import java.util.Set;

@ClassMeta(clazz = -5352777506294366535L
	, container = -5352777506294366535L
	,user = true)
public interface Tools {
	@MethodMeta( method = -2492472389996683555L)
	public abstract void addTypeInfo(FileEntry fileEntry, int line, int column, int endLine, int endColumn, Type type, int[] offsets, Type[] types, int[] lengths);
	@MethodMeta( method = 1618803230991420375L)
	public abstract void insertLineBreak(FileEntry fileEntry, int line, int column);
	@MethodMeta( method = 1411478978235385185L)
	public abstract String formatHeader(ScopeNode scopeNode);
	@MethodMeta( method = -2654898842409420848L)
	public abstract boolean isValidName(String name);
	@MethodMeta( method = 898158059501523968L)
	public abstract void markReadOnly(FileEntry fileEntry, int line, int column, boolean flag);
	@MethodMeta( method = 166146707927192320L)
	public abstract void highlightRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn);
	@MethodMeta( method = -2635449268002789051L)
	public abstract void foldRegion(FileEntry fileEntry, int line, int column);
	@MethodMeta( method = 2270960716236462999L)
	public abstract void applyEdit(SyntaxTree tree, PositionTracker bounds, int line, int column);
	@MethodMeta( method = -1988655726326259915L)
	public abstract String formatSignature(ScopeNode scopeNode);
	@MethodMeta( method = 2810473252498835208L)
	public abstract void selectWord(FileEntry fileEntry, int line, int column);
	@MethodMeta( method = 4039634288215062741L)
	public abstract void indentLine(FileEntry fileEntry, int line, int column);
	
	/**
	 * Nested in an interface, so it is implicitly public and static and needs no Tools instance;
	 * its fields are final, so shiftBy and the merging branches of choose build new objects rather
	 * than changing this one.
	 */
	@ClassMeta(clazz = 251786462056345840L
		, container = 251786462056345840L
		,user = true)
	public class Candidate {
	
		@ErrorFlag
		static private boolean logErrors;
		
		@TraceFlag
		static private boolean logEnabled;
		
		/**
		 * When set, choose treats this candidate as a range start and adds its offset to the other
		 * candidate's.
		 */
		@FieldMeta( field = 173852027004644283L)
		public final boolean startsRange;
		
		/**
		 * Lets a candidate win in choose outright, but only when its priority value is strictly
		 * lower than the other's.
		 */
		@FieldMeta( field = -644320179270359784L)
		public final boolean endsRange;
		
		/**
		 * Lower values win in choose; equal values fall through to the later rules.
		 */
		@FieldMeta( field = -1757282584519921173L)
		public final int priority;
		
		@FieldMeta( field = 1428824996729052040L)
		public final int offset;
		
		@FieldMeta( field = -3564060963337837031L)
		public final Language language;
		
		/**
		 * Stores the five values with no checks; offset may be negative, since shiftBy adds
		 * whatever it is given.
		 */
		@MethodMeta( method = 5766346700798856799L)
		public Candidate(final Language language, final int offset, final boolean startsRange, final boolean endsRange, final int priority) {
			super();
			try {
				if (logEnabled) { AppRuntime.traceEntryWithFiveArgs( -100374515425617048L, null, 
					language, new Integer( offset ), new Boolean( startsRange ), new Boolean( endsRange ), new Integer( priority ) ); }
				this.language = language;
				this.offset = offset;
				this.startsRange = startsRange;
				this.endsRange = endsRange;
				this.priority = priority;
			} catch (Throwable t) {
				if (logErrors) { AppRuntime.traceErrorWithFiveArgs( t, -100374515425617048L, null, 
					language, new Integer( offset ), new Boolean( startsRange ), new Boolean( endsRange ), new Integer( priority ) ); }
				throw t;
			} finally {
			}
		}
		
		/**
		 * Copies this candidate with the argument added to its offset, keeping flags, priority and
		 * language; offset 10 shifted by -4 gives 6, and the sum wraps on int overflow.
		 */
		@MethodMeta( method = -6527558540118155680L)
		public Candidate shiftBy(final int offset) {
			try {
				if (logEnabled) { AppRuntime.traceEntryWithInt( -5619319870480360380L, this, offset ); }
				return new Candidate( this.language, this.offset + offset, this.startsRange, this.endsRange, this.priority );
			} catch (Throwable t) {
				if (logErrors) { AppRuntime.traceErrorWithArg( t, -5619319870480360380L, this, new Integer( offset ) ); }
				throw t;
			} finally {
			}
		}
		
		/**
		 * Returns this, option or a new candidate built from both. The range-end rules run first
		 * and need a strict priority difference, so equal priorities move on to the range-start
		 * rules. The language argument only breaks a priority tie between two non-starting
		 * candidates, compared by reference identity.
		 */
		@MethodMeta( method = -951390888425952095L)
		public Candidate choose(final Candidate option,final Language language) {
			try {
				if (logEnabled) { AppRuntime.traceEntryWithTwoArgs( 79039430538067263L, this, option, language ); }
				/*  An option that ends a range wins with a lower priority value. */
				if (option.endsRange && option.priority<priority)
				{
					return option;
				}
				
				/*  This candidate ends a range and has the lower priority value. */
				if (endsRange && priority<option.priority)
				{
					return this;
				}
				
				/*  Neither starts a range: the lower priority value wins, then the given language. */
				if (!option.startsRange && !startsRange)
				{
					// Example: this has priority 2, option has priority 1, neither starts a range;
					// option has the lower value and is returned.
					if (option.priority > priority)
					{
						return this;
					}
					else if (priority > option.priority)
					{
						return option;
					}
					else if (language == this.language)
					{
						// On equal priorities, the candidate whose language is the same object as
						// the argument wins; this is checked first, so it wins when both match.
						return this;
					}
					else if (language == option.language)
					{
						return option;
					}
					else
					{
						// A tie with no language match gives a new range-ending candidate at
						// offset 0 with priority 0 in this candidate's language; priority 0 lets
						// it win a later range-end check against any positive priority value.
						return new Candidate( this.language, 0, false, true, 0 );
					}
				}
				else if (option.startsRange && !startsRange)
				{
					// Only option starts a range: the result keeps this candidate's language and
					// priority, sums both offsets and clears both flags; this at offset 3,
					// priority 2, language A with option at offset 5 gives offset 8, priority 2,
					// language A.
					return new Candidate( this.language, option.offset + this.offset, false, false, priority );
				}
				else if (startsRange && !option.startsRange)
				{
					// Mirror case: only this starts a range, so option's language and priority are
					// kept with the summed offset.
					return new Candidate
						( option.language, option.offset + 
							this.offset, false, false, option.priority );
				}
				else
				{
					// Both start a range: this is kept unchanged and option is dropped.
					return this;
				}
			} catch (Throwable t) {
				if (logErrors) { AppRuntime.traceErrorWithTwoArgs( t, 79039430538067263L, this, option, language ); }
				throw t;
			} finally {
			}
		}
		static {
			// Registers Candidate with AppRuntime when the nested class itself is initialized,
			// separately from Tools.
			AppRuntime.registerClass( Candidate.class );
		}
	}
	
	@MethodMeta( method = -2725477020607374036L)
	public abstract String formatLabel(ScopeNode scopeNode);
	@MethodMeta( method = -235352833747204712L)
	public abstract String formatTypeRef(SyntaxTree tree, int offset, int length, Type type);
	@MethodMeta( method = -2401098589074599392L)
	public abstract void expandSelection(FileEntry fileEntry, int line, int column);
	@MethodMeta( method = -669414403599912175L)
	public abstract void evaluateTemplate(TemplateEvaluatorCallback callback, FileEntry fileEntry, int line, int column, String root, List<String> args);
	@MethodMeta( method = -568260669342464112L)
	public abstract String renderDoc(SyntaxTree tree, EntityMap<SourceType, Entity> map);
	@MethodMeta( method = 208179548255762325L)
	public abstract String joinPaths(String base, String relative);
	@MethodMeta( method = 6881452571976165880L)
	public abstract void insertImport(SyntaxTree tree, FileEntry fileEntry, Language language, int column, int length);
	@MethodMeta( method = -1331504847151421095L)
	public abstract void unwrapBlock(FileEntry fileEntry, int line, int column);
	@MethodMeta( method = -41660614951025004L)
	public abstract void applyFix(FileEntry fileEntry, final int line,final int column, final TypeParameter fix);
	@MethodMeta( method = 449616310575490123L)
	public abstract void replaceText(FileEntry fileEntry, int startLine, int startColumn, String text, int endLine, int endColumn, boolean flag);
	@MethodMeta( method = -4122055527892638320L)
	public abstract Set<? extends FormatOption> getFormatOptions(SyntaxTree tree, int flags);
	@MethodMeta( method = -6864349481468324631L)
	public abstract CandidateList<Candidate> collectMatches(SyntaxTree tree, PositionTracker bounds, int offset, int limit, int mode);
	@MethodMeta( method = 802272183646792773L)
	public abstract void reportIssue(SyntaxTree tree, PositionTracker bounds, int line, int column);
	@MethodMeta( method = 2667966303518909700L)
	public abstract CandidateList<Candidate> collectUsages(SyntaxTree tree, PositionTracker bounds, int offset, int limit, int mode);
	@MethodMeta( method = 2625164436858364940L)
	public abstract void copyRange(FileEntry source, FileEntry destination, int startLine, int startColumn, int endLine, int endColumn);
	@MethodMeta( method = -2273302964416920416L)
	public abstract void insertText(FileEntry fileEntry, int line, int column, String text, int endColumn);
	@MethodMeta( method = -1760381361232279543L)
	public abstract void setEncoding(FileEntry fileEntry, String charset);
	@MethodMeta( method = -771640258691813949L)
	public abstract void setRangeType(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn, Type type);
	@MethodMeta( method = 1077773413942987443L)
	public abstract void trimRange(FileEntry fileEntry,     int startLine, int startColumn, int endLine, int endColumn);
	@MethodMeta( method = 80830346353826715L)
	public abstract void markRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn);
	@MethodMeta( method = 389540847834571173L)
	public abstract int[] findOffsets(SyntaxTree tree, PositionTracker bounds, int line, int column);
	@MethodMeta( method = -7178444990355451728L)
	public abstract String buildHint(SyntaxTree tree, int line, int column, EntitySet<? extends Type> types);
	@MethodMeta( method = -3351370949160288417L)
	public abstract String describeRange(SyntaxTree tree, int line, int column, EntitySet<? extends Type> types, EntitySet<Entity> entities);
	/**
	 * Takes the same five ListOfInt arguments, in the same order, as checkLayout, together with a
	 * file and a TypeParameter layout.
	 */
	@MethodMeta( method = -113136049521474440L)
	public abstract void applyLayout(FileEntry fileEntry, TypeParameter layout, ListOfInt lineStarts, ListOfInt lineEnds, ListOfInt colStarts, ListOfInt colEnds, ListOfInt flags);
	@MethodMeta( method = 169454932940584200L)
	public abstract void focusLine(FileEntry fileEntry, int line, int column);
	@MethodMeta( method = -151477320633925319L)
	public abstract void moveRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn);
	@MethodMeta( method = -3320221448633825355L)
	public abstract void commentOut(SyntaxTree tree, int line,int column); 
	@MethodMeta( method = 1434573305649381083L)
	public abstract boolean canRename(FileEntry fileEntry, int line, int column);
	@MethodMeta( method = -85524085937939560L)
	public abstract void replaceRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn);
	@MethodMeta( method = 3575900223472683728L)
	public abstract void setVariableType(FileEntry fileEntry, int line, int column, int length, Type type);
	@MethodMeta( method = -1246621559127476149L)
	public abstract void setIndent(SyntaxTree tree, int startLine, int endLine, int indent, boolean flag);
	@MethodMeta( method = 1596699410217654512L)
	public abstract boolean checkLayout(TypeParameter unit, ListOfInt lineStarts, ListOfInt lineEnds, ListOfInt colStarts, ListOfInt colEnds, ListOfInt flags);
	@MethodMeta( method = 721944238621843056L)
	public abstract String buildCompletion(SyntaxTree tree, EntityMap<SourceType, Entity> table, EntitySet<ScopeNode> scopes);
	
	@MethodMeta( method = 3726995408847976320L)
	public abstract void refreshFile(FileEntry fileEntry);
	@MethodMeta( method = 1103830788420203300L)
	public abstract String getCompletionMarker();
	@MethodMeta( method = 438924440931001333L)
	public abstract CandidateList<Candidate> collectTargets(SyntaxTree tree, PositionTracker bounds, int offset, int limit, int flags);
	@MethodMeta( method = -510422787372564864L)
	public abstract void jumpTo(FileEntry fileEntry, int line, int column);
}
