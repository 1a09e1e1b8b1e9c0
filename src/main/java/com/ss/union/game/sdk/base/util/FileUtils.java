package com.ss.union.game.sdk.base.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies the stream into the file, appending or replacing its content; the caller closes the
     * input stream.
     */
    public static void writeToFile(InputStream in, File file, boolean append) throws IOException {
        // With append false the file is emptied as soon as it opens, before anything is read.
        OutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            // Closed even when a read or write fails, and a partial copy then stays in the file.
            out.close();
        }
    }
}
