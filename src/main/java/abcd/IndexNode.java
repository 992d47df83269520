package abcd;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A node of a cached path tree.
 * <p>
 * Each node holds a single path component name, its child subtrees, the
 * number of entries beneath it and, once computed or read, the object id of
 * the subtree.
 */
public class IndexNode {
	/** Standard comparator designed to sort by name. */
	public static class NameComparator implements Comparator<IndexNode> {

	    /**
	     * Orders names byte by byte as unsigned values; children are kept in this order.
	     */
	    @Override
	    public int compare(final IndexNode a, final IndexNode b) {
	        final byte[] aName = getName(a);
	        final byte[] bName = getName(b);
	        int aLen = aName.length;
	        int bLen = bName.length;

	        int cPos;
	        for(cPos = 0; cPos < aLen && cPos < bLen; ++cPos) {
	            // Masking with 255 makes bytes 0x80 and above sort after ASCII instead of as
	            // negatives.
	            int cmp = (aName[cPos] & 255) - (bName[cPos] & 255);
	            if (cmp != 0) {
	                return cmp;
	            }
	        }

	        // On a common prefix the shorter name compares as if followed by '/'.
	        if (aLen == bLen) {
	            return 0;
	        } else {
	            // 47 is '/'. Example: "a" against "a.b" gives 47 - 46 = 1, so "a" sorts after
	            // "a.b"; against "a0" it gives 47 - 48 = -1.
	            return aLen < bLen ? 47 - (bName[cPos] & 255) : (aName[cPos] & 255) - 47;
	        }
	    }
	}

	/** Singleton empty instance. */
	private static final byte[] EMPTY_BYTES = new byte[0];

	/** Singleton empty instance. */
	private static final IndexNode[] EMPTY_NODES = {};

	/** A comparator that can sort entries accordingly. */
	private static final Comparator<IndexNode> NAME_ORDER = new NameComparator();

	public static byte[] getName(final IndexNode a) {
		return a.name;
	}

	/** The total number of leaf instances in this subtree. */
	private int entryCount;

    private byte[] name;

	/**
	 * The direct child subtrees beneath this position; only the first
	 * {@link #childCount} slots are in use.
	 */
	private  IndexNode[] children;

	/** Number of used slots in {@link #children}. */

	private int childCount;


	/** Object id of this subtree, once computed or read. */
	private ObjectId objectId;

	public final int getNameLength() {
		return name.length;
	}

	/** Create an empty subtree node. */
	public IndexNode() {

		name = EMPTY_BYTES;
		children = EMPTY_NODES;
		childCount = 0;
		// -1 marks the node as not yet built; build() only fills in a node whose count is
		// negative.
		entryCount = -1;
	}

	/**
	 * Create a subtree named by part of a path.
	 * <p>
	 * The subtree has no object id yet; the caller inserts it into the
	 * parent's list of children.
	 * </p>
	 *
	 * @param parent
	 * 		parent tree which contains this node.
	 * @param path
	 * 		path name (byte array)
	 * @param pathOffset
	 * 		Offset to the position of start path in the byte array
	 * @param pathLen
	 * 		Length of the path in the byte array
	 */
	private IndexNode(IndexNode parent,byte[] path,int pathOffset,int pathLen) {
		// Copies the name so the node does not share the caller's path buffer.
		byte[] nameCopy = new byte[pathLen];
		name = nameCopy;
		System.arraycopy(path, pathOffset, nameCopy, 0, pathLen);
		children = EMPTY_NODES;
		childCount = 0;
		entryCount = -1;
	}

