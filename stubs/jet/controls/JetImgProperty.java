/*
 * Stand-in for the report engine's image property (jet.controls): an image property value
 * loaded from a local file.
 */
package jet.controls;

import java.awt.Image;
import java.io.File;

import javax.imageio.ImageIO;

import jet.util.Propertiable;

/**
 * An image read lazily from a local path; an empty or unreadable path gives no image.
 */
public class JetImgProperty implements Propertiable
{
	private String path;
	private Image image;

	public JetImgProperty(String localPath)
	{
		path = localPath;
	}

	public String getLocalPath()
	{
		return path;
	}

	public Object getObject()
	{
		if (image == null && path != null && path.length() > 0)
			try
			{
				image = ImageIO.read(new File(path));
			}
			catch (Exception e)
			{
			}
		return image;
	}

	public boolean isChangeByOther()
	{
		return false;
	}
}
