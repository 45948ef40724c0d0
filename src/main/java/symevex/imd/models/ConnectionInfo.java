package symevex.imd.models;

/**
 * Where and how a session reaches a host: message format, address (for xml a full URL), port and
 * whether the connection stays open after a response. Plain holder; unset values stay null.
 */
public class ConnectionInfo
{
  private String id;
  private String format;
  private String ipAddress;
  private String port;
  private boolean maintainConnection;

  public ConnectionInfo()
  {
  }

  /**
   * An entry of a configured host list; the id is its place in that list ("0" is the primary).
   */
  public ConnectionInfo(String id, String ipAddress, String port)
  {
    this.id = id;
    this.ipAddress = ipAddress;
    this.port = port;
  }

  public ConnectionInfo(String ipAddress, String port, boolean maintainConnection)
  {
    this.ipAddress = ipAddress;
    this.port = port;
    this.maintainConnection = maintainConnection;
  }

  public String getFormat()
  {
    return this.format;
  }

  public void setFormat(String format)
  {
    this.format = format;
  }

  public String getIpAddress()
  {
    return this.ipAddress;
  }

  public void setIpAddress(String ipAddress)
  {
    this.ipAddress = ipAddress;
  }

  public String getPort()
  {
    return this.port;
  }

  public void setPort(String port)
  {
    this.port = port;
  }

  public boolean isMaintainConnection()
  {
    return this.maintainConnection;
  }

  public void setMaintainConnection(boolean maintainConnection)
  {
    this.maintainConnection = maintainConnection;
  }
}
