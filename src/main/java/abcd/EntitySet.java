/*
 * Keeps a set of entities as their integer ids from an EntitySpace, in an open-addressing hash
 * table with double hashing, and converts ids back to entities through the space on lookup and
 * iteration. Removal leaves marker slots that only a rehash clears, so usedSlots counts live and
 * removed slots while count counts live ids only. Table lengths come from a prime list indexed by
 * primeIndex. The set can be written with store and read back by the stream constructor. Most
 * methods wrap their body so that entry and thrown exceptions go to Tracer when the static flags
 * are on, then rethrow.
 */
package abcd;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.collections.SetOfInt;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

@ClassMeta(clazz = 523805944999715320L, container = 523805944999715320L, user = true)
public class EntitySet<E extends Entity> {

  /**
   * Table lengths as ascending primes; with a prime length every probe step from 1 to length minus
   * 2 is coprime to the length, so a probe sequence can reach every slot.
   */
  @FieldMeta(field = 2415411536592963300L)
  private static final int[] PRIMES;

  // Tracing switches for exceptions and method entries.
  @ErrorFlag
  private static boolean traceExceptions;

  @TraceFlag
  private static boolean traceEntries;

  // Open addressing table of entity ids: 0 is an empty slot, -2147483648 a removed one,
  // and id 0 itself is stored as 2147483647.
  @FieldMeta(field = 2447092971365383768L)
  private int[] table;

  /**
   * Spare array kept from an earlier same-size rehash and reused as the target of the next one, so
   * rehashes that only purge removed slots avoid allocating; set to null when the table grows.
   */
  @FieldMeta(field = 2815319930068689703L)
  private int[] oldTable;

  /**
   * Slots that are not empty, counting both live ids and removed markers; addHash uses it to
   * decide when to rehash.
   */
  @FieldMeta(field = -2275814587258768281L)
  private int usedSlots;

  @FieldMeta(field = -2263425620700355352L)
  private final EntitySpace space;

  /**
   * Index into PRIMES of the current table length; it is stored and read back, so a restored set
   * starts at the same size.
   */
  @FieldMeta(field = -3273904490587924928L)
  private int primeIndex;

  /**
   * One shared iterator per set, so all users share its position and must rewind it before use, as
   * removeAll does.
   */
  @FieldMeta(field = 259851223341246004L)
  public final EntitySet<E>.EntityIterator cursor;

  /**
   * Number of live ids, returned by size and tested by isEmpty.
   */
  @FieldMeta(field = -2913306625309027639L)
  private int count;

  static {
    try {
      Tracer.registerClass(EntitySet.class);
      if (traceEntries) Tracer.traceEnter(2775244899002098357L, null);
      PRIMES = new int[] {
        5,
        11,
        17,
        37,
        67,
        131,
        257,
        521,
        1031,
        2053,
        4099,
        8209,
        16411,
        32771,
        65537,
        131101,
        262147,
        524309,
        1048583,
        2097169,
        4194319,
        8388617,
        16777259,
        33554467,
        67108879,
        134217757,
        268435459,
        536870923,
        1073741827,
        2147383649
      };
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrow(e, 2775244899002098357L, null);
      throw e;
    }
  }

  @MethodMeta(method = -29776299702149753L)
  public EntitySet(EntitySpace space) {
    super();
    try {
      if (traceEntries) Tracer.traceEnterArg(2822219335171884160L, null, space);
      this.cursor = (this.new EntityIterator());
      this.space = space;
      // Starts at PRIMES[1], so a new set has 11 slots.
      this.primeIndex = 1;
      this.table = new int[PRIMES[this.primeIndex]];
      this.usedSlots = 0;
      this.count = 0;
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrowArg(e, 2822219335171884160L, null, space);
      throw e;
    }
  }

