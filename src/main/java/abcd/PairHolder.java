/*
 * Holds two ByteChunk references exactly as passed, with getters and no null checks.
 */
package abcd;

public class PairHolder {

    private ByteChunk first;

    private ByteChunk second;

    public PairHolder(ByteChunk first, ByteChunk other) {
        this.first = first;
        this.second = other;
    }

    public ByteChunk getFirst() {
        return this.first;
    }

    public ByteChunk getSecond() {
        return this.second;
    }
}
