package jet.client.api.misc;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import jet.client.api.VersionRecord;
import jet.cs.CSUtil;

/**
 * Orders version records by version number, newest (highest) first.
 */
public class VersionRecordSorter
  implements Comparator
{
  public static void sort(Vector list)
  {
    Collections.sort(list, new VersionRecordSorter());
  }

  public int compare(Object o1, Object o2)
  {
    VersionRecord v1 = (VersionRecord) o1;
    VersionRecord v2 = (VersionRecord) o2;
    // The arguments are swapped to get descending order; numbers compare as numbers, so 10 comes
    // before 9.
    return CSUtil.parseInt(v2.getVersionNumber(), 0) - CSUtil.parseInt(v1.getVersionNumber(), 0);
  }

}