  @MethodMeta(method = 53710204518121071L)
  public EntitySet(EntitySpace space, StoreInputStream in) throws IOException {
    super();
    try {
      if (traceEntries) Tracer.traceEnterArgs(6582643997476170260L, null, space, in);
      this.cursor = (this.new EntityIterator());
      this.space = space;
      // Number of ids written by store, which is the live count, followed by the prime index; ids
      // are re-added one by one, so their slots are recomputed and removed markers are not
      // restored.
      final int tableSize = in.readInt();
      this.primeIndex = in.readInt();
      this.table = new int[PRIMES[this.primeIndex]];
      this.usedSlots = 0;
      this.count = 0;
      // Stored values already hold id 0 as MAX_VALUE, and addHash keeps MAX_VALUE as is, so id 0
      // survives the round trip.
      for (int i = 0; i < tableSize; ++i) this.addHash(in.readInt());
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrowArgs(e, 6582643997476170260L, null, space, in);
      throw e;
    }
  }

  @MethodMeta(method = -7095136985572572333L)
  private void addHash(int hash) {
    int h = hash;
    try {
      if (traceEntries) Tracer.traceEnterInt(7109137237484061741L, this, hash);
      // Id 0 would clash with the empty-slot marker, so it is stored as MAX_VALUE; every reader
      // maps MAX_VALUE back to 0.
      if (h == 0) h = Integer.MAX_VALUE;
      // Clears the sign bit so the modulus below is never negative; for example -1 becomes
      // MAX_VALUE.
      final int hashABS = h & Integer.MAX_VALUE;
      int i = hashABS % this.table.length;
      final int length2 = this.table.length - 2;
      int firstFreeSlot = -1;
      int v = this.table[i];
      // Walks the probe sequence until an empty slot or the id itself; a found id leaves the set
      // unchanged, so adding a duplicate does nothing.
      while (v != 0 && v != h) {
        // Remembers a removed slot passed on the way, the latest one seen, so the new id can reuse
        // it instead of taking a fresh empty slot.
        if (v == Integer.MIN_VALUE) firstFreeSlot = i;
        // Step derived from the hash, from 1 to length minus 2, so ids sharing a start slot follow
        // different sequences. With 11 slots and id 25: start 25 % 11 = 3, step 25 % 9 + 1 = 8,
        // then slots 0, 8, 5 and so on.
        int offset = hashABS % length2 + 1;
        i = (i + offset) % this.table.length;
        v = this.table[i];
      }
      if (v == 0) {
        if (firstFreeSlot != -1) i = firstFreeSlot;
        this.table[i] = h;
        // Reusing a removed slot leaves usedSlots unchanged, since that slot was already counted.
        if (firstFreeSlot == -1) ++this.usedSlots;
        ++this.count;
        // Keeps more than half the slots free of any value, so probe loops reach an empty slot;
        // with 11 slots the rehash happens when the sixth slot is used.
        if (this.usedSlots * 2 > this.table.length) this.rehash();
      }
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrowArg(e, 7109137237484061741L, this, new Integer(h));
      throw e;
    }
  }

  @MethodMeta(method = -1760009913074726720L)
  private void rehash() {
    try {
      if (traceEntries) Tracer.traceEnter(2352075851894270420L, this);
      final int[] neu;
      int index;
      // More than half the slots hold live ids, so the table moves to the next prime; otherwise
      // the slots are filled mostly by removed markers, and a same-size rebuild drops them.
      if (this.count * 2 > this.table.length) {
        ++this.primeIndex;
        this.oldTable = null;
        neu = new int[PRIMES[this.primeIndex]];
      } else if (this.oldTable == null || this.oldTable.length != this.table.length) {
        this.oldTable = this.table;
        neu = new int[PRIMES[this.primeIndex]];
      } else {
        // A spare of the same length exists: it is cleared and reused, and the current array
        // becomes the next spare.
        neu = this.oldTable;
        for (index = 0; index < neu.length; ++index) neu[index] = 0;
        this.oldTable = this.table;
      }
      int usedSlotsNeu = 0;
      for (index = 0; index < this.table.length; ++index) {
        final int v = this.table[index];
        // Only live ids are copied, so removed markers vanish and usedSlots ends equal to the live
        // count.
        if (v != 0 && v != Integer.MIN_VALUE) {
          final int hashABS = v & Integer.MAX_VALUE;
          final int length2 = neu.length - 2;
          int i = hashABS % neu.length;
          // The new array has no removed markers and the old table held each id once, so the first
          // empty slot on the probe path is taken without a duplicate check.
          while (neu[i] != 0) {
            i = (i + (hashABS % length2 + 1)) % neu.length;
          }
          neu[i] = v;
          ++usedSlotsNeu;
        }
      }
      this.table = neu;
      this.usedSlots = usedSlotsNeu;
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrow(e, 2352075851894270420L, this);
      throw e;
    }
  }

