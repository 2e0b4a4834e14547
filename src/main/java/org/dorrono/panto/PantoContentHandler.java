/*
 * Records each MimeParser event as text in sb, opening a tagged brace or bracket on start events
 * and closing it on end events. toString therefore returns a nested summary of the message. Header
 * fields are kept verbatim, each followed by a semicolon. Bodies, preambles and epilogues are
 * recorded by the size from IOUtil.count.
 */
package org.dorrono.panto;

import java.io.IOException;
import java.io.InputStream;

public class PantoContentHandler implements org.dorrono.panto.ContentHandler {

    /**
     * Example: a single five-byte text/plain body gives message:{header:[Content-Type:
     * text/plain;];body:{contentType:"text/plain";size:5;};};
     */
    StringBuilder sb = new StringBuilder();
    
    public void body(BodyHeader header, InputStream in) throws IOException {
        // getSubType fills in plain or rfc822 when the header had no subtype, so the label always
        // has both halves.
        String t = header.getContentType().getType() + "/" + header.getContentType().getSubType();
        sb.append(String.format("body:{contentType:\"%s\";size:%d;};", t ,count(in)));
    }

    public long count(InputStream in) throws IOException {
        return IOUtil.count(in);
    }

    public void endBodyPart() {
        sb.append("};");                
    }

    public void endHeader() {
        sb.append("];");
    }

    public void endMessage() {
        sb.append("};");
    }

    public void endMultipart() {
        sb.append("};");
    }

    public void epilogue(InputStream in) throws IOException {
        sb.append(String.format("epilogue:{size:%d;};",IOUtil.count(in)));
    }

    public void field(String fieldData) {
        sb.append(fieldData);
        sb.append(";");
    }

    public void preamble(InputStream in) throws IOException {
        sb.append(String.format("preamble:{size:%d;};",count(in)));
    }

    public void startBodyPart() {
        sb.append("bodyPart:{");
    }

    public void startHeader() {
        sb.append("header:[");
    }

    public void startMessage() {
        sb.append("message:{");
    }

    public void startMultipart(BodyHeader header) {
        // The boundary is also printed to standard output.
        System.out.println("** Boundary = " + header.getContentType().getBoundary());
        String t = header.getContentType().getType() + "/" + header.getContentType().getSubType();
        String b = header.getContentType().getBoundary();
        sb.append(String.format("multipart:{contentType:\"%s\";boundary:\"%s\";",t,b));
    }

    public String toString() {
       return sb.toString();
    }
}
