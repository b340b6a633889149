package jet.cs;

import java.io.File;
import java.util.Date;
import java.util.Vector;

import toolkit.db.SortCompareInterface;

/**
 * Sorts a clone of items by the parallel keys vector, moving each item together with the key at
 * the same index.
 */
public class QuickSort implements SortCompareInterface {
  private Vector items; //items to be sorted
  private Vector keys; // keys for sorting
  private SortCompareInterface comparer = null;
  private boolean ascending = false;
  private boolean isIgnoreCase = true;

  public boolean isLessOrEqual(Object o1, Object o2){
    return false;
  }

  public boolean isLargerOrEqual(Object o1, Object o2){
    return false;
  }

  /**
   * items must hold at least keys.size() elements, since every swap in getResult touches the same
   * two indices in both vectors. isIgnoreCase defaults to true in the shorter constructors.
   */
  public QuickSort(Vector items, Vector keys, SortCompareInterface comparer, boolean ascending, boolean isIgnoreCase){

    this.items = (Vector)items.clone();
    if(keys != null)
      this.keys = (Vector)keys.clone();
    else
      this.keys = (Vector)items.clone();

    this.comparer = comparer;
    this.ascending = ascending;
    this.isIgnoreCase = isIgnoreCase;

    // With this fallback a null comparer never makes getResult return early.
    if(this.comparer == null)
      this.comparer = this;
  }

  public QuickSort(Vector items, Vector keys, boolean ascending){
    this(items, keys, null, ascending);
  }

  /**
   * The one vector serves as both the items and the keys.
   */
  public QuickSort(Vector keys, boolean ascending){
    this(keys, null, ascending);
  }

  public QuickSort(Vector items, Vector keys, SortCompareInterface comparer, boolean ascending) {
    this(items, keys, comparer, ascending, true);
  }

  static public Vector sort(Vector items, Vector keys, SortCompareInterface comparer, boolean ascending, boolean isIgnoreCase) {
    QuickSort q = new QuickSort(items, keys, comparer, ascending, isIgnoreCase);
    return q.getResult();
  }

  static public Vector sort(Vector items, Vector keys, SortCompareInterface comparer, boolean ascending) {
    return sort(items, keys, comparer, ascending, true);
  }

  static public Vector sort(Vector items, Vector keys, boolean ascending){
    return sort(items, keys, null, ascending);
  }

  static public Vector sort(Vector items, boolean ascending){
    return sort(items, null, ascending);
  }

  /**
   * Orders with the comparer's isExchangeSortOrder and returns the reordered items vector built in
   * the constructor.
   */
  public Vector getResult(){
    if(items == null || comparer == null)
      return items; //nothing to do

    int count = keys.size();
    if(count < 2)
      return items; //fewer than two items

    // Each row is the lo and hi bound of a range still to partition; top is the last filled row
    // and -1 means none left.
    int[][] work = new int[count/2][2];
    int top = 0;
    int lo, hi;
    int i, j;
    Object compareValue;
    Object aux;

    // start with the bounds of the entire vector
    // and loop until all groups are sorted
    work[top][0] = 0;
    work[top][1] = count - 1;
    while(top >= 0){
      lo = i = work[top][0];
      hi = j = work[top][1];
      top--;          // remove the group taken off the work arrays
      if(lo < hi){     // if the lower is less than the top then sort this group
        // the middle element is the one the rest is compared with
        compareValue = keys.elementAt((lo+hi)/2);
        // i stops at the first key not strictly before the middle key, j at the first not strictly
        // after it; the i<hi and j>lo bounds keep both scans inside the range. Keys equal to the
        // middle key get swapped and both scans move on.
        while(i <= j){
          // skip elements that already belong before compareValue
          while((i < hi) && comparer.isExchangeSortOrder(keys.elementAt(i), compareValue)) i++;
          // skip elements that already belong after compareValue
          while((j > lo) && comparer.isExchangeSortOrder(compareValue, keys.elementAt(j))) j--;
          if(i <= j){
            // switch the two elements in both vectors
            aux = items.elementAt(i);
            items.setElementAt(items.elementAt(j), i);
            items.setElementAt(aux, j);
            aux = keys.elementAt(i);
            keys.setElementAt(keys.elementAt(j), i);
            keys.setElementAt(aux, j);
            i++; j--;
          }
        }
        // if the bottom of this group is less than j sort it
        if(lo < j){
          top++;
          work[top][0] = lo; // bottom of this group
          work[top][1] = j; //top of group
        }
        // if there are elements between i and the top of this group sort them
        if(i < hi){
          top++;
          work[top][0] = i;      // bottom of the group
          work[top][1] = hi; // top of the group
        }
      }
    }
    return items;
  }

  /**
   * True only when o1 strictly belongs before o2 in the chosen direction; equal values, a null, a
   * failed cast or any other exception give false.
   */
  public boolean isExchangeSortOrder(Object o1, Object o2) {
    try {

      if (o1 == null || o2 == null) {
        return false;
      }
      if(o1 instanceof Date && o2 instanceof Date){
        Date d1 = (Date)o1;
        Date d2 = (Date)o2;
        if (ascending) {
          if (d1.before(d2)) {
            return true;
          }
        } else {
          if (d1.after(d2)) {
            return true;
          }
        }
      } else {
        String s1;
        String s2;
        // If o1 is a String and o2 is not, the cast throws and the catch returns false.
        if (o1 instanceof String) {
          s1 = (String)o1;
          s2 = (String)o2;
        } else if (o1 instanceof File && o2 instanceof File) {
          // Files compare by name alone, so equal names in different directories tie.
          s1 = ((File)o1).getName();
          s2 = ((File)o2).getName();
        } else {
          s1 = o1.toString();
          s2 = o2.toString();
        }
        // Example: "apple" and "Banana" become "APPLE" and "BANANA", so apple comes first
        // ascending; without upper-casing, 'a' (97) sorts after 'B' (66).
        if (isIgnoreCase) {
          s1 = s1.toUpperCase();
          s2 = s2.toUpperCase();
        }
        if (ascending) {
          if (s1.compareTo(s2) < 0) {
            return true;
          }
        } else {
          if (s1.compareTo(s2) > 0) {
            return true;
          }
        }
      }
    } catch (Throwable ex) {
    }
    return false;
  }
}
