/*
 * Stand-in for the report engine's random-access input (jet.ie.io): the bytes of a result.
 */
package jet.ie.io;

import java.io.IOException;

/**
 * Random access to the bytes of a named source.
 */
public interface RandomInputable
{
	/** The source's name (a path or URL). */
	String getName();

	long length() throws IOException;

	/** Reads len bytes at pos into b, fewer only at the end; returns the count, or -1 at the end. */
	int read(long pos, byte[] b, int off, int len) throws IOException;
}
