/*
 * Format panel that paints normally, then draws three GuiUtil 3D lines at fixed offsets 40, 140
 * and 210.
 */
package jet.client.api.misc;

import guitools.GuiUtil;

import java.awt.Graphics;

import javax.swing.JPanel;

class FormatPanel extends JPanel {

	public void paint(Graphics g){
		super.paint(g);
		GuiUtil.draw3DLine(5,40,400,true,true,g);
		GuiUtil.draw3DLine(5,140,400,true,true,g);
		GuiUtil.draw3DLine(5,210,400,true,true,g);
	}
		 FormatPanel(final AdvanceRunDlg owner) {

		}
}