  @MethodMeta(method = -6574804817965249855L)
  public void add(E n) {
    try {
      if (traceEntries) Tracer.traceEnterArg(-7009161897567392533L, this, n);
      // A null entity is stored under id -1.
      if (n == null) {
        this.addHash(-1);
      } else this.addHash(this.space.getEntityId(n));
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrowArg(e, -7009161897567392533L, this, n);
      throw e;
    }
  }

  @MethodMeta(method = -2621233460058981704L)
  public void clear() {
    try {
      if (traceEntries) Tracer.traceEnter(223616676234825132L, this);
      // With usedSlots zero no slot holds anything, so the loop is skipped; otherwise removed
      // markers are cleared too.
      if (this.usedSlots > 0) {
        for (int i = 0; i < this.table.length; ++i) this.table[i] = 0;
        this.usedSlots = 0;
        this.count = 0;
      }
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrow(e, 223616676234825132L, this);
      throw e;
    }
  }

  @MethodMeta(method = 1077591887100313375L)
  public boolean contains(Entity n) {
    try {
      if (traceEntries) Tracer.traceEnterArg(-10749196324318151L, this, n);
      int h = this.space.getEntityId(n);
      if (h == 0) h = Integer.MAX_VALUE;
      final int hashABS = h & Integer.MAX_VALUE;
      final int length = this.table.length;
      int i = hashABS % this.table.length;
      int v = this.table[i];
      // Removed markers never equal a stored id, so they are passed over; only an empty slot ends
      // the search.
      while (v != 0) {
        if (v == h) return true;
        i = (i + (hashABS % (length - 2) + 1)) % this.table.length;
        v = this.table[i];
      }
      return false;
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrowArg(e, -10749196324318151L, this, n);
      throw e;
    }
  }

  @Override
  @MethodMeta(method = 315323636222355411L)
  public boolean equals(Object o) {
    try {
      if (traceEntries) Tracer.traceEnterArg(8553388830791134629L, this, o);
      // Compares only against a SetOfInt: sizes first, then each live id, with MAX_VALUE turned
      // back into 0, must be contained in it.
      if (!(o instanceof SetOfInt)) return false;
      final SetOfInt soi = (SetOfInt) o;
      if (soi.size() != this.size()) return false;
      for (int i = 0; i < this.table.length; ++i) {
        final int v = this.table[i];
        if (v != 0 && v != Integer.MIN_VALUE) {
          int x = v;
          if (x == Integer.MAX_VALUE) x = 0;
          if (!soi.contains(x)) return false;
        }
      }
      return true;
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrowArg(e, 8553388830791134629L, this, o);
      throw e;
    }
  }

  @Override
  public int hashCode() {
    // Sums the ids as SetOfInt.hashCode sums its elements, so a set of ids it equals hashes alike.
    int h = 0;
    for (int i = 0; i < this.table.length; ++i) {
      final int v = this.table[i];
      if (v != 0 && v != Integer.MIN_VALUE) {
        h += v == Integer.MAX_VALUE ? 0 : v;
      }
    }
    return h;
  }

