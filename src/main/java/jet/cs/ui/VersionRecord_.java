/*
 * Pairs a version number with its display text, and toString returns the text so the record shows
 * as that text wherever it is listed.
 */
package jet.cs.ui;

/**
 * <h2>The version information.</h2>
 * 
 */
class VersionRecord_
{
  private String versionNumber;
  private String displayText;

  public String getVersionNumber()
  {
    return this.versionNumber;
  }

  public String toString()
  {
    return this.displayText;
  }

  public VersionRecord_(String versionNumber, String displayText)
  {
    this.versionNumber = null;
    this.displayText = null;

    this.versionNumber = versionNumber;
    this.displayText = displayText;
  }
}
