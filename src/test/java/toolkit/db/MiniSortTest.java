/*
 * Checks MiniSort.sort twice: once with a caller-given SortCompareInterface, and once with the
 * default order, ascending and then with both flags set.
 */
package toolkit.db;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class MiniSortTest {

    @Test
    public void sortsByTheGivenOrder() {
        SortCompareInterface byLengthDown = new SortCompareInterface() {
            public boolean isExchangeSortOrder(Object a, Object b) {
                return a.toString().length() > b.toString().length();
            }
        };
        Vector v = new Vector(Arrays.asList(new String[] {"bb", "a", "dddd", "ccc", "eeeee", "", "ffffff",
            "ggggggg", "hhhhhhhh", "iiiiiiiii"}));
        Vector r = MiniSort.sort(v, byLengthDown);
        // r is sorted and equal to v element by element, so v has been put into sorted order as
        // well.
        assertEquals(v, r);
        // The ten lengths are 0 to 9, each used once. A descending order therefore puts length 9-i
        // at position i.
        for (int i = 0; i < r.size(); i++)
            assertEquals(9 - i, r.elementAt(i).toString().length());
    }

    @Test
    public void defaultOrderIgnoresCaseAndCanDescend() {
        Vector v = new Vector(Arrays.asList(new String[] {"b", "A", "c"}));
        assertEquals(Arrays.asList(new String[] {"A", "b", "c"}), MiniSort.sort(v));
        // Setting both flags gives the reverse of the default order.
        assertEquals(Arrays.asList(new String[] {"c", "b", "A"}), MiniSort.sort(v, true, true));
    }
}
