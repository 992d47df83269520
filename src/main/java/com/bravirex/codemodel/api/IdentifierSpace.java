package com.bravirex.codemodel.api;

import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

/**
 * Interns identifier strings as ints. Equal strings get the same id for the life of the space, and
 * ids count up from 0 in the order strings are first seen; the empty string is always 0. The
 * characters of all identifiers live in one char pool, so lexers can intern straight from their
 * buffers without making a String first.
 */
public class IdentifierSpace {
    private char[] pool;
    private int poolSize;
    private int[] offsets;
    private int[] lengths;
    private int count;
    /**
     * Open-addressing table of id + 1 (0 marks a free slot). Its length is a power of two and it
     * is kept at most half full.
     */
    private int[] table;
    /** Id of the lower-case spelling of each id, -1 until asked for. */
    private int[] folded;
    /** For a folded id, the first id that folded to it from another spelling; -1 when none did. */
    private int[] origins;

    public IdentifierSpace() {
        clear();
    }

    private void clear() {
        pool = new char[4096];
        poolSize = 0;
        offsets = new int[512];
        lengths = new int[512];
        folded = new int[512];
        origins = new int[512];
        count = 0;
        table = new int[1024];
        get("");
    }

    /**
     * Hash of chars[offset, offset + length); the same chars always give the same value.
     */
    public int computeHash(char[] chars, int offset, int length) {
        int h = 0;
        for (int i = offset; i < offset + length; i++) {
            h = 31 * h + chars[i];
        }
        return h;
    }

    /** The id of the string, interning it when new. */
    public int get(String s) {
        char[] chars = s.toCharArray();
        return getIdentifier(chars, 0, chars.length);
    }

    /** The id of chars[offset, offset + length), interning it when new. */
    public int getIdentifier(char[] chars, int offset, int length) {
        int mask = table.length - 1;
        int slot = computeHash(chars, offset, length) & mask;
        while (table[slot] != 0) {
            int id = table[slot] - 1;
            if (equalsAt(id, chars, offset, length)) {
                return id;
            }
            slot = (slot + 1) & mask;
        }
        return add(chars, offset, length, slot);
    }

    private boolean equalsAt(int id, char[] chars, int offset, int length) {
        if (lengths[id] != length) {
            return false;
        }
        int start = offsets[id];
        for (int i = 0; i < length; i++) {
            if (pool[start + i] != chars[offset + i]) {
                return false;
            }
        }
        return true;
    }

    private int add(char[] chars, int offset, int length, int slot) {
        if (poolSize + length > pool.length) {
            char[] grown = new char[Math.max(pool.length * 2, poolSize + length)];
            System.arraycopy(pool, 0, grown, 0, poolSize);
            pool = grown;
        }
        if (count == offsets.length) {
            offsets = grow(offsets, -1);
            lengths = grow(lengths, -1);
            folded = grow(folded, -1);
            origins = grow(origins, -1);
        }
        int id = count++;
        System.arraycopy(chars, offset, pool, poolSize, length);
        offsets[id] = poolSize;
        lengths[id] = length;
        folded[id] = -1;
        origins[id] = -1;
        poolSize += length;
        table[slot] = id + 1;
        if (count * 2 > table.length) {
            rehash(table.length * 2);
        }
        return id;
    }

    private static int[] grow(int[] a, int fill) {
        int[] grown = new int[a.length * 2];
        System.arraycopy(a, 0, grown, 0, a.length);
        for (int i = a.length; i < grown.length; i++) {
            grown[i] = fill;
        }
        return grown;
    }

    private void rehash(int size) {
        table = new int[size];
        int mask = size - 1;
        for (int id = 0; id < count; id++) {
            int slot = computeHash(pool, offsets[id], lengths[id]) & mask;
            while (table[slot] != 0) {
                slot = (slot + 1) & mask;
            }
            table[slot] = id + 1;
        }
    }

    public String getString(int id) {
        return new String(pool, offsets[id], lengths[id]);
    }

    public int getLength(int id) {
        return lengths[id];
    }

    /** Copies the chars of the identifier into dest starting at destOffset. */
    public void getChars(int id, char[] dest, int destOffset) {
        System.arraycopy(pool, offsets[id], dest, destOffset, lengths[id]);
    }

    /**
     * The id of the lower-case spelling of the identifier, so that ids of names that differ only in
     * case fold to one id (for case-insensitive languages and lookups).
     */
    public int foldCase(int id) {
        int f = folded[id];
        if (f == -1) {
            char[] chars = new char[lengths[id]];
            boolean changed = false;
            for (int i = 0; i < chars.length; i++) {
                char c = pool[offsets[id] + i];
                chars[i] = Character.toLowerCase(c);
                changed |= chars[i] != c;
            }
            f = changed ? getIdentifier(chars, 0, chars.length) : id;
            folded[id] = f;
            if (f != id && origins[f] == -1) {
                origins[f] = id;
            }
        }
        return f;
    }

    /**
     * The id a folded id came from: the first spelling foldCase folded to it, or the id itself when
     * it was not folded from another spelling.
     */
    public int fromCanonical(int id) {
        return origins[id] != -1 ? origins[id] : id;
    }

    public int size() {
        return count;
    }

    public void store(StoreOutputStream out) throws IOException {
        out.writeInt(count);
        for (int id = 0; id < count; id++) {
            out.writeInt(lengths[id]);
            for (int i = 0; i < lengths[id]; i++) {
                out.writeChar(pool[offsets[id] + i]);
            }
        }
    }

    /** Replaces the content with what store(StoreOutputStream) wrote, keeping every id. */
    public void store(StoreInputStream in) throws IOException {
        clear();
        int n = in.readInt();
        // id 0 (the empty string) is already there
        in.readInt();
        char[] chars = new char[64];
        for (int id = 1; id < n; id++) {
            int length = in.readInt();
            if (chars.length < length) {
                chars = new char[length];
            }
            for (int i = 0; i < length; i++) {
                chars[i] = in.readChar();
            }
            getIdentifier(chars, 0, length);
        }
    }
}
