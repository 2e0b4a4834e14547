import java.io.FileInputStream;
import java.io.InputStream;

import org.dorrono.panto.MimeParser;
import org.dorrono.panto.PantoContentHandler;

/**
 * Parses the message file named on the command line and prints the events that
 * PantoContentHandler recorded.
 */
public class ParseMessage {

    public static void main(String[] args) throws Exception {
        MimeParser parser = new MimeParser();
        PantoContentHandler handler = new PantoContentHandler();
        parser.setContentHandler(handler);
        try (InputStream in = new FileInputStream(args[0])) {
            parser.parse(in);
        }
        System.out.println(handler);
    }

}
