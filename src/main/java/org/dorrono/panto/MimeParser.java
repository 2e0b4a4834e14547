/*
 * Parses a MIME message from an input stream recursively and reports its structure to a
 * ContentHandler. parseMessage reads a header, then parseBodyPart dispatches on the content type.
 * A multipart body is split at its boundaries, each part parsed through its own header and body. A
 * message body starts a nested message, and any other body goes to the handler as a stream. One
 * PushbackInputStream is shared by all levels, and setBufferSize affects only parses started after
 * it.
 */
package org.dorrono.panto;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class MimeParser {

    private static final int SIZE = 8192;
    /**
     * Passed as the option of the preamble stream, trimming the line break that ends the preamble
     * before the first delimiter.
     */
    private static final byte [] ENDL = { '\r','\n' };

    private int size = SIZE;
    /**
     * Pushback room is 100 bytes more than the buffer size, so a BoundaryInputStream can unread up
     * to its buffer size plus the pattern; boundary and option must fit in that margin.
     */
    private int pbSize = SIZE + 100;
    private ContentHandler handler = new NullContentHandler();
    private HeaderParser hp = new HeaderParser();

    public void parse(InputStream in) throws IOException {
        PushbackInputStream pIn = new PushbackInputStream(in,pbSize);
        parseMessage(pIn);
    }

    public void setContentHandler(ContentHandler handler) {
        this.handler = handler;
    }

    public void setBufferSize(int size) {
        this.size = size;
        this.pbSize = size + 100;
    }
    
    private void parseMessage(PushbackInputStream in) throws IOException {
        handler.startMessage();
        // A top-level message, or one nested in a message body, defaults to text/plain.
        BodyHeader header = hp.parseHeader(handler,in,new ContentType());
        parseBodyPart(in, header);
        handler.endMessage();
    }

    private void parseMultipart(PushbackInputStream in, BodyHeader header) throws IOException {
    	boolean finalMultipart = false;
    	// The first delimiter may begin the body, so it is matched without a leading CRLF.
    	byte [] mid = header.getContentType().getPattern(false);
    	handler.startMultipart(header);
    	parsePreamble(in, mid);
        byte [] pattern = header.getContentType().getPattern(true);
        do {
            // Each part gets a fresh BoundaryInputStream that stops at the next CRLF--boundary and
            // unreads the rest into in; the outer pushback layer is what HeaderParser reads from.
            BoundaryInputStream bIn = new BoundaryInputStream(in,pattern,size);
            PushbackInputStream pIn = new PushbackInputStream(bIn,pbSize);
            // Skips the remainder of the line the delimiter ended on before the part's header.
            consumeEOL(pIn);
        	parseMimeBodyPart(pIn,header.getContentType().getDefault());
        	// After the last part the unread bytes begin with --; otherwise the two bytes,
        	// typically a line break, go back for consumeEOL in the next pass.
        	int b1 = in.read();
        	int b2 = in.read();
        	// a boundary followed by "--" closes the multipart
        	finalMultipart = b1 == -1 || b2 == -1 || b1 == '-' && b2 == '-';
        	if (!finalMultipart) {
        		in.unread(b2);
        		in.unread(b1);
        	}
		} while (!finalMultipart);
        // Drops the rest of the closing delimiter line; everything after it is epilogue.
        consumeEOL(in);
        parseEpilogue(in);            
        handler.endMultipart();
    }

    /**
     * A multipart type without a boundary fails isMulitpart and falls through to a plain body.
     */
    public void parseBodyPart(PushbackInputStream in, BodyHeader header) throws IOException {
        if (header.getContentType().isMulitpart()) {
            parseMultipart(in,header);
        } else if (header.getContentType().isMessage()) {
            // An encapsulated message gets its own start and end events and reads its header from
            // the same stream.
            parseMessage(in);
        } else {
            handler.body(header,in);
        }
    }
    
    private void parseMimeBodyPart(PushbackInputStream pIn, ContentType defaultContentType) throws IOException {
		handler.startBodyPart();
    	BodyHeader header = hp.parseHeader(handler,pIn,defaultContentType);
        parseBodyPart(pIn,header);
        handler.endBodyPart();
	}

    private void parsePreamble(PushbackInputStream in, byte [] pattern) throws IOException {
        InputStream bIn = new BoundaryInputStream(in,pattern,ENDL,size);
        handler.preamble(bIn);
    }

    private void parseEpilogue(PushbackInputStream in) throws IOException {
        handler.epilogue(in);
    }

    private void consumeEOL(PushbackInputStream in) throws IOException {
        IOUtil.appendLine(new StringBuilder(), in, "US-ASCII");
    }

}
