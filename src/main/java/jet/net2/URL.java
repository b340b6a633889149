package jet.net2;

import java.io.IOException;
import java.net.URLConnection;

/**
 * A server URL for raw requests; its connection follows the proxy, keep-alive and login
 * settings that JRClient makes for the whole process.
 */
public class URL
{
  private java.net.URL url;

  public URL(java.net.URL url)
  {
    this.url = url;
  }

  public URLConnection openConnection() throws IOException
  {
    // Each call returns a new URLConnection that is not yet connected.
    return url.openConnection();
  }
}
