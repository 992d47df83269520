/*
 * Loads a pack index from a stream fully into memory and answers lookups from it: ID to pack
 * offset, ID to CRC32, position to ID, abbreviated ID to matches, and in-order iteration. IDs are
 * bucketed by first byte using the 256-entry cumulative fanout table, each bucket holding five
 * ints per ID plus parallel 4-byte offset and CRC32 arrays. Lookups binary-search one bucket, and
 * an offset with its high bit set is redirected into the shared 8-byte large-offset table.
 */
package abcd;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

import org.eclipse.jgit.JGitText;

public class PackIndexReader extends PackIndex
{
	/**
	 * 空的整数数组.
	 */
	private static final int[] EMPTY_INTS = new int[0];

	/**
	 * 空字节.
	 */
	private static final byte[] EMPTY_BYTES = new byte[0];

	/**
	 * 按首字节分桶的对象ID.
	 */
	private int[][] ids;

	/**
	 * 扇出表.
	 */
	private final long[] fanout;

	/**
	 * CRC32 校验值.
	 */
	private byte[][] crcs;

	/**
	 *对象计数.
	 */
	private long objectCount;

	/**
	 *偏移量.
	 */
	private byte[][] offsets;

	/**
	 * 大偏移.
	 */
	private byte[] largeOffsets;

	/**
	 *@param in 输入流
	 *@throws IOException 输入输出异常
	 */
	public PackIndexReader(InputStream in) throws IOException
	{
		// The stream must be consumed in this exact order: 1024-byte fanout, all IDs bucket by
		// bucket, all CRC32s, all offsets, large offsets, then the 20-byte pack checksum.
		byte[] buf = new byte[1024];
		FileUtil.readFully(in, buf, 0, 1024);

		fanout = new long[256];
		for (int k = 0; k < fanout.length; ++k)
		{
			fanout[k] = ByteUtil.readUInt32(buf, k * 4);
		}

		// Fanout values are cumulative: fanout[k] counts objects whose first byte is at most k, so
		// the last entry is the total.
		objectCount = fanout[255];
		ids = new int[256][];
		offsets = new byte[256][];
		crcs = new byte[256][];

		for (int k = 0; k < 256; k++)
		{
			// Bucket size is the difference of neighbours, e.g. fanout[1]=3 and fanout[2]=7 give
			// four IDs in bucket 2, read as 80 bytes into 20 ints.
			long count = k == 0 ? fanout[k] : fanout[k] - fanout[k - 1];
			if (count == 0L)
			{
				ids[k] = EMPTY_INTS;
				offsets[k] = EMPTY_BYTES;
				crcs[k] = EMPTY_BYTES;
				continue;
			}
			// 每个对象ID占20字节
			long longSize = count * 20;
			if (longSize > 2147483647L)
			{
				throw new IOException(JGitText.get().indexFileIsTooLargeForJgit);
			}
			int intSize = (int) longSize;
			byte[] raw = new byte[intSize];
			int[] val = new int[intSize >>> 2];
			FileUtil.readFully(in, raw, 0, raw.length);
			for (int p = 0; p < val.length; p++)
			{
				val[p] = ByteUtil.decodeInt32(raw, p << 2);
			}
			ids[k] = val;
			// Offset and CRC arrays are only sized here; later passes fill them, because the
			// stream stores every ID before any of them.
			offsets[k] = new byte[(int) (4L * count)];
			crcs[k] = new byte[(int) (4L * count)];
		}

		for (int k = 0; k < 256; k++)
		{
			FileUtil.readFully(in, crcs[k], 0, crcs[k].length);
		}

		int nbLargeOffsets = 0;
		for (int k = 0; k < 256; k++)
		{
			byte[] ofs = offsets[k];
			FileUtil.readFully(in, ofs, 0, ofs.length);
			for (int p = 0; p < ofs.length; p += 4)
			{
				// A negative first byte means the big-endian value has its high bit set, marking
				// one more entry in the large-offset table.
				if (ofs[p] < 0)
				{
					nbLargeOffsets++;
				}
			}
		}
		if (nbLargeOffsets > 0)
		{
			largeOffsets = new byte[nbLargeOffsets * 8];
			FileUtil.readFully(in, largeOffsets, 0, largeOffsets.length);
		}
		else
		{
			largeOffsets = EMPTY_BYTES;
		}

		byte[] binChecksum = new byte[20];
		packChecksum = binChecksum;
		FileUtil.readFully(in, binChecksum, 0, binChecksum.length);
	}

	public static int[][] getIds(PackIndexReader objectReader)
	{

		return objectReader.ids;
	}

	public static byte[][] getOffsets(PackIndexReader objectReader)
	{

		return objectReader.offsets;
	}

	public static byte[] getLargeOffsets(PackIndexReader objectReader)
	{

		return objectReader.largeOffsets;
	}

	@Override
	public long findOffset(AnnotationUtils objectId)
	{
		int levelOne = objectId.getFirstByte();
		int levelTwo = findIndex(objectId, levelOne);
		if (levelTwo == -1)
		{
			return -1L;
		}

		// Example: 0x80000002 has the high bit set, so the result is the 8-byte value at bytes 16
		// to 23 of largeOffsets.
		long val = ByteUtil.readUInt32(offsets[levelOne], levelTwo << 2);
		// 最高位为1时，其余位是大偏移表中的下标
		if ((val & 0x80000000L) != 0L)
		{
			int index = (int) (val & ~0x80000000L);
			val = ByteUtil.readUInt64(largeOffsets, 8 * index);
		}

		return val;
	}

	@Override
	public boolean hasCRC32Support()
	{
		return true;
	}

