/*
 * Builds AWT components for the children of a data-stream container and adds them to a host
 * container. createChildren walks the children in order, and createComponent turns each one into a
 * renderer. createComponent unwraps references, gets a renderer from JReportViewer.$eib, and loads
 * the result's properties into it. It then places the renderer relative to startY, clips it to the
 * host's height, and recurses into nested containers through the renderer's own createChildren.
 */
package jet.thinviewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;

import jet.datastream.DSContainer;
import jet.datastream.JRObjectResult;
import jet.datastream.JRVisiableResult;
import jet.log.JRLogger;
import jet.udo.JRObjectRender;

public class JRContainerImpl
	implements JReportContainerable
{

	/**
	 * Vertical offset subtracted from each child's y; it starts at 0, so by default y positions
	 * are kept as given.
	 */
	int startY;
	Container host;
	private static JRLogger log;
	private static Class loggerClass;

	public JRContainerImpl(Container container)
	{
		startY = 0;
		host = container;
	}

	public void createChildren(DSContainer container)
	{
		java.util.Vector children = container.getChildren();
		int childCount = children.size();
		for(int j = 0; j < childCount; j++)
		{
			JRObjectResult child = (JRObjectResult)children.elementAt(j);
			JRObjectRender render = createComponent(child);
			// Results with no renderer are skipped; a guitools.SpecialAWT host receives components
			// through addSpecial, any other host through plain add.
			if(render != null)
				if(host instanceof guitools.SpecialAWT)
					((guitools.SpecialAWT)host).addSpecial((Component)render);
				else
					host.add((Component)render);
		}

	}

	protected JRObjectRender createComponent(JRObjectResult result)
	{
		// referenced objects are not clipped to the host's height
		boolean clipHeight = true;
		if(result instanceof jet.datastream.DSReference)
		{
			clipHeight = false;
			// A reference is replaced by the data it points to, so the renderer is chosen and
			// configured from that data.
			result = (JRObjectResult)((jet.datastream.DSReference)result).getRefData();
		}
		JRObjectRender render = JReportViewer.$eib(result);
		if(render != null)
		{
			render.setProperty(result);
			Rectangle bounds = ((JRVisiableResult)result).getBounds();
			// A result with a nonzero start Y position is pinned to the host's top; otherwise it
			// moves up by startY, e.g. y 120 with startY 100 becomes 20.
			if(((JRVisiableResult)result).getStartYPos() != 0)
				bounds.y = 0;
			else
				bounds.y -= startY;
			if(clipHeight)
				bounds.height = Math.min(host.getBounds().height - bounds.y, bounds.height);
			((Component)render).setBounds(bounds);
			if(result instanceof jet.datastream.DSContainer)
				((JReportContainerable)render).createChildren((jet.datastream.DSContainer)result);
		} else
		{
			if(log.isDebugEnabled())
				log.debug((new StringBuffer("Trace info\nError ds object : ")).append(result).toString());
			// Returning null tells createChildren to skip this child.
			return null;
		}
		return render;
	}

	private static Class lookupClass(String className)
	{
		Class found;
		try
		{
			found = Class.forName(className);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
		return found;
	}

	static 
	{
		// The looked-up class is cached in loggerClass, and its name keys the logger; lookupClass
		// turns ClassNotFoundException into NoClassDefFoundError.
		log = JRLogger.getLogger((loggerClass != null ? loggerClass : (loggerClass = lookupClass("jet.thinviewer.JRContainerImpl"))).getName());
	}
}
