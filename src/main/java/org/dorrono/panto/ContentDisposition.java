/*
 * Parses a Content-Disposition line by matching the field name case-insensitively and handing the
 * rest to ContentHeader's parser; any other field yields null. DEFAULT, typed inline with no
 * parameters, stands for a part without the header.
 */
package org.dorrono.panto;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentDisposition extends ContentHeader {

    private static final Pattern PATTERN = Pattern.compile("Content-Disposition:(.*)", Pattern.CASE_INSENSITIVE| Pattern.DOTALL);

    public static final ContentDisposition DEFAULT = new ContentDisposition();

    protected ContentDisposition(String line) throws ParseException {
        super(line);
    }

    protected ContentDisposition() {
        super("inline", null, new HashMap<String,String>(0));
    }

    public static ContentDisposition parse(String line) throws ParseException {
        Matcher m = PATTERN.matcher(line);
        if (m.matches() && m.groupCount() == 1) {
            return new ContentDisposition(m.group(1));
        } else {
            return null;
        }
    }

}
