// Starts the stand-in file host (FileHost) once when the test JVM starts its run; pom.xml
// registers it with Surefire, so the README's test and start commands need no step of their own.
package filehost;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class FileHostListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        FileHost.start();
    }
}
