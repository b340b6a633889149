/*
 * Stand-in for the report engine's reference object (jet.datastream): points at a shared
 * visible object.
 */
package jet.datastream;

/**
 * A reference to a shared result object; the stand-in's results hold none, so it points at
 * nothing.
 */
public class DSReference extends JRObjectResult
{
	public Object getRefData()
	{
		return null;
	}
}
