/*
 * Reads one block of header fields and joins folded continuation lines into whole fields. It
 * reports each field to a ContentHandler and collects the type, disposition and transfer-encoding
 * values into a BodyHeader. Lines come through ExIterator, an iterator whose methods may throw
 * IOException. It runs either over lines read from a pushback stream or over a string split at
 * CRLF. A parse error in one field is printed to stderr and does not stop the block.
 */
package org.dorrono.panto;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class HeaderParser {

    private static class IOStreamIterator implements ExIterator<String, IOException> {

        private StringBuilder sb = new StringBuilder();
        private final String charSet = "US-ASCII";
        private PushbackInputStream pIn;

        public IOStreamIterator(PushbackInputStream pIn) throws IOException {
            super();
            this.pIn = pIn;
        }

        /**
         * Clears sb and reads the next line here, returning false when appendLine adds no
         * characters; next only returns that line, so each hasNext must come before its next.
         */
        public boolean hasNext() throws IOException {
            sb.delete(0, sb.length());
            IOUtil.appendLine(sb, pIn, charSet);
            if (sb.toString().length() > 0) {
                return true;
            } else {
                return false;
            }
        }

        public String next() throws IOException {
            return sb.toString();
        }

    }

    /**
     * Emits startHeader, one field call per unfolded field, then endHeader; the content type stays
     * the caller's default unless a Content-Type field parses.
     */
    public BodyHeader parseHeader(ContentHandler handler,
				  ExIterator<String,IOException> exi,
				  ContentType defaultContentType)
	throws IOException {

        handler.startHeader();

        BodyHeader bodyHeader = new BodyHeader();
        bodyHeader.setContentType(defaultContentType);

        StringBuilder mh = null;
        while (exi.hasNext()) {
            String s = exi.next();
            // A line starting with space or tab continues the current field after a CRLF, keeping
            // the original line breaks; with no field before it, it starts one.
            if (s.startsWith(" ") || s.startsWith("\t")) {
                if (mh == null) {
                    mh = new StringBuilder();
                } else {
                    mh.append("\r\n");
                }
                mh.append(s);
            } else {
                if (mh != null) {
                    String line = mh.toString();
                    addContentHeader(bodyHeader, line);
                    handler.field(line);
                }
                // A non-folded line begins a new field, and the previous one was flushed just
                // above, so a field is reported only once it is complete.
                mh = new StringBuilder(s);
            }
        }
        // The final field has no following line to trigger its flush.
        if (mh != null) {
            String line = mh.toString();
            addContentHeader(bodyHeader, line);
            handler.field(line);
        }
        handler.endHeader();
        return bodyHeader;
    }

    public BodyHeader parseHeader(ContentHandler handler,
				  PushbackInputStream in,
				  ContentType defaultContentType)
	throws IOException {
        ExIterator<String,IOException> exi = new IOStreamIterator(in);
        return parseHeader(handler,exi,defaultContentType);
    }

    /**
     * Splits only on CRLF, so bare LF stays inside a line, and reports fields to a handler that
     * ignores them.
     */
    public BodyHeader parseHeader(String header, ContentType defaultContentType) throws IOException {
        ContentHandler ch = new NullContentHandler();
        List<String> fields = Arrays.asList(header.split("\r\n"));
        ExIterator<String,IOException> exi = new IteratorIterator<String>(fields.iterator());
        return parseHeader(ch,exi,defaultContentType);
    }

    /**
     * Ignores every event and, unlike the public NullContentHandler, leaves body streams unread.
     */
    private static class NullContentHandler implements ContentHandler {
        public void body(BodyHeader header, InputStream is) throws IOException {
        }

        public void endBodyPart() {
        }

        public void endHeader() {
        }

        public void endMessage() {
        }

        public void endMultipart() {
        }

        public void epilogue(InputStream in) throws IOException {
        }

        public void field(String fieldData) {
        }

        public void preamble(InputStream in) throws IOException {
        }

        public void startBodyPart() {
        }

        public void startHeader() {
        }

        public void startMessage() {
        }

        public void startMultipart(BodyHeader header) {
        }
    }

    /**
     * Adapts a plain Iterator to ExIterator without ever throwing IOException itself.
     */
    private static class IteratorIterator<S> implements ExIterator<S,IOException> {

        private Iterator<S> iter;

        public IteratorIterator(Iterator<S> iter) {
            this.iter = iter;
        }

        public boolean hasNext() throws IOException {
            return iter.hasNext();
        }

        public S next() throws IOException {
            return iter.next();
        }

    }


    /**
     * Each parse matches a different field-name prefix, so at most one setter runs per line; a
     * failed parse leaves the earlier value in place.
     */
    private void addContentHeader(BodyHeader header, String line) {
        try {
            ContentType ct = ContentType.parse(line);
            if (ct != null) {
                header.setContentType(ct);
            }
        } catch (ParseException e) {
            System.err.println("Content Type: " + e.getMessage());
        }
        try {
            ContentDisposition cd = ContentDisposition.parse(line);
            if (cd != null) {
                header.setContentDisposition(cd);
            }
        } catch (ParseException e) {
            System.err.println("Content Disposition: " + e.getMessage());
        }
        try {
            ContentTransferEncoding cte = ContentTransferEncoding.parse(line);
            if (cte != null) {
                header.setContentTransferEncoding(cte);
            }
        } catch (ParseException e) {
            System.err.println("Content Transfer Encoding: " + e.getMessage());
        }

    }
    // Exception iteration

    private interface ExIterator<T,E extends Exception> {
        boolean hasNext() throws E;
        T next() throws E;
    }

}