	/**
	 * Read a subtree, and recursively its children, from serialized data
	 * starting at the position held by {@code ptr}, advancing that position.
	 */
	public IndexNode(final byte[] r,final ParseState ptr,final IndexNode parent) {
	
		// The name runs from ptr.position up to the NUL; nameOffset lies one past it.
		int nameOffset = BinaryUtils.skipPast(r, ptr.position, '\0');

        int nameLth = nameOffset - ptr.position - 1;
        boolean xErr;
        if (nameLth > 0) {
            byte[] nameCopy = new byte[nameLth];
            this.name = nameCopy;
            System.arraycopy(r, ptr.position, nameCopy, 0, nameLth);
        } else {
            this.name = EMPTY_BYTES;
        }

        // Header layout, as writeTo emits it: name, NUL, entry count, space, child count, newline.
        entryCount = BinaryUtils.parseInt(r, nameOffset, ptr);

        int childlen = BinaryUtils.parseInt(r, ptr.position, ptr);

        nameOffset = BinaryUtils.skipPast(r, ptr.position, '\n');
        ptr.position = nameOffset;

        // A negative count means no id was written, since writeTo emits -1 then; otherwise 20 raw
        // id bytes follow the newline.
        if(entryCount >= 0) {

            objectId = ObjectId.fromRaw(r,nameOffset );
            ptr.position += 20;
        }

        if(childlen > 0) {
            this.children = new IndexNode[childlen];
            // Stays true while the children arrive in name order.
            xErr = true;

            for(int c2 = 0; c2 < childlen; ++c2) {
                this.children[c2] = new IndexNode(r, ptr, this);
                // Out-of-order children are detected in one pass and sorted once at the end, so
                // build can walk them in order.
                if(xErr && c2 >0 && (NAME_ORDER.compare(this.children[c2 - 1], this.children[c2]) > 0)) {
                    xErr = false;
                }
            }

            if(!xErr) {
                Arrays.sort(this.children, 0, childlen, NAME_ORDER);
            }
        } else {
            this.children = EMPTY_NODES;
        }
        childCount = childlen;

	}

	/**
	 * Negative: the path comes before t or is not inside it. Zero: the path lies inside t.
	 * Positive: t sorts before the path. A null t compares as after every path.
	 */
	private static int compareName(
			byte[] rBuf, int rPos,
		 IndexNode t) {
		if (t == null)
			return -1;
		final byte[] tBuf = t.name;
		final int rEnd = rBuf.length;
		final int tEnd = tBuf.length;
		int tPos = 0;
		while (rPos < rEnd && tPos < tEnd) {
			int cmp = (rBuf[rPos++] & 0xff) - (tBuf[tPos++] & 0xff);
			if (cmp != 0)
				return cmp;
		}
		if (tPos == tEnd) {
			// The whole name matched: the path belongs to this subtree
			// only if a '/' follows.
			return rBuf[rPos] == '/' ? 0 : -1;
		}
		return rEnd - tEnd;
	}

	/**
	 * Closes the gap at pos and nulls the vacated tail slot; the array keeps its length so
	 * insertChild can reuse the slot.
	 */
	private void removeChild(int pos) {
		// Decrementing first makes childCount the new count. Example: 3 children, pos 1: count
		// becomes 2, slot 2 moves to 1, slot 2 is cleared.
		if (--childCount > pos) {
			System.arraycopy(children, pos + 1, children, pos, childCount
					- pos);
		}
		children[childCount] = null;
	}

	private static int indexOfSlash(byte[] rBuf, int rPos) {
		final int rEnd = rBuf.length;
		while (rPos < rEnd) {
			if (rBuf[rPos] == '/')
				return rPos;
			rPos++;
		}
		return -1;
	}

	/**
	 * Spare slots left by removeChild are reused first; otherwise the array grows by exactly one.
	 */
	private void insertChild(int insertAt, IndexNode n) {
		if (childCount + 1 <= children.length) {
			if (insertAt < childCount)
				System.arraycopy(children, insertAt, children, insertAt + 1,
						childCount - insertAt);
			children[insertAt] = n;
			childCount++;
			return;
		}

		final int oldlth = children.length;
		IndexNode[] n_l = new IndexNode[oldlth + 1];
		if (insertAt > 0)
			System.arraycopy(children, 0, n_l, 0, insertAt);
		n_l[insertAt] = n;
		if (insertAt < oldlth)
			System.arraycopy(children, insertAt, n_l, insertAt + 1, oldlth
					- insertAt);
		children = n_l;
		childCount++;
	}

