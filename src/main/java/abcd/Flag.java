/*
 * A named int flag value with an optional CommitWalker; NamedFlag leaves the walker null, and
 * UNINTERESTING uses the value 4.
 */
package abcd;

public class Flag
{
	public static final Flag
	UNINTERESTING = new NamedFlag("UNINTERESTING", 4);
	final String name;
	final int flags;
	final CommitWalker filter;
	
	public Flag(CommitWalker rw, String n, int m)
	{
		filter = rw;
		name = n;
		flags = m;
	}
	
	public String toString()
	{
		return name;
	}
	
	public static class NamedFlag extends Flag
	{
		public NamedFlag(String n, int m)
		{
			super(null, n, m);
		}
	}
}
