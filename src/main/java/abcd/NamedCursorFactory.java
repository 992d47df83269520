package abcd;

public class NamedCursorFactory extends MergeStrategy {

  private final int index;
  private final String name;

  public NamedCursorFactory(String name, int index) {
    this.name = name;
    this.index = index;
  }

  @Override
  public Merger createMerger(final Repository repo) {
    // Every cursor uses the factory's fixed index.
    return new IndexedCursor(repo, this.index);
  }

  @Override
  public String getName() {
    return this.name;
  }

  public static class IndexedCursor extends Merger {

    private final int position;

    public IndexedCursor(final Repository repo, final int position) {
      super(repo);
      this.position = position;
    }

    @Override
    public ObjectId getResult() {
      // The position never changes, so getResult always returns the same element.
      return sourceTrees[position];
    }

    @Override
    protected boolean merge() {
      // True while the position lies within sourceTrees, and this never changes for a given cursor.
      return position < sourceTrees.length;
    }
  }
}
