/*
 * Sorts MiniVersionRecord objects by parsed version number in descending order, so 5 comes before
 * 3.
 */
package jet.client.api.misc;

import java.util.Comparator;

import jet.cs.CSUtil;

class VersionComparator
		implements Comparator {
	
	public int compare(Object first, Object second) {
		return CSUtil.parseInt(((MiniVersionRecord) (second)).getVersionNum()) - CSUtil
				.parseInt(((MiniVersionRecord) (first)).getVersionNum());
	}
	
}
