package isdhost;

import java.io.File;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Registered with surefire: before the first test of a JVM, starts the stand-in host on the
 * shipped settings' ports and makes the log directory that IsdInterfaceTests names (on Linux
 * "C:\isd\logs" is a relative directory name).
 */
public class StandInRunListener extends RunListener
{
    public void testRunStarted(Description description) throws Exception
    {
        new File("C:\\isd\\logs").mkdirs();
        IsdHostStandIn.start(4002, 8080);
    }
}
