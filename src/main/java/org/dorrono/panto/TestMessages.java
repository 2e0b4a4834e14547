/*
 * Builds one JUnit test for each message file in the resources directory and checks that
 * MimeParser reports the same structure as Mime4J's MimeStreamParser. `suite()` lists the files
 * ending in `.msg` or `.eml` and names each test after its file. `runTest` then parses that file
 * twice, once with each parser and its own content handler. It prints both handlers' `toString()`
 * text and asserts that they are equal.
 */
package org.dorrono.panto;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;

import junit.framework.TestCase;
import junit.framework.TestSuite;

import org.apache.james.mime4j.MimeStreamParser;

public class TestMessages extends TestCase {

	/**
	 * A relative path, so it resolves against the working directory the tests run from.
	 */
	static final File dir = new File("resources");
	
	public static TestSuite suite() {
		String[] files = dir.list(new FilenameFilter() {			
			@Override
			public boolean accept(File dir, String name) {
				// Only these two extensions become tests, so other files in the directory are
				// skipped.
				if (name.endsWith(".msg") || name.endsWith(".eml")) {
					return true;
				}
				return false;
			}
		});
		TestSuite ts = new TestSuite();
		for (String file : files) {
			ts.addTest(new TestMessages(file));
		}
		return ts;
	}
	
	public TestMessages(String name) {
		super(name);
	}
	
	/**
	 * Overridden so the test name is used as a file name instead of being looked up as a test
	 * method.
	 */
	protected void runTest() throws IOException, ParseException {
		applyTest(getName());
	}
	
	public void applyTest(String name) throws IOException, ParseException {
		String s1 = getMime4JString(name);
		String s2 = getPantoString(name);
		System.out.println(name + "/Mime4J: " + s1);
		System.out.println(name + "/Panto : " + s2);
		assertEquals(s1, s2);
	}
	
	private String getMime4JString(String name) throws IOException {
		// Mime4J reads through a BufferedInputStream, while the Panto side below gets the raw
		// FileInputStream.
		InputStream in = new BufferedInputStream(new FileInputStream(new File(dir, name)));
        Mime4JContentHandler h = new Mime4JContentHandler();
        MimeStreamParser p = new MimeStreamParser(); 
        p.setContentHandler(h); 
        p.parse(in);
        in.close();
        return h.toString();
	}
	
	private String getPantoString(String name) throws IOException, ParseException {
		// Builds the same `resources/<name>` path as `dir` above, but as a string.
		InputStream in = new FileInputStream("resources/" + name);
        PantoContentHandler h = new PantoContentHandler();
        MimeParser p = new MimeParser(); 
        p.setContentHandler(h); 
        p.parse(in);
        in.close();
        return h.toString();
	}

}
