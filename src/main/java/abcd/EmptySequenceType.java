/*
 * Singleton check for sequences with no elements: we accepts only tk values whose we() list is
 * empty, while DW accepts any tk at all.
 */
package abcd;

public final class EmptySequenceType extends fk
{
    
    public static final fk INSTANCE = new EmptySequenceType();
    
    private EmptySequenceType()
    { }
    
    public boolean DW(tk value)
    {
        return true;
    }
    
    public String EQ(zj indent, boolean markup) 
    {
        return j6(indent);
    }
    
    public int Hw()
    {
        return 3;
    }
    
    public void sh(ls buf, zj indent) 
    {
        // Assumes indent is a tk, so any other type fails with ClassCastException; the size from
        // yS goes to vy along with j3(indent, 0).
        final tk value = (tk) indent;
        final int sz = value.yS();
        vy(buf, j3(indent, 0), sz);
    }
    
    public String tp(zj indent) 
    {
        return FH(indent);
    }
    
    public boolean we(zj value)
    {
        if (!(value instanceof tk)) return false;
        final tk seq = (tk) value;
        return (seq.we().size() == 0);
    }
}
