/*
 * Exposes a pushback stream only up to the first occurrence of a byte pattern, so each multipart
 * section reads as its own stream. loadBuffer fills an internal buffer and searches each fill with
 * SimpleBoyerMoore. While there is no match, it holds back the last pattern-plus-option bytes in
 * case a match straddles the next fill. On a match, option bytes just before it are trimmed and
 * the pattern is dropped. Everything after the pattern is unread into the source, so a new
 * instance on that source starts right after it.
 */
package org.dorrono.panto;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class BoundaryInputStream extends InputStream {

    private final PushbackInputStream in;
    private final SimpleBoyerMoore sbm;
    private final byte [] buffer;
    /**
     * pos is the next byte to hand out and limit ends the bytes that may be handed out; limit
     * stays below capacity while bytes are held back.
     */
    private int pos;
    private int limit;
    /** The maximum filled size of the buffer. */
    private int capacity;

    private boolean eof = false;
    /**
     * Trimmed from just before a match, compared from its last byte backward; it is empty for the
     * three-argument constructor.
     */
    private byte [] option;

    public BoundaryInputStream(PushbackInputStream in, byte [] pattern, int size) {
    	this(in, pattern, new byte[0], size);
    }
    
    public BoundaryInputStream(PushbackInputStream in, byte [] pattern, byte [] option, int size) {
        this.in = in;
        // ensure space for greatest possible extent of a pattern
        this.buffer = new byte [size+pattern.length+option.length];
        pos = 0;
        limit = 0;
        sbm = new SimpleBoyerMoore(pattern);
        this.option = option;
    }

    public int read(byte [] buf, int off, int len) throws IOException {
        if (eof && limit <= pos) {
            return -1;
        }

        int numBytes = 0;
        do {
            if (limit <= pos) {
                eof = loadBuffer();
            }
            if (limit - pos > 0) {
                int toRead = Math.min(len - numBytes, limit - pos);
                System.arraycopy(buffer, pos, buf, numBytes + off, toRead);
                pos += toRead;
                numBytes += toRead;
            }
        } while (!eof && numBytes < len);
        return numBytes;
    }

    private boolean loadBuffer() throws IOException {
        // The tail from pos to capacity, including held-back bytes, moves to the front so the next
        // search covers a pattern split across fills.
        int tailLength = capacity - pos;
        System.arraycopy(buffer, pos, buffer, 0, tailLength);
        capacity = tailLength;
        pos = 0;
        int numBytes = in.read(buffer, tailLength, buffer.length - tailLength);
        if (numBytes == -1) {
            limit = tailLength;
            return true;
        }
        capacity += numBytes;
        // Example: data abcdef, eight x, abcdef with an eight-x pattern and size 1024 fit in one
        // fill; idx is 6, so limit is 6 and the last six bytes are unread.
        int idx = sbm.patternSearch(buffer, 0, capacity);
        if (idx == -1) {
            // only the portion out of the buffer (pattern
            // and option lengths back from the edge)
            limit = capacity - (sbm.length()+option.length);
            return false;
        }
        // truncate the option bytes
        limit = idx;
        for (int i = option.length - 1; i >= 0 && limit > pos && option[i] == buffer[limit -1]; --i) {
        	limit--;
        }
        // pushback the extra bytes from the buffer
        in.unread(buffer, idx+sbm.length(), capacity - (idx+sbm.length()));
        return true;
    }

    public int read() throws IOException {
        byte [] b = new byte[1];
        int num = read(b);
        // A call returns 0 when a load ends the stream with nothing released, as with a pattern at
        // the very start, so 0 also counts as end of stream.
        if (num == -1 || num == 0) {
            return -1;
        } else {
            return b[0] & 0xff;
        }
    }

    public int read(byte [] buf) throws IOException {
        return read(buf, 0, buf.length);
    }

}
