/*
 * Header panel that paints normally, then draws one GuiUtil 3D line at offset 105.
 */
package jet.client.api.misc;

import guitools.GuiUtil;

import java.awt.Graphics;

import javax.swing.JPanel;

class HeaderPanel extends JPanel {

	public void paint(Graphics g){
		super.paint(g);
		GuiUtil.draw3DLine(5,105,400,true,true,g);
	}
		 HeaderPanel(final AdvanceRunDlg owner) {

		}
}
