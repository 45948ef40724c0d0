/*
 * Points the toolkit log at a temporary file before initialize, runs one authorization, and checks
 * that the file holds the startup banner and a line naming the message ID.
 */
package com.welvirix.toolkit;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * setLog before initialize, in a JVM of its own; the properties file supplies the hosts.
 */
public class IsdJavaToolkitLogTest
{
    @Test
    public void logFileGetsTheBannerAndTheTransaction() throws Exception
    {
        File log = File.createTempFile("toolkit", ".log");
        IsdJavaToolkit.setLog(log.getPath(), "DEBUG");
        IsdJavaToolkit.initialize();
        IsdJavaToolkit.processTransaction(IsdJavaToolkitTest.authorization("TKLOG00001", "10"), 30);

        // The whole file is read back as text, and each assertion prints it on failure.
        String text = new String(Files.readAllBytes(log.toPath()));
        assertTrue(text, text.contains("ISD Java Toolkit"));
        assertTrue(text, text.contains("processing message with message ID of 'CC'"));
        log.delete();
    }
}
