/*
 * Format strings for describing parse events as text: body type and size, preamble or epilogue
 * size, and multipart type and boundary.
 */
package org.dorrono.panto;

public class TestConstants {
	
	public static final String BODY_FORMAT =  "body:{contentType:\"%s\";size:%d;};";
	public static final String EPI_FORMAT =   "epilogue:{size:%d;};";
	public static final String PRE_FORMAT =   "preamble:{size:%d;};";
	public static final String FIELD_FORMAT = "";
	public static final String MULTI_FORMAT = "multipart:{contentType:\"%s\";boundary:\"%s\";";


}
