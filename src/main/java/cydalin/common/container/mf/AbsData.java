/*
 * Abstract base that requires each record to answer whether it matches a search value.
 */
package cydalin.common.container.mf;

public abstract class AbsData  
{

    public abstract boolean isGivenValueFound(String val);
}
