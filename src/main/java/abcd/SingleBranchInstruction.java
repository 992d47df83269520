package abcd;

public final class SingleBranchInstruction extends Edge {
    /**
     * Only single-branch instructions are allowed: the constructor rejects any branchiness whose
     * count is not exactly 1.
     */
    public SingleBranchInstruction(Branchiness branchiness, SourcePosition
            position, Operand opcode, OperandList operands, Annotations annotations) {
        super(branchiness, position, opcode, operands, annotations);

        if (branchiness.getBranchingness() != 1) {
            throw new IllegalArgumentException("bogus branchingness");
        }
    }

    @Override
    public void accept(Expr.InstructionVisitor visitor) {
        visitor.visitSingleBranchInstruction(this);
    }

    /** {@inheritDoc} */
    @Override
    public Type2 getCatchTypes()
    {
        return Opcodes.MINUS_ONE;
    }

    /** {@inheritDoc} */
    @Override
    public Expr withKind(Kind kind) {
        // Changing the kind is not supported for this instruction and always throws.
        throw new UnsupportedOperationException("unsupported");
    }

    /** {@inheritDoc} */
    @Override
    public Expr withOperands(Operand opcode, OperandList operands) {
        // Keeps branchiness, position and annotations and swaps only the opcode and operands.
        return new SingleBranchInstruction(getBranchiness(), getPosition(), opcode,
            operands, getAnnotations());
    }
}
