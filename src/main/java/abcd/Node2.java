/*
 * Abstract node that takes Arc values through add, yields them through next and tests an int
 * through accepts, while getFlags reports the package-visible count field. EMPTY is one shared
 * instance holding nothing.
 */
package abcd;

public abstract class Node2 extends ArcSource
 {
  /**
   * Appends the Arc's text and then a newline; a null value throws NullPointerException.
   */
  public static void appendLine(StringBuilder text, Arc value)
    {
    text.append(value.toString());
    text.append('\n');
    }

  /**
   * Shared empty node: add throws UnsupportedOperationException, next returns null, and
   * accepts always returns false.
   */
  static final Node2 EMPTY = new EmptyNode();

  int count;

  @Override
  public int getFlags()
    {
    return count;
    }

  public abstract void add(Arc visitor);

  @Override
  public abstract Arc next();

  public abstract boolean accepts(int aceCount);

  /**
   * An empty node.
   */
  private static class EmptyNode extends Node2
    {
    @Override
    public void add(Arc visitor)
      {
      throw new UnsupportedOperationException();
      }

    @Override
    public Arc next()
      {
      return null;
      }

    @Override
    public boolean accepts(int aceCount)
      {
      return false;
      }
    }
  }
