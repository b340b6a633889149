/*
 * Builds a Swing panel for setting up a report trigger task: the user picks a report and a catalog
 * with their versions, names the task, and edits five settings pages that are listed on the left
 * and shown one at a time on the right. The constructor stores the given Properties and
 * ReportListIntf. init then lays out the controls, registers this panel as their listener and
 * calls setValues to fill every control from the properties. Changing the report or catalog combo,
 * by selection or through Browse, reloads parameter names, languages, versions and style groups
 * from rptList. toProperties writes the current choices back into a Properties object.
 */
package jet.cs.ui;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ValueTrigger;
import jet.cs.ui.schedule.CheckListItem;
import jet.cs.ui.schedule.VersionRecordForDisplay;
import jet.cs.ui.schedule.trigger.TriggerDBUser;
import jet.cs.ui.schedule.trigger.TriggerEditorPanel;
import jet.cs.ui.schedule.trigger.TriggerLanguage;
import jet.cs.ui.schedule.trigger.TriggerPrint;
import jet.cs.ui.schedule.trigger.TriggerStyleGroup;
import jet.cs.util.APIConst;
import jet.util.EncodingSupport;

/**
 * Acts as ActionListener for its own combos and Browse buttons and as ListSelectionListener for
 * the settings list; init registers both roles.
 */
