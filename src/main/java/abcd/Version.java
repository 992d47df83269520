/*
 * Parses a version string into a tree of items and orders versions by walking those trees. parse
 * lowercases the text and splits it at '.', at '-' and at every switch between digits and
 * non-digits. Numbers become BigIntItem and words become StringItem, while each '-' or
 * digit/letter switch opens a nested ListItem. After parsing, trailing default items are pruned
 * innermost list first. The tree's text becomes the canonical form used by equals and hashCode,
 * while compareTo compares the trees item by item. Each member traces entry and failures to Tracer
 * when its class's flags are set and rethrows any Throwable.
 */
package abcd;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Stack;

/**
 * Version comparison.
 */
@ClassMeta(clazz = -1460212878662313655L, container = -1460212878662313655L, user = true)
public class Version implements Comparable<Version>
 {
  @TraceFlag
  private static boolean traceEnabled;
  @ErrorFlag
  private static boolean errorTraceEnabled;

  static
    {
    Tracer.register(Version.class);
    }

/**
 * Common contract for tree nodes: kind names the other side's type (0 number, 1 word, 2 list) so
 * compareWith can dispatch on it, compareWith(null) measures an item against a missing one, and
 * isDefault marks items that may be pruned from the end of a list.
 */
@ClassMeta(clazz = 1533382638691418928L, container = 1533382638691418928L, user = true)
  private static interface Item
    {
    @MethodMeta(method = 1443186011438863056L)
    public abstract int compareWith ( Item i );

    @MethodMeta(method = 179666182851090268L)
    public abstract int kind ();

    @MethodMeta(method = 2947283569415701557L)
    public abstract boolean isDefault ();
    }

/**
 * Word item ranked by its position in qualifierList; words not in the list rank after every listed
 * one and among themselves by text.
 */
@ClassMeta(clazz = -1055930869170351317L, container = -1055930869170351317L, user = true)
  private static class StringItem implements Item
    {
    @TraceFlag
    private static boolean traceEnabled;
    @ErrorFlag
    private static boolean errorTraceEnabled;
    @FieldMeta(field = 2748159092301665952L)
    private static final Properties aliases;
    @FieldMeta(field = -1895846271452337884L)
    private static final List<String> qualifierList;
    @FieldMeta(field = 3317977557344360493L)
    private static final String[] qualifierArray;
    @FieldMeta(field = 3081925986686209165L)
    private static final String releaseIndex;

    static
      {
      try
        {
        Tracer.register(StringItem.class);
        if (traceEnabled)
          {
          Tracer.methodEntered(1898297870649907125L, null);
          }
        // Array order defines rank, index 0 lowest; the empty entry stands for a plain release, so
        // alpha, beta, milestone and rc sort before it and sp sorts after.
        qualifierArray = new String[] { "alpha", "beta", "milestone", "rc", "snapshot", "", "sp" };
        // A fixed-size list view over the array, used for indexOf lookups.
        qualifierList = Arrays.asList(qualifierArray);
        aliases = new Properties();
        // ga and final are treated as a plain release, and cr as rc.
        StringItem.aliases.put("ga", "");
        StringItem.aliases.put("final", "");
        StringItem.aliases.put("cr", "rc");
        // Holds the release position as text, "5", so it can be compared directly with
        // canonicalize results.
        releaseIndex = String.valueOf(StringItem.qualifierList.indexOf(""));
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailed(e, 1898297870649907125L, null);
          }
        throw e;
        }
      }

    @FieldMeta(field = -268496375778969741L)
    private String value;
    
    @MethodMeta(method = 44180749586908620L)
    public StringItem(String value, boolean followedByDigit)
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEnteredWithArgs(2415721068422486556L, null, value, new Boolean(followedByDigit));
          }

        // Single letters a, b and m expand only when a digit follows them in the source, so "a1"
        // reads as alpha while a lone "a" stays "a".
        if (followedByDigit && value.length() == 1)
          {
          switch (value.charAt(0))
            {
            case 'a':
              value = "alpha";
              break;
            case 'b':
              value = "beta";
              break;
            case 'm':
              value = "milestone";
              break;
            }
          }

        // Aliases are applied after the expansion; getProperty returns the value itself when no
        // alias exists.
        this.value = StringItem.aliases.getProperty(value, value);
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailedWithArgs(e, 2415721068422486556L, null, value, new Boolean(followedByDigit));
          }
        throw e;
        }
      }

    @Override
    @MethodMeta(method = -2491144547387111400L)
    public boolean isDefault()
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEntered(-789190354493361024L, this);
          }
        // True only for the release qualifier, meaning an empty value or one aliased to it;
        // unknown words map to "7-..." and never match.
        return StringItem.canonicalize(this.value).compareTo(StringItem.releaseIndex) == 0;
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailed(e, -789190354493361024L, this);
          }
        throw e;
        }
      }
    
    @MethodMeta(method = -5570810120012910759L)
    public static String canonicalize(String value)
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEnteredWithArg(7355471253388156591L, null, value);
          }
        // Known qualifiers map to their index as text, e.g. "rc" to "3"; unknown ones map to "7-"
        // plus the word, so under String compareTo they sort after every known one, e.g. "7-foo"
        // is greater than "6" for sp.
        final int i = StringItem.qualifierList.indexOf(value);
        return (i == -1) ? (StringItem.qualifierList.size() + "-" + value) : String.valueOf(i);
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailedWithArg(e, 7355471253388156591L, null, value);
          }
        throw e;
        }
      }

    @Override
    @MethodMeta(method = -980946086079940443L)
    public int kind()
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEntered(-2627697121644318185L, this);
          }
        return 1;
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailed(e, -2627697121644318185L, this);
          }
        throw e;
        }
      }

    @Override
    @MethodMeta(method = 327113364060795463L)
    public int compareWith(Item item)
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEnteredWithArg(1107548100777402985L, this, item);
          }

        if (item == null)
          {
          // Against a missing item the word is measured against a plain release: "alpha" gives
          // "0".compareTo("5") = -5, so 1-alpha sorts before 1, while "sp" gives a positive result
          // and sorts after.
          return StringItem.canonicalize(this.value).compareTo(StringItem.releaseIndex);
          }

        switch (item.kind())
          {
          case 0: // BigIntItem
            {
            // Words sort below numbers and below nested lists.
            return -1;
            }

          case 1: // StringItem
            {
            return StringItem.canonicalize(this.value).compareTo(StringItem.canonicalize(((StringItem) item).value));
            }

          case 2: // ListItem
            {
            return -1;
            }

          default:
            {
            throw new RuntimeException("invalid item: " + item.getClass());
            }
          }
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailedWithArg(e, 1107548100777402985L, this, item);
          }
        throw e;
        }
      }

    @Override
    @MethodMeta(method = -2087509284370101571L)
    public String toString()
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEntered(-610071543723639573L, this);
          }
        return this.value;
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailed(e, -610071543723639573L, this);
          }
        throw e;
        }
      }
    }

