package org.dorrono.panto;

import java.io.IOException;
import java.io.InputStream;

/**
 * Receives the events of MimeParser. Stream arguments are bounded to their part and must be read
 * to their end before the parser can go on.
 */
public interface ContentHandler {

    void startMessage();

    void endMessage();

    void startBodyPart();

    void endBodyPart();

    void startHeader();

    /**
     * One header field; the lines of a folded field are joined by CRLF.
     */
    void field(String fieldData);

    void endHeader();

    void preamble(InputStream in) throws IOException;

    void epilogue(InputStream in) throws IOException;

    void startMultipart(BodyHeader header);

    void endMultipart();

    void body(BodyHeader header, InputStream in) throws IOException;

}
