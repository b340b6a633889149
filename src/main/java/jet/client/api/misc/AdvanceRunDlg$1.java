/*
 * Panel that paints normally, then draws four GuiUtil 3D lines at fixed offsets 30, 132, 197 and
 * 262; its constructor keeps no reference to the owner.
 */
package jet.client.api.misc;

import guitools.GuiUtil;

import java.awt.Graphics;

import javax.swing.JPanel;

class ArchiveLinesPanel extends JPanel {

	public void paint(Graphics g){
		super.paint(g);
		GuiUtil.draw3DLine(5,30,400,true,true,g);
		GuiUtil.draw3DLine(5,132,400,true,true,g);
		GuiUtil.draw3DLine(5,197,400,true,true,g);
		GuiUtil.draw3DLine(5,262,400,true,true,g);
		
	}
		 ArchiveLinesPanel(final AdvanceRunDlg owner) {
			
		}
}
