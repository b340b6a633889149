/*
 * Implements ReportListIntf for a client that talks to one report server URL, passing most
 * requests to static JRClient calls with the stored frame and URL. Others open catalog or
 * directory dialogs for the user to pick a resource. The constructor trims the URL and strips
 * trailing slashes. Several methods return null, false or 0 when no URL was given. Many methods
 * catch exceptions and report them by logging or an error dialog rather than throwing. submit
 * stores the task id it receives so that getSubmitedTaskID can return it later.
 */
package jet.client.api.misc;

import guitools.MsgBox;
import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.NodeInfo;
import jet.client.api.VersionRecord;
import jet.client.api.gui.CliOpenCatDlg;
import jet.client.api.gui.CliOpenDirDlg;
import jet.client.api.gui.JRClientGUI;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.VersionRecordForDisplay;

public class ReportListImpl implements ReportListIntf{
    /**
     * Null when the constructor got a null URL. Otherwise it is trimmed and has no trailing slash.
     */
    private String jrsvrUrl = null;
    private Frame frame = null;
    /**
     * Overwritten at the end of submit, so a failed submission clears it to null. submit's early
     * returns leave the previous value in place.
     */
    private String submittedTaskId = null; // the id of the submitted task

    /**
     * Both vectors are emptied by findDir, and getCatVector returns catVector.
     */
    private Vector catList = new Vector();
    private Vector catVector = new Vector();

    /**
	 * get the  full  path of the catalogs under the dir path.
	 *@param dirpath the full path of the dir.
	 *@return Vector, get all the full path of the catalogs.
	 */
	public Vector getCatalogs(String dirpath){
		// Returns a Vector of full catalog paths built with makePath, for example "/a" and "b"
		// give "/a/b". An empty Vector means no catalogs were found, while null means the path was
		// null or the lookup failed after an error dialog.
		if(dirpath == null) return null;
		try{
			Vector vec = JRClient.getSubNodesInfo(frame,jrsvrUrl,dirpath);
			Vector result = new Vector();
			for(int i = 0; i < vec.size(); i++){
				NodeInfo info = (NodeInfo)vec.get(i);
				if(info.isCatalog()){
					result.add(makePath(dirpath, info.getName()));
				}
			}
			return result;
		}catch(Exception ex){
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(frame,
					ex.getMessage(),
					"Error",	JOptionPane.ERROR_MESSAGE);
		}
		return null;
	}

    public String findDir(){
   		String resPath = null;
        if(jrsvrUrl == null){
            MsgBox.promptError(frame,JCliResource.getMessage("CliSchedulePanel.msg2"));
        }else{
                catList.removeAllElements();
        		catVector.removeAllElements();
				if(jrsvrUrl != null){
					String webappName = null;
					String serverName = null;
					try{
						// A failure here only prints a stack trace and leaves webappName null. The
						// dialog is then opened with a null server name.
						webappName = JRClient.getServletPath(frame,jrsvrUrl);
					}catch(MalformedURLException ex){
						ex.printStackTrace();
					}catch(IOException ex){
						ex.printStackTrace();
					}catch(JRResponseException ex){
						ex.printStackTrace();
					}
					if(webappName!=null)
						serverName = jrsvrUrl.substring(0,jrsvrUrl.indexOf(webappName));
					CliOpenDirDlg dlg = new CliOpenDirDlg(frame,serverName,webappName,"/");
					dlg.show();
					// resPath is never assigned, so a cancelled dialog makes the method return
					// null.
					if(!dlg.isCancel()){
						return dlg.getDirectory();
					}
				}
        }
        return resPath;
    }

    public String getLogonUser(){return JRClient.getUser();}

    public Vector getBooleanNames(String type,String catalog,String report){
        if(jrsvrUrl == null) return null;
		try{
			Hashtable ht = new Hashtable();
			// Only non-null values are put, because Hashtable rejects null values with a
			// NullPointerException.
			if(catalog!=null)
				ht.put(CSUtil.TAG_CATALOG, catalog);
			if(report!=null)
				ht.put(CSUtil.TAG_REPORT, report);
			return JRClient.getBooleanNames(frame,jrsvrUrl,ht);
		}catch(Exception ex){
			MsgBox.promptError(frame,ex);
		}
		return null;
    }

