package org.dorrono.panto;

/**
 * Thrown when a content header value cannot be parsed.
 */
public class ParseException extends Exception {

    private static final long serialVersionUID = 1L;

    public ParseException(String message) {
        super(message);
    }

}
