/*
 * Constant-carrying dx instruction limited to a branchingness of 1 and with no catch list. It is
 * shown to visitors as a plain constant instruction and rebuilds itself when its registers change.
 */
package abcd;

import com.android.dx.rop.code.CstInsn;
import com.android.dx.rop.code.Insn;
import com.android.dx.rop.code.PlainCstInsn;
import com.android.dx.rop.code.RegisterSpec;
import com.android.dx.rop.code.RegisterSpecList;
import com.android.dx.rop.code.Rop;
import com.android.dx.rop.code.SourcePosition;
import com.android.dx.rop.cst.Constant;
import com.android.dx.rop.type.StdTypeList;
import com.android.dx.rop.type.Type;
import com.android.dx.rop.type.TypeList;

public final class SingleBranchInstruction extends CstInsn {
    public SingleBranchInstruction(Rop branchiness, SourcePosition
            position, RegisterSpec opcode, RegisterSpecList operands, Constant annotations) {
        super(branchiness, position, opcode, operands, annotations);

        // The check runs after the superclass constructor. Copies from withNewRegisters and
        // withRegisterOffset pass through it again with the same Rop.
        if (branchiness.getBranchingness() != 1) {
            throw new IllegalArgumentException("bogus branchingness");
        }
    }

    @Override
    public void accept(Insn.Visitor visitor) {
        // dx's visitor takes only its own final class: it sees this instruction as one.
        visitor.visitPlainCstInsn(new PlainCstInsn(getOpcode(), getPosition(), getResult(), getSources(), getConstant()));
    }

    /** {@inheritDoc} */
    @Override
    public TypeList getCatches()
    {
        // Always empty; withAddedCatch refuses to add one, so instances never carry catch types.
        return StdTypeList.EMPTY;
    }

    /** {@inheritDoc} */
    @Override
    public Insn withAddedCatch(Type kind) {
        throw new UnsupportedOperationException("unsupported");
    }

    /** {@inheritDoc} */
    @Override
    public Insn withNewRegisters(RegisterSpec opcode, RegisterSpecList operands) {
        // The Rop, position and constant are kept; only the result and sources are replaced.
        return new SingleBranchInstruction(getOpcode(), getPosition(), opcode,
            operands, getConstant());
    }

    @Override
    public Insn withRegisterOffset(int delta) {
        // A null result stays null, since there is nothing to offset; the sources are always
        // shifted by delta.
        return new SingleBranchInstruction(getOpcode(), getPosition(), getResult() == null ? null : getResult().withOffset(delta),
            getSources().withOffset(delta), getConstant());
    }
}
