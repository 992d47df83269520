/*
 * Matches any character other than the one excluded at construction, passing the EOF flag to the
 * base transition.
 */
package abcd;

public final class CharNotEqualsMatcher extends AbstractTransition
{

	public CharNotEqualsMatcher(char excludedChar, boolean hasEOF)
	{
		super(hasEOF);
		_excludedChar = excludedChar;
	}

	@Override
	public final boolean matches(char c)
	{
		return c != _excludedChar;
	}

	private final char _excludedChar; 
}