  @MethodMeta(method = -1659021829717579675L)
  public E first() {
    try {
      if (traceEntries) Tracer.traceEnter(722666150688541599L, this);
      // Returns the entity in the lowest-numbered live slot, which depends on ids and table size
      // rather than on the order of adding; null when the set is empty.
      for (int i = 0; i < this.table.length; ++i) {
        final int v = this.table[i];
        if (v != 0 && v != Integer.MIN_VALUE) {
          int x = v;
          if (x == Integer.MAX_VALUE) x = 0;
          return (E) this.space.getEntity(x);
        }
      }
      return null;
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrow(e, 722666150688541599L, this);
      throw e;
    }
  }

  @MethodMeta(method = 305332249892389440L)
  public int size() {
    try {
      if (traceEntries) Tracer.traceEnter(1520607846079439572L, this);
      return this.count;
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrow(e, 1520607846079439572L, this);
      throw e;
    }
  }

  @MethodMeta(method = -237023089272771340L)
  public void remove(Entity n) {
    try {
      if (traceEntries) Tracer.traceEnterArg(324140739602566920L, this, n);
      int h = this.space.getEntityId(n);
      if (h == 0) h = Integer.MAX_VALUE;
      final int hashABS = h & Integer.MAX_VALUE;
      final int length2 = this.table.length - 2;
      int i = hashABS % this.table.length;
      int v = this.table[i];
      // Stops at the matching id, or returns at an empty slot, so removing an absent entity does
      // nothing.
      while (v != h) {
        if (v == 0) return;
        int offset = hashABS % length2 + 1;
        i = (i + offset) % this.table.length;
        v = this.table[i];
      }
      // Marks the slot as removed rather than empty so probe sequences passing through it still
      // reach ids stored further on; usedSlots stays unchanged until the next rehash.
      this.table[i] = Integer.MIN_VALUE;
      --this.count;
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrowArg(e, 324140739602566920L, this, n);
      throw e;
    }
  }

  @MethodMeta(method = 3444402745961779743L)
  public void addAll(EntitySet<? extends E> s) {
    try {
      if (traceEntries) Tracer.traceEnterArg(-3240739263395966971L, this, s);
      // Reads the other set's raw slots; MAX_VALUE is turned back into 0 because addHash remaps 0
      // itself.
      for (int i = 0; i < s.table.length; ++i) {
        final int v = s.table[i];
        if (v == Integer.MAX_VALUE) this.addHash(0);
        else if (v != 0 && v != Integer.MIN_VALUE) this.addHash(v);
      }
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrowArg(e, -3240739263395966971L, this, s);
      throw e;
    }
  }

  /**
   * Static accessor the iterator uses to reach its owner's space.
   */
  @MethodMeta(method = 1364569553781169568L)
  public static EntitySpace getSpace(EntitySet<?> s) {
    return s.space;
  }

  /**
   * Walks the owner's table slot by slot: hasNext moves to the next live slot and loads its id,
   * and next returns that id's entity without advancing, so each next must follow a hasNext.
   */
  @ClassMeta(clazz = -5269636161949098816L, container = -5269636161949098816L, user = true)
  public class EntityIterator {

    @TraceFlag
    private static boolean traceEntries;

    @ErrorFlag
    private static boolean traceExceptions;

    @FieldMeta(field = 1901308747973449344L)
    private int index;

    /**
     * Id found by the last hasNext, with MAX_VALUE already turned back into 0.
     */
    @FieldMeta(field = 1347165794824042865L)
    private int current;

    @FieldMeta(field = -767929702087507104L)
    @ContainerRef
    final EntitySet owner;

    static {
      Tracer.registerClass(EntitySet.EntityIterator.class);
    }

    @MethodMeta(method = 7249919706386930048L)
    private EntityIterator() {
      super();
      try {
        if (traceEntries) Tracer.traceEnterArg(-761314468921877545L, null, EntitySet.this);
        this.owner = EntitySet.this;
        this.index = 0;
      } catch (Throwable e) {
        if (traceExceptions) Tracer.traceThrowArg(e, -761314468921877545L, null, EntitySet.this);
        throw e;
      }
    }

