package cydalin.comm;

/**
 * Connection states. ACTIVE lasts from a successful open until close.
 */
public interface SocketStatusIface {

	/** status of STATUS_ACTIVE open connection */
	public static final int STATUS_ACTIVE = 0;

	/** status of socket not open */
	public static final int STATUS_CLOSED = 1;


}
