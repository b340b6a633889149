/*
 * Stand-in for the report engine bean's print media (jet.bean): the paper and printable area
 * of a print or export.
 */
package jet.bean;

/**
 * A custom media setting; CustomMediaMargin gives its printable area for a media size.
 */
public abstract class CustomMedia
{
}
