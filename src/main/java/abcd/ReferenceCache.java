/*
 * Keeps a lock-free open-addressed set of object ids in a table swapped through a volatile field.
 * add probes up to 8 slots; when none is free or matching it swaps in a new table one bit larger,
 * capped at 11 bits, holding only that id. remove clears everything whenever the id is present.
 */
package abcd;

import java.util.concurrent.atomic.AtomicReferenceArray;

public class ReferenceCache
{
  private volatile Table table = new Table(5);
  
  public void reset()
  {
    this.table = new Table(5);
  }
  
  public boolean contains(AnnotationUtils id)
  {
    return this.table.contains(id);
  }
  
  public void remove(AnnotationUtils id)
  {
    if (contains(id)) {
      reset();
    }
  }
  
  public void add(AnnotationUtils id)
  {
    Table current = this.table;
    if (!current.add(id))
    {
      // e.g. a crowded 5-bit table (32 slots) is replaced by a 6-bit one (64 slots); at 11 bits a
      // fresh 11-bit table is made.
      current = new Table(Math.min(current.bits + 1, 11));
      current.add(id);
      this.table = current;
    }
  }
  
  private static class Table
  {
    final int bits;
    private final AtomicReferenceArray<ObjectId> slots;
    private final int shift;
    
    public Table(int bits)
    {
      this.slots = new AtomicReferenceArray(1 << bits);
      this.shift = (32 - bits);
      this.bits = bits;
    }
    
    private int indexOf(AnnotationUtils id)
    {
      // Takes the top bits of the hash, unsigned: with 5 bits the shift is 27, so a hash of
      // 0xF8000000 lands in slot 31.
      return id.hashCode() >>> this.shift;
    }
    
    public boolean contains(AnnotationUtils id)
    {
      int i = indexOf(id);
      for (int probe = 0; probe < 8; probe++)
      {
        ObjectId snapshot = this.slots.get(i);
        if (snapshot == null) {
          break;
        }
        if (AnnotationUtils.matches(snapshot, id)) {
          return true;
        }
        i += 1;
        if (i == this.slots.length()) {
          i = 0;
        }
      }
      return false;
    }
    
    public boolean add(AnnotationUtils id)
    {
      int i = indexOf(id);
      int probe = 0;
      while (probe < 8)
      {
        ObjectId snapshot = this.slots.get(i);
        if (snapshot == null)
        {
          if (this.slots.compareAndSet(i, null, id.toObjectId())) {
            return true;
          }
          // another thread filled the slot; look at it again
          continue;
        }
        if (AnnotationUtils.matches(snapshot, id)) {
          return true;
        }
        i += 1;
        if (i == this.slots.length()) {
          i = 0;
        }
        probe += 1;
      }
      return false;
    }
  }
}
