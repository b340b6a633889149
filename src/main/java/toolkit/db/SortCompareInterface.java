package toolkit.db;

/**
 * Ordering used by MiniSort and the sorting callers.
 */
public interface SortCompareInterface {

    /**
     * True when o1 belongs before o2; false for equal keys.
     */
    public boolean isExchangeSortOrder(Object o1, Object o2);
}
