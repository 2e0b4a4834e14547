package org.dorrono.panto;

import junit.framework.TestCase;

public class TestHeaderParser extends TestCase {

	private final HeaderParser hp = new HeaderParser();

	/**
	 * Types are lowercased, parameter values keep their case, and comments, quotes and escapes
	 * are taken out of the values.
	 */
	public void testContentHeaders() throws Exception {
		BodyHeader h = hp.parseHeader("Subject: parts\r\n"
				+ "Content-Type: Multipart/Mixed (made by hand);\r\n"
				+ "\tboundary=\"Part (1) b\"\r\n"
				+ "Content-Transfer-Encoding: Base64\r\n"
				+ "Content-Disposition: attachment; filename=\"My \\\"Dot\\\".png\"", ContentType.DEFAULT);
		ContentType ct = h.getContentType();
		assertEquals("multipart", ct.getType());
		assertEquals("mixed", ct.getSubType());
		assertEquals("Part (1) b", ct.getBoundary());
		assertTrue(ct.isMulitpart());
		assertEquals("\r\n--Part (1) b", new String(ct.getPattern(true), "US-ASCII"));
		assertEquals("--Part (1) b", new String(ct.getPattern(false), "US-ASCII"));
		assertEquals("base64", h.getContentTransferEncoding().getType());
		assertEquals("attachment", h.getContentDisposition().getType());
		assertEquals("My \"Dot\".png", h.getContentDisposition().getParameters().get("filename"));
	}

	public void testContentTypeRules() throws Exception {
		ContentType html = new ContentType("text", "html");
		assertSame(html, hp.parseHeader("Subject: no type", html).getContentType());

		ContentType ct = hp.parseHeader("Content-Type: text/plain\r\nContent-Type: image/gif", html).getContentType();
		assertEquals("image", ct.getType());
		assertEquals("gif", ct.getSubType());

		ct = hp.parseHeader("Content-Type: message", html).getContentType();
		assertTrue(ct.isMessage());
		assertEquals("rfc822", ct.getSubType());

		ct = hp.parseHeader("Content-Type: multipart/mixed", html).getContentType();
		assertFalse(ct.isMulitpart());
		assertNull(ct.getPattern(true));

		ct = hp.parseHeader("Content-Type: multipart/digest; boundary=d", html).getContentType();
		assertSame(ContentType.DIGEST_DEFAULT, ct.getDefault());
		assertSame(ContentType.DEFAULT, new ContentType("multipart", "mixed").getDefault());
	}

	/**
	 * A parameter without a value stops that field, but what was read before it is kept and the
	 * fields after it are still parsed. A field whose type cannot be read is skipped.
	 */
	public void testParseError() throws Exception {
		BodyHeader h = hp.parseHeader("Content-Type: text/plain; charset\r\n"
				+ "Content-Transfer-Encoding: 8bit", ContentType.DEFAULT);
		assertEquals("text", h.getContentType().getType());
		assertEquals("plain", h.getContentType().getSubType());
		assertEquals("8bit", h.getContentTransferEncoding().getType());

		h = hp.parseHeader("Content-Type: /plain", ContentType.DEFAULT);
		assertSame(ContentType.DEFAULT, h.getContentType());
	}
}
