/*
 * Stand-in for the report engine's container object (jet.datastream): a page or a group of
 * result objects.
 */
package jet.datastream;

import java.util.Vector;

/**
 * A visible result holding child objects in paint order.
 */
public class DSContainer extends JRVisiableResult
{
	private Vector children = new Vector();

	public Vector getChildren()
	{
		return children;
	}

	public void addChild(JRObjectResult child)
	{
		children.addElement(child);
	}
}
