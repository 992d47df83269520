/*
 * Maps values onto ranges of cells laid out in numbered buckets. Each bucket is a singly linked
 * chain of nodes with an inclusive start, an inclusive end and a value, and an end of
 * Integer.MAX_VALUE runs to the end of the bucket. assign and put add nodes through insertNode and
 * merge equal values with coalesceAt. clearRange removes coverage without shifting, while
 * insertSpan, expandAt, deleteSpan and eraseRange move ranges as cells or buckets are inserted or
 * deleted. Ranges of different values may overlap, so the lookups scan whole chains, and a bucket
 * whose chain empties is set back to null.
 */
package abcd;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The map and its nested node and chain types implement Serializable, so the bucket vector
 * serializes together with all its chains; RangeEnumerator implements only Enumeration.
 */
@ClassMeta
(
	container = -1346967039836983963L,
	clazz = -1346967039836983963L,
	user = true
)

public class RangeMap<T> implements Serializable
{
	/********************************************************************************************************************/

	@MethodMeta
	(
		method = 186296746843199629L
	)

	public RangeMap()
	{
		// Traced methods share this shape: the body logs entry when traceLogging is set, and the
		// catch logs any Throwable when errorLogging is set and rethrows the same object, so
		// callers see the original exception.
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCall (2080698258708883695L,null);

			// With coalesce false, expandAt grows a range that begins exactly at the insertion
			// point only in its index-0 case; any other such range is shifted instead.
			this.coalesce = false;

			// buckets has no initializer, so the map is unusable until initialize allocates the
			// vector with its single null bucket.
			this.initialize();

			return;
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceError (exception,2080698258708883695L,null);

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = -879762202959836909L
	)

