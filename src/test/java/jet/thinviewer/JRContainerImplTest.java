/*
 * Builds a DSContainer page holding one text result and one nested group. It lays the page out
 * into a null-layout 200x80 JPanel through JRContainerImpl.createChildren, then checks how many
 * components were added and where they sit.
 */
package jet.thinviewer;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JPanel;

import jet.datastream.DSContainer;
import jet.datastream.JRVisiableResult;

import org.junit.Test;

public class JRContainerImplTest
{
	/**
	 * Makes a visible result with the given bounds and a "text" property.
	 */
	private static JRVisiableResult text(String s, int x, int y, int w, int h)
	{
		JRVisiableResult r = new JRVisiableResult();
		r.setBounds(x, y, w, h);
		r.putProperty("text", s);
		return r;
	}

	/** Children are placed at their bounds, clipped to the host; groups recurse. */
	@Test
	public void laysOutChildrenOfContainer() throws Exception
	{
		DSContainer page = new DSContainer();
		page.addChild(text("tall", 10, 20, 50, 100));
		DSContainer group = new DSContainer();
		group.setBounds(5, 5, 60, 20);
		group.addChild(text("inner", 2, 3, 30, 10));
		page.addChild(group);
		JPanel host = new JPanel(null);
		host.setSize(200, 80);
		new JRContainerImpl(host).createChildren(page);

		assertEquals(2, host.getComponentCount());
		// The result would reach y=20+100=120, but the host is only 80 high, so its height is cut
		// to 80-20=60.
		assertEquals(new Rectangle(10, 20, 50, 60), host.getComponent(0).getBounds());
		// The group becomes a Container at index 1. The inner result's bounds stay relative to the
		// group, at (2,3) and not (7,8). Its 30x10 fits inside the 60x20 group, so it is not cut.
		Component inner = ((Container)host.getComponent(1)).getComponent(0);
		assertEquals(new Rectangle(2, 3, 30, 10), inner.getBounds());
	}
}
