/*
 * Builds a PJFCommunicator on a background thread, either from a local location or from a URL read
 * over HTTP through RAHTTPInput, and keeps any error instead of letting it end the thread. The
 * caller starts the thread, waits for it to finish with join, then calls getCommunicator, which
 * rethrows the saved error.
 */
package jet.client.api.gui;

import java.net.URL;

import jet.datastream.Communicator;
import jet.ie.PJFCommunicator;
import jet.ie.io.RAHTTPInput;

class CreateCommunicatorThread extends Thread
{

    public CreateCommunicatorThread(boolean isLocalResult, String location, Communicator communicator)
    {
        this.isLocalResult = false;
        this.location = null;
        this.communicator = null;
        e = null;
        this.isLocalResult = isLocalResult;
        this.location = location;
        this.communicator = communicator;
    }

    /**
     * Before run has finished, this returns the communicator passed to the constructor.
     */
    public Communicator getCommunicator()
        throws Throwable
    {
        if(e != null)
            throw e;
        else
            return communicator;
    }

    private void createCommunicator()
    {
        try
        {
            if(isLocalResult)
            {
                communicator = new PJFCommunicator(location);
            } else
            {
                URL url = new URL(location);
                RAHTTPInput input = new RAHTTPInput(url, null, 10000);
                communicator = new PJFCommunicator(input.getRandomInputable());
            }
        }
        catch(Throwable throwable)
        {
            // Every failure, including Errors, is kept here so the caller sees it from
            // getCommunicator.
            e = throwable;
        }
    }

    public void run()
    {
        createCommunicator();
    }

    boolean isLocalResult;
    String location;
    Communicator communicator;
    Throwable e;
}
