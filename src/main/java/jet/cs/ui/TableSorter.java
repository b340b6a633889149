package jet.cs.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/*
 * TableSorter is a decorator for TableModels; adding sorting
 * functionality to a supplied TableModel. TableSorter does
 * not store or copy the data in its TableModel; instead it maintains
 * a map from the the row indexes of the view to the row indexes of the
 * model. As requests are made of the sorter mode it converts them into
 * requests into the underlying TableModel.
 * <P>
 * After each sorting a TableModelEvent is fired to inform its listeners that
 * all the rows in the Table have been changed.
 * <P>
 * Clicking on a header of the table toggles the sort direction and sorts
 * on that column. The sorting algorithm is a simple MergeSort.
 */
public class   TableSorter extends TableMap {

	/**
	 * Maps each view row to a model row. Its length must equal the model's row count, but
	 * checkModel only prints a warning when it does not.
	 */
	int[] rowIndexes;
	Vector sortColumns = new Vector();
	/**
	 * One direction flag is shared by every column and caller. A header click flips it before
	 * sorting, so the first click sorts ascending.
	 */
	boolean ascending = false;
	int compareCount;
  /**
   * Both branches of reallocateIndexes produce the identity mapping. The descending loop skips
   * index 0, which a new array already holds as 0.
   */
  boolean indexesAscending=true;

	public void addMouseListenerToHeaderInTable(JTable table) {

                final TableSorter sorter   = this;
                final JTable      tableView = table;
                tableView.setColumnSelectionAllowed(false);
                MouseAdapter listMouseListener = new MouseAdapter() {
                   public void mouseClicked(MouseEvent e) {
                      TableColumnModel columnModel = tableView.getColumnModel();
                      int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                      int column = tableView.convertColumnIndexToModel(viewColumn);
                      // Only single clicks sort. A value of -1 means the click was not on any
                      // column.
                      if(e.getClickCount() == 1 && column != -1) {

                         sorter.ascending = !sorter.ascending;

                         sorter.sortByColumn(column, sorter.ascending);
                      }
                   }
                };
                JTableHeader th = tableView.getTableHeader();
                th.addMouseListener(listMouseListener);
   }

  /**
   * Any model change resets the map to model order, so the previous sort is lost. Indexes are
   * rebuilt before forwarding so listeners see the new row count.
   */
  public void tableChanged(TableModelEvent tableModelEvent) {
    this.reallocateIndexes();
    super.tableChanged(tableModelEvent);
  }

  public TableSorter() {
		// No model is set here. setModel must come before any call that reaches checkModel or the
		// model.
		this.rowIndexes = new int[0];
	}

	public TableSorter(TableModel model) {
		setModel(model);
	}

	/**
	 * 功能：排序,归并排序算法(mergeSort)
	 *
	 * @param o Object
	 */
	public void sort(Object o) {
		checkModel();
		compareCount = 0;
		// The source is a copy of the current order, and the result lands in rowIndexes. Rows that
		// compare equal keep their previous relative order.
		int[] previousOrder = rowIndexes.clone();

		shuttlesort(previousOrder, rowIndexes, 0, rowIndexes.length);
	}

	private static Class classNumber;

