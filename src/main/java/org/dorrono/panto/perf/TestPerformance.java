/*
 * Times Mime4J's MimeStreamParser against MimeParser on the same sample files and prints the
 * elapsed milliseconds for each. Each timer parses the file `size` times, opening a fresh stream
 * and parser on every iteration. The Mime4J run reads through a BufferedInputStream, while the
 * Panto run reads the FileInputStream directly. Both handlers drain the content streams, and
 * PantoContentHandler does so through `count`.
 */
package org.dorrono.panto.perf;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import junit.framework.TestCase;

import org.apache.james.mime4j.MimeStreamParser;
import org.dorrono.panto.Mime4JContentHandler;
import org.dorrono.panto.MimeParser;
import org.dorrono.panto.ParseException;

public class TestPerformance extends TestCase {

	/**
	 * Iterations per timing, also printed with the result.
	 */
	final static int size = 20;
	
	private void timeMime4J(String file) throws IOException {
		
		// Wall-clock time covering file opening and parser setup as well as parsing.
		long t0 = System.currentTimeMillis();
		for (int i=0; i < size; i++) {
			InputStream fIn = new BufferedInputStream(new FileInputStream(file));
			MimeStreamParser p = new MimeStreamParser();
			p.setContentHandler(new Mime4JContentHandler());
			p.parse(fIn);
			fIn.close();
		}
		long t1 = System.currentTimeMillis();
		System.out.printf("Mime4J Time: %d, iterations %d\n",  (t1 - t0), size);
	}
	
	private void timePanto(String file) throws IOException, ParseException {
		
		long t0 = System.currentTimeMillis();
		for (int i=0; i < size; i++) {
			FileInputStream fIn = new FileInputStream(file);
			MimeParser p = new MimeParser();
			p.setContentHandler(new PantoContentHandler());
			p.parse(fIn);
			fIn.close();
		}
		long t1 = System.currentTimeMillis();
		System.out.printf("Panto Time: %d, iterations %d\n", (t1 - t0), size);
	}
	
	public void testLargePanto() throws Exception {
		timePanto("resources/test2.eml");
	}

	public void testLargeMime4J() throws Exception {
		timeMime4J("resources/test2.eml");
	}

	/**
	 * Both parsers time the same nested file in one test, Mime4J first.
	 */
	public void testNested() throws Exception {
		timeMime4J("resources/m-attachment-image.msg");
		timePanto("resources/m-attachment-image.msg");
	}
	
	/**
	 * Reads in 8192-byte chunks until `read` returns -1 and sums the counts; a 20,000-byte stream
	 * reads as 8192, 8192 and 3616.
	 */
	public static int count(InputStream in) throws IOException {
		byte[] b = new byte[8192];
		int read = 0;
		int numRead = 0;
		while ((numRead = in.read(b)) != -1) {
			read += numRead;
		}		
		return read;
	}
}