    @MethodMeta(method = -1764784223747844885L)
    public void rewind() {
      try {
        if (traceEntries) Tracer.traceEnter(-1011891552851378192L, this);
        this.index = 0;
      } catch (Throwable e) {
        if (traceExceptions) Tracer.traceThrow(e, -1011891552851378192L, this);
        throw e;
      }
    }

    @MethodMeta(method = 2679065945238714817L)
    public boolean hasNext() {
      try {
        if (traceEntries) Tracer.traceEnter(5803055578777122120L, this);
        // Fetches the table through getTable on every pass, so after a rehash of the owner it
        // continues in the new array from the same index.
        while (this.index < getTable(this.owner).length) {
          this.current = getTable(this.owner)[this.index];
          ++this.index;
          if (this.current != 0 && this.current != Integer.MIN_VALUE) {
            if (this.current == Integer.MAX_VALUE) this.current = 0;
            return true;
          }
        }
        return false;
      } catch (Throwable e) {
        if (traceExceptions) Tracer.traceThrow(e, 5803055578777122120L, this);
        throw e;
      }
    }

    @MethodMeta(method = 126299747434920075L)
    public E next() {
      try {
        if (traceEntries) Tracer.traceEnter(3118822035262312500L, this);
        return (E) EntitySet.getSpace(this.owner).getEntity(this.current);
      } catch (Throwable e) {
        if (traceExceptions) Tracer.traceThrow(e, 3118822035262312500L, this);
        throw e;
      }
    }
  }

  @MethodMeta(method = -2548867812704376360L)
  public boolean isEmpty() {
    try {
      if (traceEntries) Tracer.traceEnter(294064497744668508L, this);
      return this.count == 0;
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrow(e, 294064497744668508L, this);
      throw e;
    }
  }

  @MethodMeta(method = -27011153488991220L)
  public void removeAll(EntitySet<? extends E> s) {
    try {
      if (traceEntries) Tracer.traceEnterArg(-6903919427933733912L, this, s);
      // The loop body is empty: the removal sits in the update clause, so it runs after each
      // hasNext that returned true.
      for (s.cursor.rewind(); s.cursor.hasNext(); this.remove(s.cursor.next())) ;
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrowArg(e, -6903919427933733912L, this, s);
      throw e;
    }
  }

  @MethodMeta(method = -251892657654844925L)
  public static int[] getTable(EntitySet<?> s) {
    return s.table;
  }

  @MethodMeta(method = 8424672774545084461L)
  public void store(StoreOutputStream out) throws IOException {
    try {
      if (traceEntries) Tracer.traceEnterArg(1338762705626683479L, this, out);
      // Writes the live count, the prime index, then each stored value with id 0 written as
      // MAX_VALUE, in the order the stream constructor reads them.
      out.writeInt(this.count);
      out.writeInt(this.primeIndex);
      for (int i = 0; i < this.table.length; ++i) {
        if (this.table[i] != 0 && this.table[i] != Integer.MIN_VALUE) out.writeInt(this.table[i]);
      }
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrowArg(e, 1338762705626683479L, this, out);
      throw e;
    }
  }

  @Override
  @MethodMeta(method = 152013557157093437L)
  public String toString() {
    try {
      if (traceEntries) Tracer.traceEnter(510124018224278271L, this);
      String r = "{";
      for (int i = 0; i < this.table.length; ++i) {
        final int v = this.table[i];
        if (v != 0 && v != Integer.MIN_VALUE) {
          int x = v;
          if (x == Integer.MAX_VALUE) x = 0;
          // Each entry is the id, a space and the entity's long rendering, followed by a comma and
          // space, the last entry included.
          r = r + x + " " + this.space.getEntity(x).renderLong() + ", ";
        }
      }
      r = r + "}";
      return r;
    } catch (Throwable e) {
      if (traceExceptions) Tracer.traceThrow(e, 510124018224278271L, this);
      throw e;
    }
  }
}