	// Resolves a class by name for the cached type checks in compareRowsByColumn.
	private static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}


 /*
        * Merge sort that shuttles the values between the two
        * arrays. It requires twice the space of an in-place algorithm,
        * but unlike qsort, it is stable.
        */
	public void shuttlesort(int from[], int to[], int low, int high) {
		// Ranges are half-open, [low, high).
		if(high - low < 2) {
			return;
		}
		int middle = (low + high) / 2;
		// The recursive calls swap from and to, so the sorted halves end up in from for this
		// level's merge. Both arrays must start with the same contents.
		shuttlesort(to, from, low, middle);
		shuttlesort(to, from, middle, high);

		int p = low;
		int q = middle;
        /*
                 * Short-cut: if the elements in this subset are already
                 * ordered, no further comparisons are needed; the
                 * sub-array can just be copied.
                 */
		if(high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0) {
			for(int i = low; i < high; i++) {
				to[i] = from[i];
			}
			return;
		}

                   // A normal merge.

		for(int i = low; i < high; i++) {
			// On ties, the left element is taken first, which keeps the merge stable.
			if(q >= high || (p < middle && compare(from[p], from[q]) <= 0)) {
				to[i] = from[p++];
			} else {
				to[i] = from[q++];
			}
		}
	}
	public void sorterAsc(int column, JTable tableColumn) {
        final TableSorter sorter   = this;
        final JTable      tableView = tableColumn;
        tableView.setColumnSelectionAllowed(false);
        tableView.getColumnModel();
    
    sorter.sortByColumn(column, ascending);
  }


	/**
	 * row is a view row and is translated through the map before reaching the model.
	 */
	public Object getValueAt(int row, int column) {
		checkModel();
		return model.getValueAt(rowIndexes[row], column);
	}

	public void setValueAt(Object aValue, int row, int column) {
		checkModel();
		model.setValueAt(aValue, rowIndexes[row], column);
	}

	public void checkModel() {
		if(rowIndexes.length != model.getRowCount()) {
			System.err.println("This Sorter does not informed !");
		}
	}

	public void swap(int i, int j) {
		int tmp = rowIndexes[i];
		rowIndexes[i] = rowIndexes[j];
		rowIndexes[j] = tmp;
	}

    /*
	 * Compares two model rows on the sort columns, honouring the
	 * current sort direction.
	 */
	public int compare(int row1, int row2) {
		compareCount++;
		for(int level = 0; level < sortColumns.size(); level++) {
			Integer columnIndex = (Integer) sortColumns.elementAt(level);
			int result = compareRowsByColumn(row1, row2, columnIndex.intValue());
			if(result != 0) {
				// The direction is applied to the first column that differs. Nulls, which sort
				// lowest, therefore come last when descending.
				return ascending ? result : -result;
			}
		}
		return 0;
	}

	private static Class classDate;
	private static Class classString;
	private static Class classBoolean;

	public void reallocateIndexes() {
		int  rowCount = model.getRowCount();

		rowIndexes = new int[rowCount];
        int i = 0;
    if(indexesAscending) {
      for(i = 0; i < rowCount; i++) {
			  rowIndexes[i] = i;
		  }
      indexesAscending=false;
    }else{
  	  for(i=rowCount-1;i>0;i--){
        rowIndexes[i]=i;
      }
      indexesAscending=true;
    }
	}

	public void sortByColumn(int column) {
		sortByColumn(column, true);
	}

	public void sortByColumn(int column, boolean ascending1) {
          // Replaces any earlier sort columns with this single column.
          ascending = ascending1;
		sortColumns.removeAllElements();
		sortColumns.addElement(new Integer(column));

		sort(this);
		// Notifies through super because this.tableChanged would reset the map and discard the
		// sort just made.
		super.tableChanged(new TableModelEvent(this));
       int b=ascending1?0:1;
	}

  public void sorter(JTable tableColumn) {
        final TableSorter sorter   = this;
        final JTable      tableView = tableColumn;
        tableView.setColumnSelectionAllowed(false);
        tableView.getColumnModel();
    
    // Flips the shared direction and sorts on model column 0.
    sorter.sortByColumn(0, !ascending);
  }

	public void setModel(TableModel model) {
		super.setModel(model);
		reallocateIndexes();
	}

  /**
   * Simple exchange sort of the row indexes.
   */
  public void n2sort(){
  for (int i=0; i<getRowCount(); i++) {
      for ( int j=i+1; j<getRowCount(); j++) {
        // compareRowsByColumn returns only -1, 0 or 1, so the result here is exactly -1 or 1. A
        // swap happens whenever row i orders before row j.
        if (compare(rowIndexes[i], rowIndexes[j] )==-1) {
          swap(i, j);
        }
      }
    }
  }

	public int compareRowsByColumn(int row1, int row2, int column) {
		Class type = model.getColumnClass(column);
		TableModel data = model;

                    // Check for nulls

		Object o1 = data.getValueAt(row1, column);
		Object o2 = data.getValueAt(row2, column);

                    // If both values are null return 0

		if(o1 == null && o2 == null) {
			return 0;
		}
		else if(o1 == null) {    // Define null less than every non-null value

			return -1;
		}
		else if(o2 == null) {
			return 1;
		}


    // Only classes whose direct superclass is Number are compared numerically, as doubles. A
    // column class of Number itself, or an indirect subclass, falls to the toString comparison.
    if( type.getSuperclass() == (classNumber != null?classNumber:(classNumber = loadClass("java.lang.Number")))) {
      Number n1 = (Number) data.getValueAt(row1, column);
			double d1 = n1.doubleValue();
			Number n2 = (Number) data.getValueAt(row2, column);
			double d2 = n2.doubleValue();
			if(d1 < d2) {
				return -1;
			}
			else if(d1 > d2) {
				return 1;
			}
			else {
				return 0;
			}
		}
		else if(type == (classDate != null?classDate:(classDate = loadClass("java.util.Date")))) {
			Date d1 = (Date) data.getValueAt(row1, column);
			long n1 = d1.getTime();
			Date d2 = (Date) data.getValueAt(row2, column);
			long n2 = d2.getTime();
			if(n1 < n2) {
				return -1;
			}
			else if(n1 > n2) {
				return 1;
			}
			else {
				return 0;
			}
		}
		else if(type == (classString != null?classString:(classString = loadClass("java.lang.String")))) {
			String s1 = (String) data.getValueAt(row1, column);
			String s2 = (String) data.getValueAt(row2, column);
			// Strings compare case-insensitively, but the toString fallback below is
			// case-sensitive.
			int result = s1.compareToIgnoreCase(s2);
			if(result < 0) {
				return -1;
			}
			else if(result > 0) {
				return 1;
			}
			else {
				return 0;
			}
		}
		else if(type == (classBoolean != null?classBoolean:(classBoolean = loadClass("java.lang.Boolean")))) {
			Boolean bool1 = (Boolean) data.getValueAt(row1, column);
			boolean b1 = bool1.booleanValue();
			Boolean bool2 = (Boolean) data.getValueAt(row2, column);
			boolean b2 = bool2.booleanValue();
			if(b1 == b2) {
				return 0;
			}
			else if(b1) {    // Define false < true

				return 1;
			}
			else {
				return -1;
			}
		}
		else {
			Object v1 = data.getValueAt(row1, column);
			String s1 = v1.toString();
			Object v2 = data.getValueAt(row2, column);
			String s2 = v2.toString();
			int result = s1.compareTo(s2);
			if(result < 0) {
				return -1;
			}
			else if(result > 0) {
				return 1;
			}
			else {
				return 0;
			}
		}
	}


}
