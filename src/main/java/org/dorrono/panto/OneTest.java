/*
 * Builds a JUnit suite that runs only the TestMessages case for 3rdline.msg.
 */
package org.dorrono.panto;

import junit.framework.TestCase;
import junit.framework.TestSuite;

public class OneTest extends TestCase {

    public static TestSuite suite() {
        TestSuite ts = new TestSuite();
        ts.addTest(new TestMessages("3rdline.msg"));
        return ts;
    }
    
}
