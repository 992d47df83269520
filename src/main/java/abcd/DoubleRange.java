package abcd;

import java.io.Serializable;

/**
 * A tag holding two range limits, each given by a start and an end value.
 */
@ClassMeta(clazz=-4684574236020412965L, container=-4684574236020412965L, user=true)
public class DoubleRange implements Serializable {
	// Gate the reporting of exceptions and calls to the Tracer.
	@ErrorFlag
	private static boolean traceExceptions;
	@TraceFlag
	private static boolean traceCalls;

	static {
		// Runs once when the class is initialized, before any instance exists.
		Tracer.registerClass(DoubleRange.class);
	}

	@FieldMeta(field=-3642922607416458569L)
	private int firstStart;
	@FieldMeta(field=-155006596900015773L)
	private int firstEnd;
	@FieldMeta(field=764896927978719360L)
	private int secondStart;
	@FieldMeta(field=1697441672101180292L)
	private int secondEnd;

	@MethodMeta(method= -581442055333236880L)
	public DoubleRange(int firstStart, int firstEnd, int secondStart,
			int secondEnd) {
		super();
		try {
			if (traceCalls) {
				// Arguments are boxed only when call tracing is on, so a disabled trace costs just
				// the flag test.
				Tracer.enterWithFourArgs(-3113598689316205856L, null, new Integer(firstStart), new Integer(firstEnd), new Integer(secondStart), new Integer(secondEnd));
			}
			this.firstStart = firstStart;
			this.firstEnd = firstEnd;
			this.secondStart = secondStart;
			this.secondEnd = secondEnd;
		} catch (Throwable e) {
			// Failures are reported only when traceExceptions is set. They are always rethrown
			// unchanged, so callers see the same throwable either way.
			if (traceExceptions) {
				Tracer.exceptionThrownWithFourArgs(e, -3113598689316205856L, null, new Integer(firstStart), new Integer(firstEnd), new Integer(secondStart), new Integer(secondEnd));
			}
			throw e;
		}
	}

	/**
	 * Clone constructor
	 */
	 @MethodMeta(method=101506660896009600L)
	 public DoubleRange(DoubleRange patchRange) {
		super();
		try {
			if (traceCalls) {
				Tracer.enterWithArg(643429776865462080L, null, patchRange);
			}
			// Reads go through the getters, so each read is traced when traceCalls is set. A null
			// patchRange throws NullPointerException, which is reported and rethrown.
			this.firstStart = patchRange.getFirstStart();
			this.firstEnd = patchRange.getFirstEnd();
			this.secondStart = patchRange.getSecondStart();
			this.secondEnd = patchRange.getSecondEnd();
		} catch (Throwable e) {
			if (traceExceptions) {
				Tracer.exceptionThrownWithArg(e, 643429776865462080L, null, patchRange);
			}
			throw e;
		}
	}

	/**
	 * @return the secondEnd
	 */
	@MethodMeta(method= 2669809481233888059L)
	public int getSecondEnd() {
		try {
			if (traceCalls) {
				Tracer.enter(3830738486530991700L, this);
			}
			return secondEnd;
		} catch (Throwable e) {
			if (traceExceptions) {
				Tracer.exceptionThrown(e, 3830738486530991700L, this);
			}
			throw e;
		}
	}

