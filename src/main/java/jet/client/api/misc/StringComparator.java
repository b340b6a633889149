/*
 * Orders strings ignoring case; casting fails for any non-String argument.
 */
package jet.client.api.misc;

import java.util.Comparator;

public class StringComparator
		implements Comparator {
	
	public int compare(Object obj1, Object obj2) {
		return ((String) obj1).compareToIgnoreCase((String) obj2);
	}
	
}
