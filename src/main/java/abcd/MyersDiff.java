/*
 * Finds edit ranges between two IndexedView sequences, compared element by element through a
 * PairEquivalence, and appends them to the EditList passed in. Construction does all the work:
 * init first slides the region's start points over equal elements, then diff searches it with two
 * Direction walkers that take alternate steps, each covering one band of diagonals, until one
 * lands on a diagonal the other already covers. The Range recorded at that meeting splits the
 * problem; diff recurses on the part before it, appends it, then recurses on the part after, so
 * edits arrive left to right. DiffState carries the bounds and the result the walkers share.
 */
package abcd;

import java.text.MessageFormat;

import org.eclipse.jgit.JGitText;

public class MyersDiff<S extends AbstractText> {
    /**
     * create runs the whole diff inside the MyersDiff constructor, so its only output is what
     * lands in the given edits list.
     */
    public static class ReplaceFactory extends ConflictFinderBase {
        @Override
        public <S extends AbstractText> void create(EditList edits, PairEquivalence<S> aEquivalence,
                IndexedView<S> bText, IndexedView<S> cText, Range range) {
            new MyersDiff<S>(edits, aEquivalence, bText, cText, range);
        }
    }

    /**
     * Each create call on this shared factory builds a fresh MyersDiff, so search state from one
     * call is not reused in the next.
     */
    public static final ConflictFinder FACTORY = new ReplaceFactory();

    protected PairEquivalence<S> aSequence;
    /**
     * Reused by every recursive diff call of this instance; the searching branch of search
     * overwrites its bounds and result each time.
     */
    MyersDiff<S>.DiffState region = new DiffState();
    protected IndexedView<S> bSequence;
    /**
     * diff appends at the end of this list, so ranges appear in the order they are found.
     */
    protected EditList comparator;
    protected IndexedView<S> cSequence;

    private MyersDiff(EditList edits, PairEquivalence<S> aEquivalence, IndexedView<S> bText,
            IndexedView<S> cText, Range range) {
        this.comparator = edits;
        this.aSequence = aEquivalence;
        this.bSequence = bText;
        this.cSequence = cText;
        // The diff runs from the constructor, so the edit list is complete once construction
        // returns.
        this.initialize(range);
    }

    private void initialize(Range range) {
        // init moves beginA forward and beginB back along their diagonals past equal elements
        // while keeping endA - beginA and endB - beginB unchanged.
        this.region.init(range.beginA, range.beginB, range.endA, range.endB);
        // If neither beginA < beginB nor endA < endB holds after sliding, no search runs and no
        // edit is added.
        if (this.region.beginA < this.region.beginB || this.region.endA < this.region.endB) {
            this.diff(this.region.beginA, this.region.beginB, this.region.endA, this.region.endB);
        }
    }

    public void diff(int startA, int startB, int endA, int endB) {
        // search yields one meeting range inside the bounds; the two ifs around the add recurse on
        // what lies on either side of it.
        Range _res = this.region.search(startA, startB, endA, endB);
        if (startA < _res.beginA || endA < _res.endA) {
            // diffPoint keeps the result's A-side offset as the diagonal; forward.slide moves its
            // start down over equal elements before recursing on the left part.
            int diffPoint = _res.endA - _res.beginA;
            int slid = this.region.forward.slide(diffPoint, _res.beginA);
            this.diff(startA, slid, endA, diffPoint + slid);
        }
        // Left part, then this range, then right part: with add at size() the list stays in
        // left-to-right order. EMPTY ranges are not added.
        if (_res.getType() != Range.Kind.EMPTY) {
            this.comparator.add(this.comparator.size(), _res);
        }
        if (startB > _res.beginB || endB > _res.endB) {
            // Mirror of the left case: backward.slide moves the start up over equal elements,
            // keeping the offset endB - beginB of the result.
            int diffPoint = _res.endB - _res.beginB;
            int slid = this.region.backward.slide(diffPoint, _res.beginB);
            this.diff(slid, startB, diffPoint + slid, endB);
        }
    }

    public class DiffState {
        MyersDiff<S>.DiffState.Direction forward;
        MyersDiff<S>.DiffState.Direction backward;
        protected int beginA;
        protected int beginB;
        protected int endA;
        protected int endB;
        /**
         * Set only by recordResult, which an accept call triggers when the walkers meet; search
         * returns it afterwards.
         */
        protected Range result;

