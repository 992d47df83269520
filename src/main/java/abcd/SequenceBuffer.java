package abcd;

/** The walk a merge makes over its trees side by side: base, ours, theirs, entry by entry. */
public class SequenceBuffer extends RevWalkReader {

    public SequenceBuffer(Repository repository) {
        super(repository);
    }
}
