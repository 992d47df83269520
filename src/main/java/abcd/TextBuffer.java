/*
 * Growable char buffer that builds text from strings, chars, identifier names and other buffers,
 * and can embed binary markers in the text. length is the number of array slots in use. count
 * counts only text chars, so markers add to length but not to count. appendIntPair writes markers;
 * toString decodes them, and toUpperCase and the range copy step over them. Searching, comparing,
 * hashing and reading treat marker chars as raw chars. Each method reports calls and rethrown
 * errors to Tracer when the static flags are set.
 */
package abcd;

import com.bravirex.codemodel.api.Model;

import java.io.CharArrayReader;
import java.io.Reader;

// A '\ufffe' char starts a marker that is followed by two ints, stored one byte per char.
@ClassMeta(clazz=-852481163335970448L, container=-852481163335970448L, user=true)
public class TextBuffer
{
	static {Tracer.register(TextBuffer.class);}
	@ErrorFlag
	private static boolean traceErrors;
	@TraceFlag
	private static boolean traceEntry;
	/**
	 * Backing array; only the first length entries are meaningful, and growth replaces the array
	 * with a larger one.
	 */
	@FieldMeta(field=-1567882820142547216L)
	protected char[] chars;
	@FieldMeta(field=-1564011502060302592L)
	protected int length;
	/**
	 * Text chars appended, excluding marker chars; appendIntPair leaves it unchanged.
	 */
	@FieldMeta(field=-5085882770732288448L)
	protected int count;
	/**
	 * Supplies identifierSpace, which is used for identifier text and hashing.
	 */
	@FieldMeta(field=-1163465277969364720L)
	private final Model model;
	
	@MethodMeta(method=144908444520287427L)
	public TextBuffer(Model model)
	{
		try
		{
			if (traceEntry)
				Tracer.traceCallWithArg(1229876428548785625L, null, model);
			// Starts at 100 chars; a nonzero start is what lets the doubling in ensureCapacity
			// grow the array.
			chars = new char[100];
			length = 0;
			count = 0;
			this.model = model;
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceErrorWithArg(e, 1229876428548785625L, null, model);
			throw e;
		}
	}
	
	@MethodMeta(method=6683053301011153143L)
	public void append(TextBuffer b)
	{
		try
		{
			if (traceEntry)
				Tracer.traceCallWithArg(3944732640918947187L, this, b);
			// Copies the whole used part of b, markers included, and adds b's own count instead of
			// recounting.
			ensureCapacity(b.length);
			System.arraycopy(b.chars, 0, chars, length, b.length);
			length += b.length;
			count += b.count;
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceErrorWithArg(e, 3944732640918947187L, this, b);
			throw e;
		}
	}
	
	@MethodMeta(method=58544816190744289L)
	final public void ensureCapacity(int size)
	{
		try
		{
			if (traceEntry)
				Tracer.traceCallWithInt(-5255461686612134251L, this, size);
			// Grows while length + size would reach the capacity, so at least one slot stays free
			// after the write. For example, capacity 100, length 95 and size 9 give 104 >= 100, so
			// the capacity doubles to 200.
			if (length + size >= chars.length)
			{
				int capacity = chars.length;
				do
				{
					capacity *= 2;
				} while (length + size >= capacity);
				// Only the used prefix is copied into the new array.
				char[] n = new char[capacity];
				System.arraycopy(chars, 0, n, 0, length);
				chars = n;
			}
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceErrorWithArg(e, -5255461686612134251L, this, new Integer(size));
			throw e;
		}
	}
	
	@MethodMeta(method=-1156472112590849655L)
	public void appendRange(TextBuffer b, int start, int len)
	{
		try
		{
			if (traceEntry)
				Tracer.traceCallWithThreeArgs(-715750175023512399L, this, b, new Integer(start), new Integer(len));
			ensureCapacity(len);
			System.arraycopy(b.chars, start, chars, length, len);
			int end = length + len;
			// Recounts text chars in the copied range. On a marker char, i jumps 8 and the loop's
			// i++ adds one more, so the marker and its eight payload chars are passed without
			// being counted.
			for (int i = length; i < end; i++)
			{
				if (chars[i] == '\ufffe')
					i+=8;
				else
					count++;
			}
			length = end;
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceErrorWithThreeArgs(e, -715750175023512399L, this, b, new Integer(start), new Integer(len));
			throw e;
		}
	}
	
