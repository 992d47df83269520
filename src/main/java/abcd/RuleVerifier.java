package abcd;

public class RuleVerifier extends MarkableNode {
	public RuleVerifier(AnnotationUtils objectId) {
		super(objectId);
	}

	@Override
	public void validate(WalkContext walkContext) {
		// A node missing from the walk's database fails with a conflict carrying its priority 3.
		if (!walkContext.database.contains(this)) {
			throw new CheckoutConflictException2(this, getPriority());
		}

		// Bit 0x0001 is set only after the check passes.
		flags |= 0x0001;

	}

	@Override
	public final int getPriority() {
		return 3;
	}
}