	/**
	 * Adjusts this tag after a part of the file has changed.
	 *
	 * Limits whose start lies behind {@code oldPos} are moved by
	 * {@code newPos - oldPos}; a limit starting at {@code oldPos} is extended
	 * by the length of {@code start..end}.
	 *
	 * @param start
	 *            Start of the changed range
	 * @param oldPos
	 *            Position at which the change was made
	 * @param end
	 *            End of the changed range
	 * @param newPos
	 *            Position to which that location is moved
	 * @return A copy of this tag as it was before the adjustment, or null if
	 *         this tag was not changed.
	 *
	 */
	@MethodMeta(method=471382761591479080L)
	public DoubleRange deleteRange(int start,
			int oldPos, int end, int newPos) {
		try {
			if (traceCalls) {
				Tracer.enterWithFourArgs(181819741638828405L, this, new Integer(start), new Integer(oldPos), new Integer(end), new Integer(newPos));
			}
			// The snapshot is taken once, before the first field changes. The returned copy holds
			// the values from before both limits were touched.
			DoubleRange oldRange = null;
			// A limit starting after the change point is shifted by newPos - oldPos, e.g.
			// firstStart 10, oldPos 4, newPos 7 gives 13. When oldPos equals newPos nothing moves,
			// and no copy is made.
			if ((oldPos < firstStart && oldPos != newPos)) {
					oldRange = new DoubleRange(this);
					firstStart = firstStart + newPos - oldPos;

			} else if ((oldPos == firstStart && start <= firstEnd)) {
				oldRange = new DoubleRange(this);
				// Both branches grow the end by the same amount; they differ only in whether the
				// start is shifted.
				if (oldPos == newPos) {
					firstEnd = firstEnd + end - start + 1;
				} else {
					firstEnd = firstEnd + end - start + 1;
					firstStart = firstStart + newPos - oldPos;
				}
			}
			if ((oldPos < secondStart && oldPos != newPos)) {
				// Only copy if the first limit did not already take the snapshot; copying now
				// would capture its adjusted values.
				if (oldRange == null) {
					oldRange = new DoubleRange(this);
				}
				secondStart = secondStart + newPos - oldPos;
			} else if ((oldPos == secondStart && start < secondEnd)) {
				if (oldRange == null) {
					oldRange = new DoubleRange(this);
				}
				if (oldPos == newPos) {
					secondEnd = secondEnd + end - start + 1;
				} else {
					secondEnd = secondEnd + end - start + 1;
					secondStart = secondStart + newPos - oldPos;
				}
			}

			return oldRange;
		} catch (Throwable e) {
			if (traceExceptions) {
				Tracer.exceptionThrownWithFourArgs(e, 181819741638828405L, this, new Integer(start), new Integer(oldPos), new Integer(end), new Integer(newPos));
			}
			throw e;
		}
	}

	/**
	 * Adjusts this tag after a part of the file has changed.
	 *
	 * Works like {@link #deleteRange(int, int, int, int)}, except that the
	 * first limit is only extended when {@code start} lies before its end,
	 * while the second one is also extended when {@code start} equals its end.
	 *
	 * @param start
	 *            Start of the changed range
	 * @param oldPos
	 *            Position at which the change was made
	 * @param end
	 *            End of the changed range
	 * @param newPos
	 *            Position to which that location is moved
	 * @return A copy of this tag as it was before the adjustment, or null if
	 *         this tag was not changed.
	 *
	 */
	@MethodMeta(method=-3619095526449083149L)
	public DoubleRange deleteRangeInclusive(int start,
			int oldPos, int end, int newPos) {
		try {
			if (traceCalls) {
				Tracer.enterWithFourArgs(1757170764983013120L, this, new Integer(start), new Integer(oldPos), new Integer(end), new Integer(newPos));
			}
			DoubleRange oldRange = null;
			if ((oldPos < firstStart && oldPos != newPos)) {
					oldRange = new DoubleRange(this);
					firstStart = firstStart + newPos - oldPos;

			} else if ((oldPos == firstStart && start < firstEnd)) {
				oldRange = new DoubleRange(this);
				if (oldPos == newPos) {
					firstEnd = firstEnd + end - start + 1;
				} else {
					firstEnd = firstEnd + end - start + 1;
					firstStart = firstStart + newPos - oldPos;
				}
			}
			if ((oldPos < secondStart && oldPos != newPos)) {
				if (oldRange == null) {
					oldRange = new DoubleRange(this);
				}
				secondStart = secondStart + newPos - oldPos;
			} else if ((oldPos == secondStart && start <= secondEnd)) {
				if (oldRange == null) {
					oldRange = new DoubleRange(this);
				}
				if (oldPos == newPos) {
					secondEnd = secondEnd + end - start + 1;
				} else {
					secondEnd = secondEnd + end - start + 1;
					secondStart = secondStart + newPos - oldPos;
				}
			}

			return oldRange;
		} catch (Throwable e) {
			if (traceExceptions) {
				Tracer.exceptionThrownWithFourArgs(e, 1757170764983013120L, this, new Integer(start), new Integer(oldPos), new Integer(end), new Integer(newPos));
			}
			throw e;
		}
	}

