package abcd;

/** Told when a followed path turns out to have been renamed (or copied) from another. */
public interface RenameListener {
    void renamed(FileChange entry);
}
