package abcd;

/**
 * A position given by two numbers: the bucket (or line) and the index (or column) inside it.
 * RangeMap returns gaps as one; the editor keeps its caret as one.
 */
public class Range2 {

	private final int bucket;
	private final int index;

	public Range2(int bucket, int index) {
		this.bucket = bucket;
		this.index = index;
	}

	public int getBucket() {
		return bucket;
	}

	public int getIndex() {
		return index;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Range2)) {
			return false;
		}
		Range2 other = (Range2) o;
		return bucket == other.bucket && index == other.index;
	}

	@Override
	public int hashCode() {
		return bucket * 31 + index;
	}

	@Override
	public String toString() {
		return "(" + bucket + "," + index + ")";
	}
}
