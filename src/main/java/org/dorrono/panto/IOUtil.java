package org.dorrono.panto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class IOUtil {

    /**
     * Reads one line from in and appends it, decoded with charSet, without its line end (CRLF or
     * a lone LF). A CR not followed by LF stays in the line. At end of input nothing is appended.
     */
    public static void appendLine(StringBuilder sb, PushbackInputStream in, String charSet) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b == '\r') {
                int next = in.read();
                if (next == '\n') {
                    break;
                }
                if (next != -1) {
                    in.unread(next);
                }
            }
            line.write(b);
        }
        sb.append(line.toString(charSet));
    }

    /**
     * Reads in to its end and returns the number of bytes read.
     */
    public static long count(InputStream in) throws IOException {
        byte [] b = new byte[8192];
        long count = 0;
        int numRead;
        while ((numRead = in.read(b)) != -1) {
            count += numRead;
        }
        return count;
    }

}
