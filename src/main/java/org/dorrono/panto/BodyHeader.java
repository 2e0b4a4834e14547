/*
 * Holds the content type, disposition and transfer encoding parsed from one body's header.
 * HeaderParser first sets the content type to the caller's default, then replaces fields as
 * matching header lines parse. Any field it never sets keeps its class's shared DEFAULT.
 */
package org.dorrono.panto;

public class BodyHeader {

    private ContentType contentType = ContentType.DEFAULT;
    private ContentDisposition contentDisposition = ContentDisposition.DEFAULT;
    private ContentTransferEncoding contentTransferEncoding = ContentTransferEncoding.DEFAULT;

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType ct) {
        this.contentType = ct;
    }

    public ContentDisposition getContentDisposition() {
        return contentDisposition;
    }

    public void setContentDisposition(ContentDisposition cd) {
        this.contentDisposition = cd;
    }

    public void setContentTransferEncoding(ContentTransferEncoding cte) {
        this.contentTransferEncoding = cte;
    }

    public ContentTransferEncoding getContentTransferEncoding() {
        return contentTransferEncoding;
    }

}
