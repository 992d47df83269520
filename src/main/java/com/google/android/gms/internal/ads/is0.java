package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.PriorityQueue;

/**
 * Hashes lines of content into a compact string.
 */
@jg
public final class is0 {

    private final int DW;  // The targeted size of the hash.
    private final int j6;
    private final hs0 FH;

    /**
     * @param length Target size of the content hash.
     */
    public is0(int length) {
        this.DW = length;

        this.j6 = 6;

        this.FH = new ms0();
    }

    private String DW(String actualString) {
        String[] lines = actualString.split("\n");
        if (lines.length == 0) {
            return "";
        }
        ks0 byteStream = new ks0();

        PriorityQueue<ps0> topHashes = new PriorityQueue<>(DW, new js0(this));
        // Create hashes from the lines.
        for (int i = 0; i < lines.length; ++i) {
            String line = lines[i];
            String[] stringTokens = ls0.DW(line, false);

            if (stringTokens.length == 0) {
                continue;
            } else {
                os0.FH(stringTokens, this.DW, this.j6, topHashes);
            }
        }

        // Construct the output from the top hashes; stops at the first write error.
        Iterator<ps0> iterator = topHashes.iterator();
        while (iterator.hasNext()) {
            ps0 pair = iterator.next();
            try {
                byteStream.j6(FH.j6(pair.DW));
            }
            catch (IOException e){
                xp.Hw("Error while writing hash to byteStream", e);
                break;
            }
        }
        return byteStream.toString();
    }

    public final String j6(ArrayList<String> lines) {
        StringBuilder result = new StringBuilder();
        for (String line : lines) {
            result.append(line.toLowerCase(Locale.US));
            result.append('\n');
        }
        return DW(result.toString());
    }
}
