/*
 * Stand-in for the report engine's HTML export interface (jet.udo): result objects that write
 * themselves as HTML.
 */
package jet.udo;

/**
 * A result object that writes its own HTML.
 */
public interface HtmlGeneratable
{
	String toHTML();

	String toDHTML();

	/** @param inverted true to invert the colors */
	String toDHTML(boolean inverted);

	/** The CSS style of the object's box. */
	String getStyle();
}
