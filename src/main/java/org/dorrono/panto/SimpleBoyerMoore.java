package org.dorrono.panto;

import java.util.Arrays;

/**
 * Boyer-Moore search for one byte pattern, using the bad-character skip table only.
 */
public class SimpleBoyerMoore {

    private final byte [] pattern;
    /** How far the window may move when its last byte is the index. */
    private final int [] skip = new int[256];

    public SimpleBoyerMoore(byte [] pattern) {
        this.pattern = pattern;
        Arrays.fill(skip, pattern.length);
        for (int i = 0; i < pattern.length - 1; i++) {
            skip[pattern[i] & 0xff] = pattern.length - 1 - i;
        }
    }

    public int length() {
        return pattern.length;
    }

    /**
     * Returns the index of the first whole match that starts at or after offset and ends at or
     * before limit, or -1. A partial match at the limit is no match.
     */
    public int patternSearch(byte [] data, int offset, int limit) {
        int last = pattern.length - 1;
        for (int i = offset; i + last < limit; i += skip[data[i + last] & 0xff]) {
            int j = last;
            while (j >= 0 && data[i + j] == pattern[j]) {
                j--;
            }
            if (j < 0) {
                return i;
            }
        }
        return -1;
    }

}
