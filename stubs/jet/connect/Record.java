/*
 * Stand-in for the report engine's data record (jet.connect): the row a result object was made
 * from. Results of the stand-in carry none, so it is only a type.
 */
package jet.connect;

/**
 * A data row.
 */
public class Record
{
}