public class ReportTriggerPanel extends JPanel implements ListSelectionListener,
        ActionListener {
    /**
     * Width in pixels passed to setSize in init. Because the field is public and non-final,
     * changing it affects panels whose init runs afterwards.
     */
    public static int DEFAULT_WD = 480;

    public static int DEFAULT_HT = 380;

    /**
     * Source of all catalogs, reports, versions, languages, style groups, boolean parameter names
     * and printers shown here; calls that need a user pass rptList.getLogonUser().
     */
    private ReportListIntf rptList = null;

    private boolean flag;

    /**
     * Task settings from the constructor; init passes them to the trigger editor page and then
     * reads them back through setValues.
     */
    private Properties properties;

    private int triggerCount;

    private ValueTrigger[] triggers;

    private JPanel selectPanel = new JPanel();

    private JLabel catalogLabel = new JLabel("Catalog:");

    private JComboBox catalogCombo = new JComboBox();

    private JLabel reportLabel = new JLabel("Report:");

    private JComboBox reportCombo = new JComboBox();

    private JLabel catalogNameLabel = new JLabel();

    private JLabel reportNameLabel = new JLabel();

    private JRButton catalogBrowseButton = new JRButton("Browse...");

    private JRButton reportBrowseButton = new JRButton("Browse...");

    // version
    private JLabel catalogVersionLabel = new JLabel("Catalog Version:");

    private JComboBox catalogVersionCombo = new JComboBox();

    private JLabel reportVersionLabel = new JLabel("Report Version:");

    private JComboBox reportVersionCombo = new JComboBox();

    // task name
    private JLabel taskNameLabel = new JLabel("Task Name:");

    private JTextField taskNameField = new JTextField();

    /**
     * Bounds given to every settings page placed in detailPanel, so each page fills the same area
     * of the 340x180 detail panel.
     */
    private Rectangle editorBounds = new Rectangle(0, 0, 330, 180);

    // setting
    private JPanel settingPanel = new JPanel();

    /**
     * The five settings pages, in a fixed order: 0 trigger editor, 1 DB user, 2 language, 3 style
     * group, 4 print. Other methods cast getElementAt(n) to the matching page type, so reordering
     * the pages in init breaks those casts.
     */
    private CheckListItem[] items = null;

    private JList itemList = null;

    private JScrollPane listScroll = new JScrollPane();

    private JPanel detailPanel = new JPanel();

    /**
     * Last non-null report seen by reportChanged; it is reset to null when the report combo has no
     * selection.
     */
    private String selectedReport = null;

    private String selectedCatalog = null;

    /**
     * Owner for the error dialogs and for the trigger editor page.
     */
    private Frame frame = null;

    /**
     * Asks rptList for a catalog, starting from the current selection. On a non-null result it
     * refills the catalog combo with the catalogs in the chosen path's folder, selects the path
     * and reloads the catalog-dependent data. A null result changes nothing.
     */
    private void browseCatalog() {
        String path = rptList.getCatalog((String) catalogCombo
                .getSelectedItem());
        if (path != null) {
            // The folder is everything before the last slash: /sales/q1.cat gives /sales, and
            // /q1.cat gives an empty string, which is turned into / below. The path must contain a
            // slash, because otherwise substring gets -1 and throws.
            String parentPath = path.substring(0, path.lastIndexOf("/"));
            if (parentPath.trim().length() == 0)
                parentPath = "/";
            CSGuiUtil.loadToComboBox(rptList.getCatalogs(parentPath),
                    catalogCombo);
            catalogCombo.setSelectedItem(path);
            catalogChanged();
        }

    }

    /**
     * Refreshes everything that depends on the catalog: boolean parameter names for the editor
     * page, languages, catalog versions and style groups. Parameter names, languages and style
     * groups are only fetched when both a report and a catalog are selected.
     */
    private void catalogChanged() {
        // update the parameter names
        loadParameterNames();

        // update the languages
        loadLanguages();

        // update catalog version
        loadCatalogVersions();
        // update the style groups;
        updateStyleGroups();
    }

    /**
     * Reloads the language page's combo for the selected catalog and report. It then enables the
     * combo and its label only if at least one language was loaded. When either path is null, the
     * combo stays empty and its enabled state is not changed.
     */
    private void loadLanguages() {
        String catalogPath = (String) catalogCombo.getSelectedItem();
        String reportPath = (String) reportCombo.getSelectedItem();

        // Index 2 is the language page built in init.
        TriggerLanguage languagePage = (TriggerLanguage) ((CheckListItem) itemList
                .getModel().getElementAt(2)).getValue();
        languagePage.cbbLanguage.removeAllItems();
        if (catalogPath != null && reportPath != null) {
            String lang = (String) languagePage.cbbLanguage.getSelectedItem();
            try {
                CSGuiUtil.loadToComboBox(rptList.getAvailableLanguages(
                        rptList.getLogonUser(), catalogPath, reportPath, lang),
                        languagePage.cbbLanguage);
            }
            catch (Exception e) {
                JDebug.WARNING(e);
                JOptionPane
                        .showMessageDialog(frame, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
            languagePage.cbbLanguage.setEnabled(languagePage.cbbLanguage.getItemCount() > 0);
            languagePage.labLanguage.setEnabled(languagePage.cbbLanguage.isEnabled());
        }

    }

    /**
     * Clears the catalog version combo. When a catalog is selected, it fills the combo with that
     * catalog's versions preceded by a record with version number -1, and that record is selected.
     * toProperties stores the selected record's number, so -1 is written unless a specific version
     * is chosen.
     */
    private void loadCatalogVersions() {
        catalogVersionCombo.removeAllItems();
        String catalogPath = (String) catalogCombo.getSelectedItem();
        if (catalogPath != null) {
            Vector vers = rptList.getVersions("Catalog", catalogPath);
            // The -1 record is inserted into the Vector returned by rptList, so that Vector itself
            // gains an entry.
            vers.add(0, new VersionRecordForDisplay("-1",
                    "Always using latest version"));
            CSGuiUtil.loadToComboBox(vers, catalogVersionCombo);
            catalogVersionCombo.setSelectedIndex(0);
        }
    }

    /**
     * Works like loadCatalogVersions but for the report, querying rptList with the type string
     * report instead of Catalog.
     */
    private void loadReportVersions() {
        reportVersionCombo.removeAllItems();

        String reportPath = (String) reportCombo.getSelectedItem();

        if (reportPath != null) {
            Vector vers = rptList.getVersions("report", reportPath);
            vers.add(0, new VersionRecordForDisplay("-1",
                    "Always using latest version"));
            CSGuiUtil.loadToComboBox(vers, reportVersionCombo);
            reportVersionCombo.setSelectedIndex(0);
        }

    }

    /**
     * Swaps the detail area to the page held by the newly selected list item. The page is sized to
     * editorBounds because detailPanel has a null layout. With no selection, or an item without a
     * page, the area stays empty. updateUI refreshes the panel after its children change.
     */
    public void valueChanged(ListSelectionEvent e) {
        CheckListItem item = (CheckListItem) itemList.getSelectedValue();
        detailPanel.removeAll();
        if (item != null) {
            Object value = item.getValue();
            if (value != null) {
                ((JComponent) value).setBounds(editorBounds);
                detailPanel.add((JComponent) value);
            }
        }
        detailPanel.updateUI();
    }

    /**
     * Stores the collaborators, copies the triggers parsed from p, then lets init build and fill
     * the UI. Any exception from ValueTrigger.getTriggers reaches the caller.
     */
    public ReportTriggerPanel(Frame frame, Properties p, ReportListIntf list,
            boolean flag) throws Exception {
        this.frame = frame;
        this.rptList = list;
        this.flag = flag;

        this.properties = p;

        Vector trs = ValueTrigger.getTriggers(p);
        int size = trs.size();
        // The loop runs triggerCount times, not over the parsed list's size; slots past the end of
        // the parsed list are set to null.
        for (int i = 0; i < triggerCount; i++) {
            if (i < size) {
                triggers[i] = (ValueTrigger) trs.elementAt(i);
            }
            else {
                triggers[i] = null;
            }
        }

        // init must run after properties is assigned, because it passes properties to the trigger
        // editor page and to setValues.
        init();
    }

    /**
     * Lets the user pick a report, refills the report combo with that folder's reports and selects
     * the pick. If no catalog is chosen yet, the catalog combo is filled from the same folder. The
     * report-dependent data is reloaded at the end.
     */
    private void browseReport() {
        String path = rptList.getReport((String) reportCombo.getSelectedItem());
        if (path != null) {
            String parentPath = path.substring(0, path.lastIndexOf("/"));
            if (parentPath.trim().length() == 0)
                parentPath = "/";
            CSGuiUtil.loadToComboBox(rptList.getReports(parentPath), reportCombo);
            reportCombo.setSelectedItem(path);

            // load catalogs from the report's folder when no catalog is selected
            String cat = (String) catalogCombo.getSelectedItem();
            // An existing catalog choice is kept, so a report from another folder does not replace
            // it.
            if (cat == null || cat.trim().length() == 0) {
                CSGuiUtil.loadToComboBox(rptList.getCatalogs(parentPath),
                        catalogCombo);
                catalogChanged();
            }
            reportChanged();
        }
    }

    /**
     * Records the selected report and reloads the report-dependent data: parameter names,
     * languages, report versions and style groups. Catalog versions are left as they are.
     */
    private void reportChanged() {
        String report = (String) reportCombo.getSelectedItem();
        if (report != null) {
            if (!report.equals(selectedReport)) {
                selectedReport = report;
            }

        }
        else {
            selectedReport = null;
        }

        loadParameterNames();
        loadLanguages();
        loadReportVersions();
        updateStyleGroups();
    }

    /**
     * Reloads the style group combo for the current report and catalog while keeping the checkbox
     * state. The previous group is read before removeAllItems clears it and is reapplied after
     * loading; for a non-editable combo, setSelectedItem ignores a name that is no longer listed.
     * The combo is disabled whenever the checkbox is off.
     */
    private void updateStyleGroups() {
        String reportPath = (String) reportCombo.getSelectedItem();
        String catalogPath = (String) catalogCombo.getSelectedItem();

        TriggerStyleGroup stylePage = (TriggerStyleGroup) ((CheckListItem) itemList
                .getModel().getElementAt(3)).getValue();
        boolean hasStyle = stylePage.cbStyleGroup.isSelected();
        String styleGroup = (String) stylePage.cbbStyleGroup.getSelectedItem();
        stylePage.cbStyleGroup.setSelected(hasStyle);
        stylePage.cbbStyleGroup.setEnabled(hasStyle);
        stylePage.cbbStyleGroup.removeAllItems();
        if (reportPath != null && catalogPath != null) {
            try {
                CSGuiUtil.loadToComboBox(rptList.getStyleGroupDisplayNames(
                        rptList.getLogonUser(), catalogPath, reportPath),
                        stylePage.cbbStyleGroup);
            }
            catch (Exception e) {
                JDebug.WARNING(e);
                JOptionPane
                        .showMessageDialog(frame, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
            if (styleGroup != null)
                stylePage.cbbStyleGroup.setSelectedItem(styleGroup);
        }
    }

    /**
     * Writes the panel's state into p under APIConst and CSUtil keys and returns the same object.
     * With p null, nothing is written and null is returned. Report, catalog, versions and task
     * name are only put when present, so existing values in p survive for those keys, while the
     * boolean flags are always written.
     */
    public Properties toProperties(Properties p) throws Exception {
        if (p != null) {
            String report = (String) reportCombo.getSelectedItem();
            String catalog = (String) catalogCombo.getSelectedItem();

            if (report != null)
                p.put(APIConst.TAG_REPORT, report);

            if (catalog != null)
                p.put(APIConst.TAG_CATALOG, catalog);

            // These records come from loadReportVersions and loadCatalogVersions; the -1 record is
            // stored like any other version number.
            VersionRecordForDisplay rptver = (VersionRecordForDisplay) reportVersionCombo
                    .getSelectedItem();
            VersionRecordForDisplay catver = (VersionRecordForDisplay) catalogVersionCombo
                    .getSelectedItem();

            if (rptver != null)
                p.put(APIConst.TAG_RPT_VERSION, rptver.getVersionNumber());

            if (catver != null)
                p.put(APIConst.TAG_CAT_VERSION, catver.getVersionNumber());

            // A blank or whitespace-only task name is skipped, leaving any task name already in p.
            String taskName = taskNameField.getText();
            if (taskName != null && taskName.trim().length() > 0)
                p.put(APIConst.TAG_TASK_NAME, taskName);

            // parameters
            TriggerEditorPanel trigger = (TriggerEditorPanel) ((CheckListItem) itemList
                    .getModel().getElementAt(0)).getValue();
            // The trigger editor page adds its own entries to p.
            trigger.getValues(p);

            // db user
            TriggerDBUser dbuser = (TriggerDBUser) ((CheckListItem) itemList
                    .getModel().getElementAt(1)).getValue();
            // When the default DB user is chosen, the user and password keys are not written, so
            // any existing values in p remain.
            boolean defUser = dbuser.rbDefaultDBUser.isSelected();
            p.put(APIConst.TAG_USE_DEF_DB_USER, String.valueOf(defUser));
            if (!defUser) {
                p.put(APIConst.TAG_DB_USER, dbuser.tfUser.getText());
                p.put(APIConst.TAG_DB_PSWD, dbuser.pfPasswd.getText());
            }

            // language
            TriggerLanguage lang = (TriggerLanguage) ((CheckListItem) itemList
                    .getModel().getElementAt(2)).getValue();
            String enc = (String) lang.cbbEncoding.getSelectedItem();
            p.put(APIConst.TAG_REPORT_ENCODING, enc);

            String language = (String) lang.cbbLanguage.getSelectedItem();
            if (language != null && language.trim().length() > 0)
                p.put(APIConst.TAG_REPORT_LANGUAGE, language);

            boolean convert = lang.cbConvert.isSelected();
            p.put(APIConst.TAG_HAS_CONVERT_ENC, String.valueOf(convert));
            if (convert) {
                Object val = null;

                String key = null;
                // The names chosen in the combos are stored as codes: GB2312 becomes 0 and Big5
                // becomes 2, and any other entry is stored unchanged. setValues maps the codes
                // back to names.
                String fromCode = lang.cbbFrom.getSelectedItem().toString();
                if (fromCode == null) {
                    // ok
                }
                else if (fromCode.equals("GB2312")) {
                    fromCode = "0";
                }
                else if (fromCode.equals("Big5")) {
                    fromCode = "2";
                }

                String toCode = lang.cbbTo.getSelectedItem().toString();
                if (toCode == null) {
                    // ok
                }
                else if (toCode.equals("GB2312")) {
                    toCode = "0";
                }
                else if (toCode.equals("Big5")) {
                    toCode = "2";
                }

                if (fromCode != null && toCode != null) {
                    p.put(CSUtil.TAG_FROM_ENCODING, fromCode);
                    p.put(CSUtil.TAG_TO_ENCODING, toCode);
                }
            }

            // style group
            TriggerStyleGroup style = (TriggerStyleGroup) ((CheckListItem) itemList
                    .getModel().getElementAt(3)).getValue();
            // The style group name is only written when the checkbox is on and a group is
            // selected.
            boolean hasStyle = style.cbStyleGroup.isSelected();
            p.put(APIConst.TAG_HAS_STYLE, String.valueOf(hasStyle));
            if (hasStyle) {
                String sylName = (String) style.cbbStyleGroup.getSelectedItem();
                if (sylName != null) {
                    p.put(APIConst.TAG_STYLE_GROUP, sylName);
                }
            }

            // print
            TriggerPrint printPage = (TriggerPrint) ((CheckListItem) itemList
                    .getModel().getElementAt(4)).getValue();

            // Printing is recorded only through the printer key: the selected printer name when
            // Print is checked, otherwise an empty string.
            boolean print = printPage.cbPrint.isSelected();
            String printerName = printPage.printer.getPrinter();
            if (print) {
                p.put(APIConst.TAG_PRINTER, printerName);
            }
            else
                p.put(APIConst.TAG_PRINTER, "");

        }
        return p;
    }

    /**
     * Fills every control from props and does nothing when props is null. The report and catalog
     * combos are filled first, because versions, parameter names, languages and style groups are
     * all looked up for that report and catalog. When a version key is missing, the -1 record
     * selected by the version loaders stays selected.
     */
    private void setValues(Hashtable props) {

        if (props != null) {

            String report = (String) props.get(APIConst.TAG_REPORT);
            String catalog = (String) props.get(APIConst.TAG_CATALOG);
            String rptVersion = (String) props.get(APIConst.TAG_RPT_VERSION);
            String catVersion = (String) props.get(APIConst.TAG_CAT_VERSION);

            if (report != null) {
                // Only the folder's reports are loaded; for example, /sales/q1.rpt loads the
                // reports of /sales. The stored path must contain a slash.
                String prePath = report.substring(0, report.lastIndexOf("/"));
                if (prePath.trim().length() == 0)
                    prePath = "/";
                CSGuiUtil.loadToComboBox(rptList.getReports(prePath),
                        reportCombo);
                // This panel already listens to reportCombo when init calls setValues, so this
                // selection can fire actionPerformed and run reportChanged before the catalog
                // below is set.
                reportCombo.setSelectedItem(report);
            }
            if (catalog != null) {
                String prePath = catalog
                        .substring(0, catalog.lastIndexOf("/"));
                if (prePath.trim().length() == 0)
                    prePath = "/";
                CSGuiUtil.loadToComboBox(rptList.getCatalogs(prePath),
                        catalogCombo);
                catalogCombo.setSelectedItem(catalog);
            }

            // reports and catalogs version
            loadReportVersions();
            loadCatalogVersions();
            loadParameterNames();

            // Looks for the record whose version number equals the stored one. If none matches,
            // index 0 (the -1 record) stays selected.
            if (rptVersion != null) {
                for (int i = 0; i < reportVersionCombo.getItemCount(); i++) {
                    VersionRecordForDisplay record = (VersionRecordForDisplay) reportVersionCombo
                            .getItemAt(i);
                    if (record != null && rptVersion.equals(record.getVersionNumber())) {
                        reportVersionCombo.setSelectedIndex(i);
                        break;
                    }
                }
            }
            if (catVersion != null) {
                for (int i = 0; i < catalogVersionCombo.getItemCount(); i++) {
                    VersionRecordForDisplay record = (VersionRecordForDisplay) catalogVersionCombo
                            .getItemAt(i);
                    if (record != null && catVersion.equals(record.getVersionNumber())) {
                        catalogVersionCombo.setSelectedIndex(i);
                        break;
                    }
                }
            }

            // task name
            String taskname = (String) props.get(APIConst.TAG_TASK_NAME);
            taskNameField.setText(taskname);

            // task
            TriggerEditorPanel trigger = (TriggerEditorPanel) ((CheckListItem) itemList
                    .getModel().getElementAt(0)).getValue();
            trigger.setValues(props);

            // db user
            boolean useDef = CSUtil.getBoolean((String) props
                    .get(APIConst.TAG_USE_DEF_DB_USER), true);
            TriggerDBUser dbuser = (TriggerDBUser) ((CheckListItem) itemList
                    .getModel().getElementAt(1)).getValue();
            dbuser.rbDefaultDBUser.setSelected(useDef);
            // Both radio buttons are set explicitly, keeping the pair consistent whether or not
            // they share a button group.
            dbuser.rbCostumDBUser.setSelected(!useDef);
            if (!useDef) {
                String name = (String) props.get(APIConst.TAG_DB_USER);
                String pswd = (String) props.get(APIConst.TAG_DB_PSWD);
                dbuser.tfUser.setText(name);
                dbuser.pfPasswd.setText(pswd);
            }

            // language
            TriggerLanguage lang = (TriggerLanguage) ((CheckListItem) itemList
                    .getModel().getElementAt(2)).getValue();
            lang.cbbLanguage.removeAllItems();
            String enc = (String) props.get(APIConst.TAG_REPORT_ENCODING);
            String language = (String) lang.cbbLanguage.getSelectedItem();
            if (catalog != null && report != null) {
                try {
                    CSGuiUtil.loadToComboBox(rptList.getAvailableLanguages(
                            rptList.getLogonUser(), catalog, report, language),
                            lang.cbbLanguage);
                }
                catch (Exception e) {
                    JDebug.WARNING(e);
                    JOptionPane.showMessageDialog(frame, e.getMessage(),
                            "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
            lang.cbbLanguage.setEnabled(lang.cbbLanguage.getItemCount() > 0);
            lang.labLanguage.setEnabled(lang.cbbLanguage.isEnabled());

            // The encoding descriptions are loaded before the stored encoding is applied; a stored
            // value that is not in the list is not selected.
            CSGuiUtil.loadToComboBox(EncodingSupport
                    .getSupportedEncodingDescriptions(), lang.cbbEncoding);
            if (enc != null)
                lang.cbbEncoding.setSelectedItem(enc);

            // The conversion combos offer only these two names. toProperties and the code below
            // translate them to and from the codes 0 and 2.
            String[] items = new String[2];
            items[0] = "GB2312";
            items[1] = "Big5";

            CSGuiUtil.loadToComboBox(items, lang.cbbFrom);
            CSGuiUtil.loadToComboBox(items, lang.cbbTo);

            boolean convert = CSUtil.getBoolean((String) props
                    .get(APIConst.TAG_HAS_CONVERT_ENC), false);

            lang.cbConvert.setSelected(convert);
            lang.cbbFrom.setEnabled(convert);
            // Big5 is preselected in the source combo even when conversion is off.
            lang.cbbFrom.setSelectedIndex(1);
            lang.cbbTo.setEnabled(convert);
            if (convert) {
                // A missing source code falls back to 2, which selects Big5; a missing target code
                // falls back to 0, which selects GB2312.
                String fromCode = props == null ? "2"
                        : (String) props.get(CSUtil.TAG_FROM_ENCODING);
                if (fromCode == null)
                    fromCode = "2";

                String toCode = properties == null ? "0"
                        : (String) props.get(CSUtil.TAG_TO_ENCODING);
                if (toCode == null)
                    toCode = "0";

                if (fromCode != null && fromCode.trim().length() > 0) {
                    if (fromCode.equals("0"))
                        lang.cbbFrom.setSelectedItem(items[0]);
                    else if (fromCode.equals("2"))
                        lang.cbbFrom.setSelectedItem(items[1]);
                }

                if (toCode != null && toCode.trim().length() > 0) {
                    if (toCode.equals("0"))
                        lang.cbbTo.setSelectedItem(items[0]);
                    else if (toCode.equals("2"))
                        lang.cbbTo.setSelectedItem(items[1]);
                }
            }
            // style group
            TriggerStyleGroup style = (TriggerStyleGroup) ((CheckListItem) itemList
                    .getModel().getElementAt(3)).getValue();
            boolean hasStyle = CSUtil.getBoolean((String) props
                    .get(APIConst.TAG_HAS_STYLE), false);
            style.cbStyleGroup.setSelected(hasStyle);
            style.cbbStyleGroup.setEnabled(hasStyle);

            // Style groups are only loaded when both paths are known, and the stored group is only
            // applied when it is a non-blank name.
            if (catalog != null && report != null) {
                try {
                    CSGuiUtil.loadToComboBox(rptList.getStyleGroupDisplayNames(
                            rptList.getLogonUser(), catalog, report),
                            style.cbbStyleGroup);
                }
                catch (Exception e) {
                    JDebug.WARNING(e);
                    JOptionPane.showMessageDialog(frame, e.getMessage(),
                            "Error", JOptionPane.ERROR_MESSAGE);
                }
                String sylName = (String) props.get(APIConst.TAG_STYLE_GROUP);
                if (sylName != null && sylName.trim().length() > 0) {
                    style.cbbStyleGroup.setSelectedItem(sylName);
                }
            }

            // printer
            TriggerPrint printPage = (TriggerPrint) ((CheckListItem) itemList
                    .getModel().getElementAt(4)).getValue();
            // The printer list is always fetched for the logon user before the stored printer is
            // applied; a blank stored printer keeps the page's own choice.
            printPage.setPrinters(rptList.getPrintersOfServer(rptList.getLogonUser()));
            String printer = (String) props.get(APIConst.TAG_PRINTER);
            if (printer != null && printer.trim().length() > 0)
                printPage.printer.setPrinter(printer);

        }
    }

    /**
     * Returns the trigger editor page's own edited state; the panel adds no checks of its own.
     */
    public boolean checkTask() {
        TriggerEditorPanel trigger = (TriggerEditorPanel) ((CheckListItem) itemList
                .getModel().getElementAt(0)).getValue();
        return trigger.hasEdited();
    }

    // implement ActionListener
    public void actionPerformed(ActionEvent evt) {
        // Dispatches on the event source by identity: combo changes reload dependent data and
        // Browse buttons open the pickers. Events from any other source are ignored.
        Object source = evt.getSource();
        if (source == catalogCombo) {
            catalogChanged();
        }
        else if (source == reportCombo) {
            reportChanged();
        }
        else if (source == catalogBrowseButton) {
            browseCatalog();
        }
        else if (source == reportBrowseButton) {
            browseReport();
        }
    }

    /**
     * Fetches the boolean names for the selected catalog and report and hands them to the trigger
     * editor page. Nothing happens when either path is null. An error is logged and shown, and the
     * editor's previous names are not replaced.
     */
    private void loadParameterNames() {
        String catPath = (String) catalogCombo.getSelectedItem();
        String repPath = (String) reportCombo.getSelectedItem();
        if (catPath != null && repPath != null) {
            try {
                Vector booleanNames = rptList.getBooleanNames(rptList.getLogonUser(),
                        catPath, repPath);
                TriggerEditorPanel editor = (TriggerEditorPanel) ((CheckListItem) itemList
                        .getModel().getElementAt(0)).getValue();
                editor.setParameterNames(booleanNames);
            }
            catch (Exception e) {
                JDebug.WARNING(e);
                JOptionPane
                        .showMessageDialog(frame, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    // initialization
    private void init() {
        // Every panel uses a null layout, so each component is placed only by the setBounds calls
        // below; the settings box starts at y 160, below the selection area.
        setLayout(null);
        setSize(DEFAULT_WD, DEFAULT_HT);

        selectPanel.setLayout(null);
        reportLabel.setBounds(0, 0, 60, 20);
        reportCombo.setBounds(70, 0, 240, 20);
        reportNameLabel.setBounds(110, 0, 250, 20);
        reportBrowseButton.setBounds(320, 0, 90, 20);

        catalogLabel.setBounds(0, 25, 60, 20);
        catalogCombo.setBounds(70, 25, 240, 20);
        catalogNameLabel.setBounds(70, 25, 300, 20);
        catalogBrowseButton.setBounds(320, 25, 90, 20);

        catalogVersionLabel.setBounds(0, 55, 100, 20);
        catalogVersionCombo.setBounds(110, 55, 300, 20);

        reportVersionLabel.setBounds(0, 80, 100, 20);
        reportVersionCombo.setBounds(110, 80, 300, 20);

        taskNameLabel.setBounds(0, 105, 105, 20);
        taskNameField.setBounds(110, 105, 300, 20);

        selectPanel.setBounds(25, 10, 430, 155);

        selectPanel.add(catalogLabel);
        selectPanel.add(catalogCombo);

        selectPanel.add(reportLabel);
        selectPanel.add(reportCombo);

        selectPanel.add(catalogBrowseButton);
        selectPanel.add(reportBrowseButton);

        selectPanel.add(catalogVersionLabel);
        selectPanel.add(catalogVersionCombo);

        selectPanel.add(reportVersionLabel);
        selectPanel.add(reportVersionCombo);

        selectPanel.add(taskNameLabel);
        selectPanel.add(taskNameField);
        items = new CheckListItem[5];

        items[0] = new CheckListItem("Trigger Task", "Trigger Task",
                new TriggerEditorPanel(frame, rptList, properties), false);
        items[1] = new CheckListItem("DB User", "DB User", new TriggerDBUser(),
                false);
        items[2] = new CheckListItem("Language", "Language",
                new TriggerLanguage(), false);
        items[3] = new CheckListItem("Style Group", "Style Group",
                new TriggerStyleGroup(), false);
        items[4] = new CheckListItem("Print", "Print", new TriggerPrint(),
                false);
        // itemList exists only from this point, so the methods that read pages from it must not
        // run before init gets here.
        itemList = new JList(items);

        listScroll.setBounds(10, 20, 100, 180);
        listScroll.setViewportView(itemList);

        detailPanel.setBounds(120, 20, 340, 180);
        ((JPanel) items[0].getValue()).setBounds(editorBounds);
        detailPanel.setLayout(null);
        detailPanel.add((JPanel) items[0].getValue());

        settingPanel.setLayout(null);
        settingPanel.setBounds(0, 160, 470, 210);
        settingPanel.add(listScroll);
        settingPanel.add(detailPanel);

        itemList.setSelectedIndex(0);
        itemList.addListSelectionListener(this);

        catalogBrowseButton.addActionListener(this);
        reportBrowseButton.addActionListener(this);
        // The combo listeners are added before setValues, so selections made there reach
        // actionPerformed.
        catalogCombo.addActionListener(this);
        reportCombo.addActionListener(this);

        settingPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createEtchedBorder(), "Setting"));
        add(selectPanel);
        add(settingPanel);
        // Must come last, because it reads the itemList pages and the combos set up above.
        setValues(properties);

    }

    /**
     * Joins two path parts with one slash when neither part supplies one: /a and b give /a/b, /a/
     * and b give /a/b, and /a/ and /b give /a//b. Returns null if either part is null.
     */
    private String makePath(String parent, String child) {
        if (parent == null || child == null)
            return null;
        if (!parent.endsWith("/") && !child.startsWith("/"))
            return new StringBuffer().append(parent).append("/").append(child)
                    .toString();
        else
            return new StringBuffer().append(parent).append(child).toString();
    }

}
