/*
 * Shows a dialog for creating or editing one task, built around a JRTaskPanel plus OK and Cancel
 * buttons. The constructor builds the title, lays the dialog out and shows it modally, so it does
 * not return until the dialog is disposed. OK sets isOk only after the panel's checks pass, and
 * toProperties then hands back the panel's values. Cancel or closing the window leaves isOk false,
 * so toProperties returns null.
 */
package jet.cs.ui;

import guitools.UIResource;
import guitools.toolkit.JDebug;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import jet.JCliResource;
import jet.JResource;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.ReportListIntf;

/**
 *  Modal dialog for creating or modifying a task.
 */
public class JRTaskDlg extends JDialog
        implements ActionListener, WindowListener {

    private JRTaskPanel taskPanel = null;
    private JRButton btnOk = new JRButton(JResource.getDlgText("Public", "ok"));
    private JRButton btnCancel = new JRButton(JResource.getDlgText("Public", "cancel"));
    /**
     * Set only by a passing OK press; toProperties reads it to tell a confirmed dialog from a
     * cancelled one.
     */
    private boolean isOk = false;
    private String taskClass = null;

    private Frame frame = null;

    /**
     * Sets up the title, layout and display. Because init makes the dialog modal before show(),
     * this constructor blocks until the user closes the dialog.
     */
    public JRTaskDlg(Frame f, Properties p, ReportListIntf rptList) throws Exception {
        super(f);
        this.frame = f;
        taskClass = (String) p.get(CSUtil.TAG_TASK_CLASS);

        taskPanel = new JRTaskPanel(p, rptList, f);
        // Title is the task id or a resource message for tasks without one, then " - ", then the
        // type: id "T1" with a type whose display name is "Report" gives "T1 - Report".
        String taskTitle = "";
        String id = taskPanel.getTaskId();
        if (id != null) {
            taskTitle += id + " - ";
        } else {
            taskTitle += JCliResource.getMessage("CS_MSG_18") + " - ";
        }
        String taskType = taskPanel.getTaskType();
        if (taskType != null) {
            try {
                String displayName = CustomTaskManager.getDisplayName(taskType);
                if (displayName != null) {
                    taskType = displayName;
                }
            } catch (Exception ex) {
                JDebug.WARNING(ex);
            }
        }
        taskTitle += taskType;
        setTitle(taskTitle);

        init();
        show();
    }

    /**
     * Empty implementation of WindowListener method
     */
    public void windowDeactivated(WindowEvent event) {
    }

    /**
     * Closing by the window frame skips the OK checks and leaves isOk false, so the caller gets
     * null.
     */
    public void windowClosing(WindowEvent event) {
        this.dispose();
    }

    /**
     * Meant to be called after the modal dialog returns; null means the user cancelled or closed
     * it.
     */
    public Properties toProperties() throws Exception {
        if (isOk) {
            return taskPanel.getValues();
        } else {
            return null;
        }
    }

    private void layoutDialog() {
        // Get the insets of this dialog.
        Insets paneInsets = getInsets();

        //taskPanel
        boolean isUpd = taskPanel.activePanel == taskPanel.versionPanel;
        boolean isPrn = taskPanel.activePanel == taskPanel.printPanel;
        Dimension aRect = taskPanel.getSize();

        // Version and print panels use fixed sizes from JRTaskPanel; any other active panel keeps
        // its current size.
        int tPnlWd = isUpd ? JRTaskPanel.UPD_WD : (isPrn ? JRTaskPanel.PRN_WD : aRect.width);
        int tPnlHt = isUpd ? JRTaskPanel.UPD_HT : (isPrn ? JRTaskPanel.PRN_HT : aRect.height);

        // Extra height leaves room for the buttons below the panel
        Dimension allDim = new Dimension(tPnlWd + paneInsets.left + paneInsets.right,
                tPnlHt + paneInsets.top + paneInsets.bottom + 65);

        // Calculate the inside width.
        int insideWidth = allDim.width - paneInsets.left - paneInsets.right;

        taskPanel.setBounds(0 + paneInsets.left, 0 + paneInsets.top + 5, tPnlWd, tPnlHt);

        // Calculate the button height and width.
        int buttonWidth = 75;
        int buttonHeight = 24;

        // Calculate gap.
        int gap = 5;
        // Centers the button pair. With insideWidth 400 and left inset 4, OK starts at 124 and
        // ends at 199, and Cancel starts at 209. The 10-pixel gap is centered on 204. The value is
        // clamped so the buttons never start left of the inset.
        int innerX = insideWidth / 2 - buttonWidth - gap + paneInsets.left;
        if (innerX < paneInsets.left) {
            innerX = paneInsets.left;
        }

        // Add Buttons
        btnOk.setBounds(innerX, allDim.height - paneInsets.bottom - gap - buttonHeight - 30, buttonWidth, buttonHeight);
        btnCancel.setBounds(innerX + buttonWidth + 2 * gap, allDim.height - paneInsets.bottom - gap - buttonHeight - 30, buttonWidth, buttonHeight);
        // Set the component window size and location
        this.setBounds(isUpd ? 170 : 124, isUpd ? 140 : 20, allDim.width, allDim.height);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == btnOk) {
            String tips = "Please config this dialog.";

            // Both checks must pass to confirm. The error box appears only when the report-task
            // check fails; a failing password check alone keeps the dialog open with no message
            // from here.
            if (taskPanel.checkRptTask() && taskPanel.checkPdfPWD()) {
                isOk = true;
                dispose();
            } else {
                if (!taskPanel.checkRptTask()) {
                    JOptionPane.showMessageDialog(new Frame(), tips, "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else if (source == btnCancel) {
            dispose();
        }
    }

    public void windowOpened(WindowEvent event) {
    }

    public void windowClosed(WindowEvent event) {
    }

    public void windowDeiconified(WindowEvent event) {
    }

    public void windowActivated(WindowEvent event) {
    }

    /**
     * The modal flag must be set here because the constructor calls show() right after init;
     * layoutDialog runs after the components are added so it can place them.
     */
    public void init() {
        setModal(true);
        setFont(UIResource.getFont("Control Font"));
        getContentPane().setLayout(null);
        setResizable(false);

        getContentPane().add(taskPanel);
        getContentPane().add(btnOk);
        getContentPane().add(btnCancel);

        btnOk.addActionListener(this);
        btnCancel.addActionListener(this);
        this.addWindowListener(this);

        // Setup the component window size and location
        layoutDialog();

        // Called last, once the panel has its final bounds inside the dialog.
        taskPanel.afterShow();
    }

    /**
     * Empty implementation of WindowListener method
     */
    public void windowIconified(WindowEvent event) {
    }
}