        public DiffState() {
            this.backward = this.new BackwardDirection();
            this.forward = this.new ForwardDirection();
        }

        public Range search(int startA, int startB, int endA, int endB) {
            // When the start values or the end values coincide there is nothing to search, and the
            // bounds come back as one Range unchanged.
            if (startA != startB && endA != endB) {
                this.beginA = startA;
                this.beginB = startB;
                this.endA = endA;
                this.endB = endB;
                // These limit the diagonals either walker may visit; initBounds copies them into
                // each walker, where clamp and store use them.
                int lowerBound = endA - startB;
                int upperBound = endB - startA;
                // Backward starts on diagonal endA - startA at x = startA, forward on diagonal
                // endB - startB at x = startB; each walker's step 0 is that single entry.
                this.backward.initBounds(endA - startA, startA, lowerBound, upperBound);
                this.forward.initBounds(endB - startB, startB, lowerBound, upperBound);
                // Backward takes step s before forward does, and the || skips forward once
                // backward has met it; step grows by one until a meeting is recorded.
                int step = 1;
                while (true) {
                    if (!(backward.step(step) || forward.step(step))) {
                        step++;
                        continue;
                    }
                    break;
                }
                return this.result;
            } else {
                return new Range(startA, startB, endA, endB);
            }
        }

        public void init(int startA, int startB, int endA, int endB) {
            this.beginA = startA;
            this.beginB = startB;
            this.endA = endA;
            this.endB = endB;
            // Example: startA = 2 and endA = 5 give diff 3; if backward.slide returns 4, beginA
            // becomes 4 and endA 7.
            int diff = endA - startA;
            this.beginA = this.backward.slide(diff, startA);
            this.endA = this.beginA + diff;
            diff = endB - startB;
            this.beginB = this.forward.slide(diff, startB);
            this.endB = this.beginB + diff;
        }

        /**
         * Walks diagonals outward from center, widening by one per step; lines holds the x reached
         * on each diagonal and snakes the packed point carried with it, both addressed through
         * diagonalIndex.
         */
        public abstract class Direction {
            private LineIndex lines = new LineIndex();
            private LongList snakes = new LongList();
            int hi;
            int lo;
            int center;
            int lowerBound;
            int upperBound;
            int prevHi;
            int prevLo;

            public abstract int slide(int k, int x);

            /**
             * Pulls x back inside [lowerBound, upperBound] while keeping its parity: lowerBound 2
             * and x = -1 give 2 + 1 = 3; upperBound 5 and x = 8 give 5 - 1 = 4.
             */
            private int clamp(int x) {
                if (x < this.lowerBound) {
                    return this.lowerBound + ((x ^ this.lowerBound) & 1);
                }
                if (x > this.upperBound) {
                    return this.upperBound - ((x ^ this.upperBound) & 1);
                }
                return x;
            }

            public abstract int next(int x);

            public abstract int prev(int x);

