/*
 * Holds one check list row. The id is its key in the settings table, the name is shown as its
 * label, and a checked flag and an optional attached value complete the row.
 */
package jet.cs.ui.schedule;

/**
 * <h2>The RowObject for CheckList.</h2>
 * 
 */
public class CheckListItem
{
    private boolean checked = false;

    private String id = null;
    private String itemName = "";

    /**
     * This may be null; in VersionPanel a null value means the row has no option component.
     */
    private Object value = null;

    public String getId()
    {
      return this.id;
    }

    public void setId(String itemId)
    {
      this.id = itemId;
    }

    public Object getValue()
    {
      return this.value;
    }

    public void setChecked(boolean checked)
    {
      this.checked = checked;
    }

    public void setValue(Object itemValue)
    {
      this.value = itemValue;
    }

    /**
     * The cell renderer uses this text as the row label.
     */
    public String toString()
    {
      return this.itemName;
    }

    public CheckListItem(String id, String name, Object value, boolean checked)
    {
      this.id = id;
      this.itemName = name;
      this.value = value;
      this.checked = checked;
    }

    public boolean isChecked()
    {
      return this.checked;
    }

    public String getItemName()
    {
      return this.itemName;
    }

    public void setItemName(String name)
    {
      this.itemName = name;
    }
}
