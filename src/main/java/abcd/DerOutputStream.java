/*
 * Output stream whose tp writes an object by passing this stream to gn on obj.DW().we(); DW and j6
 * just return the stream itself.
 */
package abcd;

import java.io.IOException;
import java.io.OutputStream;

public class DerOutputStream extends yh0
{
    public DerOutputStream(
        OutputStream out)
    {
        super(out);
    }

    public yh0 DW()
    {
        return this;
    }

    public yh0 j6()
    {
        return this;
    }

    public void tp(mh0 obj)
    {
        try
        {
            // A null object becomes an IOException, which the catch below rethrows unchecked.
            if (obj == null)
            {
                throw new IOException("null object detected");
            }

            obj.DW().we().gn(this);
        }
        catch (Throwable t)
        {
            // sneakyThrow never returns, so the original exception type reaches the caller; the
            // throw keyword here only satisfies the compiler.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
        throws T
    {
        throw (T) thrown;
    }
}
