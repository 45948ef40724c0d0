/*
 * Checks the logging package in four ways. Error logs are written to daily files per identifier
 * and filtered by level. The log directory and level are validated. Logging settings load from the
 * class path. AuthLoggingFilter masks account numbers in name-value and fixed-format messages.
 */
package cydalin.msglog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;

import cydalin.common.ISDException;
import cydalin.common.container.mf.IMSMessageMgr;
import cydalin.common.format.ISDFixedFormatProcessor;
import cydalin.common.format.MspNvpProcessor;

import symevex.xml.SpecificationParser;

import com.welvirix.toolkit.spec.IsdJavaToolkitMsgSpecificationHandler;

public class LoggingTest
{
    /**
     * Sets the directory and level, writes one line at each of four levels and closes the logger.
     * It then reads the file named by the identifier, "_errlog_", today's date as MMddyyyy and
     * ".txt".
     */
    static String write(File dir, String identifier, int level) throws Exception
    {
        LoggingProperties.getInstance().setLogDirectoryPath(dir.getPath(), level);
        Logger log = Logger.getLogger(Logger.ERRLOG, identifier);
        log.trace("trace line", null);
        log.debug("debug line", null);
        log.info("info line", null);
        log.error("error line");
        log.close();
        String name = identifier + "_errlog_" + new SimpleDateFormat("MMddyyyy").format(new Date()) + ".txt";
        return new String(Files.readAllBytes(new File(dir, name).toPath()));
    }

    @Test
    public void loggersWriteDailyFilesAtTheirLevel() throws Exception
    {
        File dir = Files.createTempDirectory("logs").toFile();

        // Level 4000 keeps only the error line and level 1000 keeps all four; the two identifiers
        // give each run its own file.
        String quiet = write(dir, "quiet", 4000);
        String loud = write(dir, "loud", 1000);

        assertTrue(quiet, quiet.contains("error line"));
        assertFalse(quiet, quiet.contains("trace line") || quiet.contains("debug line") || quiet.contains("info line"));
        assertTrue(loud, loud.contains("trace line") && loud.contains("debug line") && loud.contains("info line") && loud.contains("error line"));
    }

    @Test
    public void logDirectoryNeedsAKnownLevelAndAnExistingDirectory() throws Exception
    {
        try {
            // 2500 is not an accepted level, so setLogDirectoryPath throws even though the
            // directory exists.
            LoggingProperties.getInstance().setLogDirectoryPath(".", 2500);
            fail("level 2500");
        } catch (ISDException expected) {
        }
        try {
            // A known level with a directory that does not exist also throws.
            LoggingProperties.getInstance().setLogDirectoryPath("no/such/directory", 1000);
            fail("missing directory");
        } catch (ISDException expected) {
        }
    }

    @Test
    public void loggingPropertiesLoadFromTheClassPath() throws Exception
    {
        // Values come from the logging properties file found on the class path.
        LoggingProperties.getInstance().loadProperties();

        assertEquals(".", LoggingProperties.getInstance().getMessageLogPath());
        assertEquals(4000, LoggingProperties.getInstance().getDefaultPriority());
    }

    @Test
    public void accountNumbersAreMaskedButTheirLastFour() throws Exception
    {
        byte[] nvp = AuthLoggingFilter.maskMessage("MESS_ID=CC&ACCO_NUMB=5523125448568&TEND_AMOU=5".getBytes(), true, false);
        // The 13-digit account keeps its last four digits and the other nine become X; the rest of
        // the string is untouched.
        assertEquals("MESS_ID=CC&ACCO_NUMB=XXXXXXXXX8568&TEND_AMOU=5", new String(nvp));

        // Loads the CC definitions into IMSMessageMgr so the fixed request below can be encoded.
        new SpecificationParser(new IsdJavaToolkitMsgSpecificationHandler())
                .parse(LoggingTest.class.getClassLoader().getResourceAsStream("xml/ims_spec.xml"));
        HashMap request = new HashMap();
        request.put("MESS_ID", "CC");
        request.put("ACCO_NUMB", "4111111111111111234");
        byte[] fixed = new ISDFixedFormatProcessor().encodeMessage(request, IMSMessageMgr.getInstance().getMessageDfn("CC", "Q"));

        String clear = new String(fixed);
        String masked = new String(AuthLoggingFilter.maskMessage(fixed, true, true));
        // In the fixed CC request, ACCO_NUMB takes bytes 25 to 43, which is 19 characters: fifteen
        // X, then 1234.
        assertEquals("XXXXXXXXXXXXXXX1234", masked.substring(25, 44));
        // Everything before the account field passes through unchanged.
        assertEquals(clear.substring(0, 25), masked.substring(0, 25));
    }
}