	/**
	 * Tests whether the path in {@code p} continues at {@code pos} with this
	 * node's name followed by '/'.
	 *
	 * @param p
	 *            buffer holding the path.
	 * @param pos
	 *            offset within {@code p} where the name starts.
	 * @param end
	 *            1 past the end of the path within {@code p}.
	 * @return true if the path lies within this subtree; false otherwise.
	 */
	public final boolean matchesName(byte[] p, int pos, int end) {
		final byte[] e = name;
		final int elen = e.length;
		int epos = 0;
		while (epos < elen && pos < end) {
			if (e[epos++] != p[pos++]) {
				return false;
			}
		}

		// A path that ends here names a file equal to, or a prefix of, this name, not something
		// beneath it.
		if (pos == end) {
			return false;
		}

		if (p[pos] != '/') {
			return false;
		}
		return true;
	}


	public IndexNode getChild(final int i) {
		return children[i];


	}

	public void writeTo(final byte[] buf,final OutputStream os)
			throws IOException {
		// The header is built right to left at the end of buf; buf must hold it and also the 20 id
		// bytes.
		int ptr = buf.length - 1;
		buf[ptr] = '\n';

		ptr = BinaryUtils.formatInt(buf, ptr, childCount) - 1;
		buf[ptr] = (byte)' ';
		// Writing -1 when there is no id tells the parsing constructor not to read id bytes.
		ptr = BinaryUtils.formatInt(buf, ptr, hasObjectId()?entryCount:-1) - 1;
		buf[ptr] = '\0';
		os.write(name);
		os.write(buf, ptr, buf.length - ptr);
		int c2 = 0;


		if(hasObjectId()) {
			// The header has already gone to os, so the start of buf can be reused for the id.
			objectId.copyRawTo(buf, 0);
            os.write(buf,0, 20);
			
		}

		
		for(;c2< childCount;c2++) {
			// Children reuse the same buffer; this node is fully written before they run.
			children[c2].writeTo(buf, os);
		}
	}


	public ObjectId getObjectId() {
		return objectId;
	}


	/**
	 * Rebuilds counts and children from entries sorted by path. rawOff is this node's first entry;
	 * rawLth is its path prefix length including the trailing '/', 0 at the root.
	 */
	public void build( final DirCacheEntry[] entries, final int end,final int rawOff,final int rawLth) {

		// A node with a non-negative count is kept as it is and only reports that count.
		if (entryCount >= 0)
			return;

		int i = 0;
		entryCount = 0;

		if(end == 0)
			return;

		final byte[] lastEntry = entries[rawOff].path;

		for (int r = rawOff; r < end;) {
			byte[] curEntry = entries[r].path;
			// Stops at the first entry outside this node's prefix; the root, with rawLth 0, takes
			// every entry up to end.
			if (rawLth > 0 && !prefixEquals(lastEntry, curEntry, rawLth))
				break;

			int cmp = compareName(curEntry, rawLth,
					i < childCount ? children[i] : null);
			if (cmp < 0) {
				// No further '/': a file directly in this node, counted here.
				int sz = indexOfSlash(curEntry, rawLth);
				if (sz < 0) {
					r++;
					entryCount++;
					continue;
				}

			
				// Example: rawLth 4 on "src/a/b.c" finds the slash at 5, giving the child name
				// "a".
				IndexNode nChild = new IndexNode(this, curEntry, rawLth, sz
						- rawLth);
				insertChild(i, nChild);

			


				// The child's prefix adds its name and the '/': 1 + 4 + 1 = 6, covering "src/a/".
				nChild.build(entries, end, r, nChild.getNameLength() + rawLth
						+ 1);
				final int en = nChild.entryCount;
				r += en;
				entryCount += en;
				i++;
				continue;
			}

			if (cmp > 0) {
				// This child sorts before the current path, so no entries remain for it; it is
				// dropped and the same entry is tried against the next child.
				removeChild(i);
				continue;
			}

			children[i].build(entries, end, r, 
					children[i].getNameLength() + rawLth + 1);
			final int en = children[i].entryCount;
			r += en;
			entryCount += en;
			i++;
		}

		// Children that no entry reached are dropped.
		while (i < childCount) {
			removeChild(childCount - 1);
		}
	}


