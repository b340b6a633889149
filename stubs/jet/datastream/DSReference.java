/*
 * Stand-in for the report engine's reference object (jet.datastream): points at a shared
 * visible object.
 */
package jet.datastream;

/**
 * A reference to a shared result object.
 */
public class DSReference extends JRObjectResult
{
	private JRVisiableResult target;

	public DSReference(JRVisiableResult target)
	{
		this.target = target;
	}

	public Object getRefData()
	{
		return target;
	}
}