            /**
             * Returns true as soon as any accept call reports a meeting, leaving the rest of this
             * step's diagonals unvisited.
             */
            public boolean step(int step) {
                // The previous step's range decides below whether the k - 1 and k + 1 neighbours
                // existed then.
                this.prevLo = this.lo;
                this.prevHi = this.hi;
                this.lo = clamp(this.center - step);
                int k = clamp(this.center + step);
                this.hi = k;
                // Walk the diagonals from hi down to lo, extending each from its neighbours of the previous step.
                for (; k >= this.lo; k -= 2) {
                    long nextSnake = -1L;
                    int nextX = -1;
                    long prevSnake;
                    int prevX;
                    if (k > this.prevLo) {
                        int diagonal = k - 1;
                        int index = diagonalIndex(step - 1, diagonal);
                        int start = this.lines.get(index);
                        int end = slide(diagonal, start);
                        // If sliding moved the neighbour's end, a new snake point is packed there;
                        // otherwise the one stored for that neighbour is carried on.
                        if (start != end) {
                            prevSnake = pack(diagonal, end);
                        } else {
                            prevSnake = this.snakes.get(index);
                        }
                        if (accept(step, diagonal, end, prevSnake)) {
                            return true;
                        }
                        // prev and next turn a neighbour's end into the x this diagonal would get:
                        // forward uses x - 1 and x, backward uses x and x + 1.
                        prevX = prev(end);
                    } else {
                        prevSnake = -1L;
                        prevX = -1;
                    }
                    if (k < this.prevHi) {
                        int diagonal = k + 1;
                        int index = diagonalIndex(step - 1, diagonal);
                        int start = this.lines.get(index);
                        int end = slide(diagonal, start);
                        if (start != end) {
                            nextSnake = pack(diagonal, end);
                        } else {
                            nextSnake = this.snakes.get(index);
                        }
                        if (accept(step, diagonal, end, nextSnake)) {
                            return true;
                        }
                        nextX = next(end);
                    }
                    int x = prevX;
                    long snake = prevSnake;
                    // With both neighbours present, better picks one, with ties going to the k + 1
                    // side; with only one present, that one is taken.
                    if (k < this.prevHi) {
                        if (k > this.prevLo && better(prevX, nextX)) {
                            x = prevX;
                            snake = prevSnake;
                        } else {
                            snake = nextSnake;
                            x = nextX;
                        }
                    }
                    if (accept(step, k, x, snake)) {
                        return true;
                    }
                    // store may pull in this walker's bounds when x reaches an edge, which narrows
                    // later steps through clamp.
                    store(k, x);
                    // The index for (step, k) equals the one the k + 1 neighbour was read from at
                    // step - 1, and smaller k only read lower indices, so walking hi down to lo
                    // lets one list hold both steps.
                    int index = diagonalIndex(step, k);
                    this.lines.set(index, x);
                    this.snakes.set(index, snake);
                }
                return false;
            }

            public abstract boolean accept(int step, int k, int x, long lxy);

            public abstract boolean better(int curr, int prev);

            public abstract void store(int k, int x);

            /**
             * The parameter named offset becomes the center diagonal, and the one named center
             * becomes the starting x, stored at index 0 with its packed point.
             */
            public void initBounds(int offset, int center, int lowerBound, int upperBound) {
                this.lowerBound = lowerBound;
                this.upperBound = upperBound;
                this.center = offset;
                this.lo = offset;
                this.hi = offset;
                this.lines.clear();
                this.lines.add(center);
                this.snakes.clear();
                this.snakes.add(pack(offset, center));
            }

            /**
             * Reads x from the high words and y from the low words; x1 = 2, y1 = 5 with x2 = 4, y2
             * = 7 gives Range(2, 4, 5, 7), while x1 = 5, y1 = 3 with the same second point gives
             * Range(4, 4, 7, 7). Always returns true.
             */
            public final boolean recordResult(long lxy1, long lxy2) {
                int x1 = highIndex(lxy1);
                int x2 = highIndex(lxy2);
                int y1 = lowIndex(lxy1);
                int y2 = lowIndex(lxy2);
                int startY;
                if (x1 <= x2) {
                    startY = y1;
                    if (y1 > y2) {
                        startY = y2;
                        x1 = x2;
                    }
                } else {
                    startY = y2;
                    x1 = x2;
                }
                DiffState.this.result = new Range(x1, x2, startY, y2);
                return true;
            }

            /**
             * Only diagonals inside the walker's current [lo, hi] are readable; any other k throws
             * with the kNotInRange message.
             */
            public final int lineAt(int step, int k) {
                if (k >= this.lo && k <= this.hi) {
                    return this.lines.get(diagonalIndex(step, k));
                } else {
                    throw new RuntimeException(MessageFormat
                            .format(JGitText.get().kNotInRange, k, this.lo, this.hi));
                }
            }

            /**
             * Diagonals at a step share the parity of step - center, so the index is half the
             * distance from center - step: with center 3 and step 2, k = 1, 3, 5 map to 0, 1, 2,
             * and k = 4 throws.
             */
            public final int diagonalIndex(int step, int k) {
                if ((step + k - this.center) % 2 == 0) {
                    return (step + k - this.center) / 2;
                } else {
                    throw new RuntimeException(MessageFormat
                            .format(JGitText.get().unexpectedOddResult, step, k, this.center));
                }
            }

