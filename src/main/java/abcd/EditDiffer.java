/*
 * Diff algorithm that narrows a range by finding a middle part with MiddleFinder and recursing on
 * what lies before and after it, so only the pieces around each middle become edits. When no
 * middle is found, the range goes to a fallback algorithm, MyersDiff.FACTORY by default, or is
 * added whole if there is none. create wraps each call in a DiffDispatcher that carries the result
 * list, comparator and both sequences through the recursion. The threshold handed to MiddleFinder
 * starts at 64.
 */
package abcd;

public class EditDiffer extends ConflictFinderBase {
    private class DiffDispatcher<S extends AbstractText> {
        private final IndexedView<S> base;
        private final PairEquivalence<S> comparator;
        private final IndexedView<S> other;
        final EditList result;
        final EditDiffer outer;

        public DiffDispatcher(EditList result, PairEquivalence<S> comparator, IndexedView<S> base, IndexedView<S> other) {
            this.outer = EditDiffer.this;
            this.comparator = comparator;
            this.base = base;
            this.other = other;
            this.result = result;
        }

        /**
         * Insert and delete pieces need no further splitting and go straight to the result;
         * replace pieces are split again, and any other type throws IllegalStateException.
         */
        private void dispatch(Range range) {
            switch (range.getType()) {
                case INSERT:
                case DELETE:
                    this.result.add(range);
                    break;
                case REPLACE:
                    process(range);
                    break;
                default:
                    throw new IllegalStateException();
            }
        }

        private CursorList<IndexedView<S>> createCollector() {
            return new CursorList(this.comparator);
        }

        // Splits the range around a common middle part, or hands it to the fallback algorithm.
        public void process(Range range) {
            Range middle = new MiddleFinder<S>(EditDiffer.getThreshold(this.outer), this.comparator, this.base, this.other, range).find();
            if (middle != null) {
                // An empty middle gives no split, so the whole range becomes a single edit.
                if (middle.isEmpty()) {
                    this.result.add(range);
                    return;
                }
                // The middle itself produces no edit; only the parts around it are dispatched.
                dispatch(range.before(middle));
                dispatch(range.after(middle));
            } else if (EditDiffer.getHeuristic(this.outer) instanceof ConflictFinderBase) {
                ConflictFinderBase diffBase = (ConflictFinderBase) EditDiffer.getHeuristic(this.outer);
                EditList editList = this.result;
                PairEquivalence<S> indexCursor = this.comparator;
                IndexedView<S> indexArray = this.base;
                IndexedView<S> indexArray2 = this.other;
                diffBase.create(editList, indexCursor, indexArray, indexArray2, range);
            } else if (EditDiffer.getHeuristic(this.outer) != null) {
                // Other fallbacks diff slices of the two sequences, and the edits they return are
                // adjusted against those slices before they join the result.
                CursorList<IndexedView<S>> cursors = createCollector();
                RangeSlice<IndexedView<S>> baseRange = RangeSlice.begin(this.base, range);
                RangeSlice<IndexedView<S>> otherRange = RangeSlice.end(this.other, range);
                EditList generic = EditDiffer.getHeuristic(this.outer).diff(cursors, baseRange, otherRange);
                RangeSlice.adjust(generic, baseRange, otherRange);
                this.result.addAll(generic);
            } else {
                this.result.add(range);
            }
        }
    }

    private ConflictFinder heuristic;
    private int threshold;

    public EditDiffer() {
        this.heuristic = MyersDiff.FACTORY;
        this.threshold = 64;
    }

    public static int getThreshold(EditDiffer i) {
        return i.threshold;
    }

    public static ConflictFinder getHeuristic(EditDiffer i) {
        return i.heuristic;
    }

    @Override
    public <S extends AbstractText> void create(EditList result, PairEquivalence<S> comparator, IndexedView<S> base, IndexedView<S> other, Range range) {
        new DiffDispatcher<>(result, comparator, base, other).process(range);
    }
}
