/*
 * Turns text read from a Reader into a sequence of integer token kinds using a table-driven DFA,
 * returning 0 once the input is exhausted. The static initializer unpacks encoded strings into a
 * character-class map, per-state action numbers, flag bits, row offsets and a transition table,
 * which nextToken walks to find the longest accepted match starting at markedPos. Input lives in
 * one growable char buffer that fillBuffer compacts and refills, so getStart, getLength, charAt
 * and getBuffer describe the last token only until the next nextToken call. setState and some
 * token actions switch between two start states, and reset rewinds every position for a new Reader
 * while keeping the existing buffer.
 */
package com.bravirex.codemodel.language.cpp;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import com.bravirex.codemodel.api.Lexer;

import java.io.Reader;

@ClassMeta(clazz = -566425373606807780L, user = true, container = -566425373606807780L)
public class CppLexer implements Lexer
{
	/** Maps accepting DFA states to action numbers. */
	@FieldMeta(field = -2879592073877340675L)
	private static final int TOKEN_ACTIONS[];

	/** Offset of each DFA state's row in the transition table. */
	@FieldMeta(field = 1382315386656087689L)
	private static final int ROW_OFFSETS[];

	/** Attribute bits per DFA state: 1 = accepting, 8 = stop matching here. */
	@FieldMeta(field = 206351289759405525L)
	private static final int STATE_FLAGS[];

	/** DFA transitions, -1 where there is no transition. */
	@FieldMeta(field = -3100552158165503091L)
	private static final int TRANSITION_TABLE[];

	/**
	 * Checked in every catch block before the throwable is passed to Tracer; the throwable is
	 * rethrown whether or not it was reported.
	 */
	@ErrorFlag
	private static boolean __trc_error;

	/**
	 * Tested at each method entry before calling Tracer, so with the flag off the only tracing
	 * cost is this test.
	 */
	@TraceFlag
	private static boolean __trc_enabled;

	/**
	 * Indexed by reportScanError: nextToken raises entry 1 when no rule matches, and entry 0 is
	 * the fallback for an out-of-range code.
	 */
	@FieldMeta(field = 2821621603051275487L)
	private static final String ERROR_MESSAGES[];

	/** Maps each char to its character class. */
	@FieldMeta(field = -1307778929446692248L)
	private static final char CHAR_CLASSES[];

	/**
	 * Starts in the INITIAL lexical state with an empty buffer of CPPLEXER_BUFFER_SIZE chars;
	 * nothing is read from the Reader until the first nextToken call finds the buffer empty and
	 * fills it.
	 */
	@MethodMeta(method = 7225862631822090403L)
	public CppLexer(Reader r)
	{
		try {
			if (__trc_enabled)
				Tracer.enterWithArg(61063086344923211L, null, r);
			lexicalState = INITIAL;
			buffer = new char[CPPLEXER_BUFFER_SIZE];
			input = r;
			return;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.errorWithArg(e, 61063086344923211L, null, r);
			throw e;
		}
	}

	/**
	 * Scans one token by longest match: from markedPos it follows DFA transitions, remembering the
	 * last accepting state and its position, and stops at a dead transition, a state flagged 8, or
	 * end of input. markedPos then moves to the end of that longest accepted prefix, and the
	 * state's action picks the result; actions 11 to 20 discard their match and scan again.
	 * Example: if states accept after 2 and 4 chars and the 5th char has no transition, the token
	 * is 4 chars long and the 5th is read again on the next call.
	 */
	@Override
	@MethodMeta(method = -1966082310114850984L)
	public int nextToken()
	{
		try {
			if (__trc_enabled)
				Tracer.enter(319950690153879369L, this);
			// Fields are copied to locals for the inner loop; buffCpy and endReadCpy must be
			// reloaded after fillBuffer, which may replace the array and shift offsets.
			int endReadCpy = endRead;
			char[] buffCpy = buffer;
			char[] cmapCpy = CHAR_CLASSES;
			int[] ttCpy = TRANSITION_TABLE;
			int[] rowOffsetsCpy = ROW_OFFSETS;
			int[] stateFlagsCpy = STATE_FLAGS;
			do {
				int pos = markedPos;
				// Adds the length of the previous match, returned or skipped, to the running total
				// before a new token starts. Example: startRead 10 and markedPos 14 add 4.
				charsConsumed += pos - startRead;
				startRead = pos;
				currentPos = pos;
				currentState = lexicalState;
				int lastAcceptingPos = pos;
				// -1 means nothing has been accepted yet; if it is still -1 after the scan, the
				// switch falls to its default branch.
				int lastAcceptingState = -1;
				int currentCodePoint;
				do {
					if (pos < endReadCpy)
						currentCodePoint = buffCpy[pos++];
					else if (eofReached) {
						currentCodePoint = -1;
						break;
					} else {
						// Local positions are written back to fields before fillBuffer so that its
						// compaction shifts them along with the data, then read back; without
						// this, pos and lastAcceptingPos would point at pre-shift offsets.
						currentPos = pos;
						markedPos = lastAcceptingPos;
						boolean eofStream = fillBuffer();
						pos = currentPos;
						lastAcceptingPos = markedPos;
						buffCpy = buffer;
						endReadCpy = endRead;
						if (!eofStream)
							currentCodePoint = buffCpy[pos++];
						else {
							currentCodePoint = -1;
							break;
						}
					}
					// A state's row begins at its offset and is indexed by the char's class; the
					// char itself indexes CHAR_CLASSES, which has one entry for every possible
					// char value.
					int nextState = (ttCpy[rowOffsetsCpy[currentState] + cmapCpy[currentCodePoint]]);
					// -1 comes from a packed 0 in the transition table, because unpackRunsMinusOne
					// subtracts one from each value.
					if (nextState == -1)
						break;
					currentState = nextState;
					int stateFlag = stateFlagsCpy[currentState];
					// Bit 1 marks an accepting state; recording it here lets the scan fall back to
					// the longest match when a later char fails.
					if ((stateFlag & 0x01) == 0x01) {
						lastAcceptingState = currentState;
						lastAcceptingPos = pos;
						// Bit 8 ends the scan immediately after an accepting state, so no further
						// chars are read for this token.
						if ((stateFlag & 0x08) == 0x08)
							break;
					}
				} while (true);
				// Rewinds to the end of the longest accepted match, so chars read past it are
				// scanned again next time; with no match this is the token start.
				markedPos = lastAcceptingPos;
				// TOKEN_ACTIONS is indexed by DFA state, not by char; -1 passes through unchanged
				// to reach the default branch.
				int action = lastAcceptingState >= 0
						? TOKEN_ACTIONS[lastAcceptingState]
						: lastAcceptingState;
				// Maps action numbers to the token kinds returned to the caller; several actions
				// share kind 7.
				switch (action) {
				case 1:
					return 1;
				case 2:
					return 6;
				case 3:
					return 5;
				case 4:
					return 4;
				case 5:
					return 7;
				case 6:
					return 3;
				case 7:
					return 2;
				// Also switches the start state to YYUSERCODE, and case 10 switches back to
				// INITIAL; the change takes effect for the next token, because currentState is
				// loaded from lexicalState only at each token start.
				case 8:
					setState(YYUSERCODE);
					return 7;
				case 9:
					return 8;
				case 10:
					setState(INITIAL);
					return 7;
				// These actions consume their match without returning, so the outer loop starts a
				// new token right after it.
				case 19:
				case 20:
				case 18:
				case 17:
				case 16:
				case 15:
				case 14:
				case 13:
				case 12:
				case 11:
					break;
				default:
					// End of input with startRead still equal to currentPos returns 0 and marks
					// eofReached; every other way of reaching here throws an Error through
					// reportScanError(1).
					if (currentCodePoint == -1 && startRead == currentPos) {
						eofReached = true;
						return 0;
					} else {
						reportScanError(1);
					}
				}
			} while (true);
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.error(e, 319950690153879369L, this);
			throw e;
		}
	}