	/**
	 * Adjusts this tag after a part of the file has been modified.
	 *
	 * @param start
	 *            Start of the new range (with which to replace the former
	 *            range)
	 * @param end
	 *            End of the new range
	 * @param oldStart
	 *            Start of the former range
	 * @param oldEnd
	 *            End of the former range
	 *
	 * @return A copy of this tag as it was before the adjustment, or null if
	 *         this tag was not changed.
	 *
	 */
	@MethodMeta(method=-3779242096261002345L)
	public DoubleRange replaceRange(int start,
			int oldStart, int end, int oldEnd) {
		try {
			if (traceCalls) {
				Tracer.enterWithFourArgs(-2475363636159409960L, this, new Integer(start), new Integer(oldStart), new Integer(end), new Integer(oldEnd));
			}
			DoubleRange oldRange = null;
			// An empty former range (oldStart == oldEnd) only shrinks a limit that starts there.
			// Its end drops by end - start + 1 but never below start, e.g. firstEnd 20, start 5,
			// end 7 gives max(5, 17) = 17.
			if (oldStart == oldEnd) {
				if (oldEnd == firstStart && start < firstEnd) {
					oldRange = new DoubleRange(this);
					firstEnd = Math.max(start, firstEnd - (end - start + 1));
				}
			} else if ((firstStart == oldStart && start < firstEnd)
					|| (firstStart > oldStart && firstStart < oldEnd)
					|| (firstStart == oldEnd && firstEnd < end)) {

				// A limit overlapping the former range is collapsed to start at oldStart and end
				// at start.
				oldRange = new DoubleRange(this);
				firstEnd = start;
				firstStart = oldStart;
			} else if (firstStart == oldEnd) {

				oldRange = new DoubleRange(this);
				// Shrinks the end by end - start + 1, e.g. start 2, end 4 subtracts 3.
				firstEnd += start - end -1;
			} else if (firstStart > oldEnd) {

				oldRange = new DoubleRange(this);
				// A limit wholly after the former range moves back by its length oldEnd -
				// oldStart, e.g. 30 with range 10..15 gives 25.
				firstStart -= oldEnd - oldStart;
			}
			// Same rules for the second limit, independent of what happened to the first.
			if (oldStart == oldEnd) {
				if (oldEnd == secondStart && start < secondEnd) {
					if (oldRange == null) {
						oldRange = new DoubleRange(this);
					}
					secondEnd = Math.max(start, secondEnd - (end - start + 1));
				}
			} else if ((secondStart == oldStart && start < secondEnd)
					|| (secondStart > oldStart && secondStart < oldEnd)
					|| (secondStart == oldEnd && secondEnd < end)) {
				if (oldRange == null) {
					oldRange = new DoubleRange(this);
				}
				secondEnd = start;
				secondStart = oldStart;
			} else if (secondStart == oldEnd) {
				if (oldRange == null) {
					oldRange = new DoubleRange(this);
				}
				secondEnd += start -end -1;
			} else if (secondStart > oldEnd) {
				if (oldRange == null) {
					oldRange = new DoubleRange(this);
				}
				secondStart -= oldEnd - oldStart;
			}

			return oldRange;
		} catch (Throwable e) {
			if (traceExceptions) {
				Tracer.exceptionThrownWithFourArgs(e, -2475363636159409960L, this, new Integer(start), new Integer(oldStart), new Integer(end), new Integer(oldEnd));
			}
			throw e;
		}
	}

	/**
	 * @param secondEnd
	 *            the secondEnd to set
	 */
	@MethodMeta(method= -1758651185408123484L)
	public void setSecondEnd(int secondEnd) {
		try {
			if (traceCalls) {
				Tracer.enterWithInt(1387376827034158585L, this, secondEnd);
			}
			this.secondEnd = secondEnd;
		} catch (Throwable e) {
			if (traceExceptions) {
				Tracer.exceptionThrownWithArg(e, 1387376827034158585L, this, new Integer(secondEnd));
			}
			throw e;
		}
	}

	/**
	 * @return the secondStart
	 */
	@MethodMeta(method= 3104332442352485759L)
	public int getSecondStart() {
		try {
			if (traceCalls) {
				Tracer.enter(3355613635041208640L, this);
			}
			return secondStart;
		} catch (Throwable e) {
			if (traceExceptions) {
				Tracer.exceptionThrown(e, 3355613635041208640L, this);
			}
			throw e;
		}
	}

	/**
	 * @return the firstEnd
	 */
	@MethodMeta(method= 1813489121573760096L)
	public int getFirstEnd() {
		try {
			if (traceCalls) {
				Tracer.enter(349607870873988411L, this);
			}
			return firstEnd;
		} catch (Throwable e) {
			if (traceExceptions) {
				Tracer.exceptionThrown(e, 349607870873988411L, this);
			}
			throw e;
		}
	}

