/*
 * Parses a Content-Transfer-Encoding line the same way: a case-insensitive match on the field
 * name, the value handed to ContentHeader's parser, and null for other fields. DEFAULT, typed 7bit
 * with no parameters, serves bodies lacking the header.
 */
package org.dorrono.panto;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentTransferEncoding extends ContentHeader {

    protected ContentTransferEncoding(String line) throws ParseException {
        super(line);
    }
    
    public ContentTransferEncoding() {
        super("7bit", null, new HashMap<String,String>(0));
    }

    private static final Pattern PATTERN = Pattern.compile("Content-Transfer-Encoding:(.*)", Pattern.CASE_INSENSITIVE| Pattern.DOTALL);

    public static ContentTransferEncoding parse(String line) throws ParseException {
        Matcher m = PATTERN.matcher(line);
        if (m.matches() && m.groupCount() == 1) {
            return new ContentTransferEncoding(m.group(1));
        } else {
            return null;
        }
    }


    public static final ContentTransferEncoding DEFAULT = new ContentTransferEncoding();

}
