package jet.thinviewer;

import jet.datastream.DSContainer;

/**
 * A renderer that holds the renderers of a container's children.
 */
public interface JReportContainerable
{
	/** Creates and places the renderers of the container's children. */
	public void createChildren(DSContainer container);
}
