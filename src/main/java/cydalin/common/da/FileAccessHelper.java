package cydalin.common.da;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

import cydalin.common.ISDException;

/**
 * A helper class which contains utilities to open, check and close
 * read/write access files. No instances of this class are required - all methods are static.
 */
public
class FileAccessHelper
{
    /** Verifies if the provided path is a valid file directory.
     *
     * @param path Full path to the required directory.
     * @return Flag is TRUE is the directory exists AND is indeed a
     *  directory. Else FALSE.
     * @throws ISDException Thrown when the path cannot be checked.
     */
    public static
    boolean doesDirectoryExist(String path)
        throws ISDException
    {
        boolean  result = false;
        try
        {
            // A path naming a regular file gives false, because the directory check runs only when
            // the path exists.
            File daPath = new File(path);
            result = daPath.exists();
            if(result)
                result = daPath.isDirectory();
        }
        catch(Exception e)
        {
            // Wraps any failure, including a null path, so callers only ever see ISDException.
            throw new ISDException("Problem with given Directory Path "+e.toString());
        }
        return result;

    }

    /** Creates a directory based upon the provided path.
     *
     * @param path Full path to the required directory.
     * @throws ISDException Thrown when a creation problem occurs.
     */
    public static
    void createDirectory(String path)
        throws ISDException
    {
        String msg = "Directory creation failed for Path : "+path;
        try
        {
            File     daPath = new File(path);
            // mkdirs also returns false when the directory already exists, so calling this on an
            // existing directory throws. Check doesDirectoryExist first.
            if(!daPath.mkdirs())
                throw new ISDException(msg);
            // A directory that was created but cannot be both read and written still counts as a
            // failure.
            if(!daPath.canRead())
                throw new ISDException(msg);
            if(!daPath.canWrite())
                throw new ISDException(msg);
        }
        catch(SecurityException se)
        {
            // A null path raises NullPointerException; it is reported the same way as a security
            // refusal.
            msg = msg + " - " + se.toString();
            throw new ISDException(msg);
        }
        catch(NullPointerException npe)
        {
            msg = msg + " - " + npe.toString();
            throw new ISDException(msg);
        }
    }

    /** Wrapper Layer for the access to and creation of a Random Access File Object
     *  for the given PDS and Access Mode. The file is created if it does not exist.
     *
     * @param dsName PDS file Name.
     * @param accessMode Access Mode of the PDS, as accepted by RandomAccessFile
     *  (for example "r", "rw", "rws" or "rwd").
     * @return RandomAccessFile PDS connection Object.
     * @throws ISDException Indicates an error occurred while
     *   attempting to open the file.
     */
    public static
    RandomAccessFile openRandomAccessPDS(String dsName, String accessMode) throws ISDException
    {
        RandomAccessFile fileConnection = null;
        try
        {
            File f = new File(dsName);
            // The result of createNewFile is ignored, so an existing file is opened with its
            // content intact. A missing file is created empty, even for mode "r".
            f.createNewFile();
            fileConnection = new RandomAccessFile(f,accessMode);
        }
        catch (Exception e)
        {
            throw new ISDException("Open for Random Access PDS :: File = " + dsName + "; Error = " + e.toString());
        }
        return fileConnection;
    }

    /**
     * Opens the specified file for writing and returns a buffered
     * PrintWriter for the continued accessing of that file.
     *
     * @param dsName Path of the file to write.
     * @return A PrintWriter instance to the requested file.
     * @throws ISDException Indicates an error occurred while
     *   attempting to open the file.
     */
    public static
    PrintWriter openToWritePDS(String dsName)
        throws ISDException
    {
        PrintWriter fileConnection = null;
        try
        {
            // FileWriter truncates an existing file. The PrintWriter swallows later write errors,
            // so use checkForPDSAConnectionError after writing.
            fileConnection = new PrintWriter(new BufferedWriter(new FileWriter(dsName)));
        }
        catch (Exception e)
        {
            throw new ISDException("Open to Write PDS :: File = " + dsName + "; Error = " + e.toString());
        }
        return fileConnection;
    }

    /** Opens the specified file for reading and returns a
     *  BufferedReader Object for the continued accessing of that file.
     *
     * @param dsName Path of the file to read.
     * @return A BufferedReader instance to the requested file.
     * @throws ISDException Indicates an error occurred while attempting
     *    to open the file.
     */
    public static
    BufferedReader openToReadPDS(String dsName)
        throws ISDException
    {
        BufferedReader fileConnection = null;
        try
        {
            // The file must already exist; a missing file is reported as ISDException.
            fileConnection = new BufferedReader(new FileReader(dsName));
        }
        catch (Exception e)
        {
            throw new ISDException("Open to Read PDS :: File = " + dsName + "; Error = " + e.toString());
        }
        return fileConnection;
    }

    /** Closes a PDS connection previously opened by this helper.
     *
     * @param PDSAConnection Associated PDS instance
     * to the requested file.
     * @throws Exception Indicates an error has occurred, including
     * a NULL connection.
     */
    public static
    void closePDSAConnection(Object PDSAConnection)
        throws Exception
    {
        if(PDSAConnection != null)
        {
            // Only the three types this helper opens are closed. Any other non-null object is
            // silently ignored.
            if (PDSAConnection instanceof RandomAccessFile)
                ((RandomAccessFile)PDSAConnection).close();
            else if (PDSAConnection instanceof PrintWriter)
                ((PrintWriter)PDSAConnection).close();
            else if (PDSAConnection instanceof BufferedReader)
                ((BufferedReader)PDSAConnection).close();
        }
        else
            throw new ISDException("Connection was NULL :: Nothing to Close.");
    }

    /** During the I/O to and/or from a file, it may be
     *  necessary to determine if the write operations are problematic.
     *
     * @param PDSAConnection Associated PDS instance
     * to the requested file.
     * @return boolean flag if TRUE means an error has occurred on
     * a PrintWriter connection.
     * @throws Exception Indicates an error has occurred, including
     * a NULL connection.
     */
    public static
    boolean checkForPDSAConnectionError(Object PDSAConnection)
        throws Exception
    {
        boolean isError = false;
        if(PDSAConnection != null)
        {
            // Only a PrintWriter can report an error here. checkError also flushes it, and every
            // other connection type always gives false.
            if (PDSAConnection instanceof PrintWriter)
                isError = ((PrintWriter)PDSAConnection).checkError();
        }
        else
            throw new ISDException("Connection was NULL :: Nothing to Close.");
        return isError;
    }


}
