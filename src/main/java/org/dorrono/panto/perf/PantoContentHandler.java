/*
 * Content handler for timing runs. It reads each preamble, body and epilogue stream to the end
 * through `TestPerformance.count` and ignores every other event, so the timings include consuming
 * every part's content.
 */
package org.dorrono.panto.perf;

import java.io.IOException;
import java.io.InputStream;

import org.dorrono.panto.BodyHeader;
import org.dorrono.panto.ContentHandler;

public class PantoContentHandler implements ContentHandler {

	@Override
	public void body(BodyHeader header, InputStream in) throws IOException {
		// The byte count is discarded; only the reading matters.
		TestPerformance.count(in);
	}

	@Override
	public void endBodyPart() {

	}

	@Override
	public void endHeader() {

	}

	@Override
	public void endMessage() {

	}

	@Override
	public void endMultipart() {

	}

	@Override
	public void epilogue(InputStream in) throws IOException {
		TestPerformance.count(in);
	}

	@Override
	public void field(String fieldData) {

	}

	@Override
	public void preamble(InputStream in) throws IOException {
		TestPerformance.count(in);
	}

	@Override
	public void startBodyPart() {

	}

	@Override
	public void startHeader() {

	}

	@Override
	public void startMessage() {

	}

	@Override
	public void startMultipart(BodyHeader header) {

	}

}
