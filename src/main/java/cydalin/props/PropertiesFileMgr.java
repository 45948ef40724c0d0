/*
 * Reads a properties resource into a Map whose values are trimmed, and writes a Map out as a
 * properties file. Loading and saving resolve names differently: loadDataFromFile looks the name
 * up as a resource on the system class path, while saveDataToFile treats it as a file-system path.
 * Load errors reach the caller as FileNotFoundException, and save errors as the original
 * IOException.
 */
package cydalin.props;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessControlException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class PropertiesFileMgr
{
  private static String propsPath = null;

  /**
   * A resource that cannot be found gives FileNotFoundException. An AccessControlException is only
   * printed and null is returned, so props.load(null) in loadDataFromFile fails and the caller
   * sees the format-error exception instead.
   */
  private synchronized InputStream getInputStream(String inName)
    throws FileNotFoundException
  {
    InputStream result = null;
    try
    {
      result = ClassLoader.getSystemResourceAsStream(inName);
      if (result == null) {
        throw new FileNotFoundException("1.) Verify the FILE EXISTS 2.) Verify USER " + System.getProperty("user.name") + " has ACCESS to the file. 3.) Verify the JAVA SECURITY  POLICY FILE ./jre/lib/security/java.policy  allows does not restrict file access.");
      }
    }
    catch (AccessControlException e) {
      System.out.println("JAVA SECURITY EXCEPTION : Verify the JAVA SECURITY  POLICY FILE ./jre/lib/security/java.policy  allows does not restrict file access.  Exception:" + e.toString());
    }
    return result;
  }

  /**
   * Every value is cast to String, and setValue writes the trimmed text back into the same map in
   * place.
   */
  private static void trimAll(Map props) {
    Iterator itr = props.entrySet().iterator();
    while (itr.hasNext()) {
      Map.Entry pairs = (Map.Entry)itr.next();
      pairs.setValue(((String)pairs.getValue()).trim());
    }
  }

  public Map loadDataFromFile(String fileName)
    throws FileNotFoundException
  {
    Properties props = null;

    // Any failure inside load, not only bad syntax, is reported as a format error, and the finally
    // block closes the stream in every case.
    InputStream in = getInputStream(fileName);
    props = new Properties();
    try {
      props.load(in);
    } catch (Exception e) {
      System.err.println("Error loading properties: " + e);
      throw new FileNotFoundException("Property file format error in " + fileName);
    } finally {
      if (in != null) try { in.close(); } catch (Exception e) { }
    }
    trimAll(props);
    return props;
  }

  /**
   * Errors are printed and thrown to the caller.
   * Properties.store needs String keys and values.
   */
  public void saveDataToFile(String fileName, Map outMap) throws IOException {
    // Opening the stream creates the file, or empties an existing one, before anything is written,
    // so a failure inside store can leave the file partly written.
    try (FileOutputStream propsFile = new FileOutputStream(fileName)) {
      Properties props = new Properties();
      props.putAll(outMap);
      props.store(propsFile, "");
    } catch (FileNotFoundException e) {
      System.err.println("Error storing properties: " + e);
      throw e;
    } catch (IOException e) {
      System.err.println("Error storing properties: " + e);
      throw e;
    }
  }
}
