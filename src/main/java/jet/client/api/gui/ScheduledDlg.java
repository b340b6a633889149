/*
 * Builds a modal, fixed-size dialog holding a ScheduleSheet for scheduling reports on a server.
 * The constructor copies caller parameters into Properties, adds the current user and, for a
 * signed-in user, the user and role lists fetched from the server, then hands them with a
 * ReportListImpl to the sheet. After the dialog closes, getSubmitedTaskID reports the task
 * recorded by the report list.
 */
package jet.client.api.gui;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import jet.client.api.JRClient;
import jet.client.api.misc.CliScheduledListPanel;
import jet.client.api.misc.ReportListImpl;
import jet.cs.CSUtil;
import jet.cs.ui.ScheduleSheet;

public class ScheduledDlg extends JDialog
{

   public ScheduledDlg(Frame frame, String jrsvrUrl, String title)
   {
      this(frame, jrsvrUrl, null, title);
   }

   /**
    * Non-String keys in parameters are skipped. Null values are skipped too, since Properties
    * rejects them.
    */
   public ScheduledDlg(Frame frame, String jrsvrUrl, Hashtable parameters, String title)
   {
      super(frame, title);
      this.jrsvrUrl = null;
      this.frame = null;
      rptList = null;
      tp = null;
      this.frame = frame;
      this.jrsvrUrl = jrsvrUrl;
      Properties properties = new Properties();
      if(parameters != null)
      {
         Enumeration keys = parameters.keys();
         do
         {
            if(!keys.hasMoreElements())
               break;
            Object key = keys.nextElement();
            if(key instanceof String)
            {
               Object entryValue = parameters.get(key);
               if(entryValue != null)
                  properties.put((String)key, entryValue);
            }
         } while(true);
      }
      setModal(true);
      setResizable(false);
      getContentPane().setLayout(null);
      rptList = new ReportListImpl(frame, jrsvrUrl);
      // The task editor is registered on the report list before the sheet that uses that list is
      // created.
      CliScheduledListPanel.registerJRTaskEditor(rptList);
      boolean hasReportPanel = true;
      try
      {
         String user = JRClient.getUser();
         properties.put(CSUtil.TAG_USER, user);
         if(user != null && user.length() > 0)
         {
            properties.put("ALLUSERS", JRClient.getReferUsers(frame, jrsvrUrl, user));
            properties.put("ALLROLES", JRClient.getReferRoles(frame, jrsvrUrl, user));
         }
      }
      catch(Exception exception)
      {
         // A failed lookup is logged and shown, but the dialog is still built with whatever
         // properties were collected before it.
         JDebug.WARNING(exception);
         JOptionPane.showMessageDialog(frame, exception, "Error", JOptionPane.ERROR_MESSAGE);
      }
      // hasReportPanel is always true at this point.
      tp = new ScheduleSheet(this, properties, rptList, hasReportPanel, null, jrsvrUrl);
      setBounds(0, 0, ScheduleSheet.DEFAULT_WD, ScheduleSheet.DEFAULT_HT);
      tp.setBounds(0, 0, ScheduleSheet.DEFAULT_WD, ScheduleSheet.DEFAULT_HT);
      getContentPane().add(tp);
      // The sheet also receives this dialog's window events.
      addWindowListener(tp);
   }

   public String getSubmitedTaskID()
   {
      return rptList.getSubmitedTaskID();
   }

   /**
    * Forwards to the sheet, and does nothing if the sheet was never created.
    */
   public void setReportParameters(Hashtable parameters)
   {
      if(tp != null)
         tp.setParameters(parameters);
   }

   private String jrsvrUrl;
   private Frame frame;
   private ReportListImpl rptList;
   private ScheduleSheet tp;
}