	@MethodMeta(method=667900592760337668L)
	public void appendString(String text)
	{
		try
		{
			if (traceEntry)
				Tracer.traceCallWithArg(-103440080495285136L, this, text);
			// Every char of the string is counted as text.
			ensureCapacity(text.length());
			for (int i = 0; i < text.length(); i++)
			{
				chars[length++] = text.charAt(i);
				count++;
			}
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceErrorWithArg(e, -103440080495285136L, this, text);
			throw e;
		}
	}
	
	@MethodMeta(method=-3350303794289219085L)
	public Reader reader()
	{
		try
		{
			if (traceEntry)
				Tracer.traceCall(-216273785863105581L, this);
			// The reader covers only the used chars, with marker chars as raw values.
			return new CharArrayReader(chars, 0, length);
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceError(e, -216273785863105581L, this);
			throw e;
		}
	}
	
	@MethodMeta(method=1960627690676954675L)
	public boolean matchesAt(String hdr, int offset)
	{
		try
		{
			if (traceEntry)
				Tracer.traceCallWithTwoArgs(1441655871692487527L, this, hdr, new Integer(offset));
			// A header that would run past the used chars cannot match; this check also keeps the
			// loop inside the array.
			if (hdr.length() + offset > length)
				return false;
			int i;
			for (i = 0; i < hdr.length(); i++)
				if (chars[offset+i] != hdr.charAt(i))
					break;
			// True only if every header char matched; an empty header matches at any offset up to
			// length.
			return i >= hdr.length();
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceErrorWithTwoArgs(e, 1441655871692487527L, this, hdr, new Integer(offset));
			throw e;
		}
	}
	
	@MethodMeta(method=1801298388760344576L)
	public int length()
	{
		try
		{
			if (traceEntry)
				Tracer.traceCall(2220572928664209460L, this);
			return length;
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceError(e, 2220572928664209460L, this);
			throw e;
		}
	}
	
	@MethodMeta(method=598453259733632000L)
	public void appendEmptyMarker()
	{
		try
		{
			if (traceEntry)
				Tracer.traceCall(25152940034563500L, this);
			// A marker whose two ints are both 0.
			appendIntPair(0, 0);
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceError(e, 25152940034563500L, this);
			throw e;
		}
	}

	@MethodMeta(method=817080341066184287L)
	public int indexOf(String value)
	{
		try
		{
			if (traceEntry)
				Tracer.traceCallWithArg(-582745585163359761L, this, value);
			// Tries every start from 0 to length - value.length(). An empty value returns 0, and
			// marker payload chars are compared as if they were text.
			for (int start = 0; start <= length - value.length(); start++)
			{
				int i;
				for (i = 0; i < value.length(); i++)
					if (chars[start + i] != value.charAt(i))
						break;
				if (i >= value.length())
					return start;
			}
			return -1;
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceErrorWithArg(e, -582745585163359761L, this, value);
			throw e;
		}
	}

	@MethodMeta(method=-2347761779818143923L)
	public void toUpperCase()
	{
		try
		{
			if (traceEntry)
				Tracer.traceCall(4257971017659738489L, this);
			for (int i = 0; i < length; i++)
			{
				char c = chars[i];
				// Marker payload bytes are skipped so that a byte such as 97 ('a') is not turned
				// into 65 ('A'); i += 8 plus the loop's i++ passes all nine marker chars.
				if (c == '\ufffe')
					i += 8;
				else
				chars[i] = Character.toUpperCase(c);
			}
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceError(e, 4257971017659738489L, this);
			throw e;
		}
	}
	
	@MethodMeta(method=-2674664337026788028L)
	public void appendIdentifier(int id)
	{
		try
		{
			if (traceEntry)
				Tracer.traceCallWithInt(265524541951657952L, this, id);
			// The length is fetched first so that capacity is reserved before getChars writes
			// directly into chars at the current end.
			int size = model.identifierSpace.getLength(id);
			ensureCapacity(size);
			model.identifierSpace.getChars(id, chars, length);
			length += size;
			count += size;
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceErrorWithArg(e, 265524541951657952L, this, new Integer(id));
			throw e;
		}
	}
	
