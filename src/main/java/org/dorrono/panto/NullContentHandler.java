/*
 * Ignores every event but reads each body, preamble and epilogue stream to its end, leaving the
 * input after that section. MimeParser uses it until setContentHandler is called.
 */
package org.dorrono.panto;

import java.io.IOException;
import java.io.InputStream;

public class NullContentHandler implements ContentHandler {

	
    public void body(BodyHeader header, InputStream is) throws IOException {
		while (is.read() != -1) {
		}
	}

	public void endBodyPart() {
	}

	public void endHeader() {
	}

	public void endMessage() {
	}

	public void endMultipart() {
	}

	public void epilogue(InputStream in) throws IOException {
		while (in.read() != -1) {
		}
	}

	public void field(String fieldData) {
	}

	public void preamble(InputStream in) throws IOException {
		while (in.read() != -1) {
		}
	}

	public void startBodyPart() {
	}

	public void startHeader() {
	}

	public void startMessage() {
	}

	public void startMultipart(BodyHeader header) {
	}

}