	/**
	 * Counts chars consumed before the current token across all buffer compactions, because it
	 * accumulates match lengths instead of reading buffer offsets; it gives the token's offset in
	 * the whole input, unlike getStart.
	 */
	@Override
	@MethodMeta(method = -3340366890580963075L)
	public int getPosition()
	{
		try {
			if (__trc_enabled)
				Tracer.enter(-2210394701396987280L, this);
			return charsConsumed;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.error(e, -2210394701396987280L, this);
			throw e;
		}
	}

	/**
	 * Only the next token uses the new state, since nextToken copies lexicalState into
	 * currentState at each token start; the value is used directly as a DFA state index, 0 for
	 * INITIAL and 1 for YYUSERCODE.
	 */
	@MethodMeta(method = 318820779161528133L)
	public final void setState(int state)
	{
		try {
			if (__trc_enabled)
				Tracer.enterWithInt(159259631357918212L, this, state);
			lexicalState = state;
			return;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.errorWithArg(e, 159259631357918212L, this, new Integer(state));
			throw e;
		}
	}

	/**
	 * Returns an offset into the buffer, not into the input stream, and it holds only until the
	 * next nextToken call, which may compact the buffer.
	 */
	@Override
	@MethodMeta(method = -2122405516478829165L)
	public int getStart()
	{
		try {
			if (__trc_enabled)
				Tracer.enter(-2574736342528421056L, this);
			return startRead;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.error(e, -2574736342528421056L, this);
			throw e;
		}
	}

	/**
	 * Equals the length of the last match; when nextToken has just returned 0, markedPos equals
	 * startRead, so the length is 0.
	 */
	@Override
	@MethodMeta(method = 3100339947818359675L)
	public final int getLength()
	{
		try {
			if (__trc_enabled)
				Tracer.enter(3344426034022640120L, this);
			return markedPos - startRead;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.error(e, 3344426034022640120L, this);
			throw e;
		}
	}

	/**
	 * pos is relative to the token start, so valid values run from 0 to getLength() - 1; only an
	 * index beyond the array end throws.
	 */
	@Override
	@MethodMeta(method = 229299237923868099L)
	public final char charAt(int pos)
	{
		try {
			if (__trc_enabled)
				Tracer.enterWithInt(822283546439424528L, this, pos);
			return buffer[startRead + pos];
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.errorWithArg(e, 822283546439424528L, this, new Integer(pos));
			throw e;
		}
	}

	/**
	 * Rewinds all offsets and returns to INITIAL for a new Reader but keeps the current buffer,
	 * including any growth; old chars remain in it but count as unused because endRead is 0.
	 */
	@Override
	@MethodMeta(method = 15825766999475064L)
	public final void reset(Reader pReader)
	{
		try {
			if (__trc_enabled)
				Tracer.enterWithArg(8347216941033609L, this, pReader);
			input = pReader;
			eofReached = false;
			startRead = 0;
			endRead = 0;
			tokenStart = 0;
			markedPos = 0;
			currentPos = 0;
			charsConsumed = 0;
			lexicalState = INITIAL;
			return;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.errorWithArg(e, 8347216941033609L, this, pReader);
			throw e;
		}
	}