/**
 * Numeric item backed by BigInteger, so long digit runs do not overflow.
 */
@ClassMeta(clazz = -229905734400161776L, container = -229905734400161776L, user = true)
  private static class BigIntItem implements Item
    {
    @TraceFlag
    private static boolean traceEnabled;
    @ErrorFlag
    private static boolean errorTraceEnabled;
    @FieldMeta(field = 736661338081977825L)
    public static final BigIntItem INSTANCE;
    @FieldMeta(field = 4530311638317777295L)
    private static final BigInteger ZERO_VALUE;

    static
      {
      try
        {
        Tracer.register(BigIntItem.class);
        if (traceEnabled)
          {
          Tracer.methodEntered(-427401817245496424L, null);
          }
        // ZERO_VALUE must be assigned before INSTANCE because the private constructor copies it;
        // in the other order INSTANCE would hold null.
        ZERO_VALUE = new BigInteger("0");
        INSTANCE = new BigIntItem();
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailed(e, -427401817245496424L, null);
          }
        throw e;
        }
      }

    @FieldMeta(field = 2228017611410994912L)
    private final BigInteger value;

    @MethodMeta(method = 502183691695410004L)
    private BigIntItem()
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEntered(-4154892002128791045L, null);
          }
        this.value = BigIntItem.ZERO_VALUE;
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailed(e, -4154892002128791045L, null);
          }
        throw e;
        }
      }

    @MethodMeta(method = -7106655838654800L)
    public BigIntItem(String str)
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEnteredWithArg(627397875733203317L, null, str);
          }
        // The parser only passes non-empty runs of digit characters here.
        this.value = new BigInteger(str);
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailedWithArg(e, 627397875733203317L, null, str);
          }
        throw e;
        }
      }

    @Override
    @MethodMeta(method = 354827915057752500L)
    public int kind()
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEntered(-2123444763669442520L, this);
          }
        return 0;
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailed(e, -2123444763669442520L, this);
          }
        throw e;
        }
      }

    @Override
    @MethodMeta(method = 2867201412280364833L)
    public boolean isDefault()
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEntered(-1104276537499426809L, this);
          }
        return BigIntItem.ZERO_VALUE.equals(this.value);
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailed(e, -1104276537499426809L, this);
          }
        throw e;
        }
      }

    @Override
    @MethodMeta(method = 657500318870155200L)
    public int compareWith(Item item)
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEnteredWithArg(509934663258007680L, this, item);
          }
        // Against a missing item only zero counts as equal, so trailing zeros leave the order
        // unchanged and any other number is greater.
        if (item == null)
          {
          return BigIntItem.ZERO_VALUE.equals(this.value) ? 0 : 1; // 1.0.0 == 1
          }
        switch (item.kind())
          {
          case 0: // BigIntItem
            {
            // Numeric comparison, so 10 is greater than 9 even though "10" sorts before "9" as
            // text.
            return this.value.compareTo(((BigIntItem) item).value);
            }

          case 1: // StringItem
            {
            // Numbers sort above words and above nested lists.
            return 1; 
            }

          case 2: // ListItem
            {
            return 1; 
            }

          default:
            {
            throw new RuntimeException("invalid item: " + item.getClass());
            }
          }
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailedWithArg(e, 509934663258007680L, this, item);
          }
        throw e;
        }
      }

    @Override
    @MethodMeta(method = -3684626516443193640L)
    public String toString()
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEntered(-2781154060174802196L, this);
          }
        return this.value.toString();
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailed(e, -2781154060174802196L, this);
          }
        throw e;
        }
      }
    }

