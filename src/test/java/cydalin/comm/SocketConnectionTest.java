/*
 * Opens a SocketConnection to a local ServerSocket and checks how read(-1) frames one message. The
 * first test frames it by a four-byte EBCDIC length header, the second by an end-of-transmission
 * byte. Each time, the byte of the next message is left unread.
 */
package cydalin.comm;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

import org.junit.Test;

public class SocketConnectionTest
{
    /**
     * The settings give no fixed lengths and no header, only a four-byte length at offset 0 of the
     * given type. connect runs before the test calls accept, which works because the listening
     * socket queues the connection.
     */
    static SocketConnection connect(ServerSocket server, String lengthType, String eotChar) throws Exception
    {
        HashMap settings = new HashMap();
        settings.put("SOCK_ADDRESS", "127.0.0.1");
        settings.put("SOCK_PORT", String.valueOf(server.getLocalPort()));
        settings.put("SOCK_FIXED_REQU_LENGTH", "0");
        settings.put("SOCK_FIXED_RESP_LENGTH", "0");
        settings.put("SOCK_HEADER_LENGTH", "0");
        settings.put("SOCK_LENGTH_OFFSET", "0");
        settings.put("SOCK_LENGTH_SIZE", "4");
        settings.put("SOCK_LENGTH_TYPE", lengthType);
        settings.put("SOCK_EOT_CHAR", eotChar);
        settings.put("SOCK_RECV_TIMEOUT", "1000");
        settings.put("SOCK_READ_TIMEOUT", "5000");
        settings.put("SOCK_LINGER", "1");
        SocketConnection connection = new SocketConnection(new SocketDataSettings(settings));
        connection.connect();
        return connection;
    }

    @Test
    public void readsAMessageFramedByEbcdicLengthDigits() throws Exception
    {
        ServerSocket server = new ServerSocket(0);
        SocketConnection connection = connect(server, "E", "0");
        Socket peer = server.accept();

        // EBCDIC "0006" followed by two bytes of body, then a byte of the next message.
        OutputStream out = peer.getOutputStream();
        out.write(new byte[] {(byte)0xF0, (byte)0xF0, (byte)0xF0, (byte)0xF6, 'O', 'K', 'X'});
        out.flush();

        byte[] message = connection.read(-1);
        // The length counts its own four bytes, so 6 means the header plus "OK"; the trailing X
        // stays in the stream.
        assertEquals(6, message.length);
        assertEquals("OK", new String(message, 4, 2));
        connection.close();
        peer.close();
        server.close();
    }

    @Test
    public void readsAMessageEndedByADelimiterAbove0x7F() throws Exception
    {
        ServerSocket server = new ServerSocket(0);
        // The delimiter is given in decimal: 255 is the byte 0xFF, which Java holds as -1 in a
        // signed byte.
        SocketConnection connection = connect(server, "A", "255");
        Socket peer = server.accept();

        OutputStream out = peer.getOutputStream();
        out.write(new byte[] {'O', 'K', (byte)0xFF, 'X'});
        out.flush();

        byte[] message = connection.read(-1);
        // The returned message includes the delimiter, so "OK" plus 0xFF is 3 bytes, and the X
        // after it is left unread.
        assertEquals(3, message.length);
        assertEquals("OK", new String(message, 0, 2));
        connection.close();
        peer.close();
        server.close();
    }
}
