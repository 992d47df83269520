/*
 * Keeps a growable list of primitive ints in an array whose first size slots are live, and serves
 * both as an indexed list (get, set, remove) and as a stack (push, peek, pop) that share the same
 * end. The array is created lazily on the first add or set and grows to double plus one when full,
 * while clear, pop and setSize only move the size counter and leave old values in place. Contents
 * can be written to a store stream as a count followed by that many ints and read back the same
 * way, sorted in place with a recursive quicksort, and compared by value through equals and
 * hashCode. Each method except hashCode checks two static flags to pass its entry and any thrown
 * error to Tracer, then rethrows the error unchanged.
 */
package com.bravirex.codemodel.api.collections;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import java.io.IOException;

@ClassMeta(clazz = 1772296429983558735L, container = 1772296429983558735L, user = true)
public class ListOfInt {
    /**
     * Static switch read at the start of each traced method; when true, the method's id and
     * arguments go to Tracer before the body runs.
     */
    @TraceFlag
    private static boolean traceEnabled;
    /**
     * When true, a throwable caught in a method is passed to Tracer with the method's arguments
     * before it is rethrown.
     */
    @ErrorFlag
    private static boolean logExceptions;
    /**
     * Number of live elements; slots from size up to values.length are spare capacity and may hold
     * stale ints left by clear, pop or remove.
     */
    @FieldMeta(field = -2689474325645500761L)
    private int size;
    /**
     * Backing storage, null until the first add or set unless built by the sized constructor or
     * from a stream with a positive count; its length is the capacity, not the element count.
     */
    @FieldMeta(field = -2741246541754232352L)
    private int[] values;

    static {
        // Runs once when the class is initialised, before any instance method can be called.
        Tracer.register(ListOfInt.class);
    }

