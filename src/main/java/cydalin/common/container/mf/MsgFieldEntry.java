/*
 * Holds one message field entry: identifiers, key value, length, layout settings and description
 * text. All values are strings except length, and they start as empty strings or 0. Its only
 * behavior is the AbsData search: isGivenValueFound matches a search value as a case-insensitive
 * prefix of any stored value. Setters store whatever they receive, including null.
 */
package cydalin.common.container.mf;

public class MsgFieldEntry
extends AbsData
{
    protected String field_Id = "";
    protected String key_value = "";
    protected int length = 0;
    protected String override = "";
    protected String required = "";
    protected String formatId = "";
    protected String justify = "";
    protected String fill = "";
    protected String defaultValue = "";
    protected String sequence = "";

    protected String entryId = "";
    protected String msg_id = "";
    protected String direction = "";
    protected String field_key = "";
    protected String field_name = "";
    protected String shortdescrip = "";
    protected String longdescrip = "";


    public String getEntryId()
    {
       return this.entryId;
    }

    public void setEntryId(String entryId)
    {
       this.entryId = entryId;
    }

    public String getMsg_id()
    {
            return this.msg_id;
    }

    public void setMsg_id(String msg_id)
    {
            this.msg_id = msg_id;
    }

    public String getDirection()
    {
       return this.direction;
    }

    public void setDirection(String direction)
    {
        this.direction = direction;
    }

    public String getField_key()
    {
            return this.field_key;
    }

    public void setField_key(String field_key)
    {
            this.field_key = field_key;
    }

    public String getField_name()
    {
            return this.field_name;
    }

    public void setField_name(String field_name)
    {
            this.field_name = field_name;
    }

    public String getShortdescrip()
    {
            return this.shortdescrip;
    }

    public void setShortdescrip(String shortdescrip)
    {
            this.shortdescrip = shortdescrip;
    }

    public String getLongdescrip()
    {
       return this.longdescrip;
    }

    public void setLongdescrip(String longdescrip)
    {
            this.longdescrip = longdescrip;
    }

    public String getFieldId() {
            return field_Id;
    }
    public void setFieldId(String field_Id) {
            this.field_Id = field_Id;
    }
    public String getKeyValue() {
            return key_value;
    }
    public void setKeyValue(String key_value) {
            this.key_value = key_value;
    }
    public int getLength() {
            return length;
    }
    public void setLength(int length) {
            this.length = length;
    }
    public String getOverride() {
            return override;
    }
    public void setOverride(String override) {
            this.override = override;
    }
    public String getRequired() {
            return required;
    }
    public void setRequired(String required) {
            this.required = required;
    }
    public String getFormatId() {
            return formatId;
    }
    public void setFormatId(String formatId) {
            this.formatId = formatId;
    }
    public String getJustify() {
            return justify;
    }
    public void setJustify(String justify) {
            this.justify = justify;
    }
    public String getFill() {
            return fill;
    }
    public void setFill(String fill) {
            this.fill = fill;
    }
    public String getDefaultValue() {
            return defaultValue;
    }
    public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
    }
    public String getSequence()
    {
       return this.sequence;
    }
    public void setSequence(String sequence)
    {
            this.sequence = sequence;
    }

    /**
     * Tests all seventeen values without stopping early. For example, "31" matches msg_id "3101",
     * and "1" matches a length of 12. An empty search value matches every entry. A null search
     * value, or any field set to null, throws. On a FieldFormatDfn this still reads this class's
     * fields, which that subclass's setters for the eight settings it redeclares never write.
     */
    public boolean isGivenValueFound(String val)
    {
        boolean ifind = false;
        if ( this.field_Id.toLowerCase().startsWith(val.toLowerCase()) )
           ifind = true;

       if ( this.key_value.toLowerCase().startsWith(val.toLowerCase()) )
          ifind = true;

       // The length is turned into text by concatenation so it can be prefix-matched like the
       // other values.
       if ( (this.length + "" ).toLowerCase().startsWith(val.toLowerCase()) )
          ifind = true;

       if ( this.override.toLowerCase().startsWith(val.toLowerCase()) )
          ifind = true;

       if ( this.required.toLowerCase().startsWith(val.toLowerCase()) )
          ifind = true;

       if ( this.formatId.toLowerCase().startsWith(val.toLowerCase()) )
          ifind = true;

       if ( this.justify.toLowerCase().startsWith(val.toLowerCase()) )
          ifind = true;

       if ( this.fill.toLowerCase().startsWith(val.toLowerCase()) )
          ifind = true;

       if ( this.defaultValue.toLowerCase().startsWith(val.toLowerCase()) )
          ifind = true;

       if ( this.sequence.toLowerCase().startsWith(val.toLowerCase()) )
          ifind = true;

       if ( this.entryId.toLowerCase().startsWith(val.toLowerCase()) )
          ifind = true;

       if ( this.msg_id.toLowerCase().startsWith(val.toLowerCase()) )
          ifind = true;

       if ( this.direction.toLowerCase().startsWith(val.toLowerCase()) )
          ifind = true;

       if ( this.field_key.toLowerCase().startsWith(val.toLowerCase()) )
          ifind = true;

       if ( this.field_name.toLowerCase().startsWith(val.toLowerCase()) )
          ifind = true;

       if ( this.shortdescrip.toLowerCase().startsWith(val.toLowerCase()) )
          ifind = true;

       if ( this.longdescrip.toLowerCase().startsWith(val.toLowerCase()) )
          ifind = true;

        return ifind;
    }
}