	@MethodMeta(method=-3119646504898390425L)
	public void appendIntPair(int a, int b)
	{
		try
		{
			if (traceEntry)
				Tracer.traceCallWithTwoArgs(2302798679034330499L, this, new Integer(a), new Integer(b));
			// One marker char plus four chars for each int; count is not changed.
			ensureCapacity(1 + 4 + 4);
			chars[length++] = '\ufffe';
			// Each int is stored big-endian, one byte per char in the range 0..255; for example,
			// 258 is written as 0, 0, 1, 2.
			chars[length++] = (char) ((a >>> 24) & 0xff);
			chars[length++] = (char) ((a >>> 16) & 0xff);
			chars[length++] = (char) ((a >>> 8) & 0xff);
			chars[length++] = (char) ((a >>> 0) & 0xff);
			chars[length++] = (char) ((b >>> 24) & 0xff);
			chars[length++] = (char) ((b >>> 16) & 0xff);
			chars[length++] = (char) ((b >>> 8) & 0xff);
			chars[length++] = (char) ((b >>> 0) & 0xff);
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceErrorWithTwoArgs(e, 2302798679034330499L, this, new Integer(a), new Integer(b));
			throw e;
		}
	}
	
	@MethodMeta(method=299246631378341965L)
	public void appendChar(char c)
	{
		try
		{
			if (traceEntry)
				Tracer.traceCallWithArg(4794298806826596921L, this, new Character(c));
			ensureCapacity(1);
			chars[length++] = c;
			count++;
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceErrorWithArg(e, 4794298806826596921L, this, new Character(c));
			throw e;
		}
	}

	@Override
	@MethodMeta(method=3099134231820431920L)
	public String toString()
	{
		try
		{
			if (traceEntry)
				Tracer.traceCall(-2266833613108730400L, this);
			// Markers come out as "#[a, b]"; all other chars are copied unchanged.
			StringBuffer result = new StringBuffer(length);
			for (int i = 0; i < length; i++)
			{
				char c = chars[i];
				if (c == '\ufffe')
				{
					// Moves i to the first payload char; adding 7 below, followed by the loop's
					// i++, lands just after the marker.
					i++;
					result.append("#[");
					int a3 = chars[i];
					int a2 = chars[i + 1];
					int a1 = chars[i + 2];
					int a0 = chars[i + 3];
					int id3 = chars[i + 4];
					int id2 = chars[i + 5];
					int id1 = chars[i + 6];
					int id0 = chars[i + 7];
					i+=7;
					// Reassembles the big-endian bytes, so 0, 0, 1, 2 gives 258; a top byte of
					// 0x80 or more gives back a negative int.
					result.append((a3 << 24) | (a2 << 16) | (a1 << 8) | a0);
					result.append(", ");
					result.append((id3 << 24) | (id2 << 16) | (id1 << 8) | id0);
					result.append("]");
				}
				else
					result.append(c);
			}
			return result.toString();
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceError(e, -2266833613108730400L, this);
			throw e;
		}
	}
	
	@MethodMeta(method=-6792004330688031725L)
	public int computeHash()
	{
		try
		{
			if (traceEntry)
				Tracer.traceCall(-4041256069273710253L, this);
			// Hashes all used chars, marker chars included.
			return model.identifierSpace.computeHash(chars, 0, length);
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceError(e, -4041256069273710253L, this);
			throw e;
		}
	}
	
	@MethodMeta(method=-1270508210132579477L)
	public void reset()
	{
		try
		{
			if (traceEntry)
				Tracer.traceCall(1135715074626110139L, this);
			// Keeps the current array, so capacity is not reduced.
			length = 0;
			count = 0;
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceError(e, 1135715074626110139L, this);
			throw e;
		}
	}

	@MethodMeta(method=-1341171671390830636L)
	public void appendChars(char[] src, int start, int len)
	{
		try
		{
			if (traceEntry)
				Tracer.traceCallWithThreeArgs(190738705975047104L, this, src, new Integer(start), new Integer(len));
			ensureCapacity(len);
			// Copies src[start] up to src[start + len - 1] one at a time, counting each as text.
			for (int i = start; i < start + len;)
			{
				chars[length++] = src[i];
				count++;
				i++;
			}
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceErrorWithThreeArgs(e, 190738705975047104L, this, src, new Integer(start), new Integer(len));
			throw e;
		}
	}
	
	@MethodMeta(method=1303215103948909376L)
	public boolean equalsString(String text)
	{
		try
		{
			if (traceEntry)
				Tracer.traceCallWithArg(-95016601307592300L, this, text);
			// Compares against length, the raw char total, so a buffer holding markers equals only
			// a string with the same raw chars.
			if (text.length() != length)
				return false;
			for (int i = 0; i < length; i++)
				if (chars[i] != text.charAt(i))
					return false;
			return true;
		}
		catch (Throwable e)
		{
			if (traceErrors)
				Tracer.traceErrorWithArg(e, -95016601307592300L, this, text);
			throw e;
		}
	}
}
