package com.welvirix.jec.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class provides some relevant stream functions in definite scenario.
 * 
 */
public final class StreamUtil
{

    /**
     * Read bytes from an input stream.
     * 
     * @param in
     *            the input stream to get bytes from.
     * @exception IOException
     *                from underlying calls.
     * @return null if in is null, byte array containing the bytes read from the
     *         stream
     * 
     */
    public static byte[] readBytes(final InputStream in) throws IOException
    {

        // Returns null for a null stream. Otherwise reads to end of stream and returns everything
        // read.
        byte[] bytesToReturn = null;
        if (in != null)
        {
            final int LENGTH = 4096;
            byte[] buf = new byte[LENGTH];
            int read = 0;
            ByteArrayOutputStream tempWriter = new ByteArrayOutputStream();
            try
            {
            do
            {
                read = in.read(buf);
                // A read of 0 bytes is skipped and the loop continues. Only -1 ends it.
                if (read > 0)
                {
                    tempWriter.write(buf, 0, read);
                }

            }
            while (read >= 0);
            }
            finally
            {
                // The caller's input stream is closed here, also when a read fails.
                in.close();
            }
            bytesToReturn = tempWriter.toByteArray();
            tempWriter.close();

        }

        return bytesToReturn;
    }

    /**
     * Copies bytes from <code>in</code> to <code>out</code>
     * 
     * @param in
     *            the <code>InputStream</code> from which to read the data
     * @param out
     *            the <code>OutputStream</code> to write data to
     * @throws IOException
     *             if an I/O error occurs.
     */
    public static void copyStream(final InputStream in, final OutputStream out)
            throws IOException
    {
        // Does nothing when either stream is null.
        if (in == null || out == null)
        {
            return;
        }
        // Neither stream is closed. The flush pushes the buffered tail to out, so no bytes are
        // lost when the wrapper is dropped.
        BufferedOutputStream bos = new BufferedOutputStream(out);
        final int LENGTH = 4096;
        byte[] buf = new byte[LENGTH];
        int read = 0;
        do
        {
            read = in.read(buf);
            if (read > 0)
            {
                bos.write(buf, 0, read);
            }
        }
        while (read >= 0);
        bos.flush();
    }
}
