/*
 * Wraps an Expr as a Listener in a basic block, answering type, purity and source queries from the
 * wrapped expression. Each change to the sources replaces the wrapped Expr with a new one built by
 * withOperands from the current target. transformSources and clearSources report the change to the
 * owner's tracker. setSource reports only a register change, and replaceSources reports nothing.
 */
package abcd;

public final class ValueWrapper extends Listener implements Cloneable
{
    private Expr inner;

    public ValueWrapper(Expr expr, BasicBlock block)
    {
        super(expr.getPosition(), block);
        inner = expr;
    }

    /**
       Returns the defined operand of this value, or null if there is none.
     */
    @Override
    public Operand getOperand()
    {
        // For opcode 54, the defined operand is the first source rather than the target. Either
        // way, an operand without a local yields null.
        Operand op = inner.getType().getOpcode() == 54 ? inner.getSources().get(0) : getTarget();
        if (op == null)
            return null;
        else if (op.getLocal() == null)
            return null;
        else
            return op;
    }

    @Override
    public void accept(ValueVisitor visitor)
    {
        if (isAssign()) {
            visitor.visitAssign(this);
        } else {
            visitor.visitOther(this);
        }
    }

    @Override
    public boolean isPure()
    {
        return inner.isPure();
    }

    @Override
    public Expr getInner()
    {
        return this.inner;
    }

    @Override
    public OperandList getSources()
    {
        return inner.getSources();
    }

    @Override
    public String getName()
    {
        // Builds a fresh Expr through copy, so the name reflects the current target together with
        // the current sources.
        return copy().toHuman();
    }

    @Override
    public ValueWrapper clone()
    {
        return (ValueWrapper) super.cloneValue();
    }

    @Override
    public Expr copy()
    {
        return inner.withOperands(getTarget(), inner.getSources());
    }

    public final void replaceSources(OperandList sources)
    {
        // The new list must have exactly as many operands as the current one.
        if (inner.getSources().size() != sources.size())
            throw new RuntimeException("Sources counts don't match");

        inner = inner.withOperands(getTarget(), sources);
    }

    @Override
    public final void transformSources(Rewriter rewriter)
    {
        OperandList sources = inner.getSources();
        OperandList newSources = rewriter.apply(sources);

        // This is a reference comparison: a rewriter that returns the same list object leaves the
        // Expr and the tracker untouched. On a change, the tracker receives the old list.
        if (newSources != sources) {
            inner = inner.withOperands(getTarget(), newSources);

            // Notify the tracker

            getOwner().getTracker().onSourcesChanged(this, sources);
        }
    }

    @Override
    public boolean isAssign()
    {
        return inner.getType().getOpcode() == 2;
    }

    @Override
    public Listener cloneValue()
    {
        return clone();
    }

    @Override
    public boolean needsCheck()
    {
        Branchiness ty = getType();

        // A type whose kind is not 1 always needs a check. For kind 1, opcodes 2, 5 and 55 need
        // one only when Options is enabled and getOperand finds an operand with a local.
        if (ty.getKind() != 1) {
            return true;
        }

        boolean startsLifetime = Options.isEnabled() && getOperand() != null;

        switch (ty.getOpcode()) {
            case 2:
            case 5:
            case 55:
                return startsLifetime;

            default:
                return true;
        }
    }

    @Override
    public boolean isFieldRef()
    {
        return inner.getType().getOpcode() == 4;
    }

    public void clearSources()
    {
        final OperandList oldSrcs = inner.getSources();
        inner = inner.withoutSources();
        getOwner().getTracker().onSourcesChanged(this, oldSrcs);
    }

    public final void setSource(int idx, Operand op)
    {
        final OperandList oldSources = inner.getSources();
        final OperandList newSources;
        final int srcCnt = oldSources.size();

        // Create the new operand list

        newSources = new OperandList(srcCnt);

        for (int i=0; i < srcCnt; ++i) {
            // Copies each old operand, except that position idx takes op.
            newSources.set(i, (i == idx) ? op : oldSources.get(i));
        }

        newSources.freeze();

        // Notify the tracker

        final Operand oldOp = oldSources.get(idx);

        // The tracker hears of the replacement only when the register changes. An operand on the
        // same register updates the Expr without notice.
        if (oldOp.getRegister() != op.getRegister())
            getOwner().getTracker().onSourceReplaced(this, oldOp, op);

        inner = inner.withOperands(getTarget(), newSources);
    }

    @Override
    public Branchiness getType()
    {
        return inner.getType();
    }

    @Override
    public boolean isAssignStmt()
    {
        return isAssign();
    }

}
