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

	@ErrorFlag
	private static boolean __trc_error;

	@TraceFlag
	private static boolean __trc_enabled;

	@FieldMeta(field = 2821621603051275487L)
	private static final String ERROR_MESSAGES[];

	/** Maps each char to its character class. */
	@FieldMeta(field = -1307778929446692248L)
	private static final char CHAR_CLASSES[];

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

	@Override
	@MethodMeta(method = -1966082310114850984L)
	public int nextToken()
	{
		try {
			if (__trc_enabled)
				Tracer.enter(319950690153879369L, this);
			int endReadCpy = endRead;
			char[] buffCpy = buffer;
			char[] cmapCpy = CHAR_CLASSES;
			int[] ttCpy = TRANSITION_TABLE;
			int[] rowOffsetsCpy = ROW_OFFSETS;
			int[] stateFlagsCpy = STATE_FLAGS;
			do {
				int pos = markedPos;
				charsConsumed += pos - startRead;
				startRead = pos;
				currentPos = pos;
				currentState = lexicalState;
				int lastAcceptingPos = pos;
				int lastAcceptingState = -1;
				int currentCodePoint;
				do {
					if (pos < endReadCpy)
						currentCodePoint = buffCpy[pos++];
					else if (eofReached) {
						currentCodePoint = -1;
						break;
					} else {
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
					int nextState = (ttCpy[rowOffsetsCpy[currentState] + cmapCpy[currentCodePoint]]);
					if (nextState == -1)
						break;
					currentState = nextState;
					int stateFlag = stateFlagsCpy[currentState];
					if ((stateFlag & 0x01) == 0x01) {
						lastAcceptingState = currentState;
						lastAcceptingPos = pos;
						if ((stateFlag & 0x08) == 0x08)
							break;
					}
				} while (true);
				markedPos = lastAcceptingPos;
				int action = lastAcceptingState >= 0
						? TOKEN_ACTIONS[lastAcceptingState]
						: lastAcceptingState;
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
				case 8:
					setState(YYUSERCODE);
					return 7;
				case 9:
					return 8;
				case 10:
					setState(INITIAL);
					return 7;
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
			CHAR_CLASSES = unpackCharMap("");

			TOKEN_ACTIONS = initCharClasses();

			ROW_OFFSETS = initStateFlags();

			TRANSITION_TABLE = initTransitionTable();

			ERROR_MESSAGES = new String[] {
					"Unkown internal scanner error",
					"Error: could not match input",
					"Error: pushback value was too large" };

			STATE_FLAGS = initRowOffsets();

		} catch (Throwable e) {
			if (__trc_error)
				Tracer.error(e, -1408574370213634116L, null);
			throw e;
		}
	}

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

					endRead -= startRead;
					currentPos -= startRead;
					markedPos -= startRead;
					tokenStart -= startRead;
					startRead = 0;
				}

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
		throw (T) thrown;
	}

	/** Lexing states. */
	private static final int YYUSERCODE = 1;

	private static final int INITIAL = 0;

	/** Internal error codes. */
	private static final int CPPLEXER_UNKNOWN_ERROR = 0;

	/** Initial size of the lexer's internal buffer. */
	private static final int CPPLEXER_BUFFER_SIZE = 8192;

	/** End of the valid input in the buffer. */
	@FieldMeta(field = -2706663382636539753L)
	private int endRead;

	@FieldMeta(field = 3341332547584860011L)
	private Reader input;

	/** Start of the current token in the buffer. */
	@FieldMeta(field = 1489726356147410284L)
	private int startRead;

	@FieldMeta(field = 1974815897207671584L)
	private char[] buffer;

	@FieldMeta(field = 4509115612333816725L)
	private int lexicalState;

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

	@FieldMeta(field = -1258999587704265555L)
	private int currentPos;

	@FieldMeta(field = 1231048781335554731L)
	private boolean eofReached;

	@MethodMeta(method = -5353896872245037883L)
	private static int[] initCharClasses()
	{
		try {
			if (__trc_enabled)
				Tracer.enter(5036556098229602100L, null);
			int result[] = new int[187];
			unpackCharRuns("", 0, result);
			return result;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.error(e, 5036556098229602100L, null);
			throw e;
		}
	}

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

	@MethodMeta(method = -533773110332706284L)
	private static char[] unpackCharMap(String packed)
	{
		try {
			if (__trc_enabled)
				Tracer.enterWithArg(470735676143608629L, null, packed);
			char[] map = new char[0x10000];
			int i = 0; /* index in packed string */
			int j = 0; /* index in unpacked array */
			while (i < 1778) {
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

	@MethodMeta(method = -3431196407053638343L)
	private static int[] initTransitionTable()
	{
		try {
			if (__trc_enabled)
				Tracer.enter(4419124725372052792L, null);
			int result[] = new int[8352];
			unpackRunsMinusOne("", 0,
					result);
			return result;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.error(e, 4419124725372052792L, null);
			throw e;
		}
	}

	@MethodMeta(method = 5685980225233134561L)
	private static int[] initRowOffsets()
	{
		try {
			if (__trc_enabled)
				Tracer.enter(-2605678193302990192L, null);
			int result[] = new int[187];
			unpackStateRuns("", 0,
					result);
			return result;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.error(e, -2605678193302990192L, null);
			throw e;
		}
	}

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

	@MethodMeta(method = 1085044366219154697L)
	private static int[] initStateFlags()
	{
		try {
			if (__trc_enabled)
				Tracer.enter(625739626739968748L, null);
			int result[] = new int[187];
			unpackPairs("", 0,
					result);
			return result;
		} catch (Throwable e) {
			if (__trc_error)
				Tracer.error(e, 625739626739968748L, null);
			throw e;
		}
	}

}
