/*
 * Reads the value one character at a time through a single lookahead held in c, which each helper
 * consumes and leaves on the first character it did not take. parseAll drives the grammar: a
 * token, an optional subtype, then name=value pairs, with skip called between parts. Names and
 * values go into two lists paired by index, and the getters return these lists and strings
 * directly.
 */
package org.dorrono.panto;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a content header value: a type, an optional "/subtype", then "; name=value" parameters,
 * where a value is a token or a quoted string. Whitespace and (comments) between the parts are
 * skipped. Nothing is lowercased here.
 */
public class ContentTypeParser {

    /**
     * Token breakers besides controls, space and DEL; '/' is here so the type stops before the
     * subtype.
     */
    private static final String TSPECIALS = "()<>@,;:\\\"/[]?=";

    private final Reader in;
    /** The next character, or -1 at the end. */
    private int c;
    private String type;
    private String subType;
    /**
     * If a value fails to parse, its name is already added, so this list can end one longer than
     * paramValues.
     */
    private final List<String> paramNames = new ArrayList<String>();
    private final List<String> paramValues = new ArrayList<String>();

    public ContentTypeParser(Reader in) {
        this.in = in;
    }

    /**
     * On an error the values collected so far stay readable.
     */
    public void parseAll() throws ParseException {
        try {
            // Primes the lookahead before any helper looks at c.
            next();
            skip();
            type = token();
            skip();
            if (c == '/') {
                next();
                skip();
                subType = token();
                skip();
            }
            while (c != -1) {
                expect(';');
                skip();
                // a ';' with nothing after it ends the list
                if (c == -1) {
                    break;
                }
                paramNames.add(token());
                skip();
                expect('=');
                skip();
                // For example, "a b" gives a b, without the quotes.
                paramValues.add(c == '"' ? quotedString() : token());
                skip();
            }
        } catch (IOException e) {
            // A read failure is reported as a ParseException carrying the reader's message.
            throw new ParseException(e.getMessage());
        }
    }

    private void next() throws IOException {
        c = in.read();
    }

    private void expect(char expected) throws IOException, ParseException {
        if (c != expected) {
            throw error("'" + expected + "'");
        }
        next();
    }

    private ParseException error(String expected) {
        String met = c == -1 ? "end of input" : "'" + (char) c + "'";
        return new ParseException("Encountered " + met + ", expected " + expected);
    }

    /**
     * Skips whitespace and comments, which may nest.
     */
    private void skip() throws IOException, ParseException {
        while (true) {
            if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
                next();
            } else if (c == '(') {
                // Starts at 0 because the first pass sees the opening '(', so "(a(b)c)" counts 1,
                // 2, 1, 0 and the loop stops after the last ')'.
                int depth = 0;
                do {
                    if (c == -1) {
                        throw error("')'");
                    } else if (c == '(') {
                        depth++;
                    } else if (c == ')') {
                        depth--;
                    } else if (c == '\\') {
                        // Consumes the escaped character, so an escaped paren does not change
                        // depth.
                        next();
                    }
                    next();
                } while (depth > 0);
            } else {
                return;
            }
        }
    }

    private String token() throws IOException, ParseException {
        StringBuilder sb = new StringBuilder();
        while (c > ' ' && c < 127 && TSPECIALS.indexOf(c) == -1) {
            sb.append((char) c);
            next();
        }
        // An empty token is an error, as for the type in "/plain".
        if (sb.length() == 0) {
            throw error("a token");
        }
        return sb.toString();
    }

    private String quotedString() throws IOException, ParseException {
        StringBuilder sb = new StringBuilder();
        next();
        while (c != '"') {
            // The backslash is dropped and the next character kept, so \"Dot\" yields "Dot"; input
            // ending right after it is an error.
            if (c == '\\') {
                next();
            }
            if (c == -1) {
                throw error("'\"'");
            }
            sb.append((char) c);
            next();
        }
        next();
        return sb.toString();
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public List<String> getParamNames() {
        return paramNames;
    }

    public List<String> getParamValues() {
        return paramValues;
    }

}