	/**
	 * Returns the live array, so its contents and even its identity change when fillBuffer
	 * compacts or grows it; read it together with getStart and getLength for the same token.
	 */
	@Override
	@MethodMeta(method = 182237572184591525L)
	public char[] getBuffer()
	{
		try {
			if (__trc_enabled)
				Tracer.enter(583859465311232528L, this);
			return buffer;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.error(e, 583859465311232528L, this);
			throw e;
		}
	}

	static {
		try {
			Tracer.register(CppLexer.class);
			if (__trc_enabled)
				Tracer.enter(-1408574370213634116L, null);
			// CHAR_CLASSES gets one class per char value across the whole 16-bit range, so any
			// char read from input can index it.
			CHAR_CLASSES = unpackCharMap(
					"\11\0\1\1\1\6\1\0\1\1\1\6\22\0\1\1\1\0\1\4"+
					"\1\51\1\2\2\0\1\7\2\0\1\50\1\12\1\0\1\12\1\10"+
					"\1\47\1\14\11\3\7\0\4\16\1\11\1\16\21\13\1\15\2\13"+
					"\1\0\1\5\2\0\1\2\1\0\1\17\1\23\1\30\1\35\1\26"+
					"\1\36\1\42\1\32\1\34\1\13\1\27\1\24\1\37\1\33\1\22"+
					"\1\41\1\13\1\25\1\31\1\21\1\20\1\44\1\43\1\40\1\46"+
					"\1\45\uff85\0");

			// initCharClasses yields 174 per-state action numbers, the same count as the other
			// per-state arrays.
			TOKEN_ACTIONS = initCharClasses();

			// initStateFlags packs char pairs into ints; the result serves as the row offsets.
			ROW_OFFSETS = initStateFlags();

			// 7014 transition entries, with -1 where a state has no move on a character class.
			TRANSITION_TABLE = initTransitionTable();

			ERROR_MESSAGES = new String[] {
					"Unkown internal scanner error",
					"Error: could not match input",
					"Error: pushback value was too large" };

			// initRowOffsets supplies the flag bits that nextToken tests for acceptance and early
			// stop.
			STATE_FLAGS = initRowOffsets();

		} catch (Throwable e) {
			if (__trc_error)
				Tracer.error(e, -1408574370213634116L, null);
			throw e;
		}
	}

	/**
	 * Always ends by throwing an Error and never returns normally; a code outside ERROR_MESSAGES
	 * falls back to message CPPLEXER_UNKNOWN_ERROR. The outer catch sees that Error too, so it
	 * reaches Tracer when error tracing is on.
	 */
	@MethodMeta(method = -851680215076285953L)
	private void reportScanError(int errorCode)
	{
		try {
			if (__trc_enabled)
				Tracer.enterWithInt(-293773157035439472L, this, errorCode);

			String message;
			try {
				message = ERROR_MESSAGES[errorCode];
			} catch (ArrayIndexOutOfBoundsException e) {
				message = ERROR_MESSAGES[CPPLEXER_UNKNOWN_ERROR];
			}

			throw new Error(message);
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.errorWithArg(e, -293773157035439472L, this, new Integer(errorCode));
			throw e;
		}
	}

	/**
	 * Slides the unconsumed data from startRead to endRead to the front, grows the array when
	 * currentPos has reached its end, then reads as many chars as fit after endRead. Returns true
	 * only when the Reader reports end of stream; otherwise endRead advances by the number of
	 * chars read.
	 */
	@MethodMeta(method = 371001901969710889L)
	private boolean fillBuffer()
	{
		try {
			try {
				if (__trc_enabled)
					Tracer.enter(608443720794720128L, this);
				if (startRead > 0) {
					System.arraycopy(buffer, startRead, buffer, 0, endRead
							- startRead);

					// Every offset moves by the same amount so that each still points at the same
					// char. Example: startRead 100 and endRead 300 become 0 and 200.
					endRead -= startRead;
					currentPos -= startRead;
					markedPos -= startRead;
					tokenStart -= startRead;
					startRead = 0;
				}

				// Growth happens only when the token in progress fills the whole array even after
				// compaction. Example: with an 8192-char buffer, startRead 0 and currentPos 8192,
				// a 16384-char array receives the old contents.
				if (currentPos >= buffer.length) {
					char newBuffer[] = new char[currentPos * 2];
					System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
					buffer = newBuffer;
				}

				int numRead = input.read(buffer, endRead, buffer.length - endRead);

				if (numRead < 0) {
					return true;
				} else {
					endRead += numRead;
					return false;
				}
			} catch (Throwable e) {
				if (__trc_error)
					Tracer.error(e, 608443720794720128L, this);
				throw e;
			}
		} catch (Throwable thrown) {
			// passes the reader's IOException on without declaring it
			throw rethrow(thrown);
		}
	}

