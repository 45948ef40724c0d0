import com.welvirix.toolkit.IsdJavaToolkit;
import com.welvirix.toolkit.IsdMessageContainer;

/**
 * Sends one CC authorization through the toolkit, to the hosts in isdjavatoolkit.properties (the
 * stand-in host, started first), and prints the reply.
 */
public class AuthorizeExample
{
    public static void main(String[] args) throws Exception
    {
        IsdJavaToolkit.initialize();

        IsdMessageContainer container = new IsdMessageContainer();
        container.setValue("MESS_ID", "CC");
        container.setValue("JOUR_KEY", "EXAMPLE001");
        container.setValue("ACCO_NUMB", "5523125448568");
        container.setValue("TEND_AMOU", "10000");
        container.setValue("EXPI_DATE", "0909");
        container.setValue("CURR_CODE", "840");

        IsdJavaToolkit.processTransaction(container, 30);

        System.out.println("RESP_MESS: " + container.getValue("RESP_MESS"));
        System.out.println("JOUR_KEY:  " + container.getValue("JOUR_KEY"));
    }
}
