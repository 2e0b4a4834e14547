/*
 * Models a Content-Type header and derives what the multipart parser needs from it. That covers
 * whether a body is multipart or an encapsulated message, its boundary parameter, and the byte
 * patterns that delimit parts. parse returns null unless the line is a Content-Type field.
 */
package org.dorrono.panto;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentType extends ContentHeader {

    public ContentType(String type, String subType, Map<String,String> parameters) {
        super(type,subType,parameters);
    }
    
    public ContentType() {
        this("text","plain");
        this.getParameters().put("charset","us-ascii");
    }
    
    
    public ContentType(String type, String subType) {
        this(type,subType,new HashMap<String,String>(0));
    }

    protected ContentType(String line) throws ParseException {
        super(line);
    }

    private static final Pattern PATTERN = Pattern.compile("Content-Type:(.*)", Pattern.CASE_INSENSITIVE| Pattern.DOTALL);

    public static ContentType parse(String line) throws ParseException {
        Matcher m = PATTERN.matcher(line);
        if (m.matches() && m.groupCount() == 1) {
            return new ContentType(m.group(1));
        } else {
            return null;
        }
    }

    public static final ContentType DEFAULT = new ContentType();
    public static final ContentType DIGEST_DEFAULT = new ContentType("message","rfc822");

    
    /**
     * True only when the type is multipart and a boundary parameter exists, so a multipart header
     * without a boundary is handled as an ordinary body.
     */
    public boolean isMulitpart() {
        if (getType().toLowerCase().equals("multipart") && getBoundary() != null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isMessage() {
        return getType().toLowerCase().equals("message");
    }

    public String getBoundary() {
        return getParameters().get("boundary");
    }

    /**
     * For boundary b the pattern is --b, or CRLF--b when includeNL is set, so a part read up to
     * the CRLF form does not end with that line break; null when there is no boundary.
     */
    public byte[] getPattern(boolean includeNL) throws UnsupportedEncodingException {
        String boundary = getBoundary();
        if (boundary != null) {
            if (includeNL) {
                return new StringBuilder("\r\n--").append(boundary).toString().getBytes("US-ASCII");
            } else {
                return new StringBuilder("--").append(boundary).toString().getBytes("US-ASCII");
            }
        }
        return null;
    }

	/**
	 * Parts of a multipart/digest default to message/rfc822, all others to text/plain with charset
	 * us-ascii.
	 */
	public ContentType getDefault() {
		if ("multipart".equals(this.getType()) && "digest".equals(this.getSubType())) {
			return DIGEST_DEFAULT;
		} else {
			return DEFAULT;
		}
	}
	
	/**
	 * A header without a subtype reports rfc822 for message types and plain for everything else.
	 */
	public String getSubType() {
		String subType = super.getSubType();
		if (subType == null) {
			String type = getType();
			if ("message".equals(type)) {
				subType = "rfc822";
			} else {
				subType = "plain";
			}
		}
		return subType;
	}

}