	/**
	 * @param secondStart
	 *            the secondStart to set
	 */
	@MethodMeta(method= -894306356268255232L)
	public void setSecondStart(int secondStart) {
		try {
			if (traceCalls) {
				Tracer.enterWithInt(-2152391551274068755L, this, secondStart);
			}
			this.secondStart = secondStart;
		} catch (Throwable e) {
			if (traceExceptions) {
				Tracer.exceptionThrownWithArg(e, -2152391551274068755L, this, new Integer(secondStart));
			}
			throw e;
		}
	}

	/**
	 * @param firstEnd
	 *            the firstEnd to set
	 */
	@MethodMeta(method= -2162722977213994863L)
	public void setFirstEnd(int firstEnd) {
		try {
			if (traceCalls) {
				Tracer.enterWithInt(-4146193455515782748L, this, firstEnd);
			}
			this.firstEnd = firstEnd;
		} catch (Throwable e) {
			if (traceExceptions) {
				Tracer.exceptionThrownWithArg(e, -4146193455515782748L, this, new Integer(firstEnd));
			}
			throw e;
		}
	}

	/**
	 * Checks whether the position given in the arguments lies within this
	 * range.
	 *
	 * @param start
	 *            Value compared with the start values of the limits
	 * @param end
	 *            Value compared with the end values of the limits
	 * @return True if the position lies within this range, false otherwise
	 */
	@MethodMeta(method= 2000042460191730715L)
	public boolean contains(int start, int end) {
		try {
			if (traceCalls) {
				Tracer.enterWithTwoArgs(-522710359647944364L, this, new Integer(start), new Integer(end));
			}
			// When both limits share a start, the position must have that start and an end between
			// firstEnd and secondEnd inclusive.
			if (firstStart == secondStart) {
				if (start != firstStart) {
					return false;
				}
				if (end < firstEnd || end > secondEnd) {
					return false;
				}
				return true;
			}
			// This is checked before secondStart, so a start matching the first limit is judged
			// only against firstEnd.
			if (start == firstStart) {
				if (end < firstEnd) {
					return false;
				} else {
					return true;
				}
			}
			if (start == secondStart) {
				if (end > secondEnd) {
					return false;
				} else {
					return true;
				}
			}
			// Strictly between the two starts counts as inside whatever the end is.
			if (firstStart < start && start < secondStart) {
				return true;
			}
			return false;
		} catch (Throwable e) {
			if (traceExceptions) {
				Tracer.exceptionThrownWithTwoArgs(e, -522710359647944364L, this, new Integer(start), new Integer(end));
			}
			throw e;
		}
	}

	@Override
	@MethodMeta(method= 2593738790095843052L)
	public String toString() {
		try {
			if (traceCalls) {
				Tracer.enter(600841963548378111L, this);
			}
			// Format is firstStart,firstEnd,secondStart,secondEnd, e.g. "1,4,9,12".
			String string = "" + firstStart + ",";
			string += "" + firstEnd + ",";
			string += "" + secondStart + ",";
			string += "" + secondEnd;
			return string;
		} catch (Throwable e) {
			if (traceExceptions) {
				Tracer.exceptionThrown(e, 600841963548378111L, this);
			}
			throw e;
		}
	}

	/**
	 * @param firstStart
	 *            the firstStart to set
	 */
	@MethodMeta(method= 217265921680069717L)
	public void setFirstStart(int firstStart) {
		try {
			if (traceCalls) {
				Tracer.enterWithInt(3246472423522508544L, this, firstStart);
			}
			this.firstStart = firstStart;
		} catch (Throwable e) {
			if (traceExceptions) {
				Tracer.exceptionThrownWithArg(e, 3246472423522508544L, this, new Integer(firstStart));
			}
			throw e;
		}
	}

	/**
	 * @return the firstStart
	 */
	@MethodMeta(method= -3939982355034892804L)
	public int getFirstStart() {
		try {
			if (traceCalls) {
				Tracer.enter(-2479396824533316993L, this);
			}
			return firstStart;
		} catch (Throwable e) {
			if (traceExceptions) {
				Tracer.exceptionThrown(e, -2479396824533316993L, this);
			}
			throw e;
		}
	}
}