	public Vector getPrintersOfServer(String type){
		try{
			return JRClient.getPrintersOfServer(frame,jrsvrUrl);
		}catch(Exception ex){
			MsgBox.promptError(frame,ex);
		}
		return null;
	}

	public String selCatalog(String type,String catalog){
		CliOpenCatDlg dlg = new CliOpenCatDlg(frame,jrsvrUrl,type,catalog);
		String resPath = null;
		// The dialog is read right after construction, with no show call here.
		if(!dlg.isCancel())
		   resPath = dlg.getCatalog();
		return resPath;
	}


    /** Specify the JR server URL; trailing slashes are removed.
     *  @param jrSvr JR server URL
     */
    public ReportListImpl(Frame parent,String jrSvr){
    	frame = parent;
    	if(jrSvr!=null){
    		jrSvr = jrSvr.trim();
    		int len = jrSvr.length();
    		while (len > 0 && jrSvr.charAt(len-1)=='/'){
    			jrSvr = jrSvr.substring(0,len-1);
    			jrSvr = jrSvr.trim();
    			len = jrSvr.length();
			}
    	}
    	jrsvrUrl = jrSvr;
    }

	/**
	 * Get JDK version of JServer.
	 */
	public String getJDKVersionOfServer(){
		try{
			return JRClient.getJDKVersionOfServer(frame,jrsvrUrl);
		}catch(Exception ex){
			MsgBox.promptError(frame,ex);
		}
		return null;
	}
  	public Vector getVersions(String type, String path) {
		Vector vecVersionDisplay=null;
		try {
			Vector vecVersion = null;
			// Type is matched ignoring case and surrounding spaces. Any type other than Report or
			// Catalog leaves vecVersion null, and the method returns null.
			if(type.trim().equalsIgnoreCase("Report")){
				vecVersion = JRClient.getReportVersions(frame,jrsvrUrl, path);
			}else if(type.trim().equalsIgnoreCase("Catalog")){
				vecVersion = JRClient.getCatalogVersions(frame,jrsvrUrl, path);
			}
			if(vecVersion!=null){
				vecVersionDisplay = new Vector();
				// The records are sorted before conversion, and each one is turned into a display
				// record (version number plus created-time string) at the same index.
				VersionRecordSorter.sort(vecVersion);			
				for(int i=0,size=vecVersion.size();i<size;i++){
					VersionRecord version = (VersionRecord)vecVersion.get(i);
					VersionRecordForDisplay versionDis = new VersionRecordForDisplay(version.getVersionNumber(), version.getCreatedTimeDisplayString());
					vecVersionDisplay.add(i, versionDis);
				}
			}

		} catch (Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(frame,
					ex.getMessage(),
					"Error",	JOptionPane.ERROR_MESSAGE);
		}
		return vecVersionDisplay;
	}
  	public Vector getCatVector(String newDir) {
    	// The argument is ignored; this returns the shared catVector field.
    	return catVector ;
   	}

	/**
	 *Select a folder.
	 */
  	public  String getFolderPath(String type){
		CliOpenDirDlg dlg = new CliOpenDirDlg(frame,jrsvrUrl,type,null);
  		dlg.show();
  		// Returns null on cancel, otherwise the chosen directory.
  		if(dlg.isCancel()) return null;
		    return dlg.getDirectory();
  	}

  	public boolean canExportDhtmlResult(Hashtable ht) {
		boolean canExport = false;
		try {
			// Any failure is only logged and gives false.
			canExport = JRClient.canExportDhtmlResult(frame,jrsvrUrl, ht);
		} catch (Exception ex) {
			JDebug.WARNING(ex);
		}

		return canExport;
	}

