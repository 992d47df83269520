/*
 * Stores list elements in blocks of 1024 slots held in a block table that doubles when full, so
 * appending never moves existing elements. The tail is described by blockIndex, tailCount and
 * currentBlock together: currentBlock is blocks[blockIndex] and holds tailCount elements. add,
 * addRange and clear keep these fields in step, and seekTail rebuilds them from size. Positional
 * inserts and removals shift elements one at a time through get and set. The iterator walks the
 * block table directly, reading the owner's size and blocks through the static accessors.
 */
package abcd;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class PagedList<T> extends AbstractList<T> {
    /**
     * BLOCK_SIZE must equal 1 << BLOCK_BITS, and the masks 1023 and 0x3ff used below assume the
     * same value.
     */
    private static final int BLOCK_BITS = 10;
    private static final int BLOCK_SIZE = 1024;
    private int blockIndex; // 当前块的索引
    private T[][] blocks; // 块表
    private int size; // 当前尺寸
    /**
     * Ranges from 0 to 1024; a full tail block stays current until the next add moves on to a
     * fresh block.
     */
    private int tailCount; // 尾部块的元素计数
    private T[] currentBlock; // 目前正在用的块

    public PagedList() {
        blocks = newBlockTable(256);
        blocks[0] = newBlock();
        currentBlock = blocks[0];
    }

    public PagedList(int initialSize) {
        // 按初始容量计算块表长度，至少为一
        int allocTableCount = blockIndexOf(initialSize),
                result;
        // Rounds up to whole blocks: 2500 gives 2 full blocks plus a partial one, so 3; 2048 gives
        // 2; 0 gives 1. Only block 0 is allocated here.
        if ((initialSize & 0x3ff) != 0) {
            result = allocTableCount + 1;
        } else {
            result = allocTableCount;
            if (allocTableCount == 0) {
                result = allocTableCount + 1;
            }
        }
        blocks = newBlockTable(result);
        blocks[0] = newBlock();
        currentBlock = blocks[0];
    }

    public static int sizeOf(PagedList pagedList) {
        return pagedList.size;
    }

    private static <T> T[] newBlock() {
        return (T[]) new Object[BLOCK_SIZE];
    }

    public static int toBlockIndex(int i) {
        return blockIndexOf(i);
    }

    private static <T> T[][] newBlockTable(int i) {
        return (T[][]) new Object[i][];
    }

    private static final int offsetInBlock(int i) {
        return i & 1023;
    }

    private void seekTail() {
        // For example, size 1500 gives blockIndex 1 and tailCount 476.
        blockIndex = blockIndexOf(this.size);
        tailCount = offsetInBlock(this.size);
        currentBlock = blocks[blockIndex];
    }

    private static final int blockIndexOf(int i) {
        return i >>> BLOCK_BITS;
    }

    public static Object[][] blocksOf(PagedList pagedList) {
        return pagedList.blocks;
    }

    public static int offsetOf(int i) {
        return offsetInBlock(i);
    }

    public void appendAll(PagedList<T> pagedList) {
        if (pagedList.size == 0) {
            return;
        }
        int i = 0;
        // Blocks before the other list's tail block are full, so each is copied whole; the tail
        // block contributes only its tailCount entries.
        while (i < pagedList.blockIndex) {
            addRange(pagedList.blocks[i], 0, BLOCK_SIZE);
            i++;
        }
        if (pagedList.tailCount != 0) {
            addRange(pagedList.currentBlock, 0, pagedList.tailCount);
        }
    }

    @Override
    public void add(int i, T t) {
        if (i != this.size) {
            if (i < 0 || size < i) {
                throw new IndexOutOfBoundsException(String.valueOf(i));
            }
            // Grows the list by one, then shifts the elements from i onward one slot right,
            // starting from the end so that none is overwritten. Inserting at 2 into a size-5 list
            // moves 4→5, 3→4 and 2→3, then stores t at 2.
            add(null);
            int size = this.size - 2;
            while (i <= size) {
                set(size + 1, get(size));
                size--;
            }
            set(i, t);
            return;
        }
        add(t);
    }

    @Override
    public boolean add(T t) {
        if (tailCount < BLOCK_SIZE) {
            currentBlock[tailCount] = t;
            tailCount++;
        } else {
            blockIndex++;
            if (blockIndex == blocks.length) {
                T[][] grown = newBlockTable(blocks.length << 1);
                System.arraycopy(blocks, 0, grown, 0, blocks.length);
                blocks = grown;
            }
            // A block may already exist in this slot after clear or removals, so it is reused
            // rather than replaced.
            T[] existing = blocks[blockIndex];
            T[] block = existing;
            if (existing == null) {
                block = newBlock();
                blocks[blockIndex] = block;
            }
            block[0] = t;
            currentBlock = block;
            tailCount = 1;
        }
        this.size++;
        return true;
    }

    @Override
    public void clear() {
        // Empties each allocated block but keeps it in the table for reuse, so clearing does not
        // shrink capacity.
        T[][] table = blocks;
        int length = table.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            T[] block = table[i];
            if (block != null) {
                Arrays.fill(block, null);
            }
            i++;
        }
        size = 0;
        blockIndex = 0;
        tailCount = 0;
        currentBlock = blocks[0];
    }

    @Override
    public T get(int i) {
        if (i < 0 || size <= i) {
            throw new IndexOutOfBoundsException(String.valueOf(i));
        }
        return blocks[blockIndexOf(i)][offsetInBlock(i)];
    }

    public void addRange(T[] source, int from, int count) {
        int remaining = count;
        int pos = from;
        while (remaining > 0) {
            // Copies as much as fits in the tail block with one arraycopy. When the block is full,
            // min is 0 and a single add opens the next block. With tailCount 1000 and count 50, 24
            // elements are copied, one is added to a new block, then 25 are copied.
            int min = Math.min(remaining, BLOCK_SIZE - tailCount);
            if (min == 0) {
                add(source[pos]);
                remaining--;
                pos++;
            } else {
                System.arraycopy(source, pos, currentBlock, tailCount, min);
                tailCount = min + tailCount;
                this.size += min;
                pos += min;
                remaining -= min;
            }
        }
    }

    @Override
    public Iterator<T> iterator() {
        return new PagedIterator();
    }

    @Override
    public T remove(int i) {
        // Removing the last element only clears its slot; when tailCount is already 0, the tail
        // position is recomputed from the new size.
        if (i == this.size - 1) {
            T[] block = blocks[blockIndexOf(i)];
            int offsetInBlock = offsetInBlock(i);
            T t = block[offsetInBlock];
            block[offsetInBlock] = null;
            this.size--;
            if (tailCount > 0) {
                tailCount--;
                return t;
            } else {
                seekTail();
                return t;
            }
        } else if (i < 0 || size <= i) {
            throw new IndexOutOfBoundsException(String.valueOf(i));
        } else {
            T removed = get(i);
            int pos = i;
            // Shifts each later element one slot left, then clears the vacated last slot and
            // recomputes the tail from the reduced size.
            while (true) {
                if (pos >= this.size - 1) {
                    break;
                }
                int next = pos + 1;
                set(pos, get(next));
                pos = next;
            }
            set(this.size - 1, null);
            this.size--;
            seekTail();
            return removed;
        }
    }

    @Override
    public T set(int i, T t) {
        if (i < 0 || size <= i) {
            throw new IndexOutOfBoundsException(String.valueOf(i));
        }
        T[] block = blocks[blockIndexOf(i)];
        int offsetInBlock = offsetInBlock(i);
        T previous = block[offsetInBlock];
        block[offsetInBlock] = t;
        return previous;
    }

    @Override
    public int size() {
        return size;
    }

    private class PagedIterator implements Iterator<T> {
        private T[] block;
        private int blockNo;
        /**
         * Number of elements returned so far, which is also the index of the next element; blockNo
         * and offset locate that index.
         */
        private int consumed;
        final PagedList owner;
        private int offset;

        private PagedIterator() {
            this.owner = PagedList.this;
            this.block = (T[]) PagedList.blocksOf(this.owner)[0];
        }

        @Override
        public boolean hasNext() {
            return this.consumed < PagedList.sizeOf(this.owner);
        }

        @Override
        public T next() {
            if (PagedList.sizeOf(this.owner) > this.consumed) {
                T[] current = this.block;
                int i = this.offset;
                T t = current[i];
                this.offset = i + 1;
                // On reaching the end of a block, moves to the next table entry, or to null when
                // the table has no more slots.
                if (this.offset == PagedList.BLOCK_SIZE) {
                    this.blockNo++;
                    if (this.blockNo < PagedList.blocksOf(this.owner).length) {
                        this.block = (T[]) PagedList.blocksOf(this.owner)[this.blockNo];
                    } else {
                        this.block = null;
                    }
                    this.offset = 0;
                }
                this.consumed++;
                return t;
            }
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            // Steps back to the index of the last returned element, removes it, and places the
            // cursor there, so next returns the element that shifted into its place. After next
            // returns index 1023, the cursor moves from block 1, offset 0 back to block 0, offset
            // 1023.
            if (this.consumed != 0) {
                this.consumed--;
                this.owner.remove(this.consumed);
                this.blockNo = PagedList.toBlockIndex(this.consumed);
                this.offset = PagedList.offsetOf(this.consumed);
                this.block = (T[]) PagedList.blocksOf(this.owner)[this.blockNo];
                return;
            }
            throw new IllegalStateException();
        }
    }
}
