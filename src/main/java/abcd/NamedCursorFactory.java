package abcd;

public class NamedCursorFactory extends CursorFactory {

  private final int index;
  private final String name;

  public NamedCursorFactory(String name, int index) {
    this.name = name;
    this.index = index;
  }

  @Override
  public Cursor createCursor(final Repository repo) {
    // Every cursor uses the factory's fixed index.
    return new IndexedCursor(repo, this.index);
  }

  @Override
  public String getName() {
    return this.name;
  }

  public static class IndexedCursor extends Cursor {

    private final int position;

    public IndexedCursor(final Repository repo, final int position) {
      super(repo);
      this.position = position;
    }

    @Override
    public ObjectId current() {
      // The position never changes, so current always returns the same element.
      return ids[position];
    }

    @Override
    public boolean hasNext() {
      // True while the position lies within ids, and this never changes for a given cursor.
      return position < ids.length;
    }
  }
}