	@Override
	public long getObjectCount()
	{
		return objectCount;
	}

	@Override
	public ObjectId getObjectId(long nthPosition)
	{
		// Finds the first bucket whose cumulative count reaches nthPosition+1, stepping back over
		// equal values left by empty buckets. With fanout 3,3,7: position 2 settles on bucket 0
		// offset 2; position 3 misses, inserts at 2, giving bucket 2 offset 0. A position at or
		// past the object count yields bucket 256 and an index failure.
		int levelOne = Arrays.binarySearch(fanout, nthPosition + 1L);
		if (levelOne >= 0)
		{
			long val = fanout[levelOne];

			while ((levelOne > 0) && (val == fanout[(levelOne - 1)]))
			{
				levelOne--;
			}
		}
		else
		{
			levelOne = -(levelOne + 1);
		}

		long base = levelOne > 0 ? fanout[(levelOne - 1)] : 0L;
		int levelTwo = (int) (nthPosition - base);
		return ObjectId.fromRaw(ids[levelOne], levelTwo * 5);
	}

	@Override
	public long getLargeOffsetCount()
	{
		return largeOffsets.length / 8;
	}

	@Override
	public Iterator<PackIndex.IndexEntry> iterator()
	{
		return new EntryIterator();
	}

	@Override
	public void resolve(Set<ObjectId> matches, AbbreviatedObjectId id, int matchLimit)
	{
		int[] data = ids[id.getFirstByte()];
		int dataLen = offsets[id.getFirstByte()].length >>> 2;
		if (dataLen == 0)
		{
			return;
		}

		int low = 0;
		int high = dataLen;
		// Binary search lands on any ID with the prefix; the loops then step back to the first
		// match and add forward, returning once the set holds more than matchLimit IDs.
		do
		{
			int mid = low + high >>> 1;
			int cmp = id.compareToWords(data, entryOffset(mid));
			if (cmp < 0)
			{
				high = mid;
			}
			else if (cmp == 0)
			{
				int firstIdx = mid;
				while ((firstIdx > 0) && (id.compareToWords(data, entryOffset(firstIdx - 1)) == 0))
				{
					firstIdx--;
				}
				while ((firstIdx < dataLen) && (id.compareToWords(data, entryOffset(firstIdx)) == 0))
				{
					matches.add(ObjectId.fromRaw(data, entryOffset(firstIdx)));
					if (matches.size() > matchLimit)
					{
						return;
					}
					firstIdx++;
				}
				return;
			}
			else
			{
				low = mid + 1;
			}
		}
		while (low < high);
	}

	@Override
	public long findCRC32(AnnotationUtils objectId) throws MissingObjectException
	{
		int levelOne = objectId.getFirstByte();

		int levelTwo = findIndex(objectId, levelOne);
		if (levelTwo != -1)
		{
			return ByteUtil.readUInt32(crcs[levelOne], levelTwo << 2);
		}
		throw new MissingObjectException(objectId.toObjectId(), "unknown");
	}

	/**
	 * Index of the nth ID in a bucket's int array, since each 20-byte ID occupies five ints.
	 */
	private static int entryOffset(int nth)
	{
		return nth * 4 + nth;
	}

	private int findIndex(AnnotationUtils objectId, int levelOne)
	{
		int[] data = ids[levelOne];
		int low = 0;
		int high = offsets[levelOne].length >>> 2;
		if (high == 0)
		{
			return -1;
		}
		do
		{
			int mid = low + high >>> 1;
			int mid_id = objectId.compareTo(data, entryOffset(mid));
			if (mid_id < 0)
			{
				high = mid;
			}
			else if (mid_id == 0)
			{
				return mid;
			}
			else
			{
				low = mid + 1;
			}
		}
		while (low < high);
		return -1;
	}
	
	private class EntryIterator extends PackIndex.EntryIteratorBase
	{
		private int bucket;
		private int position;

		private EntryIterator()
		{
			super();
		}

		@Override
		public PackIndex.IndexEntry next()
		{
			// Walks buckets in first-byte order; an empty bucket has zero length, so it is skipped
			// by resetting position and moving on.
			while (bucket < PackIndexReader.getIds(PackIndexReader.this).length)
			{
				if (position == PackIndexReader.getIds(PackIndexReader.this)[bucket].length)
				{
					position = 0;
					bucket++;
				}
				else
				{
					int cnt = position / 5;
					int levelOne = bucket;
					long value = ByteUtil.readUInt32(
						PackIndexReader.getOffsets(PackIndexReader.this)[levelOne], cnt * 4);
					if ((value & 0x80000000L) != 0L)
					{
						int index = (int) (value & ~0x80000000L);
						value = ByteUtil
								.readUInt64(PackIndexReader.getLargeOffsets(PackIndexReader.this), 8 * index);
					}
					// Fills the entry held in the base iterator's field rather than allocating one
					// per call.
					PackIndex.IndexEntry entry = this.entry;
					entry.offset = value;
					position += 5;
					returnedCount += 1L;
					return entry;
				}
			}
			throw new NoSuchElementException();
		}

		@Override
		public PackIndex.IndexEntry createEntry()
		{
			return new EntryImpl();
		}

		public class EntryImpl extends PackIndex.IndexEntry
		{
			public EntryImpl()
			{
				super();
			}

			/**
			 * Reads the iterator's current bucket and position, so it describes the last returned
			 * entry only until next() is called again.
			 */
			@Override
			public ObjectId toObjectId()
			{
				// next() has already moved position past the entry it returned.
				return ObjectId.fromRaw(PackIndexReader.getIds(PackIndexReader.this)[bucket], position - 5);
			}
		}
	}
	
}
