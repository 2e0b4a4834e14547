/*
 * Checks that BoundaryInputStream stops before an eight-byte pattern and that a second stream on
 * the same pushback source resumes right after it. Each case uses six bytes, the pattern, then six
 * more, read through two streams in turn.
 */
package org.dorrono.panto;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PushbackInputStream;

import junit.framework.TestCase;

public class TestBoundaryInputStream extends TestCase {

	/**
	 * With a 1024-byte buffer one fill holds everything: the match at index 6 gives 6 bytes, and
	 * the 6 unread bytes reach the second stream, which finds no match and releases them at end of
	 * input.
	 */
	public void testEOF() throws Exception {
        byte [] data ={'a','b','c','d','e','f','x','x','x','x','x','x','x','x','a','b','c','d','e','f'};
        byte [] pattern = {'x','x','x','x','x','x','x','x'};
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        PushbackInputStream pbIn = new PushbackInputStream(bais,2048);
        InputStream in1 = new BoundaryInputStream(pbIn,pattern,1024);
        byte [] d1 = new byte[1024];
        int i1 = in1.read(d1);
        assertEquals(6, i1);
        InputStream in2 = new BoundaryInputStream(pbIn,pattern,1024);
        byte [] d2 = new byte[1024];
        int i2 = in2.read(d2);
        assertEquals(6, i2);
	}

	/**
	 * Repeats testEOF with identical data and sizes.
	 */
	public void testEOF2() throws Exception {
        byte [] data ={'a','b','c','d','e','f','x','x','x','x','x','x','x','x','a','b','c','d','e','f'};
        byte [] pattern = {'x','x','x','x','x','x','x','x'};
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        PushbackInputStream pbIn = new PushbackInputStream(bais,2048);
        InputStream in1 = new BoundaryInputStream(pbIn,pattern,1024);
        byte [] d1 = new byte[1024];
        int i1 = in1.read(d1);
        assertEquals(6, i1);
        InputStream in2 = new BoundaryInputStream(pbIn,pattern,1024);
        byte [] d2 = new byte[1024];
        int i2 = in2.read(d2);
        assertEquals(6, i2);
	}

	/**
	 * A 5-byte buffer gives 13-byte fills. The first holds abcdef and seven x with no match, so
	 * limit is 13 - 8 = 5 and only abcde is released. Reading f refills with fxxxxxxx plus xabcd
	 * and finds the pattern at index 1. It then unreads abcd for the second stream.
	 */
	public void testEOF3() throws Exception {
        byte [] data ={'a','b','c','d','e','f','x','x','x','x','x','x','x','x','a','b','c','d','e','f'};
        byte [] pattern = {'x','x','x','x','x','x','x','x'};
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        PushbackInputStream pbIn = new PushbackInputStream(bais,2048);
        InputStream in1 = new BoundaryInputStream(pbIn,pattern,5);
        assertEquals('a',in1.read());
        assertEquals('b',in1.read());
        assertEquals('c',in1.read());
        assertEquals('d',in1.read());
        assertEquals('e',in1.read());
        assertEquals('f',in1.read());
        assertEquals(-1,in1.read());
        InputStream in2 = new BoundaryInputStream(pbIn,pattern,5);
        assertEquals('a',in2.read());
        assertEquals('b',in2.read());
        assertEquals('c',in2.read());
        assertEquals('d',in2.read());
        assertEquals('e',in2.read());
        assertEquals('f',in2.read());
        assertEquals(-1,in2.read());
	}
}
