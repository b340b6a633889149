/*
 * Directory chooser that passes its first four arguments to CliOpenDirDlg and then hands it the
 * designer-deploy flag.
 */
package jet.client.api.misc;

import java.awt.Frame;

import jet.client.api.gui.CliOpenDirDlg;

class DeployToDirDlg extends CliOpenDirDlg
{
	public DeployToDirDlg(Frame owner, String title, String url, String user, boolean designerDeploy)
	{
		super(owner,title,url,user);
		super.setIsDesignerDeploy(designerDeploy);
	}
}
