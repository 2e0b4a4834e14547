/*
 * Runs MimeParser over sample files from the resources directory and checks the events it
 * produces. Three tests parse a single file with SimpleContentHandler. That handler prints an
 * indented trace of start and end tags and fails the test if any preamble, body or epilogue stream
 * holds a zero byte. `testBufferSize` goes through the `parse` helper, which collects
 * PantoContentHandler text for a chosen buffer size. It compares that text against a parse with
 * the default buffer.
 */
package org.dorrono.panto;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Test class for the multipart parser.
 * 
 */
public class TestMimeParser extends TestCase {

	/**
	 * Relative to the working directory, like the other tests in this package.
	 */
	File dir = new File("resources");

	/**
	 * Test the parsing of a basic message.
	 * 
	 * @throws IOException
	 * @throws ParseException
	 */
	public void testSimple() throws IOException, ParseException {
		MimeParser p = new MimeParser();
		p.setContentHandler(new SimpleContentHandler());
		InputStream in = new FileInputStream(new File(dir, "test2.eml"));
		p.parse(in);
		in.close();
	}

	public void testAttachmentImage() throws IOException, ParseException {
		MimeParser p = new MimeParser();
		p.setContentHandler(new SimpleContentHandler());
		InputStream in = new FileInputStream(new File(dir, "m-attachment-image.msg"));
		p.parse(in);
		in.close();
	}

	public void testOEAttachment() throws IOException, ParseException {
		MimeParser p = new MimeParser();
		p.setContentHandler(new SimpleContentHandler());
		InputStream in = new FileInputStream(new File(dir, "Output_Express-Attachment.eml"));
		p.parse(in);
		in.close();
	}
	
	/**
	 * A buffer smaller than the boundaries splits them across loads, and one larger than the
	 * default needs as much pushback room; both give the events of the default size.
	 */
	public void testBufferSize() throws IOException {
		byte[] nested = Files.readAllBytes(new File(dir, "m-attachment-image.msg").toPath());
		// A size of 0 keeps the default buffer; 4 bytes is too small to hold a whole boundary
		// line.
		assertEquals(parse(nested, 0), parse(nested, 4));

		// A multipart with boundary `b` and two parts: the first holds `one`, and the second holds
		// 10,000 digits appended below before the closing `--b--`.
		StringBuilder sb = new StringBuilder("Content-Type: multipart/mixed; boundary=b\r\n\r\n--b\r\n\r\none\r\n--b\r\n\r\n");
		for (int i = 0; i < 1000; i++) {
			sb.append("0123456789");
		}
		byte[] large = sb.append("\r\n--b--\r\n").toString().getBytes("US-ASCII");
		// 20000 is above the 10,000-byte part, so the part can fit in a single buffer load.
		assertEquals(parse(large, 0), parse(large, 20000));
	}

	/**
	 * Returns the events of PantoContentHandler; a size of 0 keeps the default buffer.
	 */
	private String parse(byte[] message, int size) throws IOException {
		MimeParser p = new MimeParser();
		PantoContentHandler h = new PantoContentHandler();
		p.setContentHandler(h);
		if (size > 0) {
			p.setBufferSize(size);
		}
		p.parse(new ByteArrayInputStream(message));
		return h.toString();
	}

	/**
	 * Test utility class.
	 */
	private static class SimpleContentHandler implements ContentHandler {
		/**
		 * Counts multipart nesting. `startMultipart` prints its tag before incrementing, and
		 * `endMultipart` decrements before printing, so both multipart tags sit at the outer level
		 * and the tags inside are indented.
		 */
		private int depth;

		/**
		 * Two spaces per level, so depth 2 gives four spaces.
		 */
		private String pad() {
			String s = "";
			for (int i = 0; i < depth; i++) {
				s = s + "  ";
			}
			return s;
		}

		/**
		 * Check an input stream has no null values
		 * 
		 * @param in
		 * @return
		 * @throws IOException
		 */
		public int checkStream(InputStream in) throws IOException {
			// Reads in 8192-byte chunks until end of stream and returns the total byte count.
			byte[] b = new byte[8192];
			int read = 0;
			int numRead = 0;
			while ((numRead = in.read(b)) != -1) {
				for (int i = 0; i < numRead; i++) {
					if (b[i] == 0) {
						// `read` holds the bytes from earlier chunks, so this is the offset from
						// the start of the stream; index 5 of the second chunk gives 8197.
						int pos = read + i;
						System.out.printf("Incorrect value at: %d\n", pos);
						// The condition is true here, so the assert fails at the first zero byte
						// found.
						assertFalse("Incorrect value at: " + pos,  b[i] == 0);
					}
				}
				read += numRead;
			}
			return read;
		}

		/**
		 * Header values and the body size are printed without padding.
		 */
		public void body(BodyHeader header, InputStream in) throws IOException {
			System.out.println(header.getContentType());
			System.out.println(header.getContentDisposition());
			System.out.println(header.getContentTransferEncoding());
			System.out.println("Body: " + checkStream(in));
		}

		public void endBodyPart() {
			System.out.println(pad() + "</BodyPart>");
		}

		public void endHeader() {
			System.out.println(pad() + "</Header>");
		}

		public void endMessage() {
			System.out.println(pad() + "</Message>");
		}

		public void endMultipart() {
			depth--;
			System.out.println(pad() + "</Multipart>");
		}

		public void epilogue(InputStream in) throws IOException {
			System.out.println("Epilogue: " + checkStream(in));
		}

		/**
		 * Header fields are ignored.
		 */
		public void field(String fieldData) {

		}

		public void preamble(InputStream in) throws IOException {
			System.out.println("Preamble: " + checkStream(in));
		}

		public void startBodyPart() {
			System.out.println(pad() + "<BodyPart>");
		}

		public void startHeader() {
			System.out.println(pad() + "<Header>");
		}

		public void startMessage() {
			System.out.println(pad() + "<Message>");
		}

		public void startMultipart(BodyHeader header) {
			System.out.println(pad() + "<Multipart>");
			depth++;
		}
	}
}
