package abcd;

public class RuleVerifier extends MarkableNode {
	public RuleVerifier(AnnotationUtils objectId) {
		super(objectId);
	}

	@Override
	public void validate(CommitWalker walkContext) throws MissingObjectException {
		// A node missing from the walk's database fails with a conflict carrying its priority 3.
		if (!walkContext.repository.contains(this)) {
			throw new MissingObjectException(this, getPriority());
		}

		// Bit 0x0001 is set only after the check passes.
		flags |= 0x0001;

	}

	@Override
	public final int getPriority() {
		return 3;
	}
}
