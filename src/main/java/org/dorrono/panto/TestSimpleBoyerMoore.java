/*
 * Exercises SimpleBoyerMoore.patternSearch on small byte arrays holding `abc` or a partial match,
 * with a start index and an end bound. Only `test02a` asserts a result; the other search tests
 * print what the search returns. `testStream01` times 20 passes of `readBoyerMoore`. Each pass
 * reads a message file through three BoundaryInputStreams in turn over one shared
 * PushbackInputStream. `testParser` parses the same file with MimeParser and sets no content
 * handler.
 */
package org.dorrono.panto;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

import junit.framework.TestCase;

public class TestSimpleBoyerMoore extends TestCase {


	public void test01() {
        byte[] pattern = {'a','b','c'};
		// The data ends with `ab`, only a prefix of the pattern, so no full match is present.
		byte[] data =    {'x','x','x','x','x','x','x','x','x','x','x','x','a','b'};		
        SimpleBoyerMoore sbm = new SimpleBoyerMoore(pattern);
        System.out.println(sbm.patternSearch(data, 0, data.length));		
	}
	
	public void test02() {
        byte[] pattern = {'a','b','c'};
		byte[] data =    {'x','x','x','x','x','x','x','x','x','x','x','a','b','c'};		
        SimpleBoyerMoore sbm = new SimpleBoyerMoore(pattern);
        // The search starts at index 5, after some of the filler bytes.
        System.out.println(sbm.patternSearch(data, 5, data.length));		
	}	

	public void test02a() {
        byte[] pattern = {'a','b','c'};
		byte[] data =    {'x','x','x','x','x','x','x','x','x','x','x','a','b','c'};		
        SimpleBoyerMoore sbm = new SimpleBoyerMoore(pattern);
        // Eleven `x` bytes come first, so `abc` starts at index 11.
        assertEquals(11, sbm.patternSearch(data, 0, data.length));		
	}	
	
	public void test03() {
        byte[] pattern = {'a','b','c'};
		byte[] data =    {'x','a','b','c','x','x','x','x','x','x','x','x','x','x'};		
        SimpleBoyerMoore sbm = new SimpleBoyerMoore(pattern);
        System.out.println(sbm.patternSearch(data, 0, data.length));		
	}
	
	public void testStream01() throws Exception {
		long t0 = System.currentTimeMillis();
		for (int i=0; i < 20; i++) {
			readBoyerMoore();
		}
		long t1 = System.currentTimeMillis();
		System.out.println("Time: " + (t1 - t0));
		
	}
	
	public void testParser() throws Exception {
		InputStream fIn = new FileInputStream("mail/mailtest/etc/layout/test5.msg");
		MimeParser p = new MimeParser();
		p.parse(fIn);
		fIn.close();
	}
	
	private void readBoyerMoore() throws IOException {
		InputStream fIn = new FileInputStream("mail/mailtest/etc/layout/test5.msg");
		int bufSize = 2048;
		// The pushback capacity equals the read buffer and the size passed to each
		// BoundaryInputStream.
		PushbackInputStream pIn = new PushbackInputStream(fIn, bufSize);
		byte[] pattern = "--=-k+vuDacfryJTg0XDCrrz".getBytes();
		byte[] data = new byte[bufSize];
		InputStream bIn = new BoundaryInputStream(pIn, pattern, bufSize);
		while (bIn.read(data) != -1);
		
		// This stream wraps the same `pIn`, so it reads from wherever the previous stream left it.
		InputStream bIn1 = new BoundaryInputStream(pIn, pattern, bufSize);
		while (bIn1.read(data) != -1);

		InputStream bIn2 = new BoundaryInputStream(pIn, pattern, bufSize);
		while (bIn2.read(data) != -1);
		fIn.close();
	}

}
