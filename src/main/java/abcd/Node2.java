package abcd;

public abstract class Node2 extends ArcSource
 {
  /**
   * Appends the text of value followed by a newline.
   */
  public static void appendLine(StringBuilder text, Arc value)
    {
    text.append(value.toString());
    text.append('\n');
    }

  /**
   * Shared empty node: visit throws UnsupportedOperationException, getNode returns null, and
   * accepts always returns false.
   */
  static final Node2 EMPTY = new EmptyNode();

  int count;

  @Override
  public int getCount()
    {
    return count;
    }

  public abstract void visit(Arc visitor);

  @Override
  public abstract Arc getNode();

  public abstract boolean accepts(int aceCount);

  /**
   * An empty node.
   */
  private static class EmptyNode extends Node2
    {
    @Override
    public void visit(Arc visitor)
      {
      throw new UnsupportedOperationException();
      }

    @Override
    public Arc getNode()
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