    @MethodMeta(method = 1913579753561572641L)
    public ListOfInt() {
        long signatureId = 1812504265671665600L;
        String signature = null;
        try {
            if (traceEnabled) {
                Tracer.enter(signatureId, signature);
            }

            // Starts with no array, so the first add allocates ten slots, and get, peek and pop
            // return -1 until then.
            this.values = null;
            this.size = 0;
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.error(exception, signatureId, signature);
            }

            throw exception;
        }
    }

    @MethodMeta(method = -2287215560715440L)
    public ListOfInt(int size) {
        long signatureId = 44833406766386859L;
        String signature = null;
        try {
            if (traceEnabled) {
                Tracer.enterInt(signatureId, signature, size);
            }

            // The list starts full: size equals the length, so every slot counts as an element
            // holding zero. With size 3, get(0) to get(2) return 0, and the next add grows the
            // array to 7 and stores at index 3. A negative size makes the allocation throw
            // NegativeArraySizeException.
            this.values = new int[size];
            this.size = size;
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.errorObject(exception, signatureId, signature, new Integer(size));
            }

            throw exception;
        }
    }

    @MethodMeta(method = 699968275412518429L)
    public ListOfInt(StoreInputStream stream) throws IOException {
        long signatureId = -334798370985474000L;
        String signature = null;
        try {
            if (traceEnabled) {
                Tracer.enterObject(signatureId, signature, stream);
            }

            // Reads the count written by store, then that many ints in order.
            int length = stream.readInt();
            this.size = length;
            // A count of zero leaves values null, the same state the no-argument constructor
            // produces.
            if (length > 0) {
                this.values = new int[length];

                for (int i = 0; i < this.values.length; ++i) {
                    this.values[i] = stream.readInt();
                }
            }
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.errorObject(exception, signatureId, signature, stream);
            }

            throw exception;
        }
    }

    @MethodMeta(method = 8592412082527781793L)
    private void sort(int left, int right) {
        long signatureId = 6476239322047086384L;
        Object signature = this;

        try {
            if (traceEnabled) {
                Tracer.enterObjects(signatureId, signature, new Integer(left), new Integer(right));
            }

            if (left >= right) {
                return;
            }

            // The pivot is the middle slot: for left 2 and right 7, k is 2 and the pivot is
            // values[4]. Halving the difference rather than the sum keeps the index from
            // overflowing.
            int k = (right - left) / 2;
            int pivot = this.values[left + k];
            int i = left;
            int j = right;

            // Hoare partition around the middle element
            while (i <= j) {
                // Both scans stop on an element equal to the pivot, so the pivot value bounds them
                // on the first pass and swapped elements bound them afterwards.
                while (this.values[i] < pivot) {
                    ++i;
                }

                while (pivot < this.values[j]) {
                    --j;
                }

                // After a swap both cursors step past the exchanged pair; the loop ends with j
                // below i, every element up to j no greater than the pivot and every element from
                // i on no smaller.
                if (i <= j) {
                    int temp = this.values[j];
                    this.values[j] = this.values[i];
                    this.values[i] = temp;
                    ++i;
                    --j;
                }
            }

            // Elements strictly between j and i equal the pivot and are already in place, so only
            // the two outer sides recurse.
            this.sort(left, j);
            this.sort(i, right);
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.errorObjects(exception, signatureId, signature, new Integer(left), new Integer(right));
            }

            throw exception;
        }
    }

    @MethodMeta(method = 92343395954286892L)
    public void remove(int index) {
        long signatureId = 4447896482021548145L;
        Object signature = this;

        try {
            if (traceEnabled) {
                Tracer.enterInt(signatureId, signature, index);
            }

            if (this.values != null) {
                if (index < this.size) {
                    // Shifts the tail left over the removed slot: for size 5 and index 1, this
                    // copies the three elements at 2..4 down to 1..3, and the leftover copy in
                    // slot 4 falls outside the new size.
                    System.arraycopy(this.values, index + 1, this.values, index, this.size - index - 1);
                    --this.size;
                }
            }
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.errorObject(exception, signatureId, signature, new Integer(index));
            }

            throw exception;
        }
    }

    @MethodMeta(method = -7583929140897280000L)
    public void push(int value) {
        long signatureId = 6169686089017505477L;
        Object signature = this;

        try {
            if (traceEnabled) {
                Tracer.enterInt(signatureId, signature, value);
            }

            // Pushing appends at the end, so the top of the stack is the last list element, which
            // peek and pop read.
            this.add(value);
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.errorObject(exception, signatureId, signature, new Integer(value));
            }

            throw exception;
        }
    }

    @MethodMeta(method = 2605133730962195451L)
    public void add(int value) {
        long signatureId = -5542839875055269188L;
        Object signature = this;

        try {
            if (traceEnabled) {
                Tracer.enterInt(signatureId, signature, value);
            }

            if (this.values == null) {
                // The first allocation gets ten slots.
                this.values = new int[10];
            } else if (this.size >= this.values.length) {
                // A full array grows to twice its length plus one, e.g. 10 to 21, so a zero-length
                // array from the sized constructor still grows to 1.
                int[] temp = new int[this.values.length * 2 + 1];
                System.arraycopy(this.values, 0, temp, 0, this.values.length);
                this.values = temp;
            }

            this.values[this.size++] = value;
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.errorObject(exception, signatureId, signature, new Integer(value));
            }

            throw exception;
        }
    }

    @MethodMeta(method = -1421550935055364428L)
    public void clear() {
        long signatureId = -1412049244061192187L;
        Object signature = this;

        try {
            if (traceEnabled) {
                Tracer.enter(signatureId, signature);
            }

            // Only the count is reset; the array and its old values stay, so the capacity is kept
            // for later adds.
            this.size = 0;
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.error(exception, signatureId, signature);
            }

            throw exception;
        }
    }

    @Override
    @MethodMeta(method = 911450963678669873L)
    public boolean equals(Object other) {
        long signatureId = 223935440798815320L;
        Object signature = this;

        try {
            if (traceEnabled) {
                Tracer.enterObject(signatureId, signature, other);
            }

            // The instanceof test also rejects null.
            if (!(other instanceof ListOfInt)) {
                return false;
            }

            ListOfInt otherList = (ListOfInt) other;
            if (this.size != otherList.size) {
                return false;
            } else {
                // Compares only the live elements, so lists with different capacity or different
                // stale slots beyond size can still be equal.
                for (int i = 0; i < this.size; ++i) {
                    if (this.get(i) != otherList.get(i)) {
                        return false;
                    }
                }

                return true;
            }
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.errorObject(exception, signatureId, signature, other);
            }

            throw exception;
        }
    }

    @Override
    public int hashCode() {
        // Hashes count and contents the same way equals compares them.
        int hash = 1;

        for (int i = 0; i < this.size; ++i) {
            // Uses the same 31-based fold as java.util.Arrays.hashCode over the first size
            // elements; for elements 1 and 2 the hash is (31*1+1)*31+2 = 994.
            hash = 31 * hash + this.get(i);
        }

        return hash;
    }

    @MethodMeta(method = 3507877438895797120L)
    public int get(int index) {
        long signatureId = -4807456511014428765L;
        Object signature = this;

        try {
            if (traceEnabled) {
                Tracer.enterInt(signatureId, signature, index);
            }

            // -1 is returned both for a stored -1 and for an index outside the live range, so the
            // return value alone does not tell the two apart.
            if (this.values == null) {
                return -1;
            }

            if (index < this.values.length) {
                if (index < this.size) {
                    return this.values[index];
                }
            }

            return -1;
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.errorObject(exception, signatureId, signature, new Integer(index));
            }

            throw exception;
        }
    }

    @MethodMeta(method = 7523490218354064853L)
    public void set(int index, int value) {
        long signatureId = -2919152307333001580L;
        Object signature = this;

        try {
            if (traceEnabled) {
                Tracer.enterObjects(signatureId, signature, new Integer(index), new Integer(value));
            }

            if (this.values == null) {
                // An empty list gets at least ten slots: set(3, v) allocates 10, and set(15, v)
                // allocates 16.
                this.values = new int[Math.max(10, index + 1)];
            } else if (index >= this.values.length) {
                // Grows to the larger of index+1 and double plus one: length 10 with index 30
                // gives 31, and with index 12 gives 21.
                int[] temp = new int[Math.max(index + 1, this.values.length * 2 + 1)];
                System.arraycopy(this.values, 0, temp, 0, this.values.length);
                this.values = temp;
            }

            // Setting past the end extends size to cover the index; slots between the old size and
            // the index keep whatever the array held, zero for fresh slots or stale values left by
            // clear or pop.
            if (index >= this.size) {
                this.size = index + 1;
            }

            this.values[index] = value;
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.errorObjects(exception, signatureId, signature, new Integer(index), new Integer(value));
            }

            throw exception;
        }
    }

    @MethodMeta(method = -2398053291534897808L)
    public int peek() {
        long signatureId = -838419201184654845L;
        Object signature = this;

        try {
            if (traceEnabled) {
                Tracer.enter(signatureId, signature);
            }

            // Reads the last element without removing it; an empty list gives -1.
            return this.size == 0 ? -1 : this.get(this.size - 1);
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.error(exception, signatureId, signature);
            }

            throw exception;
        }
    }

    @MethodMeta(method = -2400497784325200900L)
    public int size() {
        long signatureId = -837821790407373349L;
        Object signature = this;

        try {
            if (traceEnabled) {
                Tracer.enter(signatureId, signature);
            }

            return this.size;
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.error(exception, signatureId, signature);
            }

            throw exception;
        }
    }

    @MethodMeta(method = -2402121210804841617L)
    public void sort() {
        long signatureId = -838415478933956000L;
        Object signature = this;

        try {
            if (traceEnabled) {
                Tracer.enter(signatureId, signature);
            }

            // Sorts the live elements in ascending order; with size 0 the range is 0 to -1 and the
            // helper returns immediately.
            this.sort(0, this.size - 1);
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.error(exception, signatureId, signature);
            }

            throw exception;
        }
    }

    @MethodMeta(method = -6394772674557117L)
    public void store(StoreOutputStream stream) throws IOException {
        long signatureId = -5896539441114979352L;
        Object signature = this;

        try {
            if (traceEnabled) {
                Tracer.enterObject(signatureId, signature, stream);
            }

            // With no array, only a zero count is written, which the stream constructor reads back
            // as an empty list with a null array.
            if (this.values == null) {
                stream.writeInt(0);
            } else {
                // Only the live elements are written, so neither spare capacity nor stale slots
                // are stored.
                stream.writeInt(this.size);

                for (int i = 0; i < this.size; ++i) {
                    stream.writeInt(this.values[i]);
                }
            }
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.errorObject(exception, signatureId, signature, stream);
            }

            throw exception;
        }
    }

    @Override
    @MethodMeta(method = -3707423858315070509L)
    public String toString() {
        long signatureId = -883228644126773492L;
        Object signature = this;

        try {
            if (traceEnabled) {
                Tracer.enter(signatureId, signature);
            }

            // Produces output such as {1, 2, }, with a comma and space after every element
            // including the last; an empty list gives {}.
            String str = "{";

            for (int i = 0; i < this.size; ++i) {
                str = new StringBuilder().append(str).append(this.values[i]).append(", ").toString();
            }

            return new StringBuilder().append(str).append("}").toString();
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.error(exception, signatureId, signature);
            }

            throw exception;
        }
    }

    @MethodMeta(method = 304305665752000675L)
    public void setSize(int size) {
        long signatureId = 125597264603791088L;
        Object signature = this;

        try {
            if (traceEnabled) {
                Tracer.enterInt(signatureId, signature, size);
            }

            // Only the count changes; the array is neither grown nor cleared.
            this.size = size;
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.errorObject(exception, signatureId, signature, new Integer(size));
            }

            throw exception;
        }
    }

    @MethodMeta(method = -71414126923709972L)
    public int pop() {
        long signatureId = 568608656937265713L;
        Object signature = this;

        try {
            if (traceEnabled) {
                Tracer.enter(signatureId, signature);
            }

            // An empty stack gives -1.
            if (this.size == 0) {
                return -1;
            } else {
                // Shrinks the count first and returns the old top slot, whose value stays in the
                // array beyond size.
                int index = this.size - 1;
                this.size = index;
                return this.values[index];
            }
        } catch (Throwable exception) {
            if (logExceptions) {
                Tracer.error(exception, signatureId, signature);
            }

            throw exception;
        }
    }
}
