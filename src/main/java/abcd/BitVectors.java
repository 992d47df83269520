package abcd;

public final class BitVectors {


    public static int countBits(int[] bits)
    {
        int count = 0;
        for(int word : bits)
        {
            count += Integer.bitCount(word);
        }

        return count;
    }

    public static void setBit(int[] bits, int index) {
        // The word is index / 32 and the bit is index % 32. For example, index 37 is word 1, bit
        // 5. A negative index fails on the array access.
        int wordIndex = index >> 5;
        int bitIndex = index & 31;
        int mask = 1 << bitIndex;
        bits[wordIndex] |= mask;
    }

    public static void clearBit(int[] bits, int index) {
        int wordIndex = index >> 5;
        int bitIndex = index & 31;
        int mask = 1 << bitIndex;
        bits[wordIndex] &= ~mask;
    }

    public static int nextSetBitFrom(int word, int offset)
    {
        // Masks off bits below offset, which must be in 0..31. For example, word 0b1010 with
        // offset 2 gives 3. No remaining bit gives 32, which is mapped to -1.
        int bitIndex = Integer.numberOfTrailingZeros(word & ~((1 << offset) -1));
        if (bitIndex == 32) {
            bitIndex = -1;
        }

        return bitIndex;
    }

    public static int capacity(int[] bits)
    {
        // This is a multiple of 32, so it can exceed the size given to newBitSet.
        return bits.length * 32;
    }

    /**
     * Returns the status of the bit of a bit set.
     * @param index Bit we want to inspect.
     * @return True if the bit is set.
     */
    public static boolean getBit(int[] bits, int index) {
        int wordIndex = index >> 5;
        int bitIndex = index & 31;
        int mask = 1 << bitIndex;
        return (bits[wordIndex] & mask) != 0;
    }

    public static boolean isEmpty(int[] bits)
    {
        for(int word : bits)
        {
            if (word != 0) return false;
        }

        return true;
    }

    /**
     * True only if a set bit exists in the range [index, maxIndex).
     */
    public static boolean hasSetBitBelow(int[] bits, int index, int maxIndex)
    {
        int first = nextSetBit(bits, index);
        return ((first >= 0) && (first < maxIndex));
    }

    public static void orInto(int[] into, int[] mergeIn)
    {
        // The loop runs over mergeIn, so into must be at least as long as it.
        for(int i = 0; i < mergeIn.length; i++)
        {
            into[i] |= mergeIn[i];
        }
    }

    // allocates enough words to hold the given number of bits
    public static int[] newBitSet(int size)
    {
        // Rounds up to whole words. For example, size 33 needs 2 words.
        return new int[(size + 31) >> 5];
    }

    /**
     * Gets the index of the next set bit after the given base index (inclusive).
     *
     * @param baseIndex - the starting index
     * @return - the index of the next set index
     */
    public static int nextSetBit(int[] bits, int baseIndex) {
        int result = -1;
        int maxSize = bits.length;
        int offset = baseIndex & 31;
        // A baseIndex past the last word skips the loop and returns -1.
        for(int i = baseIndex >> 5; i < maxSize; i++)
        {
            int word = bits[i];
            if (word != 0)
            {
                int bitIndex = nextSetBitFrom(word, offset);
                if (bitIndex >= 0)
                {
                    result = (i << 5) + bitIndex;
                    break;
                }
            }

            // The starting offset applies only to the first word scanned. Later words are searched
            // from bit 0.
            offset = 0;
        }

        return result;
    }

    public static void assignBit(int[] bits, int index, boolean set) {
        int wordIndex = index >> 5;
        int bitIndex = index & 31;
        int mask = 1 << bitIndex;
        if (set)
        {
            bits[wordIndex] |= mask;
        }
        else
        {
            bits[wordIndex] &= ~mask;
        }
    }


}
