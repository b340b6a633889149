package jet.client.api.misc;

/**
 * Pairs a display name with a version number; toString lets list widgets show the name.
 */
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

  public MiniVersionRecord(String s, String s1)
  {
    displayName = null;
    versionNum = null;
    displayName = s;
    versionNum = s1;
  }

  private String displayName;
  private String versionNum;
}