	/**
	 * True when b has at least len bytes and they match a's first len; a must be at least that
	 * long.
	 */
	public static boolean prefixEquals(
		    final byte[] a,
		    final byte[] b,
		    int len){
		if (b.length < len)
		{
		return false; 
		}
		  while(len-- > 0) {
		      if(a[len] != b[len]) {
		         return false;
		      }
		   }
		   return true;
	}

	/**
	 * Computes the id from elements[pos, pos + entryCount); depth is where this node's components
	 * start in each path.
	 */
	public ObjectId computeObjectId(DirCacheEntry[] elements, int pos, int depth, ObjectIdFactory md) {
		if (objectId != null)
			return objectId;

		final int end = pos + entryCount;
		// computeSize runs first because it also computes every child id that is read below.
		final int rawSize = computeSize(elements, pos, depth, md);
		final HashBuilder w = new HashBuilder(rawSize);

		int i = 0;

		for (; pos < end; pos++) {
			final DirCacheEntry element = elements[pos];
            final byte[] elementBytes = element.path;
			final int nameLength = elementBytes.length;

			if (i < childCount) {
				final IndexNode child = children[i];
				if (child.matchesName(elementBytes, depth, nameLength)) {
					w.append(child.name, FileModes.TREE, child.objectId);
					// Skips the child's entries; the -1 offsets the loop increment.
					pos +=  child.entryCount-1;
					i++;
					continue;
				}
			}

			w.appendEntry(elementBytes, depth,
					nameLength - depth, element.getMode(),
					element.getIdBuffer(), element.getIdOffset());

		}
		objectId = md.computeId(w);
		return objectId;
	}

	/**
	 * Must walk entries exactly as computeObjectId does, so the size matches what is appended.
	 */
	private int computeSize(final DirCacheEntry[] entries, final int rawOff,
			final int rawLth, final ObjectIdFactory md) {
		try {
			int pos = rawOff;
			final int end = pos + entryCount;
			int rawSize = 0;
			int i = 0;

			while (pos < end) {
				final DirCacheEntry element = entries[pos];
				// Any entry with a non-zero stage aborts with IndexException.
				if (element.getStage() != 0)
					throw new IndexException(element);

				final byte[] curEntry = element.path;

				if ( i < childCount) {
					final IndexNode st = children[i];
					if (st.matchesName(curEntry, rawLth, curEntry.length)) {
						st.computeObjectId(entries, pos, st.getNameLength() + rawLth + 1, md);
						final int msz = HashBuilder.entrySize(FileModes.TREE, st.getNameLength());
						rawSize += msz;
						pos+=st.entryCount;
						i++;
						continue;
					}
				}

				int ressize = HashBuilder.entrySize(element.getMode(), curEntry.length - rawLth);
				rawSize += ressize;
				pos += 1;
			}

			return rawSize;
		} catch (Throwable undeclared) {
			// Rethrows the throwable unchanged, checked or not.
			throw sneakyThrow(undeclared);
		}
	}

	public boolean hasObjectId() {
		return (objectId != null);
	}

	public int getEntryCount() {
		  
		return entryCount;
	}

	public int getChildCount() {
		
		return childCount;
	}

	/** Rethrows any throwable, checked or not, without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
