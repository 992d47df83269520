package abcd;

/** The tree of a commit the receiver of a pack has: its files can be delta bases. */
public class SourceFile extends ObjectId {
    private static final long serialVersionUID = 1L;

    public SourceFile(AnnotationUtils treeId) {
        super(treeId.w1, treeId.w2, treeId.w3, treeId.w4, treeId.w5);
    }
}