            public final long getSnake(int step, int k) {
                if (k >= this.lo && k <= this.hi) {
                    return this.snakes.get(diagonalIndex(step, k));
                } else {
                    throw new RuntimeException(MessageFormat
                            .format(JGitText.get().kNotInRange, k, this.lo, this.hi));
                }
            }

            // x goes into the high word, x + k into the low word.
            public final long pack(int k, int x) {
                return (long) x << 32 | (long) (k + x);
            }

            /**
             * Returns the x that pack put in the high word.
             */
            public final int highIndex(long v) {
                return (int) (v >>> 32);
            }

            /**
             * Returns the k + x that pack put in the low word.
             */
            public final int lowIndex(long v) {
                return (int) v;
            }
        }

        public class ForwardDirection extends Direction {
            @Override
            public final int slide(int k, int x) {
                // Moves x down along diagonal k while the pair just before it, bSequence at x - 1
                // and cSequence at x + k - 1, compares equal, with x above beginA and x + k above
                // endA.
                while (x > DiffState.this.beginA
                        && x + k > DiffState.this.endA
                        && MyersDiff.this.aSequence.equalAt(MyersDiff.this.bSequence, x - 1, MyersDiff.this.cSequence, x + k - 1)) {
                    x--;
                }
                return x;
            }

            @Override
            public final int next(int x) {
                return x;
            }

            @Override
            public final int prev(int x) {
                return x - 1;
            }

            @Override
            public final void store(int k, int x) {
                // Once x reaches beginA or x + k reaches endA the diagonal is at an edge, so this
                // walker's bound on that side of backward's center is pulled in to k.
                if (x <= DiffState.this.beginA
                        || x + k <= DiffState.this.endA) {
                    if (k > DiffState.this.backward.center) {
                        this.upperBound = k;
                    } else {
                        this.lowerBound = k;
                    }
                }
            }

            @Override
            public final boolean better(int curr, int prev) {
                // Forward prefers the smaller x.
                return curr < prev;
            }

            @Override
            public final boolean accept(int step, int k, int x, long lxy) {
                Direction other = DiffState.this.backward;
                // A meeting needs k inside backward's range and parity matching backward's center
                // at this same step, since backward has already finished it, and x not beyond
                // backward's x on k.
                if (k >= other.lo && k <= other.hi) {
                    if ((step + k - other.center) % 2 != 0) {
                        return false;
                    }
                    if (x > other.lineAt(step, k)) {
                        return false;
                    }
                    recordResult(DiffState.this.backward.getSnake(step, k), lxy);
                    return true;
                }
                return false;
            }
        }

        public class BackwardDirection extends Direction {
            @Override
            public final int slide(int k, int x) {
                // Moves x up while bSequence at x and cSequence at x + k compare equal, with x
                // below beginB and x + k below endB.
                while (x < DiffState.this.beginB
                        && x + k < DiffState.this.endB
                        && MyersDiff.this.aSequence.equalAt(MyersDiff.this.bSequence, x, MyersDiff.this.cSequence, x + k)) {
                    x++;
                }
                return x;
            }

            @Override
            public final int next(int x) {
                return x + 1;
            }

            @Override
            public final int prev(int x) {
                return x;
            }

            @Override
            public final void store(int k, int x) {
                // Once x reaches beginB or x + k reaches endB, the bound on that side of forward's
                // center is pulled in to k.
                if (x >= DiffState.this.beginB
                        || x + k >= DiffState.this.endB) {
                    if (k > DiffState.this.forward.center) {
                        this.upperBound = k;
                    } else {
                        this.lowerBound = k;
                    }
                }
            }

            @Override
            public final boolean better(int curr, int prev) {
                // Backward prefers the larger x.
                return curr > prev;
            }

            @Override
            public final boolean accept(int step, int k, int x, long lxy) {
                Direction other = DiffState.this.forward;
                if (k >= other.lo && k <= other.hi) {
                    // Forward has only finished step - 1 when backward takes this step, so its
                    // lines are read at the previous step.
                    step--;
                    if ((step + k - other.center) % 2 != 0) {
                        return false;
                    }
                    if (x < other.lineAt(step, k)) {
                        return false;
                    }
                    recordResult(lxy, DiffState.this.forward.getSnake(step, k));
                    return true;
                }
                return false;
            }
        }
    }
}
