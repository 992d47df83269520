package com.bravirex.codemodel.api;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Opens source files for reading. A byte order mark selects the encoding (UTF-8, UTF-16 big or
 * little endian) and is skipped; a file without one is read as UTF-8.
 */
public class BomReaderFactory {

    public Reader createReader(String path) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(path));
        try {
            in.mark(3);
            int b0 = in.read();
            int b1 = in.read();
            int b2 = in.read();
            String charset = "UTF-8";
            int skip = 0;
            if (b0 == 0xEF && b1 == 0xBB && b2 == 0xBF) {
                skip = 3;
            } else if (b0 == 0xFE && b1 == 0xFF) {
                charset = "UTF-16BE";
                skip = 2;
            } else if (b0 == 0xFF && b1 == 0xFE) {
                charset = "UTF-16LE";
                skip = 2;
            }
            in.reset();
            in.skip(skip);
            return new InputStreamReader(in, charset);
        } catch (IOException e) {
            in.close();
            throw e;
        }
    }
}
