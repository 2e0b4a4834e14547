/*
 * Implements the mime4j ContentHandler interface and records each event as text in sb, using the
 * same tags as PantoContentHandler. Start events open a brace or bracket and end events close it.
 * Body, preamble and epilogue appear with the size IOUtil.count returns for their stream. toString
 * returns the whole record.
 */
package org.dorrono.panto;

import java.io.IOException;
import java.io.InputStream;

import org.apache.james.mime4j.BodyDescriptor;

public class Mime4JContentHandler implements org.apache.james.mime4j.ContentHandler {

    StringBuilder sb =new StringBuilder();
     
    public void body(BodyDescriptor bd, InputStream in) throws IOException {
        sb.append(String.format("body:{contentType:\"%s\";size:%d;};", bd.getMimeType(),IOUtil.count(in)));
    }
    

    public void startMultipart(BodyDescriptor bd) {
        String t = bd.getMimeType();
        String b = bd.getBoundary();
        sb.append(String.format("multipart:{contentType:\"%s\";boundary:\"%s\";",t,b));
    }

    public String toString() {
        return sb.toString();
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

    @Override
    public void endMultipart() {
        sb.append("};");
    }

    @Override
    public void epilogue(InputStream in) throws IOException {
        sb.append(String.format("epilogue:{size:%d;};",IOUtil.count(in)) );

    }

    @Override
    public void field(String s) {
        // Besides being recorded, each field is printed to standard output.
        System.out.println("Field: " + s);        
        sb.append(s);
        sb.append(";");
        
    }

    @Override
    public void preamble(InputStream in) throws IOException {
        sb.append(String.format("preamble:{size:%d;};",IOUtil.count(in)) );
    }

    /**
     * Raw input is ignored and adds nothing to the record.
     */
    @Override
    public void raw(InputStream in) throws IOException {
    }

    @Override
    public void startBodyPart() {
        sb.append("bodyPart:{");
    }

    @Override
    public void startHeader() {
        sb.append("header:[");
    }

    @Override
    public void startMessage() {
        sb.append("message:{");
    }

}
