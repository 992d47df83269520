/*
 * Builds tree filters that accept an entry when the reader's comparePath reports a match (zero)
 * against one of a set of paths. The factories turn strings or PathBytes into an array and pick
 * SinglePathFilter for one path or MultiPathFilter, which sorts its paths by text, for more. Both
 * filters throw ConditionFailure.INSTANCE instead of returning false when the deciding comparison
 * is positive.
 */
package abcd;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

import org.eclipse.jgit.JGitText;

public class PathFilterGroup
{
  /**
   * An empty collection is rejected with IllegalArgumentException; otherwise the paths are copied
   * into a new array, so the later sort reorders that array and not the caller's collection.
   */
  public static TreeFilter ofPaths(Collection<PathBytes> paths)
  {
    if (!paths.isEmpty())
    {
      PathBytes[] array = new PathBytes[paths.size()];
      paths.toArray(array);
      return ofArray(array);
    }
    else
    {
      throw new IllegalArgumentException(JGitText.get().atLeastOnePathIsRequired);
    }
  }

  /**
   * Same contract as ofPaths, converting each string with PathBytes.create in iteration order.
   */
  public static TreeFilter ofStrings(Collection<String> paths)
  {
    if (!paths.isEmpty())
    {
      PathBytes[] array = new PathBytes[paths.size()];
      int index = 0;
      Iterator iterator = paths.iterator();

      while (iterator.hasNext())
      {
        String path = (String)iterator.next();
        array[index] = PathBytes.create(path);
        ++index;
      }

      return ofArray(array);
    }
    else
    {
      throw new IllegalArgumentException(JGitText.get().atLeastOnePathIsRequired);
    }
  }

  /**
   * Reached only with a non-empty array, so a MultiPathFilter always holds at least two paths.
   */
  private static TreeFilter ofArray(PathBytes[] paths)
  {
    TreeFilter filter;
    if (paths.length == 1)
    {
      filter = new SinglePathFilter(paths[0]);
    }
    else
    {
      filter = new MultiPathFilter(paths);
    }

    return filter;
  }

  public static class MultiPathFilter extends TreeFilter
  {
    private static final Comparator<PathBytes> comparator = new PathComparator();
    private final PathBytes[] paths;

    private MultiPathFilter(PathBytes[] paths)
    {
      this.paths = paths;
      // Sorts the given array in place, so every later scan runs in text order.
      Arrays.sort(paths, comparator);
    }

    @Override
    public boolean include(RevWalkReader reader)
    {
      PathBytes[] paths = this.paths;
      int count = paths.length;
      int index = 0;

      // Checks paths in sorted order and returns true at the first zero result. Only the last
      // path's result decides otherwise: zero or negative gives false, positive throws
      // ConditionFailure.INSTANCE. Example with paths a, b, c: results -1, 2, 1 throw, because the
      // non-zero results for a and b are not examined.
      while (true)
      {
        PathBytes path = paths[index];
        int result = reader.comparePath(path.bytes, path.bytes.length);
        if (result == 0)
        {
          return true;
        }

        ++index;
        if (index >= count)
        {
          if (result <= 0)
          {
            break;
          }

          throw ConditionFailure.INSTANCE;
        }
      }

      return false;
    }

    @Override
    public boolean shouldBeRecursive()
    {
      PathBytes[] paths = this.paths;
      int count = paths.length;
      int index = 0;

      // True as soon as any stored path requires recursion, false only when none does.
      while (index < count)
      {
        if (paths[index].requiresRecursion())
        {
          return true;
        }
        else
        {
          ++index;
        }
      }

      return false;
    }

    @Override
    public TreeFilter clone()
    {
      // Returns itself rather than a copy; no field changes after construction.
      return this;
    }

    @Override
    public String toString()
    {
      // Produces, for example, FAST(a OR b) from the paths in sorted order.
      StringBuilder builder = new StringBuilder();
      builder.append("FAST(");
      int index = 0;

      while (true)
      {
        if (index >= this.paths.length)
        {
          builder.append(")");
          return builder.toString();
        }
        else
        {
          if (index > 0)
          {
            builder.append(" OR ");
          }

          builder.append(this.paths[index].toString());
          ++index;
        }
      }
    }

    public static class PathComparator implements Comparator<PathBytes>
    {
      @Override
      public int compare(PathBytes first, PathBytes second)
      {
        // Orders paths by their text field alone.
        return first.text.compareTo(second.text);
      }
    }
  }

  public static class SinglePathFilter extends TreeFilter
  {
    private final PathBytes path;
    /**
     * The path's bytes, kept so include need not read them from the path on every call.
     */
    private final byte[] pathBytes;

    private SinglePathFilter(PathBytes path)
    {
      this.path = path;
      this.pathBytes = path.bytes;
    }

    @Override
    public boolean include(RevWalkReader reader)
    {
      int result = reader.comparePath(this.pathBytes, this.pathBytes.length);
      // Zero means a match, negative means no match, and positive throws
      // ConditionFailure.INSTANCE, the same rule MultiPathFilter applies to its last path.
      if (result <= 0)
      {
        return result == 0;
      }

      throw ConditionFailure.INSTANCE;
    }

    @Override
    public boolean shouldBeRecursive()
    {
      return this.path.requiresRecursion();
    }

    @Override
    public TreeFilter clone()
    {
      return this;
    }

    @Override
    public String toString()
    {
      // Yields FAST_ followed by the path's text form.
      StringBuilder builder = new StringBuilder("FAST_");
      builder.append(this.path.toString());
      return builder.toString();
    }
  }
}
