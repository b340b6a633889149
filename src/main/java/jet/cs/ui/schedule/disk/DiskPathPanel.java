package jet.cs.ui.schedule.disk;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.ReportListIntf;
import jet.cs.ui.JRButton;

/**
 * Set disk type and disk path.
 */
public class DiskPathPanel extends JPanel implements ActionListener {

    /**
     * These rectangles are shared by every disk tab. The format panel starts at y = 80, exactly
     * where the 80-pixel-high path area ends.
     */
    public final static Rectangle pathBounds = new Rectangle(0, 0, 300, 80);
    public final static Rectangle formatBounds = new Rectangle(0, 80, 300, 200);
    public JLabel labType;
    public JComboBox cbbType;
    public JLabel labPath;
    public JTextField tfPath;
    public JRButton btnFindDir;
    public JLabel labName;
    public JTextField tfName;
    private ReportListIntf rptList;

    /**
     * Without a report list, pressing the browse button would dereference a null rptList in
     * browseDirectory.
     */
    public DiskPathPanel() {
        this.labType = new JLabel("Type");
        this.cbbType = new JComboBox();

        this.labPath = new JLabel(new StringBuffer().append(JCliResource.getMessage("CS_MSG_81")).append(":").toString());
        this.tfPath = new JTextField();
        this.btnFindDir = new JRButton("...");
        this.labName = new JLabel(new StringBuffer().append(JCliResource.getMessage("CS_MSG_82")).append(":").toString());
        this.tfName = new JTextField();

        this.rptList = null;

        this.init();
    }

    public DiskPathPanel(ReportListIntf rptList) {
        this.labType = new JLabel("Type");
        this.cbbType = new JComboBox();

        this.labPath = new JLabel(new StringBuffer().append(JCliResource.getMessage("CS_MSG_81")).append(":").toString());
        this.tfPath = new JTextField();
        this.btnFindDir = new JRButton("...");
        this.labName = new JLabel(new StringBuffer().append(JCliResource.getMessage("CS_MSG_82")).append(":").toString());
        this.tfName = new JTextField();

        this.rptList = null;

        this.rptList = rptList;
        this.init();
    }

    /**
     * Return the choose directory.
     * @return       choose directory
     */
    public String getDirectory() {
        return this.tfPath.getText();
    }

    /**
     * The current text is passed as the starting point of the folder chooser. A null or blank
     * result leaves the path unchanged, so cancelling keeps the old value.
     */
    private void browseDirectory() {
        String rootName = this.tfPath.getText();
        String dir = this.rptList.getFolderPath(rootName);
        if (dir != null && dir.trim().length() > 0) {
            this.tfPath.setText(dir);
        }
    }

    /**
     * Sets Publish Type .
     * @param type           0-Publish to server resource tree; 1-Publish to server disk path
     */
    public void setPublishType(int type) {
        // Values other than 0 and 1 are ignored, leaving the current selection and the field
        // states as they were.
        if (type == 0 || type == 1) {
            this.cbbType.setSelectedIndex(type);

            // Type 1 (disk path) lets the user type the path. Type 0 hides the browse button's
            // opposite: the path is read-only and chosen with the browse button.
            boolean enabled = type == 1;
            tfPath.setEditable(enabled);

            // setSelectedIndex above fires actionPerformed, which applies the same toggling, so
            // the two code paths must stay in step.
            btnFindDir.setVisible(!enabled);
        }
    }

    /**
     * Return the publish type. 0-Publish to server resource tree; 1-Publish to server disk path.
     * @return        0-Publish to server resource tree; 1-Publish to server disk path.
     *
     */
    public int getPublishType() {
        return this.cbbType.getSelectedIndex();
    }

    /**
     * Listens the widgets' states and performs the actions.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();

        if (src == cbbType) {
            // This has to match the toggling in setPublishType, since both run when the type
            // changes.
            boolean enabled = cbbType.getSelectedIndex() == 1;
            tfPath.setEditable(enabled);
            this.btnFindDir.setVisible(!enabled);
        } else if (src == btnFindDir) {
            browseDirectory();
        }
    }

    /**
     * Return the file name.
     * @return        file name
     */
    public String getName() {
        return this.tfName.getText();
    }

    private void init() {
        this.setLayout(null);

        // Item order defines the publish-type codes 0 and 1 used by setPublishType and
        // getPublishType.
        this.cbbType.insertItemAt("Publish to server resource tree", 0);
        this.cbbType.insertItemAt("Publish to server disk path", 1);

        // The listener is not registered yet, so this initial selection fires no action; the
        // setEditable(false) call below sets the matching read-only state by hand.
        this.cbbType.setSelectedIndex(0);

        this.labType.setBounds(0, 0, 50, 20);
        this.cbbType.setBounds(50, 0, 200, 20);
        this.labPath.setBounds(0, 25, 50, 20);
        this.tfPath.setBounds(50, 25, 200, 20);
        this.tfPath.setEditable(false);
        this.btnFindDir.setBounds(255, 25, 30, 20);
        this.labName.setBounds(0, 50, 50, 20);
        this.tfName.setBounds(50, 50, 150, 20);

        this.cbbType.addActionListener(this);
        this.btnFindDir.addActionListener(this);

        this.add(labType);
        this.add(cbbType);
        this.add(labPath);
        this.add(tfPath);
        this.add(btnFindDir);
        this.add(labName);
        this.add(tfName);
    }

    /**
     * Sets the enabled state.
     */
    public void setEnabled(boolean enabled) {
        this.labType.setEnabled(enabled);
        this.cbbType.setEnabled(enabled);
        this.labPath.setEnabled(enabled);
        this.tfPath.setEnabled(enabled);
        this.btnFindDir.setEnabled(enabled);
        this.labName.setEnabled(enabled);
        this.tfName.setEnabled(enabled);
    }

    /**
     * Returns whether has edited some values for the path and name.
     * @return true if both the path and name are not empty; false otherwise.
     */
    public boolean hasEdited() {
        String path = this.getDirectory();
        String name = this.getName();

        // Both fields must hold non-whitespace text. For example, path "C:\out" with an empty name
        // gives false.
        if (path != null && path.trim().length() > 0 && name != null && name.trim().length() > 0) {
            return true;
        }
        return false;
    }
}
