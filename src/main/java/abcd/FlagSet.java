/*
 * Keeps a set of Flag values as two views that stay in step: a bit mask holding the union of every
 * member's flags bits, and a list sorted by flag value. Membership and containsAll read only the
 * mask, while size and iteration read the list. add and remove update both views, and the inner
 * iterator's remove clears the removed flag's bits from its owner's mask.
 */
package abcd;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class FlagSet extends AbstractSet<Flag>
{

    private final List<Flag>    flags;
    /**
     * Union of the members' bits; each bit belongs to at most one member because add rejects any
     * flag whose bits overlap it.
     */
    int                         mask;


    public FlagSet()
    {
        super();
        this.flags = new ArrayList<Flag>();
    }


    @Override
    public boolean contains(Object o)
    {
        if (o instanceof Flag)
        {
            // Any shared bit counts as a match, so a flag with bits 0b0011 tests as contained when
            // the mask is 0b0010.
            return (this.mask & ((Flag) o).flags) != 0;
        }
        return false;
    }


    @Override
    public boolean containsAll(Collection<?> c)
    {
        if (c instanceof FlagSet)
        {
            int othermask = ((FlagSet) c).mask;
            // Subset test on bits: mask 0b0110 contains another set's mask 0b0010 because 0b0110 &
            // 0b0010 equals 0b0010.
            return (this.mask & othermask) == othermask;
        }
        return super.containsAll(c);
    }


    @Override
    public Iterator<Flag> iterator()
    {
        return new FlagIterator(this.flags.iterator());
    }


    @Override
    public boolean add(Flag flag)
    {
        if (((this.mask & flag.flags) != 0))
        {
            return false;
        }
        this.mask |= flag.flags;
        {
            // keep the list sorted by flag value
            int i;
            // Finds the first entry whose value is not smaller; inserting 2 into values 1, 4 stops
            // at index 1, giving 1, 2, 4.
            for (i = 0; i < this.flags.size(); i++)
            {
                if (this.flags.get(i).flags >= flag.flags)
                {
                    break;
                }
            }
            this.flags.add(i, flag);
        }
        return true;
    }


    @Override
    public boolean remove(Object o)
    {
        Flag flag = (Flag) o;
        
        if (((this.mask & flag.flags) == 0))
        {
            return false;
        }
        this.mask &= ~flag.flags;

        for (int i = 0; i < this.flags.size(); i++)
        {
            if (this.flags.get(i).flags == flag.flags)
            {
                this.flags.remove(i);
            }
        }
        return true;
    }


    @Override
    public int size()
    {
        return this.flags.size();
    }

    public class FlagIterator implements Iterator<Flag>
    {

        private final Iterator  delegate;
        private Flag            lastFlag;
        
        final FlagSet owner = FlagSet.this;


        public FlagIterator(Iterator delegate)
        {
            this.delegate = delegate;
        }


        @Override
        public boolean hasNext()
        {
            return this.delegate.hasNext();
        }


        @Override
        public Flag next()
        {
            return this.lastFlag = (Flag) this.delegate.next();
        }


        @Override
        public void remove()
        {
            // Needs a prior next(); while lastFlag is still null this throws NullPointerException
            // before the list is touched.
            this.owner.mask &= ~this.lastFlag.flags;
            this.delegate.remove();
        }
    }

}
