/*
 * Merges two edited versions of a base sequence into a MergeResult whose entries name a source by
 * index (0 base, 1 ours, 2 theirs) and a range within it. The diffs from base to each side are
 * walked together in base order. Base stretches neither side touches are copied from base, an edit
 * overlapping nothing is taken from its own side, and overlapping edits are joined into one
 * region. Each region is trimmed of items both sides share at its start and end, and what differs
 * is emitted as a conflicting pair.
 */
package abcd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ThreeWayMerger {
	// Marks an exhausted iterator; lies beyond every real range.
	private static final Range sentinelRange = new Range(Integer.MAX_VALUE, Integer.MAX_VALUE);
	private final ConflictFinder locator;

	public ThreeWayMerger(final ConflictFinder locator) {
		this.locator = locator;
	}

	/**
	 * An exhausted side compares as lying after everything, and the main loop ends once both sides
	 * return the sentinel.
	 */
	private static Range nextRangeOrSentinel(final Iterator<Range> it) {
		return it.hasNext() ? it.next() : sentinelRange;
	}

	public <S extends AbstractText> MergeResult<S> merge3(final Equivalence<S> equiv, final S base, final S ours, final S theirs) {
		final List<S> sequences = new ArrayList<S>(3);
		sequences.add(base);
		sequences.add(ours);
		sequences.add(theirs);
		final MergeResult<S> r = new MergeResult<S>(sequences);
		// With an empty side the diffs are not walked: an empty side against a changed other side
		// becomes one conflict covering the whole other side.
		if (ours.size() == 0) {
			if (theirs.size() != 0) {
				if (!this.locator.diff(equiv, base, theirs).isEmpty()) {
					r.add(1, 0, 0, MergeConflicts.ConflictKind.FIRST_CONFLICTING_RANGE);
					r.add(2, 0, theirs.size(), MergeConflicts.ConflictKind.NEXT_CONFLICTING_RANGE);
				} else {
					r.add(1, 0, 0, MergeConflicts.ConflictKind.NO_CONFLICT);
				}
			} else {
				r.add(1, 0, 0, MergeConflicts.ConflictKind.NO_CONFLICT);
			}
			return r;
		}
		if (theirs.size() == 0) {
			if (!this.locator.diff(equiv, base, ours).isEmpty()) {
				r.add(1, 0, ours.size(), MergeConflicts.ConflictKind.FIRST_CONFLICTING_RANGE);
				r.add(2, 0, 0, MergeConflicts.ConflictKind.NEXT_CONFLICTING_RANGE);
			} else {
				r.add(2, 0, 0, MergeConflicts.ConflictKind.NO_CONFLICT);
			}
			return r;
		}
		final Iterator<Range> oursIter = this.locator.diff(equiv, base, ours).iterator();
		final Iterator<Range> theirsIter = this.locator.diff(equiv, base, theirs).iterator();
		Range oursRange = nextRangeOrSentinel(oursIter);
		Range theirsRange = nextRangeOrSentinel(theirsIter);
		// Base index up to which output has been produced.
		int minFloor = 0;
		while (theirsRange != ThreeWayMerger.sentinelRange || oursRange != ThreeWayMerger.sentinelRange) {
			// The test is strict, so an edit ending where the other begins goes to the conflict
			// branch; for ours at base 2 to 4 and theirs at base 6, base 0 to 2 and ours' text are
			// emitted and minFloor becomes 4.
			if (oursRange.getBaseEnd() < theirsRange.getBaseBegin()) {
				if (minFloor != oursRange.getBaseBegin()) {
					r.add(0, minFloor, oursRange.getBaseBegin(), MergeConflicts.ConflictKind.NO_CONFLICT);
				}
				r.add(1, oursRange.getOtherBegin(), oursRange.getOtherEnd(), MergeConflicts.ConflictKind.NO_CONFLICT);
				minFloor = oursRange.getBaseEnd();
				oursRange = nextRangeOrSentinel(oursIter);
			} else if (theirsRange.getBaseEnd() < oursRange.getBaseBegin()) {
				if (minFloor != theirsRange.getBaseBegin()) {
					r.add(0, minFloor, theirsRange.getBaseBegin(), MergeConflicts.ConflictKind.NO_CONFLICT);
				}
				r.add(2, theirsRange.getOtherBegin(), theirsRange.getOtherEnd(), MergeConflicts.ConflictKind.NO_CONFLICT);
				minFloor = theirsRange.getBaseEnd();
				theirsRange = nextRangeOrSentinel(theirsIter);
			} else {
				if (oursRange.getBaseBegin() != minFloor && theirsRange.getBaseBegin() != minFloor) {
					r.add(0, minFloor, Math.min(oursRange.getBaseBegin(), theirsRange.getBaseBegin()), MergeConflicts.ConflictKind.NO_CONFLICT);
				}
				// Both starts are shifted back to the earlier base start: ours at base 5 (its own
				// index 7) with theirs at base 3 gives faChange = 7 - 2 = 5.
				int faChange = oursRange.getOtherBegin();
				int fbChange = theirsRange.getOtherBegin();
				if (oursRange.getBaseBegin() < theirsRange.getBaseBegin()) {
					fbChange -= theirsRange.getBaseBegin() - oursRange.getBaseBegin();
				} else {
					faChange -= oursRange.getBaseBegin() - theirsRange.getBaseBegin();
				}
				Range fa = oursRange;
				Range fb = theirsRange;
				oursRange = nextRangeOrSentinel(oursIter);
				theirsRange = nextRangeOrSentinel(theirsIter);
				Range followA = fa;
				Range followB = fb;
				// Extend the conflicting region while the ranges of either side keep overlapping.
				do {
					// A next theirs range starting at or before the ours end is absorbed;
					// otherwise a next ours range starting at or before the theirs end is
					// absorbed; if neither holds, the loop stops.
					if (followA.getBaseEnd() < theirsRange.getBaseBegin()) {
						if (followB.getBaseEnd() < oursRange.getBaseBegin()) {
							break;
						}
						fa = oursRange;
						oursRange = nextRangeOrSentinel(oursIter);
					} else {
						fb = theirsRange;
						theirsRange = nextRangeOrSentinel(theirsIter);
					}
					followA = fa;
					followB = fb;
				} while (true);
				// Both ends extend to the later base end, so the two sides cover the same base
				// span.
				minFloor = Math.max(followA.getBaseEnd(), followB.getBaseEnd());
				int raChange = followA.getOtherEnd();
				int rbChange = followB.getOtherEnd();
				if (followA.getBaseEnd() < followB.getBaseEnd()) {
					raChange += followB.getBaseEnd() - followA.getBaseEnd();
				} else {
					rbChange += followA.getBaseEnd() - followB.getBaseEnd();
				}
				int prefixA = raChange - faChange;
				int prefixB = rbChange - fbChange;
				// Capping prefixA at the shorter length keeps the prefix scan inside both sides.
				final int tooMuch = prefixA - prefixB;
				if (tooMuch > 0) {
					prefixA -= tooMuch;
				}
				int prefix;
				for (prefix = 0; prefix < prefixA && equiv.equalAt(ours, faChange + prefix, theirs, fbChange + prefix); ++prefix) {}
				int suffixA = prefixA - prefix;
				int suffixB = prefixA - prefix;
				int suffix;
				for (suffix = 0; suffix < suffixB && equiv.equalAt(ours, raChange - suffix - 1, theirs, rbChange - suffix - 1); ++suffix) {}
				suffixA -= suffix;
				suffixB -= suffix;
				// Ours abXc against theirs abYc gives prefix ab, suffix c and a conflict of X
				// against Y; equal-length regions that match fully emit no conflict.
				if (prefix > 0) {
					r.add(1, faChange, faChange + prefix, MergeConflicts.ConflictKind.NO_CONFLICT);
				}
				if (suffixA > 0 || tooMuch != 0) {
					r.add(1, faChange + prefix, raChange - suffix, MergeConflicts.ConflictKind.FIRST_CONFLICTING_RANGE);
					r.add(2, fbChange + prefix, rbChange - suffix, MergeConflicts.ConflictKind.NEXT_CONFLICTING_RANGE);
				}
				if (suffix > 0) {
					r.add(1, raChange - suffix, raChange, MergeConflicts.ConflictKind.NO_CONFLICT);
				}
			}
		}
		// The base tail after the last edit is copied.
		if (minFloor < base.size()) {
			r.add(0, minFloor, base.size(), MergeConflicts.ConflictKind.NO_CONFLICT);
		}
		return r;
	}
}
