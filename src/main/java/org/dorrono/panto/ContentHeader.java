package org.dorrono.panto;

import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentHeader {

    private final String type;
    private final String subType;
    private final Map<String,String> parameters;

    /**
     *
     * @param type Type
     * @param subType subType
     * @param parameters parameters
     */
    public ContentHeader(String type, String subType, Map<String,String> parameters) {
        this.type = type;
        this.subType = subType;
        this.parameters = parameters;
    }
    
    /**
     * A parse error before the type is thrown. A later one is only printed to stderr and whatever
     * the parser collected is still used, so subType may be null.
     */
    protected ContentHeader(String line) throws ParseException {
        // Folded lines are joined so the value parses as one line.
        Reader r = new StringReader(stripNewlines(line));
        ContentTypeParser parser = new ContentTypeParser(r);
        try {
            parser.parseAll();
        } catch (ParseException e) {
            if (parser.getType() == null) {
                throw e;
            }
            System.err.print(e.getMessage());
        }
        type = toLowerCase(parser.getType());
        subType = toLowerCase(parser.getSubType());
        parameters = new HashMap<String,String>();
        // Add in the default charset for text bodies
        parameters.put("charset","us-ascii");
        List<String> names = parser.getParamNames();
        List<String> values = parser.getParamValues();
        // Names and values are paired by index, and unpaired extras are dropped. Names are
        // lowercased; values keep their case.
        for (int i = 0;i<names.size() && i< values.size();i++) {
            String name = toLowerCase(names.get(i));
            parameters.put(name, values.get(i));
        }
    }

    private static String stripNewlines(String s) {
        return s.replaceAll("\r|\n", "");
    }
    
    private static String toLowerCase(String s) {
        if (s != null) {
            return s.toLowerCase();
        } else {
            return s;
        }
    }

    public Map<String,String> getParameters() {
        return parameters;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public String toString() {
        String format = "Type: %s, SubType: %s, Parameters: %s";
        return String.format(format, type,subType,parameters);
    }



}
