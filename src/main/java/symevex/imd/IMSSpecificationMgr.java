/*
 * A controller that, when started through the AbsController hooks, parses the XML message
 * specification from the class path (xml/ims_spec.xml unless setTargetFileName changes it) using a
 * SpecificationParser driven by a MsgSpecificationHandler. The handler is built with errLog, so
 * setErrorLog and setTargetFileName must be called before start to take effect. Stopping calls
 * retire, which shuts down the data-access object if one is present and clears the shared
 * instance. getInstance lazily creates that instance.
 */
package symevex.imd;

import cydalin.common.AbsController;
import cydalin.common.ISDException;
import cydalin.common.da.IMSSpecPdsa;
import cydalin.msglog.Logger;

import symevex.xml.MsgSpecificationHandler;
import symevex.xml.SpecificationParser;

public class IMSSpecificationMgr extends AbsController
{
  private static IMSSpecificationMgr myInstance = null;
  private IMSSpecPdsa msgSpecPSDA = null;
  private String targetFileName = "xml/ims_spec.xml";

  protected void initialize()
    throws ISDException
  {
    try
    {
      MsgSpecificationHandler msgSpecHdlr = new MsgSpecificationHandler(this.errLog);
      SpecificationParser parser = new SpecificationParser(msgSpecHdlr);

      // An ISDException from parsing is only logged, so startController returns normally even when
      // the specification did not load.
      parser.parse(getClass().getClassLoader().getResourceAsStream(this.targetFileName));
    } catch (ISDException e) {
      this.errLog.error("Problem Initializing IMS Specification Mgr from XML.", e);
    }
  }

  protected void errorStarting()
  {
    this.errLog.error("Error starting.");

    this.callingControl.errorCallback(1, 20);
  }

  protected void errorStopping()
  {
    this.callingControl.errorCallback(2, 20);
  }

  protected void startController()
    throws ISDException
  {
    initialize();
  }

  protected void stopController()
    throws ISDException
  {
    retire();
  }

  public void setErrorLog(Logger newValue)
  {
    this.errLog = newValue;
  }

  public static IMSSpecificationMgr getInstance()
  {
    if (myInstance == null) {
      myInstance = new IMSSpecificationMgr();
    }
    return myInstance;
  }

  /**
   * Both log calls are guarded because errLog may never have been set.
   */
  protected void retire()
    throws ISDException
  {
    if (this.errLog != null) {
      this.errLog.debug("Initiating IMS Specification Mgr Shutdown...", null);
    }
    if (this.msgSpecPSDA != null) {
      this.msgSpecPSDA.shutDown();
      this.msgSpecPSDA = null;
    }

    // Clearing the shared instance makes the next getInstance build a fresh manager instead of
    // reusing this stopped one.
    myInstance = null;

    if (this.errLog != null)
    {
      this.errLog.debug("IMS Specification Mgr Shutdwon COMPLETED.", null);
    }
  }

  public void setTargetFileName(String targetFileName)
  {
    this.targetFileName = targetFileName;
  }
}
