/*
 * Holds a version number with its display text. toString returns the text, so Swing lists and
 * combo boxes show it.
 */
package jet.client.api.misc;

class MiniVersionRecord
{

  public String getVersionNum()
  {
    return versionNum;
  }

  public String toString()
  {
    return displayName;
  }

  public MiniVersionRecord(String displayText, String versionNumber)
  {
    displayName = null;
    versionNum = null;
    displayName = displayText;
    versionNum = versionNumber;
  }

  private String displayName;
  private String versionNum;
}