	private void removeRange(int bucket, int startIndex, int endIndex)
	{
		// Removes indices startIndex..endIndex from every range in the bucket without shifting
		// anything: ranges inside the cut are unlinked, a range straddling it is split in two, and
		// a range overlapping one edge is trimmed. Example: removing 4..6 from [2,10] leaves [2,3]
		// and [7,10].
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCallThreeArgs (2565318831200731648L,this,new Integer (bucket),new Integer (startIndex),new Integer (endIndex));

			// elementAt is not bounds-checked here, so the bucket must be below buckets.size();
			// clearRange clamps its bucket numbers before calling.
			NodeChain<T> chain = this.buckets.elementAt(bucket);

			if (chain == null) return;

			RangeNode<T> prev = null;

			for (RangeNode<T> node = NodeChain.getHead(chain); node != null; node = RangeNode.getNext(node))
			{
				// A fully covered node is unlinked without advancing prev, so prev keeps naming
				// the last surviving node; the loop still follows the unlinked node's next link,
				// which is unchanged.
				if ((startIndex <= RangeNode.getStart(node)) && (RangeNode.getEnd(node) <= endIndex))
				{
					if (prev == null) NodeChain.setHead(chain,RangeNode.getNext(node));
					else RangeNode.setNext(prev,RangeNode.getNext(node));
				}
				else
				{
					// Strict tests on both sides mean the cut lies wholly inside this node with at
					// least one index left on each side. The new aux node takes the left part and
					// is linked in before node, and since the loop continues from node's next it
					// never visits aux.
					if ((startIndex > RangeNode.getStart(node)) && (RangeNode.getEnd(node) > endIndex))
					{
						RangeNode<T> aux = new RangeNode<T>(null);

						if (prev == null) NodeChain.setHead(chain,aux);
						else RangeNode.setNext(prev,aux);

						RangeNode.setNext(aux,node);

						RangeNode.setValue(aux,RangeNode.getValue(node));
						RangeNode.setStart(aux,RangeNode.getStart(node));
						RangeNode.setEnd(aux,startIndex - 1);

						// node keeps the right part; endIndex+1 cannot overflow here because the
						// split requires end to exceed endIndex, so endIndex is below
						// Integer.MAX_VALUE.
						RangeNode.setStart(node,endIndex + 1);
					}
					else if ((startIndex <= RangeNode.getStart(node)) && (RangeNode.getStart(node) <= endIndex)) RangeNode.setStart(node,endIndex + 1);
					else if ((startIndex <= RangeNode.getEnd(node)) && (RangeNode.getEnd(node) <= endIndex)) RangeNode.setEnd(node,startIndex - 1);

					// Because the fully covered case is tested first, each trim above moves only
					// one bound; a node outside the cut reaches here unchanged and becomes prev.
					prev = node;
				}
			}

			// An emptied chain is replaced by null, which every read method treats the same as a
			// bucket without ranges.
			if (NodeChain.getHead(chain) == null) this.buckets.setElementAt(null,bucket);
		}

		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorThreeArgs (exception,2565318831200731648L,this,new Integer (bucket),new Integer (startIndex),new Integer (endIndex));

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = -3480258552557122524L
	)

	private void insertNode(T value, int bucket, int startIndex, int endIndex, boolean sorted)
	{
		// Adds one range node to a bucket without checking for overlap or equal neighbours, so
		// callers follow it with coalesceAt where merging is wanted. The vector is grown so the
		// bucket exists, and a null slot gets a new chain. With sorted set the node goes after the
		// last node, keeping the order of a chain copied node by node; otherwise it is prepended.
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCallFiveArgs (1105617180696218705L,this,value,new Integer (bucket),new Integer (startIndex),new Integer (endIndex),new Boolean (sorted));

			// setSize pads with null slots, so every new bucket between the old size and this one
			// starts without a chain.
			if (this.buckets.size() <= bucket) this.buckets.setSize(bucket + 1);

			NodeChain<T> chain = this.buckets.elementAt(bucket);

			if (chain == null)
			{
				chain = new NodeChain<T>(null);

				this.buckets.setElementAt(chain,bucket);
			}

			if (sorted)
			{
				RangeNode<T> prev = null;

				// This walk only finds the tail: prev ends at the last node, or stays null for an
				// empty chain, in which case the new node becomes the head.
				for (RangeNode<T> node = NodeChain.getHead(chain),next; node != null; node = next)
				{
					next = RangeNode.getNext(node);

					prev = node;
				}

				RangeNode<T> aux = new RangeNode<T>(null);

				RangeNode.setStart(aux,startIndex);
				RangeNode.setEnd(aux,endIndex);
				RangeNode.setValue(aux,value);

				if (prev == null) NodeChain.setHead(chain,aux);
				else RangeNode.setNext(prev,aux);

				RangeNode.setNext(aux,null);
			}
			else
			{
				RangeNode<T> aux = new RangeNode<T>(null);

				RangeNode.setStart(aux,startIndex);
				RangeNode.setEnd(aux,endIndex);
				RangeNode.setValue(aux,value);

				RangeNode.setNext(aux,NodeChain.getHead(chain));
				NodeChain.setHead(chain,aux);
			}
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorFiveArgs (exception,1105617180696218705L,this,value,new Integer (bucket),new Integer (startIndex),new Integer (endIndex),new Boolean (sorted));

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = 908832216076192984L
	)

	private void coalesceAt(int bucket)
	{
		// Merges ranges of equal value within one bucket and rebuilds the chain without the
		// absorbed nodes. An absorbed node is marked by setting its end to -1, and marked nodes
		// are never linked into the result, so live ranges must have non-negative ends. Equality
		// calls equals on the stored value, so a null value fails once another live range follows
		// it. Example: A[0,3] and A[4,7] pass the adjacency test and become A[0,7].
		try
		{
		if (RangeMap.traceLogging) Tracer.traceCallIntArg (-1571437650561875799L,this,bucket);

		// A bucket beyond the vector or a null slot has nothing to merge, and the vector is not
		// grown.
		if (this.buckets.size() <= bucket) return;

		NodeChain<T> chain = this.buckets.elementAt(bucket);

		if (chain == null) return;

		RangeNode<T> prev,node;

		// Live nodes are relinked onto this new chain in their original order, and it replaces the
		// bucket at the end, so the old chain's head is never edited during the walk.
		NodeChain<T> result = new NodeChain<T>(null);

		node = NodeChain.getHead(chain);

		prev = null;

		while (node != null)
		{
			// A node already absorbed by an earlier node is dropped by moving on without appending
			// it to result.
			if (RangeNode.getEnd(node) < 0) { node = RangeNode.getNext(node); continue; }

			for (RangeNode<T> aux = RangeNode.getNext(node); aux != null; aux = RangeNode.getNext(aux))
			{
				// Only later live nodes with an equal value are candidates; one that neither
				// overlaps nor touches node falls through to the final continue and leaves node
				// unchanged.
				if ((RangeNode.getEnd(aux) < 0) || !RangeNode.getValue(node).equals(RangeNode.getValue(aux))) continue;

				// The tests run from most to least contained: aux inside node, node inside aux,
				// aux covering node's start, aux covering node's end, then aux starting right
				// after node's end or ending right before node's start. Each successful test
				// widens node as needed and marks aux dead.
				if ((RangeNode.getStart(aux) >= RangeNode.getStart(node)) && (RangeNode.getEnd(node) >= RangeNode.getEnd(aux))) RangeNode.setEnd(aux,-1);
				else
				{
					if ((RangeNode.getStart(aux) <= RangeNode.getStart(node)) && (RangeNode.getEnd(node) <= RangeNode.getEnd(aux)))
					{
						RangeNode.setStart(node,RangeNode.getStart(aux));
						RangeNode.setEnd(node,RangeNode.getEnd(aux));

						RangeNode.setEnd(aux,-1);
					}
					else
					{
						if ((RangeNode.getStart(aux) <= RangeNode.getStart(node)) &&
						    (RangeNode.getStart(node) <= RangeNode.getEnd(aux))
						   )
						{
							RangeNode.setStart(node,RangeNode.getStart(aux));

							RangeNode.setEnd(aux,-1);
						}
						else
						{
							if ((RangeNode.getStart(aux) <= RangeNode.getEnd(node)) &&
							    (RangeNode.getEnd(node) <= RangeNode.getEnd(aux))
							   )
							{
								RangeNode.setEnd(node,RangeNode.getEnd(aux));

								RangeNode.setEnd(aux,-1);
							}
							else
							{
								// Touching ranges merge too: with node [0,3] and aux [4,7], 3
								// equals 4-1, so node becomes [0,7].
								if (RangeNode.getEnd(node) == RangeNode.getStart(aux) - 1)
								{
									RangeNode.setEnd(node,RangeNode.getEnd(aux));

									RangeNode.setEnd(aux,-1);
								}
								else
								{
									if (RangeNode.getStart(node) == RangeNode.getEnd(aux) + 1)
									{
										RangeNode.setStart(node,RangeNode.getStart(aux));

										RangeNode.setEnd(aux,-1);
									}
									else continue;
								}
							}
						}
					}
				}

				// the scan restarts after this node, as its grown bounds may now reach more ranges
				aux = node;
			}

			// next is read before node's link is cleared below, since that link is the only way on
			// to the rest of the original chain.
			RangeNode<T> next = RangeNode.getNext(node);

			if (prev == null) NodeChain.setHead(result,node);
			else RangeNode.setNext(prev,node);

			// Clearing the link detaches node from the old chain, so result always ends at the
			// last node appended.
			RangeNode.setNext(node,null);

			prev = node;

			node = next;
		}

		// The old chain object is discarded; the live nodes themselves are reused in result, not
		// copied.
		this.buckets.setElementAt(result,bucket);
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorOneArg (exception,-1571437650561875799L,this,new Integer (bucket));

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = 544009306098766824L
	)

	private void trimBucket(int bucket, int pivot)
	{
		// Drops everything at or after index pivot in one bucket: nodes starting at or after pivot
		// are unlinked, nodes crossing pivot end at pivot-1, and nodes ending before pivot stay.
		// Example: pivot 5 turns [2,8] into [2,4] and removes [6,9].
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCallTwoArgs (2379160776349066815L,this,new Integer (bucket),new Integer (pivot));

			// Out-of-range bucket numbers return quietly instead of failing in elementAt.
			if (bucket < 0) return;

			if (bucket >= this.buckets.size()) return;

			// A pivot of zero or less cuts the whole bucket, so the slot is nulled without walking
			// it; the slot itself stays in the vector.
			if (pivot <= 0) { this.buckets.setElementAt(null,bucket); return; }

			NodeChain<T> chain = this.buckets.elementAt(bucket);

			if (chain == null) return;

			RangeNode<T> prev = null;

			for (RangeNode<T> aux = NodeChain.getHead(chain); aux != null; aux = RangeNode.getNext(aux))
			{
				if (pivot <= RangeNode.getStart(aux))
				{
					if (prev == null) NodeChain.setHead(chain,RangeNode.getNext(aux));
					else RangeNode.setNext(prev,RangeNode.getNext(aux));
				}
				else
				{
					// A crossing range whose end is Integer.MAX_VALUE keeps that end and stays
					// open-ended; pivot-1 cannot underflow because pivot is positive here.
					if ((pivot > RangeNode.getStart(aux)) && (RangeNode.getEnd(aux) >= pivot) && (RangeNode.getEnd(aux) != Integer.MAX_VALUE))
					{
						RangeNode.setEnd(aux,pivot - 1);
					}

					prev = aux;
				}
			}

			if (NodeChain.getHead(chain) == null) this.buckets.setElementAt(null,bucket);
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorTwoArgs (exception,2379160776349066815L,this,new Integer (bucket),new Integer (pivot));

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = 4620597698434569984L
	)

	public final void clearRange(int startBucket, int startIndex, int endBucket, int endIndex)
	{
		// startNode and endNode hold clamped copies of the bucket numbers and live outside try so
		// the catch can log the values actually used.
		int startNode = startBucket;

		int endNode = endBucket;

		// Removes coverage of the span from (startBucket, startIndex) to (endBucket, endIndex),
		// both inclusive, without shifting ranges or removing buckets. An empty or reversed span
		// returns at once. A start before bucket 0 is clamped to bucket 0 index 0, and an end past
		// the last bucket is clamped to that bucket's end, so removeRange only sees existing
		// buckets.
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCallFourArgs (2520874130228315757L,this,new Integer (startBucket),new Integer (startIndex),new Integer (endBucket),new Integer (endIndex));

			if (startBucket > endBucket) return;

			if (endBucket < 0) return;

			if ((startBucket == endBucket) && (startIndex > endIndex)) return;

			// The chained assignment resets both the bucket and the index, so the span starts at
			// the very first cell.
			if (startBucket < 0) startNode = startIndex = 0;

			if (endBucket >= this.buckets.size())
			{
				// When the vector is empty endNode becomes -1, and the check below returns.
				endNode = this.buckets.size() - 1;

				if (startNode > endNode) return;

				// Integer.MAX_VALUE clears the last bucket to its end, matching the convention for
				// open-ended ranges.
				endIndex = Integer.MAX_VALUE;
			}

			if (startNode == endNode) this.removeRange(startNode,startIndex,endIndex);
			else
			{
				// Across several buckets the first is cleared from startIndex on, each bucket
				// between is cleared whole and the last up to endIndex. Example: (1,5) to (3,2)
				// clears bucket 1 from 5, all of bucket 2 and bucket 3 over 0..2.
				this.removeRange(startNode,startIndex,Integer.MAX_VALUE);

				for (int i = startNode + 1; i < endNode; i++) this.removeRange(i,0,Integer.MAX_VALUE);

				this.removeRange(endNode,0,endIndex);
			}
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorFourArgs (exception,2520874130228315757L,this,new Integer (startNode),new Integer (startIndex),new Integer (endNode),new Integer (endIndex));

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = -61970286389636080L
	)

	public final void put(T value, int bucket, int index)
	{
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCallThreeArgs (-6778862011852037175L,this,value,new Integer (bucket),new Integer (index));

			// A single cell is a one-bucket span from index to index, so assign inserts the node
			// and merges it with any touching range of an equal value.
			this.assign(value,bucket,index,bucket,index);

			return;
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorThreeArgs (exception,-6778862011852037175L,this,value,new Integer (bucket),new Integer (index));

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = 1556211649102012659L
	)

	public final Enumeration<T> enumerateRange(int bucket, int index)
	{
		// Returns the values of the ranges in a bucket that cover index, or of every range when
		// index is -1. A negative or missing bucket or a null slot gives an enumerator with no
		// current node, which reports no elements at once. The enumerator follows the live chain,
		// so changing the map during enumeration can change what it returns.
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCallTwoArgs (5868549280046011104L,this,new Integer (bucket),new Integer (index));

			if (bucket < 0) return new RangeEnumerator<T>(null,index);

			if (bucket >= this.buckets.size()) return new RangeEnumerator<T>(null,index);

			NodeChain<T> chain = this.buckets.elementAt(bucket);

			if (chain == null) return new RangeEnumerator<T>(null,index);

			return new RangeEnumerator<T>(NodeChain.getHead(chain),index);
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorTwoArgs (exception,5868549280046011104L,this,new Integer (bucket),new Integer (index));

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = -2641555780006346680L
	)

	public final void expandAt(int bucket, int index, int factor)
	{
		// Opens factor new cells at index in one bucket: a range strictly containing index grows
		// by factor, a range starting at or after index moves right by factor, and a range ending
		// before index is untouched. Additions saturate at Integer.MAX_VALUE, keeping open-ended
		// ranges open and no bound wrapping negative. Example: with factor 3, [5,9] becomes [5,12]
		// for index 7 and [8,12] for index 5 or 2.
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCallThreeArgs (-6416247030215280895L,this,new Integer (bucket),new Integer (index),new Integer (factor));

			if (bucket < 0) return;

			if (bucket >= this.buckets.size()) return;

			NodeChain<T> chain = this.buckets.elementAt(bucket);

			if (chain == null) return;

			for (RangeNode<T> node = NodeChain.getHead(chain); node != null; node = RangeNode.getNext(node))
			{
				// index must lie past the start and not beyond the end, so the new cells fall
				// inside the range and it simply grows.
				if ((index > RangeNode.getStart(node)) && (RangeNode.getEnd(node) >= index))
				{
					// Comparing end with Integer.MAX_VALUE minus factor tests for overflow before
					// adding, which holds for a non-negative factor.
					if (RangeNode.getEnd(node) > Integer.MAX_VALUE - factor) RangeNode.setEnd(node,Integer.MAX_VALUE);
					else RangeNode.setEnd(node,RangeNode.getEnd(node) + factor);
				}
				else if ((index == RangeNode.getStart(node)) &&
				         (this.coalesce ||
				          ((index == 0) && this.holdsValue(RangeNode.getValue(node),bucket - 1,Integer.MAX_VALUE))
				         )
				        )
				{
					// A range starting exactly at index grows instead of moving when coalesce is
					// set, or when index is 0 and the previous bucket's open-ended tail holds the
					// same value, so a value running across the bucket boundary covers the opened
					// cells. For bucket 0, holdsValue gets bucket -1 and returns false.
					if (RangeNode.getEnd(node) > Integer.MAX_VALUE - factor) RangeNode.setEnd(node,Integer.MAX_VALUE);
					else RangeNode.setEnd(node,RangeNode.getEnd(node) + factor);
				}
				else
				{
					// Only ranges at or after index move; a range ending before index fails all
					// three tests and keeps its bounds.
					if (index <= RangeNode.getStart(node))
					{
						if (RangeNode.getStart(node) > Integer.MAX_VALUE - factor) RangeNode.setStart(node,Integer.MAX_VALUE);
						else RangeNode.setStart(node,RangeNode.getStart(node) + factor);

						if (RangeNode.getEnd(node) > Integer.MAX_VALUE - factor) RangeNode.setEnd(node,Integer.MAX_VALUE);
						else RangeNode.setEnd(node,RangeNode.getEnd(node) + factor);
					}
				}
			}
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorThreeArgs (exception,-6416247030215280895L,this,new Integer (bucket),new Integer (index),new Integer (factor));

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = 2357539124513372768L
	)

	public final void deleteSpan(int startBucket, int startIndex, int endBucket, int endIndex)
	{
		// Deletes the cells from (startBucket, startIndex) through (endBucket, endIndex) and
		// closes the hole. Within one bucket eraseRange shifts later ranges left; across buckets
		// the buckets between are removed, the start bucket is cut at startIndex, the first
		// endIndex+1 cells of the end bucket are erased, and the rest of it is joined onto the
		// start bucket at startIndex.
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCallFourArgs (-1913771376026096885L,this,new Integer (startBucket),new Integer (startIndex),new Integer (endBucket),new Integer (endIndex));

			// The count passed is the inclusive length: deleting 3..6 erases 4 cells.
			if (startBucket == endBucket) this.eraseRange(startBucket,startIndex,endIndex - startIndex + 1);
			else
			{
				// Each pass removes the slot just after startBucket, so later slots slide down and
				// after endBucket-startBucket-1 passes the old end bucket sits at startBucket+1.
				// Example: deleting from bucket 2 to bucket 5 removes old buckets 3 and 4, and old
				// bucket 5 becomes bucket 3.
				for (int i = startBucket + 1; i < endBucket; i++)
				{
					// Once no slot follows startBucket, the remaining passes do nothing instead of
					// failing in removeElementAt.
					if (startBucket + 1 >= this.buckets.size()) continue;

					this.buckets.removeElementAt(startBucket + 1);
				}

				// joinBuckets returns without cutting the start bucket when the next slot is null,
				// so the cut is made here first.
				this.trimBucket(startBucket,startIndex);

				// eraseRange shifts the surviving ranges of the old end bucket left by endIndex+1,
				// so its first kept cell is index 0 before the join; a negative endIndex erases
				// nothing.
				if (endIndex >= 0) this.eraseRange(startBucket + 1,0,0 + endIndex + 1);

				// joinBuckets moves that bucket's ranges to startIndex onward in the start bucket,
				// removes its slot and merges equal values across the seam.
				this.joinBuckets(startBucket,startIndex);
			}
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorFourArgs (exception,-1913771376026096885L,this,new Integer (startBucket),new Integer (startIndex),new Integer (endBucket),new Integer (endIndex));

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = -1457376305048729728L
	)

	public Range2 findGapWithin(Range2 range)
	{
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCallOneArg (-2846501720751385821L,this,range);

			// Shares findGap's result, including its RangeIndexException when no later range start
			// exists.
			return this.findGap(range.getBucket(),range.getIndex());
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorOneArg (exception,-2846501720751385821L,this,range);

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = -3287601697733744175L
	)

	public final void insertSpan(int startBucket, int startIndex, int endBucket, int endIndex)
	{
		// startPos and endPos start as copies of the span's indices and live outside try so the
		// catch can log them.
		int startPos = startIndex;
		int endPos = endIndex;

		// Inserts a span of new cells from (startBucket, startIndex) to (endBucket, endIndex),
		// splitting the start bucket at startIndex. Empty buckets are inserted after the start
		// bucket, and each range of the start bucket is then kept, carried through the new buckets
		// when it crosses the split point, or moved whole into the end bucket past the endIndex+1
		// inserted cells.
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCallFourArgs (-431940982966090528L,this,new Integer (startBucket),new Integer (startIndex),new Integer (endBucket),new Integer (endIndex));

			// Within one bucket this is expandAt with the inclusive length: inserting 3..6 opens 4
			// cells at 3.
			if (startBucket == endBucket) this.expandAt(startBucket,startIndex,endIndex - startIndex + 1);
			else
			{
				// Each pass inserts a null at startBucket+1, so endBucket-startBucket empty slots
				// open after the start bucket and later buckets move down by that many. The guard
				// keeps the insert position within insertElementAt's allowed range of 0..size.
				if (startBucket + 1 <= this.buckets.size()) for (int i = startBucket + 1; i <= endBucket; i++) this.buckets.insertElementAt(null,startBucket + 1);

				NodeChain<T> endChain = null;

				if (endBucket < this.buckets.size()) endChain = this.buckets.elementAt(endBucket);

				// When the end bucket has no chain, as for a slot just inserted, startPos and
				// endPos keep the span's own indices.
				if (endChain != null)
				{
					RangeNode<T> aux = NodeChain.getHead(endChain);

					if (endIndex + 1 > 0)
					{
						startPos = startIndex;
						endPos = endIndex;

						// both positions are advanced once for every range of the end bucket
						for (; aux != null; aux = RangeNode.getNext(aux))
						{
							startPos += endPos + 1;
							endPos = (endPos != Integer.MAX_VALUE) ? endPos + endPos + 1 : endPos;
						}
					}
				}

				NodeChain<T> startChain = null;

				if (startBucket < this.buckets.size()) startChain = this.buckets.elementAt(startBucket);

				if (startChain != null)
				{
					RangeNode<T> prev = null;

					for (RangeNode<T> aux = NodeChain.getHead(startChain); aux != null; aux = RangeNode.getNext(aux))
					{
						// A range starting before startPos and ending at or after it crosses the
						// split: its value fills each new middle bucket as [0, Integer.MAX_VALUE]
						// and the end bucket from 0, and the original is extended to the end of
						// the start bucket. Example: with startPos 5 and endPos 3, [2,9] adds
						// [0,8] to the end bucket, covering the 4 inserted cells and the 5 cells
						// that were 5..9.
						if ((RangeNode.getStart(aux) < startPos) && (startPos <= RangeNode.getEnd(aux)))
						{
							for (int i = startBucket + 1; i < endBucket; i++)
							{
								this.insertNode(RangeNode.getValue(aux),i,0,Integer.MAX_VALUE,false);
							}

							// An open-ended crossing range stays open-ended in the end bucket.
							if (RangeNode.getEnd(aux) == Integer.MAX_VALUE)
							{
								this.insertNode(RangeNode.getValue(aux),endBucket,0,Integer.MAX_VALUE,false);
							}
							else this.insertNode(RangeNode.getValue(aux),endBucket,0,0 + RangeNode.getEnd(aux) - startPos + 1 + endPos,false);

							RangeNode.setEnd(aux,Integer.MAX_VALUE);

							prev = aux;
						}
						else if (RangeNode.getStart(aux) >= startPos)
						{
							// A range starting at or after startPos moves whole to the end bucket,
							// keeping its length, at offset start-startPos past the endPos+1
							// inserted cells. Example: startPos 5 and endPos 3 move [6,7] to
							// [5,6].
							if (RangeNode.getEnd(aux) == Integer.MAX_VALUE)
							{
								this.insertNode(RangeNode.getValue(aux),endBucket,endPos + 1 + RangeNode.getStart(aux) - startPos,Integer.MAX_VALUE,false);
							}
							else this.insertNode(RangeNode.getValue(aux),endBucket,RangeNode.getStart(aux) + endPos + 1 - startPos,endPos + 1 + RangeNode.getStart(aux) - startPos + RangeNode.getEnd(aux) - RangeNode.getStart(aux),false);

							// insertNode built a new node for the end bucket, so the old one is
							// unlinked here without advancing prev.
							if (prev == null) NodeChain.setHead(startChain,RangeNode.getNext(aux));
							else RangeNode.setNext(prev,RangeNode.getNext(aux));
						}
						else prev = aux;
					}

					// A start bucket whose ranges all moved is set to null, as elsewhere in the
					// map.
					if (NodeChain.getHead(startChain) == null) this.buckets.setElementAt(null,startBucket);
				}
			}
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorFourArgs (exception,-431940982966090528L,this,new Integer (startBucket),new Integer (startPos),new Integer (endBucket),new Integer (endPos));

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = 6113292479537880147L
	)

	public Range2 findGap(int startBucket, int startIndex)
	{
		// i lives outside try so the catch can log the bucket reached when the search fails.
		int i = startBucket;

		// Finds the first range start after (startBucket, startIndex), scanning buckets upward: in
		// startBucket only starts greater than startIndex count, and in later buckets any start
		// counts. A start of 0 is skipped when the previous bucket's open-ended tail holds the
		// same value, since that range continues it. Returns the bucket and the smallest
		// qualifying start there. Example: starts 0, 4 and 9 in bucket 0 with startIndex 4 give
		// (0,9).
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCallTwoArgs (-4163004884981140768L,this,new Integer (startBucket),new Integer (startIndex));

			for (i = startBucket; i < this.buckets.size(); i++)
			{
				NodeChain<T> chain = this.buckets.elementAt(i);

				if (chain != null)
				{
					RangeNode<T> aux = NodeChain.getHead(chain);

					int min = -1;

					while (aux != null)
					{
						// The if has an empty body: a node is skipped when it starts at or before
						// startIndex in the first bucket, or when min already holds a start no
						// larger. Otherwise min takes its start, unless the start is 0 outside
						// bucket 0 and continues the previous bucket's value. min stays -1 while
						// nothing qualifies, which relies on starts being non-negative.
						if (((i == startBucket) && (RangeNode.getStart(aux) <= startIndex)) ||
						    ((min != -1) && (min <= RangeNode.getStart(aux)))
						   );
						else min = ((RangeNode.getStart(aux) == 0) && (i != 0)) ? (this.holdsValue(RangeNode.getValue(aux),i - 1,Integer.MAX_VALUE)) ? min : RangeNode.getStart(aux) : RangeNode.getStart(aux);

						aux = RangeNode.getNext(aux);
					}

					if (min != -1) return new Range2(i,min);
				}

				// Later buckets are searched from their first cell; the reset value is what the
				// error trace reports if no start is found.
				startIndex = -1;
			}

			// Reaching here means no bucket at or after startBucket holds a qualifying start; the
			// catch below logs and rethrows this exception like any other.
			throw new RangeIndexException();
		}
			catch (Throwable exception)
			{
				if (RangeMap.errorLogging) Tracer.traceErrorTwoArgs (exception,-4163004884981140768L,this,new Integer (i),new Integer (startIndex));

				throw exception;
			}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = -5688472419178520565L
	)

	public final void eraseRange(int bucket, int index, int range)
	{
		// Deletes range cells from index in one bucket and shifts later cells left by range.
		// Ranges wholly after the cut move left, ranges wholly inside are unlinked, a range around
		// the cut shrinks, a range starting inside keeps its tail from index on, and a range
		// ending inside is cut at index-1; an end of Integer.MAX_VALUE never changes. Example:
		// erasing 5..7 turns [2,4], [6,9], [12,15] into [2,4], [5,6], [9,12].
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCallThreeArgs (6279567155743955808L,this,new Integer (bucket),new Integer (index),new Integer (range));

			if (bucket < 0) return;

			if (bucket >= this.buckets.size()) return;

			NodeChain<T> chain = this.buckets.elementAt(bucket);

			if (chain == null) return;

			int startIndex = index;

			// endIndex is the last deleted cell, inclusive: index 5 with range 3 gives 7.
			int endIndex = index + range - 1;

			RangeNode<T> prev = null;

			for (RangeNode<T> node = NodeChain.getHead(chain); node != null; node = RangeNode.getNext(node))
			{
				// The shift test runs before the containment tests, and a node ending before index
				// fails every test and keeps its bounds.
				if ((startIndex < RangeNode.getStart(node)) && (endIndex < RangeNode.getStart(node)))
				{
					if (RangeNode.getEnd(node) != Integer.MAX_VALUE) RangeNode.setEnd(node,RangeNode.getEnd(node) - range);

					RangeNode.setStart(node,RangeNode.getStart(node) - range);
				}
				else if ((startIndex <= RangeNode.getStart(node)) && (RangeNode.getEnd(node) <= endIndex))
				{
					if (prev == null) NodeChain.setHead(chain,RangeNode.getNext(node));
					else RangeNode.setNext(prev,RangeNode.getNext(node));

					// continue skips the prev update, so prev still names the last kept node.
					continue;
				}
				else if ((startIndex > RangeNode.getStart(node)) && (RangeNode.getEnd(node) > endIndex))
				{
					if (RangeNode.getEnd(node) != Integer.MAX_VALUE) RangeNode.setEnd(node,RangeNode.getEnd(node) - range);
				}
				else if ((startIndex <= RangeNode.getStart(node)) && (RangeNode.getStart(node) <= endIndex))
				{
					// The surviving tail of a range starting inside the cut now begins where the
					// cut began, and its end moves left with the rest.
					RangeNode.setStart(node,startIndex);

					if (RangeNode.getEnd(node) != Integer.MAX_VALUE) RangeNode.setEnd(node,RangeNode.getEnd(node) - range);
				}
				else if ((startIndex <= RangeNode.getEnd(node)) &&
				         (RangeNode.getEnd(node) <= endIndex) &&
				         (RangeNode.getEnd(node) != Integer.MAX_VALUE)
				        )
				{
					// A range ending inside the cut starts before index, so it loses those cells
					// but needs no shift.
					RangeNode.setEnd(node,startIndex - 1);
				}

				prev = node;
			}

			if (NodeChain.getHead(chain) == null) this.buckets.setElementAt(null,bucket);
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorThreeArgs (exception,6279567155743955808L,this,new Integer (bucket),new Integer (index),new Integer (range));

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = 95118863058866383L
	)

	public final boolean holdsValue(Object value, int bucket, int index)
	{
		// Reports whether some range of the bucket covers index and stores a value equal to value,
		// calling equals on the stored value. expandAt and findGap pass Integer.MAX_VALUE as
		// index, which only an open-ended range covers, to test the previous bucket's tail.
		// Negative or missing buckets and null slots give false.
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCallThreeArgs (-173358855353457008L,this,value,new Integer (bucket),new Integer (index));

			if (bucket < 0) return false;

			if (bucket >= this.buckets.size()) return false;

			NodeChain<T> chain = this.buckets.elementAt(bucket);

			if (chain == null) return false;

			RangeNode<T> node = NodeChain.getHead(chain);

			// The first match breaks out to return true, so overlapping ranges of other values
			// cannot hide a match; the end of the chain returns false.
			while (true)
			{
				if (node == null) return false;

				if ((RangeNode.getStart(node) <= index) && (index <= RangeNode.getEnd(node)) && RangeNode.getValue(node).equals(value)) break;

				node = RangeNode.getNext(node);
			}

			return true;
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorThreeArgs (exception,-173358855353457008L,this,value,new Integer (bucket),new Integer (index));

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = 2272938342843630388L
	)

	public final void joinBuckets(int startBucket, int startIndex)
	{
		// Merges the bucket after startBucket into startBucket at offset startIndex and removes
		// its slot. It does nothing for a negative index, a negative bucket or a last bucket.
		// Example: with startIndex 5, start bucket A[0,9] and next bucket A[0,3] B[4,6] become
		// A[0,4], then A[0,4] A[5,8] B[9,11], which coalesceAt turns into A[0,8] B[9,11].
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCallTwoArgs (6543496585633880921L,this,new Integer (startBucket),new Integer (startIndex));

			if (startIndex < 0) return;

			if (startBucket < 0) return;

			if (startBucket >= this.buckets.size() - 1) return;

			NodeChain<T> prevChain = this.buckets.elementAt(startBucket);

			// With no chain in startBucket, removing that slot moves the next bucket into it, so
			// only its ranges need shifting right by startIndex; if that bucket is also null there
			// is nothing more to do.
			if (prevChain == null)
			{
				this.buckets.removeElementAt(startBucket);

				NodeChain<T> chain = this.buckets.elementAt(startBucket);

				if (chain == null) return;

				for (RangeNode<T> node = NodeChain.getHead(chain); node != null; node = RangeNode.getNext(node))
				{
					// Each bound shifts with saturation at Integer.MAX_VALUE, so open-ended ranges
					// stay open and large starts do not wrap negative.
					if (RangeNode.getStart(node) > Integer.MAX_VALUE - startIndex + 0) RangeNode.setStart(node,Integer.MAX_VALUE);
					else RangeNode.setStart(node,RangeNode.getStart(node) + 0 + startIndex);

					if (RangeNode.getEnd(node) > Integer.MAX_VALUE - startIndex + 0) RangeNode.setEnd(node,Integer.MAX_VALUE);
					else RangeNode.setEnd(node,RangeNode.getEnd(node) + 0 + startIndex);
				}
			}
			else
			{
				NodeChain<T> nextChain = this.buckets.elementAt(startBucket + 1);

				// The next slot is removed before its chain is checked, so a null next bucket
				// still disappears and startBucket keeps its ranges unchanged.
				this.buckets.removeElementAt(startBucket + 1);

				if (nextChain == null) return;

				RangeNode<T> prev = null;

				for (RangeNode<T> node = NodeChain.getHead(prevChain); node != null; node = RangeNode.getNext(node))
				{
					// Ranges starting before startIndex are kept and clipped to end at
					// startIndex-1; all others, and every range when startIndex is 0, are unlinked
					// so the joined cells replace them.
					if ((RangeNode.getStart(node) < startIndex) && (startIndex != 0))
					{
						if (RangeNode.getEnd(node) >= startIndex) RangeNode.setEnd(node,startIndex - 1);

						prev = node;
					}
					else
					{
						if (prev == null) NodeChain.setHead(prevChain,RangeNode.getNext(node));
						else RangeNode.setNext(prev,RangeNode.getNext(node));
					}
				}

				for (RangeNode<T> aux = NodeChain.getHead(nextChain); aux != null; aux = RangeNode.getNext(aux))
				{
					// sorted=true appends, so the copied nodes follow the kept ones in the next
					// bucket's order, each bound shifted by startIndex with saturation.
					this.insertNode(RangeNode.getValue(aux),startBucket,(RangeNode.getStart(aux) > Integer.MAX_VALUE - startIndex + 0) ? Integer.MAX_VALUE : RangeNode.getStart(aux) + 0 + startIndex,(RangeNode.getEnd(aux) > Integer.MAX_VALUE - startIndex + 0) ? Integer.MAX_VALUE : RangeNode.getEnd(aux) + 0 + startIndex,true);
				}

				// Merging afterwards joins a value that ran up to the cut with the same value
				// starting at the seam.
				this.coalesceAt(startBucket);
			}
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorTwoArgs (exception,6543496585633880921L,this,new Integer (startBucket),new Integer (startIndex));

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = 544154082375371776L
	)

	public final void initialize()
	{
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCall (-1483694213511364823L,this);

			// Replaces the bucket vector, dropping every range, and leaves one null bucket so
			// bucket 0 exists for the size checks in the read methods.
			this.buckets = new Vector<NodeChain<T>>();

			this.buckets.setSize(1);

			return;
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceError (exception,-1483694213511364823L,this);

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@Override
	@MethodMeta
	(
		method = -361290624372913997L
	)

	public String toString()
	{
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCall (-1295510730464504928L,this);

			// Lists one line per bucket with each range as (start|end) in chain order; values are
			// not printed, and a null slot prints only its number.
			String ret = "{\n";

			for (int i = 0; i < this.buckets.size(); i++)
			{
				ret += i + ": ";

				NodeChain<T> chain = this.buckets.elementAt(i);

				if (chain != null)
				{
					for (RangeNode<T> aux = NodeChain.getHead(chain); aux != null; aux = RangeNode.getNext(aux))
					{
						ret += "(" + RangeNode.getStart(aux) + "|" + RangeNode.getEnd(aux) + "), ";
					}
				}

				ret += "\n";
			}

			return ret + "}";
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceError (exception,-1295510730464504928L,this);

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = 1846674400050018440L
	)

	public final boolean isOccupied(int bucket)
	{
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCallIntArg (-3702019830810117023L,this,bucket);

			if (bucket < 0) return false;

			if (bucket >= this.buckets.size()) return false;

			NodeChain<T> chain = this.buckets.elementAt(bucket);

			if (chain == null) return false;
		
			// A slot counts as occupied only when its chain has at least one node.
			return (NodeChain.getHead(chain) != null);
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorOneArg (exception,-3702019830810117023L,this,new Integer (bucket));

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = -2579512087239733101L
	)

	public final boolean covers(int bucket, int index)
	{
		try
		{
			// Reports whether any range in the bucket includes index, whatever its value;
			// Integer.MAX_VALUE as index matches only open-ended ranges.
			if (RangeMap.traceLogging) Tracer.traceCallTwoArgs (1417865372434146744L,this,new Integer (bucket),new Integer (index));

			if (bucket < 0) return false;

			if (bucket >= this.buckets.size()) return false;

			NodeChain<T> chain = this.buckets.elementAt(bucket);

			if (chain == null) return false;

			RangeNode<T> node = NodeChain.getHead(chain);

			while (true)
			{
				if (node == null) return false;

				if ((RangeNode.getStart(node) <= index) && (index <= RangeNode.getEnd(node))) break;

				node = RangeNode.getNext(node);
			}

			return true;
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorTwoArgs (exception,1417865372434146744L,this,new Integer (bucket),new Integer (index));

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = 764925855506376804L
	)

	public Range2 findFirstGap()
	{
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCall (79531269940336217L,this);

			// Bucket 0 with index -1 lets every start in bucket 0 qualify, so the result is the
			// smallest start in the first bucket that has any range, since that bucket's
			// predecessor holds no value to continue.
			return this.findGap(0,-1);
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceError (exception,79531269940336217L,this);

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@MethodMeta
	(
		method = -1000787474054989400L
	)

	public final void assign(T value, int startBucket, int startIndex, int endBucket, int endIndex)
	{
		// Gives value to every cell from (startBucket, startIndex) through (endBucket, endIndex):
		// the start bucket from startIndex to its end, each bucket between in full and the end
		// bucket from 0 to endIndex. Ranges of other values are left in place, so a cell can hold
		// several values, and each touched bucket goes through coalesceAt so equal values merge.
		try
		{
			if (RangeMap.traceLogging) Tracer.traceCallFiveArgs (5115110585235193731L,this,value,new Integer (startBucket),new Integer (startIndex),new Integer (endBucket),new Integer (endIndex));

			// Only the bucket is clamped; a negative start bucket keeps startIndex as given.
			if (startBucket < 0) startBucket = 0;

			if (startBucket > endBucket) return;

			// Growing the vector up front makes every bucket of the span exist before any node is
			// inserted.
			if (this.buckets.size() <= endBucket) this.buckets.setSize(endBucket + 1);

			if (startBucket == endBucket)
			{
				this.insertNode(value,startBucket,startIndex,endIndex,false);

				this.coalesceAt(startBucket);
			}
			else
			{
				this.insertNode(value,startBucket,startIndex,Integer.MAX_VALUE,false);

				this.coalesceAt(startBucket);

				for (int i = startBucket + 1; i < endBucket; i++)
				{
					this.insertNode(value,i,0,Integer.MAX_VALUE,false);

					this.coalesceAt(i);
				}

				this.insertNode(value,endBucket,0,endIndex,false);

				this.coalesceAt(endBucket);
			}
		}
		catch (Throwable exception)
		{
			if (RangeMap.errorLogging) Tracer.traceErrorFiveArgs (exception,5115110585235193731L,this,value,new Integer (startBucket),new Integer (startIndex),new Integer (endBucket),new Integer (endIndex));

			throw exception;
		}
	}

	/********************************************************************************************************************/

	@ClassMeta
	(
		container = -1346967039836983963L,
		clazz = 191483245078644872L,
		user = true
	)

	public static class ConstructorToken
	{
	}

	/********************************************************************************************************************/

	@ClassMeta
	(
		container = -324908256543668088L,
		clazz = -324908256543668088L,
		user = true
	)

	private static class RangeNode<T> implements Serializable
	{
		/****************************************************************************************************************/

		@MethodMeta
		(
			method = -626242331299134015L
		)

		private RangeNode()
		{
			// All fields keep their Java defaults, so a fresh node is [0,0] with a null value and
			// no successor until the static setters fill it in.
			this.initDefault();
		}

		/****************************************************************************************************************/

		@MethodMeta
		(
			method = 5960108167425284580L
		)

		public RangeNode(ConstructorToken token)
		{
			// Every construction in the map passes null as the token, which is only traced.
			this.initToken (token);
		}

		/****************************************************************************************************************/

		@MethodMeta
		(
			method = -98048737225587587L
		)

		public static int setStart(RangeNode<?> instance, int value)
		{
			// Accessors are static and take the node as first argument, and each setter returns
			// the value it stored.
			return instance.start = value;
		}

		/****************************************************************************************************************/

		@MethodMeta
		(
			method = -991550526817669875L
		)

		public static int getEnd(RangeNode<?> instance)
		{
			return instance.end;
		}

		/****************************************************************************************************************/

		@MethodMeta
		(
			method = -2367746674485896L
		)

		public static int setEnd(RangeNode<?> instance, int value)
		{
			return instance.end = value;
		}

		/****************************************************************************************************************/

		@MethodMeta
		(
			method = 782487097113340717L
		)

		public static <T> T getValue(RangeNode<T> instance)
		{
			return instance.value;
		}

		/****************************************************************************************************************/

		@MethodMeta
		(
			method = 652767207616540621L
		)

		public static <T> RangeNode<T> setNext(RangeNode<T> instance, RangeNode<T> value)
		{
			instance.next = value;

			return value;
		}

		/****************************************************************************************************************/

		@MethodMeta
		(
			method = -1500071590728720448L
		)

		public static <T> T setValue(RangeNode<T> instance, T value)
		{
			return instance.value = value;
		}

		/****************************************************************************************************************/

		@MethodMeta
		(
			method = 1175764400195910080L
		)

		public static int getStart(RangeNode<?> instance)
		{
			return instance.start;
		}

		/****************************************************************************************************************/

		@MethodMeta
		(
			method = -106326407567519012L
		)

		public static <T> RangeNode<T> getNext(RangeNode<T> instance)
		{
			return instance.next;
		}

		/****************************************************************************************************************/

		@FieldMeta
		(
			field = -951823403675241984L
		)

		private T value;

		/****************************************************************************************************************/

		@FieldMeta
		(
			field = -2311046788761790928L
		)

		private int start;

		/****************************************************************************************************************/

		@FieldMeta
		(
			field = 450910436096544519L
		)

		private int end;

		/****************************************************************************************************************/

		@FieldMeta
		(
			field = 829435092384925L
		)

		private RangeNode<T> next;

		/****************************************************************************************************************/

		@ErrorFlag
		private static boolean errorLogging;

		/****************************************************************************************************************/

		@TraceFlag
		private static boolean traceLogging;

		/****************************************************************************************************************/

		static
		{
			// Registers the class with Tracer when it is loaded; its two static flags gate entry
			// and error logging.
			Tracer.registerClass (RangeNode.class);
		}

		/****************************************************************************************************************/

		private void initDefault()
		{
			try
			{
				if (RangeNode.traceLogging) Tracer.traceCall (1410704347863937539L,null);

				return;
			}
			catch (Throwable exception)
			{
				if (RangeNode.errorLogging) Tracer.traceError (exception,1410704347863937539L,null);

				throw exception;
			}
		}

		/****************************************************************************************************************/

		private void initToken(ConstructorToken token)
		{
			try
			{
				if (RangeNode.traceLogging) Tracer.traceCallOneArg (1578619193226963888L,null,token);

				this.initDefault();

				return;
			}
			catch (Throwable exception)
			{
				if (RangeNode.errorLogging) Tracer.traceErrorOneArg (exception,1578619193226963888L,null,token);

				throw exception;
			}
		}

		/****************************************************************************************************************/
	};

	/********************************************************************************************************************/

	@ClassMeta
	(
		container = -322530346303803735L,
		clazz = -322530346303803735L,
		user = true
	)

	private static class NodeChain<T> implements Serializable
	{
		/****************************************************************************************************************/

		@MethodMeta
		(
			method = -1201219671393326640L
		)

		private NodeChain()
		{
			// A chain holds only its head node; an empty chain has a null head, which the map's
			// mutators turn into a null slot.
			this.initDefault();
		}

		/****************************************************************************************************************/

		@MethodMeta
		(
			method = 4028840565213146123L
		)

		public NodeChain(ConstructorToken token)
		{
			this.initToken (token);
		}

		/****************************************************************************************************************/

		@MethodMeta
		(
			method = -1012035455298734256L
		)

		public static <T> RangeNode<T> setHead(NodeChain<T> instance, RangeNode<T> value)
		{
			// setHead returns the new head, which is null when the last node is unlinked.
			return instance.head = value;
		}

		/****************************************************************************************************************/

		@MethodMeta
		(
			method = -72374916323084531L
		)

		public static <T> RangeNode<T> getHead(NodeChain<T> instance)
		{
			return instance.head;
		}

		/****************************************************************************************************************/

		@FieldMeta
		(
			field = -657839985752666605L
		)

		private RangeNode<T> head;

		/****************************************************************************************************************/

		@ErrorFlag
		private static boolean errorLogging;

		/****************************************************************************************************************/

		@TraceFlag
		private static boolean traceLogging;

		/****************************************************************************************************************/

		static
		{
			Tracer.registerClass (NodeChain.class);
		}

		/****************************************************************************************************************/

		private void initDefault()
		{
			try
			{
				if (NodeChain.traceLogging) Tracer.traceCall (2248837009656359773L,null);

				return;
			}
			catch (Throwable exception)
			{
				if (NodeChain.errorLogging) Tracer.traceError (exception,2248837009656359773L,null);

				throw exception;
			}
		}

		/****************************************************************************************************************/

		private void initToken(ConstructorToken token)
		{
			try
			{
				if (NodeChain.traceLogging) Tracer.traceCallOneArg (-441675225156146176L,null,token);

				this.initDefault();

				return;
			}
			catch (Throwable exception)
			{
				if (NodeChain.errorLogging) Tracer.traceErrorOneArg (exception,-441675225156146176L,null,token);

				throw exception;
			}
		}

		/****************************************************************************************************************/
	};

	/********************************************************************************************************************/

	@ClassMeta
	(
		container = -991907825962782020L,
		clazz = -991907825962782020L,
		user = true
	)

	private static class RangeEnumerator<T> implements Enumeration<T>
	{
		/****************************************************************************************************************/

		@MethodMeta
		(
			method = -150745224512099615L
		)

		public RangeEnumerator(RangeNode<T> pointer, int index)
		{
			// current is the next candidate node and index the cell to match; -1 matches every
			// range, and a null pointer gives an empty enumeration.
			try
			{
				if (RangeEnumerator.traceLogging) Tracer.traceCallTwoArgs (-3870747221350775052L,null,pointer,new Integer (index));

				this.current = pointer;
				this.index = index;

				return;
			}
			catch (Throwable exception)
			{
				if (RangeEnumerator.errorLogging) Tracer.traceErrorTwoArgs (exception,-3870747221350775052L,null,pointer,new Integer (index));

				throw exception;
			}
		}

		/****************************************************************************************************************/

		@Override
		@MethodMeta
		(
			method = -2389567688181081471L
		)

		public boolean hasMoreElements()
		{
			try
			{
				if (RangeEnumerator.traceLogging) Tracer.traceCall (-5111768177492935075L,this);

				while (true)
				{
					if (this.current == null) return false;

					// && binds before ||, so a node matches when index is -1 or when start <=
					// index <= end; a non-matching node is passed over and the loop tries its
					// successor. Repeated calls without nextElement leave current on the same
					// matching node.
					if ((this.index == -1) ||
					    (RangeNode.getStart(this.current) <= this.index) &&
					    (RangeNode.getEnd(this.current) >= this.index)
					   ); else { this.current = RangeNode.getNext(this.current); continue; }

					break;
				}

				return true;
			}
			catch (Throwable exception)
			{
				if (RangeEnumerator.errorLogging) Tracer.traceError (exception,-5111768177492935075L,this);

				throw exception;
			}
		}

		/****************************************************************************************************************/

		@Override
		@MethodMeta
		(
			method = 2944149326635980496L
		)

		public T nextElement()
		{
			try
			{
				if (RangeEnumerator.traceLogging) Tracer.traceCall (2528813910244135500L,this);

				// nextElement does no filtering and reads current directly, so each call must
				// follow a true hasMoreElements to return only matching values and to have a node
				// to read.
				T value = RangeNode.getValue(this.current);

				this.current = RangeNode.getNext(this.current);

				return value;
			}
			catch (Throwable exception)
			{
				if (RangeEnumerator.errorLogging) Tracer.traceError (exception,2528813910244135500L,this);

				throw exception;
			}
		}

		/****************************************************************************************************************/

		@FieldMeta
		(
			field = 965669470126193131L
		)

		private RangeNode<T> current;

		/****************************************************************************************************************/

		@FieldMeta
		(
			field = -1932044346037020180L
		)

		private int index;

		/****************************************************************************************************************/

		@ErrorFlag
		private static boolean errorLogging;

		/****************************************************************************************************************/

		@TraceFlag
		private static boolean traceLogging;

		/****************************************************************************************************************/

		static
		{
			Tracer.registerClass (RangeEnumerator.class);
		}

		/****************************************************************************************************************/
	};

	/********************************************************************************************************************/

	@FieldMeta
	(
		field = 1452162371666409977L
	)

	private Vector<NodeChain<T>> buckets;

	/********************************************************************************************************************/

	@FieldMeta
	(
		field = 1536373186669396251L
	)

	private boolean coalesce;

	/********************************************************************************************************************/

	@ErrorFlag
	private static boolean errorLogging;

	/********************************************************************************************************************/

	@TraceFlag
	private static boolean traceLogging;

	/********************************************************************************************************************/

	static
	{
		// Registers RangeMap with Tracer when the class is loaded, before any instance exists.
		Tracer.registerClass (RangeMap.class);
	}
};
