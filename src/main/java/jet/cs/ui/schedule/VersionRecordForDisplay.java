/*
 * Pairs a version number with a display name. toString returns the name, or an empty string when
 * the name is null, so a list showing the record never displays "null".
 */
package jet.cs.ui.schedule;

public class VersionRecordForDisplay
{
  private String displayName;
  private String versionNumber;

  public String getVersionNumber()
  {
    return this.versionNumber;
  }

  public String toString() {
    if (this.displayName == null) {
      return "";
    }
    return this.displayName;
  }

  public VersionRecordForDisplay(String versionNumber, String displayName) {
    this.displayName = null;
    this.versionNumber = null;

    this.displayName = displayName;
    this.versionNumber = versionNumber;
  }
  public String getDisplayName() {
    return this.displayName;
  }
}