  	public Vector getAvailableLanguages(
  			String resType, String resDir, String name, String userName)  throws Exception {

  		Hashtable params = new Hashtable();
  		// Exceptions propagate to the caller here. A null resDir or name makes Hashtable.put throw
  		// a NullPointerException.
  		params.put(CSUtil.TAG_CATALOG, resDir);
  		params.put(CSUtil.TAG_REPORT, name);

		return JRClient.getAvailableLanguages(frame,jrsvrUrl, resType, params);
 	}

 	public Vector getStyleGroupDisplayNames(
 			String resType, String resDir, String name)  throws Exception {

 		Hashtable params = new Hashtable();
 		params.put(CSUtil.TAG_CATALOG, resDir);
 		params.put(CSUtil.TAG_REPORT, name);
		return JRClient.getStyleGroupDisplayNames(frame,jrsvrUrl, resType, params);
 	}

  	public boolean hasPageSecurity(String resType,String path, String name)  throws Exception {

  		// Returns false when there is no URL, or when the check fails after an error dialog. Note
  		// that name is passed before path.
  		if(jrsvrUrl != null){
			try{
				return JRClient.hasPageSecurity(frame,jrsvrUrl, name, path);
			}catch(Exception e){
				MsgBox.promptError(frame,e);
			}
   		}
   		return false;
 	}

  	public Vector getReports(String dirpath) {
			// Mirrors getCatalogs but keeps report nodes.
			if(dirpath == null) return null;
   		try{
   			Vector vec = JRClient.getSubNodesInfo(frame,jrsvrUrl,dirpath);
				Vector result = new Vector();
   			for(int i = 0; i < vec.size(); i++){
          		NodeInfo info = (NodeInfo)vec.get(i);
   				if(info.isReport()){
							result.add(makePath(dirpath,info.getName()));
   				}
   			}
				return result;
   		}catch(Exception ex){
   			JDebug.WARNING(ex);
   			JOptionPane.showMessageDialog(frame,
    				ex.getMessage(),
    				"Error",	JOptionPane.ERROR_MESSAGE);
   		}
   		return null;
  	}

  	public String getServerURL() {
  		return jrsvrUrl;
  	}


    public String findCatalog(String pathname){
    	String resPath = null;
    	if(jrsvrUrl == null){
    		MsgBox.promptError(frame,JCliResource.getMessage("CliSchedulePanel.msg2"));
       	}else{
    			// The dialog's result is read without an explicit show here. The method returns
    			// null on cancel or when no URL is set.
    			CliOpenCatDlg dlg = new CliOpenCatDlg(frame,jrsvrUrl,"/",pathname);
          		if(dlg.isCancel())
							resPath= null;
					else
							resPath = dlg.getCatalog();
    	}
    	return resPath;
    }

    public String getCatalog(String dirpath) {
    		// Opens the directory dialog in catalog mode and returns the selected resource, or
    		// null on cancel.
    		CliOpenDirDlg dlg = new CliOpenDirDlg(frame,jrsvrUrl,dirpath,CliOpenDirDlg.MODE_CATALOG);
    		dlg.show();
    		if(dlg.isCancel()) return null;
				return dlg.getSelectedResource();
   	}
    public String getReport(String dirpath) {
      	// Same as getCatalog but in report mode.
      	CliOpenDirDlg dlg = new CliOpenDirDlg(frame,jrsvrUrl,dirpath,CliOpenDirDlg.MODE_REPORT);
    	dlg.show();
    	if(dlg.isCancel()) return null;
			return dlg.getSelectedResource();
    }

