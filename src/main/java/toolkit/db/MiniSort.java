/*
 * Sorts a Vector in place with Shell sort and returns the same Vector. The comparator decides
 * through isExchangeSortOrder whether its first argument should come before its second. When none
 * is given, MiniSort itself compares string forms, optionally ignoring case and optionally
 * descending. The static sort overloads build an instance with defaults, which are ascending and
 * case-insensitive, and call getResult.
 */
package toolkit.db;

import java.io.File;
import java.util.Vector;

public class MiniSort implements SortCompareInterface {

    private Vector elements;
    private SortCompareInterface comparator = null;
    private boolean descending = false;
    private boolean isIgnoreCase = true;

    public MiniSort(Vector elements, SortCompareInterface comparator, boolean descending, boolean isIgnoreCase) {

        this.elements = elements;
        this.comparator = comparator;
        this.descending = descending;
        this.isIgnoreCase = isIgnoreCase;
        //use the default callback routine if the requestor
        // failed to pass one.
        if (this.comparator == null) {
            // With no comparator supplied, the instance's own isExchangeSortOrder is used, which
            // honours the descending and isIgnoreCase flags.
            this.comparator = this;
        }
    }

    public MiniSort(Vector elements, SortCompareInterface comparator, boolean descending) {

        this(elements, comparator, descending, true);
    }

    public MiniSort(Vector elements, SortCompareInterface comparator) {

        this(elements, comparator, false);
    }

    public static Vector sort(
            Vector elements,
            SortCompareInterface comp,
            boolean descending,
            boolean isIgnoreCase) {
        return (new MiniSort(elements, comp, descending, isIgnoreCase)).getResult();
    }

    public static Vector sort(Vector elements, SortCompareInterface comp, boolean descending) {
        return MiniSort.sort(elements, comp, descending, true);
    }

    public static Vector sort(Vector elements, SortCompareInterface comp) {
        return MiniSort.sort(elements, comp, false);
    }

    public static Vector sort(Vector elements, boolean descending, boolean isIgnoreCase) {
        return MiniSort.sort(elements, null, descending, isIgnoreCase);
    }

    public static Vector sort(Vector elements) {
        return MiniSort.sort(elements, false, true);
    }

    public boolean isLessOrEqual(Object o1, Object o2) {
        return false;
    }

    public boolean isLargerOrEqual(Object o1, Object o2) {
        return false;
    }

    public Vector getResult() {

        if (elements == null || comparator == null) {
            return elements;
        }

        int N = elements.size();

        if (N < 2) {
            return elements;
        }

        /* we use Shell sort here. 
           first, we need to get the h sequence: 2^k - 1,
           taking every value below N.
        */
        int hseq[] = new int[20];
        int i = 0;
        // Gaps are 2^k - 1. Generation stops at the first gap that is at least N, and that gap is
        // left out. For N = 10: 1, 3, 7, then 15 stops it at i = 3.
        int j = 1;
        do {
            j = j << 1;
            hseq[i] = j - 1;
            if ((j - 1) >= N) {
                break;
            }
            i++;
        } while (true);

        int sequence[] = new int[i];
        // The kept gaps are reversed into descending order. For N = 10 the sequence is {7, 3, 1},
        // and for N = 2 it is {1}, so the last pass is always a plain insertion sort.
        for (i = sequence.length - 1, j = 0; i >= 0; i--, j++) {
            sequence[j] = hseq[i];
        }

        int S = 0, H, saveIndex;
        Object saveElement;
        do {
            H = sequence[S];
            for (i = 0; i < H; i++) {
                for (j = i + H; j < N; j += H) {
                    saveElement = elements.elementAt(j);
                    saveIndex = j - H;
                    // Gapped insertion: earlier elements are shifted right by H while the saved
                    // element should precede them. The loop stops when the index drops below 0.
                    while (comparator.isExchangeSortOrder(saveElement, elements.elementAt(saveIndex))) {
                        elements.setElementAt(elements.elementAt(saveIndex), saveIndex + H);
                        saveIndex = saveIndex - H;
                        if (saveIndex < 0) {
                            break;
                        }
                    } //while
                    elements.setElementAt(saveElement, saveIndex + H);
                } //for j
            } //for i
            S++;
        } while (H > 1);

        return elements;
    }

    public boolean isExchangeSortOrder(Object o1, Object o2) {
        String s1 = null, s2 = null;

        try {
            if (o1 != null && o2 != null) {

                // Only o1 is tested for String. A String paired with a non-String makes the cast
                // fail, and the catch below turns that into false, meaning no exchange.
                if (o1 instanceof String) {
                    s1 = (String) o1;
                    s2 = (String) o2;
                } else if ((o1 instanceof File) && (o2 instanceof File)) {
                    //compare file names only.
                    s1 = ((File) o1).getName();
                    s2 = ((File) o2).getName();
                } else {
                    s1 = o1.toString();
                    s2 = o2.toString();
                }
                if (isIgnoreCase) {
                    // Both strings are upper-cased, so "apple" and "APPLE" compare equal and keep
                    // their current order.
                    s1 = s1.toUpperCase();
                    s2 = s2.toUpperCase();
                }

                if (descending) {
                    // true means o1 belongs before o2. Ascending order needs o1 < o2, and
                    // descending order needs o1 > o2. Equal strings and null operands return
                    // false.
                    if (s1.compareTo(s2) > 0) {
                        return true;
                    }
                } else {
                    if (s1.compareTo(s2) < 0) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
        }
        return false;
    }
}