/**
 * Ordered children of one level of the tree; each '-' or digit/letter switch in the source starts
 * a new ListItem inside the current one.
 */
@ClassMeta(clazz = 747606365424800L, container = 747606365424800L, user = true)
  private static class ListItem extends ArrayList<Item> implements Item
    {
    @TraceFlag
    private static boolean traceEnabled;
    @ErrorFlag
    private static boolean errorTraceEnabled;

    static
      {
      Tracer.register(ListItem.class);
      }

    @MethodMeta(method = 64427380325098992L)
    private ListItem()
      {
      super();
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEntered(736122560506450381L, null);
          }
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailed(e, 736122560506450381L, null);
          }
        throw e;
        }
      }

    @MethodMeta(method = -114932812940325921L)
    public void removeTrailingEmpty()
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEntered(-2719012174969671003L, this);
          }
        // Walks backward removing default items; a non-empty nested list is stepped over rather
        // than ending the walk, so for "1.0-beta2" the root [1, 0, [beta, [2]]] loses its 0 and
        // becomes [1, [beta, [2]]]. The walk stops at the first non-default number or word.
        for (int i = size() - 1; i >= 0; i--)
          {
          final Item item = get(i);

          if (item.isDefault())
            {
            // Removing by index while walking backward leaves the indexes still to visit
            // unchanged.
            remove(i);
            }
          else if (!(item instanceof ListItem))
            {
            break;
            }
          }
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailed(e, -2719012174969671003L, this);
          }
        throw e;
        }
      }

    @Override
    @MethodMeta(method = 2293798871510534615L)
    public boolean isDefault()
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEntered(500720853907416625L, this);
          }
        // A list is default only when empty, which is why parse prunes inner lists before their
        // parents.
        return size() == 0;
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailed(e, 500720853907416625L, this);
          }
        throw e;
        }
      }

    @Override
    @MethodMeta(method = -117083332004640040L)
    public int kind()
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEntered(338142897389317332L, this);
          }
        return 2;
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailed(e, 338142897389317332L, this);
          }
        throw e;
        }
      }

    @Override
    @MethodMeta(method = -1002792827106607680L)
    public int compareWith(Item item)
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEnteredWithArg(-7207965597189450016L, this, item);
          }

        if (item == null)
          {
          // An empty list equals a missing one; otherwise only the first child decides, e.g.
          // [alpha] against nothing is negative.
          return (size() == 0) ? 0 : get(0).compareWith(null);
          }

        switch (item.kind())
          {
          case 0: // BigIntItem
            {
            // Lists sort below numbers but above words.
            return -1;
            }

          case 1: // StringItem
            {
            return 1;
            }

          case 2: // ListItem
            {
            Iterator<Item> left = iterator();
            Iterator<Item> right = ((ListItem) item).iterator();

            // Pairs children left to right, padding the shorter list with null, and stops at the
            // first difference.
            while (left.hasNext() || right.hasNext())
              {
              final Item l = left.hasNext() ? left.next() : null;
              final Item r = right.hasNext() ? right.next() : null;

              // When only the right side has a child, its comparison against null is negated so
              // the sign stays from this list's view: [1] against [1, 1] gives -1 * 1 = -1, so 1
              // sorts before 1.1.
              final int result = (l == null) ? r == null ? 0 : -1 * r.compareWith(l) : l.compareWith(r);
              
              if (result != 0)
                {
                return result;
                }
              }

            return 0;
            }

          default:
            {
            throw new RuntimeException("invalid item: " + item.getClass());
            }
          }
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailedWithArg(e, -7207965597189450016L, this, item);
          }
        throw e;
        }
      }

    @Override
    @MethodMeta(method = 3239330136003734256L)
    public String toString()
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEntered(736398819651900128L, this);
          }
        StringBuilder buffer = new StringBuilder();

        for (final Item item : this)
          {
          if (buffer.length() > 0)
            {
            // A nested list is joined with '-' and other items with '.', so [1, [beta, [2]]]
            // prints as "1-beta-2"; the first item gets no separator.
            buffer.append((item instanceof ListItem ? '-' : '.'));
            }

          buffer.append(item);
          }
          
        return buffer.toString();
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailed(e, 736398819651900128L, this);
          }
        throw e;
        }
      }
    }

  /**
   * Text passed to parse, kept as given and returned by toString.
   */
  @FieldMeta(field = -1424376388939250705L)
  private String source;
  /**
   * Top list of the parsed tree, which compareTo walks.
   */
  @FieldMeta(field = -1931374314078176664L)
  private ListItem root;

  /**
   * Text of the pruned tree and the only input to equals and hashCode, so "1.0" and "1" are equal.
   */
  @FieldMeta(field = 3542931010070439884L)
  private String canonical;

  /** Creates new instance of {@link Version} class.
   *
   *  @param version The version source
   */
  @MethodMeta(method = 99941403635074233L)
  public Version(String version)
    {
    try
      {
      if (traceEnabled)
        {
        Tracer.methodEnteredWithArg(-5767460496745112985L, null, version);
        }
      // parse is final, so this call from the constructor cannot reach an override.
      this.parse(version);
      }
    catch (Throwable e)
      {
      if (errorTraceEnabled)
        {
        Tracer.methodFailedWithArg(e, -5767460496745112985L, null, version);
        }
      throw e;
      }
    }

  @Override
  @MethodMeta(method = 222034039120630545L)
  public String toString()
    {
    try
      {
      if (traceEnabled)
        {
        Tracer.methodEntered(356371423290141525L, this);
        }
      return this.source;
      }
    catch (Throwable e)
      {
      if (errorTraceEnabled)
        {
        Tracer.methodFailed(e, 356371423290141525L, this);
        }
      throw e;
      }
    }

  @MethodMeta(method = 2875617724441088292L)
   private static Item parseItem(boolean isDigit, String buf)
      {
      try
        {
        if (traceEnabled)
          {
          Tracer.methodEnteredWithArgs(-73346663230456896L, null, new Boolean(isDigit), buf);
          }
        // Digit runs become numbers; everything else becomes a word without the single-letter
        // expansion.
        return isDigit ? new BigIntItem(buf) : new StringItem(buf, false);
        }
      catch (Throwable e)
        {
        if (errorTraceEnabled)
          {
          Tracer.methodFailedWithArgs(e, -73346663230456896L, null, new Boolean(isDigit), buf);
          }
        throw e;
        }
      }

  @MethodMeta(method = -2521856032504563960L)
  public final void parse(String version)
    {
    try
      {
      if (traceEnabled)
        {
        Tracer.methodEnteredWithArg(2161889048641676544L, this, version);
        }
      // Calling parse again replaces source, root and canonical; a null version throws
      // NullPointerException at the lowercasing, after source and root have been reset.
      source = version;
      root = new ListItem();

      // A fixed locale keeps lowercasing independent of the default locale, so qualifier lookups
      // match.
      version = version.toLowerCase(Locale.ENGLISH);

      ListItem list = root;

      // Every list created during the scan is pushed so all of them can be pruned at the end.
      Stack stack = new Stack<>();
      stack.push(list);

      // isDigit records the class of the previous character, and startIndex marks where the
      // current segment began.
      boolean isDigit = false;
      int startIndex = 0;

      for (int i = 0; i < version.length(); i++)
        {
        char c = version.charAt(i);

        if (c == '.')
          {
          // An empty segment, as in "1..2" or a leading '.', is recorded as zero.
          if (i == startIndex)
            {
            list.add(BigIntItem.INSTANCE);
            }
          else
            {
            list.add(parseItem(isDigit, version.substring(startIndex, i)));
            }

          startIndex = i + 1;
          }
        else if (c == '-')
          {
          if (i == startIndex)
            {
            list.add(BigIntItem.INSTANCE);
            }
          else
            {
            list.add(parseItem(isDigit, version.substring(startIndex, i)));
            }

          startIndex = i + 1;

          // Each '-' nests a new list inside the current one, so "1-2-3" becomes [1, [2, [3]]].
          list.add(list = new ListItem());
          stack.push(list);
          }
        else if (Character.isDigit(c))
          {
          // Switching from letters to digits closes the word with followedByDigit true and nests a
          // list for what follows, so "beta2" gives [beta, [2]]; the digits stay pending.
          if (!isDigit && i > startIndex)
            {
            list.add(new StringItem(version.substring(startIndex, i), true));
            list.add(list = new ListItem());

            stack.push(list);

            startIndex = i;
            }

          isDigit = true;
          }
        else
          {
          // Switching from digits to letters closes the number and nests a list, so "1a" gives [1,
          // [a]].
          if (isDigit && i > startIndex)
            {
            list.add(parseItem(true, version.substring(startIndex, i)));
            list.add(list = new ListItem());

            stack.push(list);

            startIndex = i;
            }

          isDigit = false;
          }
        }

      // Adds the final segment; a trailing '.' or '-' leaves nothing to add.
      if (version.length() > startIndex)
        {
        list.add(parseItem(isDigit, version.substring(startIndex)));
        }

      // Pops innermost lists first, so an inner list that has emptied is already default when its
      // parent is pruned; "1-" ends as [1].
      while (!stack.isEmpty())
        {
        list = (ListItem) stack.pop();
        list.removeTrailingEmpty();
        }
      
      canonical = root.toString();
      }
    catch (Throwable e)
      {
      if (errorTraceEnabled)
        {
        Tracer.methodFailedWithArg(e, 2161889048641676544L, this, version);
        }
      throw e;
      }
    }

  @Override
  @MethodMeta(method = 690391028793898275L)
  public boolean equals(Object obj)
    {
    try
      {
      if (traceEnabled)
        {
        Tracer.methodEnteredWithArg(-134299394752996165L, this, obj);
        }
      // Compares canonical text only, so a different class or null gives false.
      return obj instanceof Version && this.canonical.equals(((Version) obj).canonical);
      }
    catch (Throwable e)
      {
      if (errorTraceEnabled)
        {
        Tracer.methodFailedWithArg(e, -134299394752996165L, this, obj);
        }
      throw e;
      }
    }

  @Override
  @MethodMeta(method = -624613840327296864L)
  public int hashCode()
    {
    try
      {
      if (traceEnabled)
        {
        Tracer.methodEntered(-435553030471432412L, this);
        }
      return this.canonical.hashCode();
      }
    catch (Throwable e)
      {
      if (errorTraceEnabled)
        {
        Tracer.methodFailed(e, -435553030471432412L, this);
        }
      throw e;
      }
    }

  @Override
  @MethodMeta(method = -695896645263104604L)
  public int compareTo(Version o)
    {
    try
      {
      if (traceEnabled)
        {
        Tracer.methodEnteredWithArg(674599437896716800L, this, o);
        }
      // Delegates to the root lists' element-wise comparison; a null o throws
      // NullPointerException.
      return this.root.compareWith(o.root);
      }
    catch (Throwable e)
      {
      if (errorTraceEnabled)
        {
        Tracer.methodFailedWithArg(e, 674599437896716800L, this, o);
        }
      throw e;
      }
    }
  }
