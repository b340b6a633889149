package guitools.list;

import java.util.Vector;

import jet.JResource;

/**
 * A queue holding at most as many objects as the capacity given to the
 * constructor.<BR>
 *
 * When the queue is full, put(Object) removes the oldest element to make
 * room for the new one and returns the removed element; otherwise it
 * returns null.<BR>
 *
 */
public class Queue
{
	/**
	 * The Vector's capacity is the queue limit; put keeps size from exceeding it by removing
	 * first.
	 */
	private Vector elements = null;
	private static boolean debugger = false;

	public Vector removeAll()
	{

		if (debugger)
		{
			System.out.println();
			System.out.println("*** guitools.list.Queue.removeAll()");
		}

		Vector swap = elements;
		// The old Vector is handed to the caller, and a new one with the same capacity keeps the
		// limit.
		elements = new Vector(swap.capacity());

		return swap;

	}

	/**
	 * @return The return value is the element which is removed, or null.<BR>
	 * @exception ArrayIndexOutOfBoundsException If the capacity of the
	 * queue is 0.<BR>
	 */
	public Object put(Object o) throws ArrayIndexOutOfBoundsException
	{

		// A negative capacity fails earlier, since new Vector throws IllegalArgumentException.
		int capacity = elements.capacity();
		Object rslt = null;

		if (capacity < 1)
		{
			throw new ArrayIndexOutOfBoundsException(JResource.getMessage(
				"GUITOOLS_QUEUE_EXCEPTION"));
		}

		//DEBUGGER START
		if (debugger)
		{
			System.out.println();
			// With debugging on, a null element throws here.
			System.out.println("*** guitools.list.Queue.put..." + o.toString());
			System.out.println(" Classname = " + o.getClass().getName() + ", hashcode=" +
							   o.hashCode() + ", toString()=" + o.toString());
			System.out.println(" capacity..........." + capacity);
			System.out.println(" size of container.." + elements.size());
		}
		//DEBUGGER END

		if (capacity == elements.size())
		{ //No empty space.
			//Return the oldest element, the element which is removed.
			rslt = elements.elementAt(0);
			// removeElement removes the first equal element, which is index 0 itself.
			elements.removeElement(rslt);
			elements.addElement(o);

			//DEBUGGER START
			if (debugger)
			{
				System.out.println(" remove element...");
				System.out.println(" Classname=" + rslt.getClass().getName() + ", hashcode=" +
								   rslt.hashCode() + ", toString()=" + rslt.toString());
			}
			//DEBUGGER END
		}
		else
		{
			elements.addElement(o);
		}

		return rslt;
	}

	public Queue(int capacity)
	{
		elements = new Vector(capacity);
	}

	/** Detect whether the queue contains the specified element. Just
	 * invoke Vector::contains(Object).
	 */
	public boolean contains(Object object)
	{
		// Matching uses equals.
		return elements.contains(object);
	}

	public void setSize(int newSize)
	{

		//DEBUGGER START
		if (debugger)
		{
			System.out.println();
			System.out.println("*** guitools.list.Queue.setSize()");
			System.out.println(" new size=" + newSize);
		}
		//DEBUGGER END

		elements.setSize(newSize);
	}

	public void remove(Object object)
	{

		//DEBUGGER START
		if (debugger)
		{
			System.out.println();
			System.out.println("*** guitools.list.Queue.remove()");
			System.out.println(" Classname=" + object.getClass().getName() + ", hashcode=" +
							   object.hashCode() + ", toString()=" + object.toString());
		}
		//DEBUGGER END

		elements.removeElement(object);
	}

}