    public String submit(Hashtable params){
        String taskId = null;
        if(jrsvrUrl == null)
            return taskId;
		String jrsvr = null;
        // This copy, with one trailing slash dropped, is used only for the permission check. The
        // constructor already strips slashes, so it normally equals jrsvrUrl.
        if(jrsvrUrl.endsWith("/"))
        	jrsvr = jrsvrUrl.substring(0, jrsvrUrl.length()-1);
        else
        	jrsvr = jrsvrUrl;
		try{
			// A missing or unparsable archive location counts as 0, which skips the check. A value
			// of 1 uses the private destination, and any other nonzero value uses the public one.
			int archPolicy = CSUtil.parseInt((String)params.get(CSUtil.TAG_ARCHIVE_LOCATION), 0);
			if(archPolicy!=0){
				String destination = null;
				if(archPolicy== 1){
					destination = (String)params.get(CSUtil.TAG_ARCHIVE_MY_DESTINATION);
				}else{
					destination = (String)params.get(CSUtil.TAG_ARCHIVE_PUBLIC_DESTINATION);
				}
				if(destination!=null){
					// Parent folder of the destination: "/a/b/r" gives "/a/b". Both "/r" (slash at
					// index 0) and a name with no slash give "/".
					int lastIdx = destination.lastIndexOf("/");
					String parDir;
					if(lastIdx>0)
						parDir = destination.substring(0,lastIdx);
					else
						parDir = "/" ;
					// A denied write shows an error and returns null without touching
					// submittedTaskId.
					if(!JRClient.checkPermission(frame,jrsvr, JRClient.getUser(), parDir, CSUtil.TAG_WRITE)){
						JOptionPane.showMessageDialog(frame,
								"Access Denied! no permission(write) to add result to " + parDir,
								"Error",	JOptionPane.ERROR_MESSAGE);
						return null;
					}
				}
			}

			String r = CSUtil.replaceSubstrings((String)params.get(CSUtil.TAG_CATALOG), " " , "%20");
			r = CSUtil.replaceSubstrings((String)params.get(CSUtil.TAG_REPORT), " " , "%20");

			// The full params table is sent unchanged, and the server's returned id becomes the
			// result.
			taskId = JRClient.submitTask(frame,jrsvrUrl,params);

		}catch(Exception ex){
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(frame,
					ex.getMessage(),
					"Error",	JOptionPane.ERROR_MESSAGE);
		}
        submittedTaskId = taskId;
        return taskId;
    }

    public int getMaxVersionLimit(String user, String serverName,String catIdent) throws Exception{
        // Returns 0 when no URL is set or after showing an error. The declared exception is never
        // thrown from this body.
        int max = 0;
        if(jrsvrUrl == null)
            return max;
        try{
            Hashtable ht = new Hashtable();
			ht.put(CSUtil.TAG_CATALOG,serverName);
            ht.put(CSUtil.TAG_REPORT,catIdent);
            ht.put(CSUtil.TAG_PATH,catIdent);
            String tmpHashTask = jrsvrUrl;
            int nMaxVer = 0;
            nMaxVer = JRClient.getResultMaxVersionLimit(frame,tmpHashTask,user,ht);
			return nMaxVer;
        }catch(Exception ex){
            MsgBox.promptError(frame,ex);
        }
        return max;
    }

    public String getSubmitedTaskID(){
    	return submittedTaskId;
	}

   	private String makePath(String dirpath,String name)
   	{
		// Adds a slash only when neither side supplies one at the join. For example, "/a" and "b"
		// give "/a/b", while "/a/" and "b" give "/a/b" as well.
		if(dirpath.endsWith("/") || name.startsWith("/"))
			return dirpath + name;
		else
			return dirpath + "/" + name;
   	}

    /**show the submitted parameter values.
    */
    public void showParams(Frame frame,String taskProp,String userName,String entryName){
    	try{
			// Only the passed frame, the server URL and entryName are used, and the errors are
			// shown on this instance's frame.
			JRClientGUI.showScheduledParamValues(frame,jrsvrUrl,entryName,null);
		}catch(Exception ex){
            MsgBox.promptError(this.frame,ex);
        }
	}
    //get viewer parameter file from server.
    public InputStream getParamfile(String type,String userName,String reportName){

        if(jrsvrUrl == null) return null;
		try{
			Hashtable ht = new Properties();
			ht.put(CSUtil.TAG_REPORT,reportName);
			ht.put(CSUtil.TAG_CATALOG,userName);
			return JRClient.getParamDescStream(frame,(jrsvrUrl+reportName),ht);
		}catch(Exception ex){
			MsgBox.promptError(frame,ex);
		}
		return null;
    }

}
