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

	int startY;
	Container host;
	private static JRLogger log;
	private static Class loggerClass;

	public JRContainerImpl(Container container)
	{
		startY = 0;
		host = container;
	}

	public void createChildren(DSContainer dscontainer)
	{
		java.util.Vector vector = dscontainer.getChildren();
		int i = vector.size();
		for(int j = 0; j < i; j++)
		{
			JRObjectResult jrobjectresult = (JRObjectResult)vector.elementAt(j);
			JRObjectRender jrobjectrender = createComponent(jrobjectresult);
			if(jrobjectrender != null)
				if(host instanceof guitools.SpecialAWT)
					((guitools.SpecialAWT)host).addSpecial((Component)jrobjectrender);
				else
					host.add((Component)jrobjectrender);
		}

	}

	protected JRObjectRender createComponent(JRObjectResult jrobjectresult)
	{
		// referenced objects are not clipped to the host's height
		boolean clipHeight = true;
		if(jrobjectresult instanceof jet.datastream.DSReference)
		{
			clipHeight = false;
			jrobjectresult = (JRObjectResult)((jet.datastream.DSReference)jrobjectresult).getRefData();
		}
		JRObjectRender jrobjectrender = JReportViewer.$eib(jrobjectresult);
		if(jrobjectrender != null)
		{
			jrobjectrender.setProperty(jrobjectresult);
			Rectangle rectangle = ((JRVisiableResult)jrobjectresult).getBounds();
			if(((JRVisiableResult)jrobjectresult).getStartYPos() != 0)
				rectangle.y = 0;
			else
				rectangle.y -= startY;
			if(clipHeight)
				rectangle.height = Math.min(host.getBounds().height - rectangle.y, rectangle.height);
			((Component)jrobjectrender).setBounds(rectangle);
			if(jrobjectresult instanceof jet.datastream.DSContainer)
				((JReportContainerable)jrobjectrender).createChildren((jet.datastream.DSContainer)jrobjectresult);
		} else
		{
			if(log.isDebugEnabled())
				log.debug((new StringBuffer("Trace info\nError ds object : ")).append(jrobjectresult).toString());
			return null;
		}
		return jrobjectrender;
	}

	private static Class lookupClass(String s)
	{
		Class class1;
		try
		{
			class1 = Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
		return class1;
	}

	static 
	{
		log = (JRLogger)JRLogger.getLogger((loggerClass != null ? loggerClass : (loggerClass = lookupClass("jet.thinviewer.JRContainerImpl"))).getName());
	}
}
