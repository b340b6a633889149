/*
 * Stand-in for the report engine's result object (jet.datastream): a named-property holder that
 * the viewer stand-in reads from a result file (ResultReader) and renders.
 */
package jet.datastream;

import java.util.Hashtable;

import jet.connect.Record;
import jet.util.Propertiable;
import jet.util.PropertySetable;

/**
 * An object of a result: its properties by name and the resolution (units per inch) of
 * its sizes.
 */
public class JRObjectResult implements PropertySetable
{
	protected Hashtable props = new Hashtable();

	public JRObjectResult()
	{
	}

	public Propertiable getPropertyByName(String name)
	{
		return (Propertiable)props.get(name);
	}

	/** Sets a property; a Propertiable is kept as it is, any other value is wrapped. */
	public void putProperty(String name, Object value)
	{
		props.put(name, value instanceof Propertiable ? value : new Value(value));
	}

	/** The data row of the object; results of the stand-in carry none. */
	public Record getRecord()
	{
		return null;
	}

	/** Units per inch of bounds and font sizes; the stand-in format uses 72. */
	public int getResolution()
	{
		return 72;
	}

	/** Copies the properties into target and returns it. */
	public Object dup(JRObjectResult target)
	{
		target.props = (Hashtable)props.clone();
		return target;
	}

	/** A plain property value. */
	static class Value implements Propertiable
	{
		Object value;

		Value(Object v)
		{
			value = v;
		}

		public Object getObject()
		{
			return value;
		}

		public boolean isChangeByOther()
		{
			return false;
		}
	}
}
