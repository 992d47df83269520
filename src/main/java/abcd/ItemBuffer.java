/*
 * Collects DirCacheEntry items in a growable array, one at a time or copied in bulk from the
 * owner, then trim shrinks the array and hands it to the owner. isReady runs the subclass's
 * prepare, updates the owner and reports whether the owner is valid.
 */
package abcd;

public abstract class ItemBuffer {

  protected DirCacheEntry[] segments;

  protected int count;

  protected BufferOwner owner;

  public ItemBuffer(BufferOwner owner, int initialSize) {
    super();
    this.owner = owner;
    this.segments = new DirCacheEntry[initialSize];
  }

  public void add(DirCacheEntry s) {
    if (this.segments.length == this.count) {
      // Grows by half plus 24 slots: count 10 gives (10 + 16) * 3 / 2 = 39.
      final DirCacheEntry[] neu = new DirCacheEntry[(this.count + 16) * 3 / 2];
      System.arraycopy(this.segments, 0, neu, 0, this.count);
      this.segments = neu;
    }
    this.segments[this.count++] = s;
  }

  public void addAll(int start, int size) {
    if (this.count + size > this.segments.length) {
      final DirCacheEntry[] neu =
          new DirCacheEntry[Math.max((this.count + 16) * 3 / 2, this.count + size)];
      System.arraycopy(this.segments, 0, neu, 0, this.count);
      this.segments = neu;
    }
    final BufferOwner owner = this.owner;
    final int offset = this.count;
    owner.copyElements(start, this.segments, offset, size);
    this.count += size;
  }

  public abstract void prepare();

  public void trim() {
    // Shrinks to exactly count only when less than half of the array is used.
    if (this.count < this.segments.length / 2) {
      final DirCacheEntry[] neu = new DirCacheEntry[this.count];
      System.arraycopy(this.segments, 0, neu, 0, this.count);
      this.segments = neu;
    }
    this.owner.setElements(this.segments, this.count);
  }

  public boolean isReady() {
    this.prepare();
    this.owner.update();
    return this.owner.isValid();
  }

  public BufferOwner getOwner() {
    return this.owner;
  }
}