	/** Throws any throwable unchecked. */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// At the call site T is inferred as RuntimeException, so the compiler demands no throws
		// clause; the cast is erased, and the original throwable, checked or not, propagates
		// unchanged. The return type exists only so callers can write throw rethrow(...).
		throw (T) thrown;
	}

	/** Lexing states. */
	private static final int YYUSERCODE = 1;

	/**
	 * Start state 0, used at construction and on reset; a lexical state doubles as the DFA state
	 * index where a token scan begins.
	 */
	private static final int INITIAL = 0;

	/** Internal error codes. */
	private static final int CPPLEXER_UNKNOWN_ERROR = 0;

	/** Initial size of the lexer's internal buffer. */
	private static final int CPPLEXER_BUFFER_SIZE = 8192;

	/** End of the valid input in the buffer. */
	@FieldMeta(field = -2706663382636539753L)
	private int endRead;

	/**
	 * Replaced by reset and read only in fillBuffer.
	 */
	@FieldMeta(field = 3341332547584860011L)
	private Reader input;

	/** Start of the current token in the buffer. */
	@FieldMeta(field = 1489726356147410284L)
	private int startRead;

	/**
	 * Holds valid chars from index 0 up to endRead; fillBuffer may swap it for a larger array.
	 */
	@FieldMeta(field = 1974815897207671584L)
	private char[] buffer;

	/**
	 * Start state for each new token, changed by setState, including through token actions 8 and
	 * 10.
	 */
	@FieldMeta(field = 4509115612333816725L)
	private int lexicalState;

	/**
	 * DFA state during a scan, reloaded from lexicalState at every token start.
	 */
	@FieldMeta(field = 2011975471410989381L)
	private int currentState;

	/** End of the last match in the buffer. */
	@FieldMeta(field = -1772899566339227740L)
	private int markedPos;

	/** Number of chars consumed before the current token. */
	@FieldMeta(field = 718537468806763200L)
	private int charsConsumed;

	@FieldMeta(field = 4066891389300050905L)
	private int tokenStart;

	/**
	 * Scan position written by nextToken just before a refill; fillBuffer shifts it and uses it to
	 * decide whether to grow.
	 */
	@FieldMeta(field = -1258999587704265555L)
	private int currentPos;

	/**
	 * Set when nextToken returns 0 and cleared by reset.
	 */
	@FieldMeta(field = 1231048781335554731L)
	private boolean eofReached;

	/**
	 * Unpacks run-length (count, value) pairs into 174 ints, which become TOKEN_ACTIONS indexed by
	 * DFA state.
	 */
	@MethodMeta(method = -5353896872245037883L)
	private static int[] initCharClasses()
	{
		try {
			if (__trc_enabled)
				Tracer.enter(5036556098229602100L, null);
			// The size has to match what the string unpacks to; more entries would throw
			// ArrayIndexOutOfBoundsException during class initialization.
			int result[] = new int[174];
			unpackCharRuns(
					"\2\0\1\1\1\2\1\3\1\4\3\1\1\4\22\3"+
					"\2\1\2\5\3\4\1\0\1\6\3\0\1\4\33\3"+
					"\2\7\12\3\1\5\1\10\1\11\1\12\1\4\1\0"+
					"\130\3", 0, result);
			return result;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.error(e, 5036556098229602100L, null);
			throw e;
		}
	}

	/**
	 * Reads the string two chars at a time, a count and a value, and writes the value count times
	 * starting at offset, then returns the index after the last write. The do-while writes once
	 * even when the count is 0. Example: the pair (3, 7) at offset 0 fills indexes 0 to 2 with 7
	 * and returns 3.
	 */
	@MethodMeta(method = 1978812887285789797L)
	private static int unpackCharRuns(String packed, int offset, int[] result)
	{
		try {
			if (__trc_enabled)
				Tracer.enterWithArgs(2048465325172117888L, null, packed, new Integer(offset), result);
			int i = 0; /* index in packed string */
			int j = offset; /* index in unpacked array */
			int l = packed.length();
			while (i < l) {
				int count = packed.charAt(i++);
				int value = packed.charAt(i++);
				do
					result[j++] = value;
				while (--count > 0);
			}
			return j;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.errorWithArgs(e, 2048465325172117888L, null, packed, new Integer(offset), result);
			throw e;
		}
	}

	/**
	 * Same run-length scheme as unpackCharRuns, but into a 65536-entry char array, and it consumes
	 * exactly the first 124 chars of the string (62 pairs) rather than its full length; entries
	 * never written keep Java's default 0.
	 */
	@MethodMeta(method = -533773110332706284L)
	private static char[] unpackCharMap(String packed)
	{
		try {
			if (__trc_enabled)
				Tracer.enterWithArg(470735676143608629L, null, packed);
			char[] map = new char[0x10000];
			int i = 0; /* index in packed string */
			int j = 0; /* index in unpacked array */
			while (i < 124) {
				int count = packed.charAt(i++);
				char value = packed.charAt(i++);
				do
					map[j++] = value;
				while (--count > 0);
			}
			return map;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.errorWithArg(e, 470735676143608629L, null, packed);
			throw e;
		}
	}

	/**
	 * Same run scheme but stores each value minus 1, so a packed 0 becomes the -1 no-transition
	 * marker. i is the start index in result and i1 walks the string. Example: the pair (2, 5)
	 * writes 4 twice.
	 */
	@MethodMeta(method = 1150812844810516893L)
	private static int unpackRunsMinusOne(String packed, int i,
			int[] result)
	{
		try {
			if (__trc_enabled)
				Tracer.enterWithArgs(-1243819081783198464L, null, packed, new Integer(i), result);
			/* index in unpacked array */
			int j = i;
			int l = packed.length();
			int i1 = 0;
			while (i1 < l) {
				int count = packed.charAt(i1++);
				int value = packed.charAt(i1++);
				do
					result[j++] = value - 1;
				while (--count > 0);
			}
			return j;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.errorWithArgs(e, -1243819081783198464L, null, packed, new Integer(i), result);
			throw e;
		}
	}

	/**
	 * Produces the same output as unpackCharRuns; the value is read as a char and widened to int
	 * on store.
	 */
	@MethodMeta(method = 2310817500278711613L)
	private static int unpackStateRuns(String packed, int offset, int[] result)
	{
		try {
			if (__trc_enabled)
				Tracer.enterWithArgs(2144777815136015856L, null, packed, new Integer(offset), result);
			int i = 0; /* index in packed string */
			int j = offset; /* index in unpacked array */
			int l = packed.length();
			while (i < l) {
				int count = packed.charAt(i++);
				char value = packed.charAt(i++);
				do
					result[j++] = value;
				while (--count > 0);
			}
			return j;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.errorWithArgs(e, 2144777815136015856L, null, packed, new Integer(offset), result);
			throw e;
		}
	}

	/**
	 * Builds the 7014-entry transition table, in which a state's row starts at its offset and has
	 * one entry per character class.
	 */
	@MethodMeta(method = -3431196407053638343L)
	private static int[] initTransitionTable()
	{
		try {
			if (__trc_enabled)
				Tracer.enter(4419124725372052792L, null);
			int result[] = new int[7014];
			unpackRunsMinusOne(
					"\1\3\1\4\1\5\1\6\1\7\1\3\1\4\1\10"+
					"\1\11\1\5\1\3\1\5\1\12\2\5\1\13\1\14"+
					"\1\15\1\16\1\17\1\20\1\21\1\22\1\5\1\23"+
					"\1\24\1\5\1\25\1\26\1\27\1\30\2\5\1\31"+
					"\1\32\1\33\1\34\2\5\1\35\1\3\1\36\50\37"+
					"\1\40\1\37\53\0\1\4\4\0\1\4\45\0\2\5"+
					"\5\0\1\5\1\0\34\5\6\0\1\6\4\0\1\41"+
					"\1\42\1\0\1\43\1\6\11\43\1\42\20\43\3\0"+
					"\4\44\1\45\1\46\1\0\43\44\5\47\1\50\1\0"+
					"\1\45\42\47\3\0\1\41\10\0\1\41\40\0\1\6"+
					"\4\0\1\41\1\42\1\0\1\43\1\6\1\51\10\43"+
					"\1\42\11\43\1\51\6\43\5\0\2\5\5\0\1\5"+
					"\1\0\5\5\1\52\26\5\5\0\2\5\5\0\1\5"+
					"\1\0\16\5\1\53\1\5\1\54\13\5\5\0\2\5"+
					"\5\0\1\5\1\0\12\5\1\55\1\56\3\5\1\57"+
					"\13\5\1\60\5\0\2\5\5\0\1\5\1\0\26\5"+
					"\1\61\5\5\5\0\2\5\5\0\1\5\1\0\7\5"+
					"\1\62\2\5\1\63\21\5\5\0\2\5\5\0\1\5"+
					"\1\0\7\5\1\64\24\5\5\0\2\5\5\0\1\5"+
					"\1\0\13\5\1\65\20\5\5\0\2\5\5\0\1\5"+
					"\1\0\11\5\1\66\6\5\1\67\4\5\1\70\6\5"+
					"\5\0\2\5\5\0\1\5\1\0\4\5\1\71\2\5"+
					"\1\72\1\5\1\73\5\5\1\74\14\5\5\0\2\5"+
					"\5\0\1\5\1\0\6\5\1\75\10\5\1\76\1\5"+
					"\1\77\6\5\1\100\3\5\5\0\2\5\5\0\1\5"+
					"\1\0\4\5\1\101\1\102\5\5\1\103\20\5\5\0"+
					"\2\5\5\0\1\5\1\0\20\5\1\104\2\5\1\105"+
					"\10\5\5\0\2\5\5\0\1\5\1\0\7\5\1\106"+
					"\3\5\1\107\20\5\5\0\2\5\5\0\1\5\1\0"+
					"\4\5\1\110\2\5\1\111\1\5\1\112\1\113\21\5"+
					"\5\0\2\5\5\0\1\5\1\0\5\5\1\114\4\5"+
					"\1\115\21\5\5\0\2\5\5\0\1\5\1\0\7\5"+
					"\1\52\24\5\5\0\2\5\5\0\1\5\1\0\17\5"+
					"\1\116\14\5\5\0\2\5\5\0\1\5\1\0\7\5"+
					"\1\117\11\5\1\120\12\5\52\0\1\121\1\122\1\0"+
					"\6\123\1\0\43\123\50\37\1\0\1\37\47\0\1\124"+
					"\5\0\1\41\5\0\1\42\1\0\1\43\1\41\11\43"+
					"\1\42\20\43\6\0\1\125\5\0\1\43\1\126\1\43"+
					"\1\125\32\43\14\0\1\43\1\0\1\43\1\0\32\43"+
					"\3\0\6\44\1\0\43\44\6\47\1\0\43\47\3\0"+
					"\1\51\5\0\1\51\1\0\1\43\1\51\1\43\2\51"+
					"\3\43\1\51\2\43\1\51\1\43\1\51\4\43\2\51"+
					"\10\43\5\0\2\5\5\0\1\5\1\0\6\5\1\127"+
					"\25\5\5\0\2\5\5\0\1\5\1\0\21\5\1\64"+
					"\12\5\5\0\2\5\5\0\1\5\1\0\16\5\1\130"+
					"\2\5\1\131\12\5\5\0\2\5\5\0\1\5\1\0"+
					"\5\5\1\132\25\5\1\105\5\0\2\5\5\0\1\5"+
					"\1\0\24\5\1\133\7\5\5\0\2\5\5\0\1\5"+
					"\1\0\12\5\1\134\6\5\1\135\12\5\5\0\2\5"+
					"\5\0\1\5\1\0\26\5\1\136\5\5\5\0\2\5"+
					"\5\0\1\5\1\0\13\5\1\137\20\5\5\0\2\5"+
					"\5\0\1\5\1\0\7\5\1\140\24\5\5\0\2\5"+
					"\5\0\1\5\1\0\13\5\1\141\20\5\5\0\2\5"+
					"\5\0\1\5\1\0\20\5\1\142\13\5\5\0\2\5"+
					"\5\0\1\5\1\0\6\5\1\143\20\5\1\144\4\5"+
					"\5\0\2\5\5\0\1\5\1\0\16\5\1\132\15\5"+
					"\5\0\2\5\5\0\1\5\1\0\5\5\1\145\26\5"+
					"\5\0\2\5\5\0\1\5\1\0\6\5\1\146\17\5"+
					"\1\147\5\5\5\0\2\5\5\0\1\5\1\0\6\5"+
					"\1\150\7\5\1\132\15\5\5\0\2\5\5\0\1\5"+
					"\1\0\20\5\1\151\13\5\5\0\2\5\5\0\1\5"+
					"\1\0\4\5\1\152\27\5\5\0\2\5\5\0\1\5"+
					"\1\0\4\5\1\111\27\5\5\0\2\5\5\0\1\5"+
					"\1\0\4\5\1\153\5\5\1\154\21\5\5\0\2\5"+
					"\5\0\1\5\1\0\7\5\1\155\24\5\5\0\2\5"+
					"\5\0\1\5\1\0\27\5\1\156\2\5\1\157\1\5"+
					"\5\0\2\5\5\0\1\5\1\0\21\5\1\160\12\5"+
					"\5\0\2\5\5\0\1\5\1\0\24\5\1\161\7\5"+
					"\5\0\2\5\5\0\1\5\1\0\11\5\1\162\22\5"+
					"\5\0\2\5\5\0\1\5\1\0\30\5\1\105\3\5"+
					"\5\0\2\5\5\0\1\5\1\0\6\5\1\105\2\5"+
					"\1\163\22\5\5\0\2\5\5\0\1\5\1\0\5\5"+
					"\1\164\26\5\5\0\2\5\5\0\1\5\1\0\11\5"+
					"\1\165\11\5\1\166\10\5\5\0\2\5\5\0\1\5"+
					"\1\0\11\5\1\66\22\5\5\0\2\5\5\0\1\5"+
					"\1\0\12\5\1\105\21\5\5\0\2\5\5\0\1\5"+
					"\1\0\7\5\1\167\24\5\5\0\2\5\5\0\1\5"+
					"\1\0\21\5\1\170\12\5\5\0\2\5\5\0\1\5"+
					"\1\0\10\5\1\171\23\5\5\0\2\5\5\0\1\5"+
					"\1\0\7\5\1\172\11\5\1\173\12\5\5\0\2\5"+
					"\5\0\1\5\1\0\21\5\1\174\12\5\5\0\2\5"+
					"\5\0\1\5\1\0\11\5\1\175\7\5\1\176\12\5"+
					"\5\0\2\5\5\0\1\5\1\0\12\5\1\177\21\5"+
					"\3\0\6\121\1\0\43\121\3\0\1\125\5\0\1\43"+
					"\1\0\1\43\1\125\32\43\6\0\1\125\10\0\1\125"+
					"\37\0\2\5\5\0\1\5\1\0\7\5\1\105\24\5"+
					"\5\0\2\5\5\0\1\5\1\0\21\5\1\200\12\5"+
					"\5\0\2\5\5\0\1\5\1\0\7\5\1\201\24\5"+
					"\5\0\2\5\5\0\1\5\1\0\13\5\1\105\20\5"+
					"\5\0\2\5\5\0\1\5\1\0\26\5\1\202\5\5"+
					"\5\0\2\5\5\0\1\5\1\0\7\5\1\103\24\5"+
					"\5\0\2\5\5\0\1\5\1\0\16\5\1\105\15\5"+
					"\5\0\2\5\5\0\1\5\1\0\13\5\1\203\20\5"+
					"\5\0\2\5\5\0\1\5\1\0\12\5\1\204\21\5"+
					"\5\0\2\5\5\0\1\5\1\0\11\5\1\105\22\5"+
					"\5\0\2\5\5\0\1\5\1\0\4\5\1\205\27\5"+
					"\5\0\2\5\5\0\1\5\1\0\27\5\1\105\4\5"+
					"\5\0\2\5\5\0\1\5\1\0\5\5\1\206\26\5"+
					"\5\0\2\5\5\0\1\5\1\0\21\5\1\207\12\5"+
					"\5\0\2\5\5\0\1\5\1\0\24\5\1\105\7\5"+
					"\5\0\2\5\5\0\1\5\1\0\13\5\1\206\20\5"+
					"\5\0\2\5\5\0\1\5\1\0\11\5\1\210\22\5"+
					"\5\0\2\5\5\0\1\5\1\0\15\5\1\211\16\5"+
					"\5\0\2\5\5\0\1\5\1\0\6\5\1\212\7\5"+
					"\1\213\15\5\5\0\2\5\5\0\1\5\1\0\16\5"+
					"\1\135\15\5\5\0\2\5\5\0\1\5\1\0\6\5"+
					"\1\214\25\5\5\0\2\5\5\0\1\5\1\0\5\5"+
					"\1\215\26\5\5\0\2\5\5\0\1\5\1\0\12\5"+
					"\1\213\21\5\5\0\2\5\5\0\1\5\1\0\20\5"+
					"\1\216\13\5\5\0\2\5\5\0\1\5\1\0\13\5"+
					"\1\217\20\5\5\0\2\5\5\0\1\5\1\0\6\5"+
					"\1\150\25\5\5\0\2\5\5\0\1\5\1\0\13\5"+
					"\1\220\20\5\5\0\2\5\5\0\1\5\1\0\11\5"+
					"\1\221\22\5\5\0\2\5\5\0\1\5\1\0\21\5"+
					"\1\222\12\5\5\0\2\5\5\0\1\5\1\0\10\5"+
					"\1\174\23\5\5\0\2\5\5\0\1\5\1\0\13\5"+
					"\1\223\20\5\5\0\2\5\5\0\1\5\1\0\4\5"+
					"\1\224\27\5\5\0\2\5\5\0\1\5\1\0\4\5"+
					"\1\213\27\5\5\0\2\5\5\0\1\5\1\0\13\5"+
					"\1\225\20\5\5\0\2\5\5\0\1\5\1\0\11\5"+
					"\1\214\22\5\5\0\2\5\5\0\1\5\1\0\6\5"+
					"\1\226\25\5\5\0\2\5\5\0\1\5\1\0\31\5"+
					"\1\227\2\5\5\0\2\5\5\0\1\5\1\0\11\5"+
					"\1\132\22\5\5\0\2\5\5\0\1\5\1\0\4\5"+
					"\1\230\27\5\5\0\2\5\5\0\1\5\1\0\22\5"+
					"\1\105\11\5\5\0\2\5\5\0\1\5\1\0\6\5"+
					"\1\231\25\5\5\0\2\5\5\0\1\5\1\0\27\5"+
					"\1\156\4\5\5\0\2\5\5\0\1\5\1\0\20\5"+
					"\1\105\13\5\5\0\2\5\5\0\1\5\1\0\11\5"+
					"\1\227\22\5\5\0\2\5\5\0\1\5\1\0\20\5"+
					"\1\232\1\5\1\233\11\5\5\0\2\5\5\0\1\5"+
					"\1\0\4\5\1\234\27\5\5\0\2\5\5\0\1\5"+
					"\1\0\14\5\1\105\17\5\5\0\2\5\5\0\1\5"+
					"\1\0\12\5\1\201\21\5\5\0\2\5\5\0\1\5"+
					"\1\0\16\5\1\235\15\5\5\0\2\5\5\0\1\5"+
					"\1\0\21\5\1\236\12\5\5\0\2\5\5\0\1\5"+
					"\1\0\17\5\1\105\14\5\5\0\2\5\5\0\1\5"+
					"\1\0\21\5\1\237\12\5\5\0\2\5\5\0\1\5"+
					"\1\0\6\5\1\105\25\5\5\0\2\5\5\0\1\5"+
					"\1\0\21\5\1\240\12\5\5\0\2\5\5\0\1\5"+
					"\1\0\15\5\1\213\16\5\5\0\2\5\5\0\1\5"+
					"\1\0\13\5\1\176\20\5\5\0\2\5\5\0\1\5"+
					"\1\0\7\5\1\241\24\5\5\0\2\5\5\0\1\5"+
					"\1\0\16\5\1\242\15\5\5\0\2\5\5\0\1\5"+
					"\1\0\26\5\1\243\5\5\5\0\2\5\5\0\1\5"+
					"\1\0\20\5\1\132\13\5\5\0\2\5\5\0\1\5"+
					"\1\0\6\5\1\132\25\5\5\0\2\5\5\0\1\5"+
					"\1\0\5\5\1\244\26\5\5\0\2\5\5\0\1\5"+
					"\1\0\20\5\1\176\13\5\5\0\2\5\5\0\1\5"+
					"\1\0\13\5\1\245\20\5\5\0\2\5\5\0\1\5"+
					"\1\0\4\5\1\223\27\5\5\0\2\5\5\0\1\5"+
					"\1\0\6\5\1\116\25\5\5\0\2\5\5\0\1\5"+
					"\1\0\5\5\1\246\26\5\5\0\2\5\5\0\1\5"+
					"\1\0\4\5\1\247\27\5\5\0\2\5\5\0\1\5"+
					"\1\0\13\5\1\241\20\5\5\0\2\5\5\0\1\5"+
					"\1\0\6\5\1\250\25\5\5\0\2\5\5\0\1\5"+
					"\1\0\6\5\1\251\25\5\5\0\2\5\5\0\1\5"+
					"\1\0\15\5\1\252\16\5\5\0\2\5\5\0\1\5"+
					"\1\0\20\5\1\253\13\5\5\0\2\5\5\0\1\5"+
					"\1\0\15\5\1\105\16\5\5\0\2\5\5\0\1\5"+
					"\1\0\23\5\1\105\10\5\5\0\2\5\5\0\1\5"+
					"\1\0\26\5\1\254\5\5\5\0\2\5\5\0\1\5"+
					"\1\0\6\5\1\111\25\5\5\0\2\5\5\0\1\5"+
					"\1\0\11\5\1\213\22\5\5\0\2\5\5\0\1\5"+
					"\1\0\15\5\1\255\16\5\5\0\2\5\5\0\1\5"+
					"\1\0\4\5\1\140\27\5\5\0\2\5\5\0\1\5"+
					"\1\0\24\5\1\132\7\5\5\0\2\5\5\0\1\5"+
					"\1\0\7\5\1\111\24\5\5\0\2\5\5\0\1\5"+
					"\1\0\13\5\1\111\20\5\5\0\2\5\5\0\1\5"+
					"\1\0\21\5\1\213\12\5\5\0\2\5\5\0\1\5"+
					"\1\0\5\5\1\132\26\5\5\0\2\5\5\0\1\5"+
					"\1\0\4\5\1\256\27\5\5\0\2\5\5\0\1\5"+
					"\1\0\6\5\1\216\25\5\5\0\2\5\5\0\1\5"+
					"\1\0\15\5\1\132\16\5\3\0", 0,
					result);
			return result;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.error(e, 4419124725372052792L, null);
			throw e;
		}
	}

	/**
	 * Unpacks 174 per-state values that serve as STATE_FLAGS.
	 */
	@MethodMeta(method = 5685980225233134561L)
	private static int[] initRowOffsets()
	{
		try {
			if (__trc_enabled)
				Tracer.enter(-2605678193302990192L, null);
			int result[] = new int[174];
			unpackStateRuns(
					"\2\0\1\11\40\1\1\0\1\11\3\0\51\1\1\11"+
					"\1\1\1\11\1\1\1\0\130\1", 0,
					result);
			return result;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.error(e, -2605678193302990192L, null);
			throw e;
		}
	}

	/**
	 * Forms each int from two chars, the first as the high 16 bits and the second as the low 16.
	 * Example: high 1 and low 2 give 65538, while a high of 0 gives just the low value.
	 */
	@MethodMeta(method = 1303855732923657345L)
	private static int unpackPairs(String packed, int pos, int[] result)
	{
		try {
			if (__trc_enabled)
				Tracer.enterWithArgs(1388172035120860584L, null, packed, new Integer(pos), result);
			int i = 0; /* index in packed string */
			int j = pos; /* index in unpacked array */
			int l = packed.length();
			while (i < l) {
				int highvalue = packed.charAt(i++);
				int lowvalue = packed.charAt(i++);
				result[j++] = highvalue << 16
						| (lowvalue & 0xFFFF);
			}
			return j;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.errorWithArgs(e, 1388172035120860584L, null, packed, new Integer(pos), result);
			throw e;
		}
	}

	/**
	 * Unpacks 174 ints that serve as ROW_OFFSETS, each the index in TRANSITION_TABLE where a
	 * state's row begins; states with equal offsets share one row.
	 */
	@MethodMeta(method = 1085044366219154697L)
	private static int[] initStateFlags()
	{
		try {
			if (__trc_enabled)
				Tracer.enter(625739626739968748L, null);
			int result[] = new int[174];
			unpackPairs(
					"\0\0\0\52\0\124\0\176\0\250\0\322\0\374\0\u0126"+
					"\0\u0150\0\u017a\0\u01a4\0\u01ce\0\u01f8\0\u0222\0\u024c\0\u0276"+
					"\0\u02a0\0\u02ca\0\u02f4\0\u031e\0\u0348\0\u0372\0\u039c\0\u03c6"+
					"\0\u03f0\0\u041a\0\u0444\0\u046e\0\u0498\0\u04c2\0\u04ec\0\u0516"+
					"\0\u0540\0\u056a\0\u0594\0\374\0\124\0\u05be\0\u0126\0\u05e8"+
					"\0\u0612\0\u063c\0\u0666\0\u0690\0\u06ba\0\u06e4\0\u070e\0\u0738"+
					"\0\u0762\0\u078c\0\u07b6\0\u07e0\0\u080a\0\u0834\0\u085e\0\u0888"+
					"\0\u08b2\0\u08dc\0\u0906\0\u0930\0\u095a\0\u0984\0\u09ae\0\u09d8"+
					"\0\u0a02\0\u0a2c\0\u0a56\0\u0a80\0\250\0\u0aaa\0\u0ad4\0\u0afe"+
					"\0\u0b28\0\u0b52\0\u0b7c\0\u0ba6\0\u0bd0\0\u0bfa\0\u0c24\0\u0c4e"+
					"\0\u0c78\0\124\0\u04c2\0\124\0\u0ca2\0\u0ccc\0\u0cf6\0\u0d20"+
					"\0\u0d4a\0\u0d74\0\u0d9e\0\u0dc8\0\u0df2\0\u0e1c\0\u0e46\0\u0e70"+
					"\0\u0e9a\0\u0ec4\0\u0eee\0\u0f18\0\u0f42\0\u0f6c\0\u0f96\0\u0fc0"+
					"\0\u0fea\0\u1014\0\u103e\0\u1068\0\u1092\0\u10bc\0\u10e6\0\u1110"+
					"\0\u113a\0\u1164\0\u118e\0\u11b8\0\u11e2\0\u120c\0\u1236\0\u1260"+
					"\0\u128a\0\u12b4\0\u12de\0\u1308\0\u1332\0\u135c\0\u1386\0\u13b0"+
					"\0\u13da\0\u1404\0\u142e\0\u1458\0\u1482\0\u14ac\0\u14d6\0\u1500"+
					"\0\u152a\0\u1554\0\u157e\0\u15a8\0\u15d2\0\u15fc\0\u1626\0\u1650"+
					"\0\u167a\0\u16a4\0\u16ce\0\u16f8\0\u1722\0\u174c\0\u1776\0\u17a0"+
					"\0\u17ca\0\u17f4\0\u181e\0\u1848\0\u1872\0\u189c\0\u18c6\0\u18f0"+
					"\0\u191a\0\u1944\0\u196e\0\u1998\0\u19c2\0\u19ec\0\u1a16\0\u1a40"+
					"\0\u1a6a\0\u1a94\0\u1abe\0\u1ae8\0\u1b12\0\u1b3c", 0,
					result);
			return result;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.error(e, 625739626739968748L, null);
			throw e;
		}
	}

}
