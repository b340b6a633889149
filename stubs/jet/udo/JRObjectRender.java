/*
 * Stand-in for the report engine's renderer interface (jet.udo): a component that shows one
 * result object.
 */
package jet.udo;

import jet.util.PropertySetable;

/**
 * Implemented by java.awt.Component classes that render a result object.
 */
public interface JRObjectRender
{
	/** Takes the look and content from the result object's properties. */
	void setProperty(PropertySetable result);
}
