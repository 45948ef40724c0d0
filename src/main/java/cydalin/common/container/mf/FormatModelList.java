/*
 * Static methods that each build and return a new list of column header labels: one list for
 * message types, one for message fields and one for message field entries. Each call makes a fresh
 * list, so a caller changing one list does not affect later calls. The order of the add calls is
 * the order of the labels.
 */
package cydalin.common.container.mf;

import java.util.ArrayList;

public class FormatModelList
{
	public static ArrayList getMsgTypeColumnNames()
	{
		ArrayList retList = new ArrayList();
		retList.add("ID");
		retList.add("Name");
		retList.add("Msg Pkg");
		retList.add("Description");
		retList.add("Main Pkg");
		return retList;
	}

	public static ArrayList getMsgFieldColumnNames()
	{
		ArrayList retList = new ArrayList();
		retList.add("ID");
		retList.add("Name");
		retList.add("Key");
		retList.add("Value");
		retList.add("Length");
		retList.add("Type");
		retList.add("Format");
		retList.add("Description");

		return retList;
	}

	/**
	 * Returns seventeen labels, in the order added.
	 */
	public static ArrayList getMsgFieldEntryColumnNames()
	{
		ArrayList retList = new ArrayList();
		retList.add("ID");
		retList.add("MsgID");
		retList.add("Seq");
		retList.add("DIR");
		retList.add("Field_ID");
		retList.add("Field Name");
		retList.add("Field Key");
		retList.add("Field Value");
		retList.add("Short Description");
		retList.add("Long Description");
		retList.add("Length");
		retList.add("F_ID");
		retList.add("Justify");
		retList.add("Fill");
		retList.add("Default");
		retList.add("Override");
		retList.add("Req");

		return retList;
	}

}
