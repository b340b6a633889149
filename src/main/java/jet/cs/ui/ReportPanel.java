/*
 * Swing panel with absolute positioning where the user picks a report and a catalog, their
 * versions, a language and country, a style group, a code-page conversion, an output encoding, a
 * database login, a printer and a version limit, and which writes those choices into parameter
 * tables. The constructor stores the parent frame, the shared params table, the report list
 * service and the editing flag. It then calls init, which lays out the widgets, builds the printer
 * panel and runs initValues before most listeners are attached, so the catalog, report and check
 * box handlers do not fire while the starting values are set. Later report or catalog changes,
 * typed or browsed, go through updateCatRpt and itemStateChanged. These reload languages, the
 * version limit, style groups and version lists from the service and write the report, catalog and
 * version entries back into params. updateHT copies the final selections into a table supplied by
 * the caller.
 */
package jet.cs.ui;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.VersionRecordForDisplay;
import jet.cs.util.APIConst;
import jet.util.EncodingSupport;

/**
 * A Swing GUI component for editing the report folder name, catalog
 * folder name, report name and catalog name, etc.
 */
public class ReportPanel extends JPanel implements ItemListener, ActionListener
{
	/**
	 * Width and height in pixels passed to setBounds at the end of init; they are static and not
	 * final, so a change affects every panel initialised afterwards.
	 */
	public static int DEFAULT_WD = 500;
	public static int DEFAULT_HT = 500;

	/**
	 * set last catalog name
	 */
	public static String lastCat = null;

	/**
	 * set last report name
	 */
	public static String lastRpt = null;

	/**
	 * set last language name
	 */
	public static String lastLanguage = null;

	/**
	 * set last country name
	 */
	public static String lastCountry = null;

	/**
	 * set last encoding name
	 */
	public static String lastEncoding = null;

	JLabel catalogLabel = new JLabel(JCliResource.getMessage( "CS_MSG_2" ) + ":", SwingConstants.LEFT );
	/**
	 * Holds full catalog paths; getCat returns its selection, and updateCatRpt refills it with the
	 * catalogs in the folder of the chosen path.
	 */
	JComboBox catalogCombo = new JComboBox();
	JLabel reportLabel = new JLabel(JCliResource.getMessage( "CS_MSG_1" ) + ":", SwingConstants.LEFT );
	/**
	 * Holds full report paths including the folder; setFolderString and updateCatRpt split each
	 * path at its last "/".
	 */
	JComboBox reportCombo = new JComboBox();
	/**
	 * The browse buttons hand the current selection to rptList.getCatalog or rptList.getReport,
	 * and a non-null result is applied through updateCatRpt.
	 */
	JRButton catalogBrowseButton = new JRButton("Browse...");
	JRButton reportBrowseButton = new JRButton("Browse...");
	
	JLabel catalogVersionLabel = new JLabel("Catalog Version:");
	JLabel reportVersionLabel = new JLabel("Report Version:");
	  
	/**
	 * Both version combos hold VersionRecordForDisplay items; when the service lists any versions,
	 * the first item is the "-1" entry meaning the latest version.
	 */
	JComboBox catalogVersionCombo = new JComboBox();
	JComboBox reportVersionCombo = new JComboBox();

	// Checked by ScheduleSheet (a whole number of 0 or more); not laid out, so it keeps 0.
	JLabel updateFieldLabel = new JLabel();
	JTextField updateField = new JTextField("0");
	JLabel taskNameLabel = new JLabel(JCliResource.getMessage( "CS_MSG_236" )  );
	/**
	 * updateHT writes this text under TAG_TASK_NAME; in editing mode initValues fills it from
	 * params.
	 */
	JTextField taskNameField = new JTextField();

	/**
	 * Disabled by init, then enabled and shown by initValues only when params carry a
	 * TAG_PARAM_FILE value.
	 */
	JRButton paramsButton = new JRButton(JCliResource.getMessage( "CS_MSG_96" ) + "...");

	/**
	 * Starts selected; updateLanguage enables the language and country widgets and attaches the
	 * language listener only while this is checked.
	 */
	JCheckBox nlsCheckBox = new JCheckBox("Enable NLS", true);
	JLabel languageLabel = new JLabel(JCliResource.getMessage( "CS_MSG_125" ), SwingConstants.LEFT );
	JLabel countryLabel = new JLabel(JCliResource.getMessage( "CS_MSG_180" ), SwingConstants.LEFT );
	JComboBox languageCombo = new JComboBox();
	JComboBox countryCombo = new JComboBox();

	/**
	 * Checking it enables the style group combo; updateHT always writes its state under
	 * TAG_HAS_STYLE and writes the group only when it is checked.
	 */
	JCheckBox styleGroupCheckBox = new JCheckBox(JCliResource.getMessage( "CS_MSG_223" ), false);
	JLabel styleGroupLabel = new JLabel(JCliResource.getMessage( "CS_MSG_222" ), SwingConstants.LEFT );
	JComboBox styleGroupCombo = new JComboBox();

	/**
	 * Enables the from and to code-page combos; updateHT writes the from and to codes only while
	 * this is checked.
	 */
	JCheckBox convertEncCheckBox = new JCheckBox(JCliResource.getMessage( "CS_MSG_233" ), false );
	JLabel labFrom = new JLabel(JCliResource.getMessage( "CS_MSG_234" ), SwingConstants.LEFT );
	JComboBox fromEncCombo = new JComboBox();
	JLabel labTo = new JLabel(JCliResource.getMessage( "CS_MSG_235" ), SwingConstants.LEFT );
	JComboBox toEncCombo = new JComboBox();

	JLabel encodingLabel = new JLabel(JCliResource.getMessage( "CS_MSG_126" ) + ":", SwingConstants.LEFT );
	/**
	 * Lists encoding descriptions from EncodingSupport; updateHT maps the selected description
	 * back to an encoding name.
	 */
	JComboBox encodingCombo = new JComboBox();

	/**
	 * The button group keeps the two radios mutually exclusive, and each radio change runs
	 * setDbLoginEnabled so the user and password fields are editable only for the custom login.
	 */
	private ButtonGroup loginGroup = new ButtonGroup();
	private JRadioButton defaultLoginRadio = new JRadioButton(JCliResource.getMessage( "CS_MSG_97" ), true);
	private JRadioButton customLoginRadio = new JRadioButton(JCliResource.getMessage( "CS_MSG_98" ), false);

	JTextField dbUserField = new JTextField();
	JPasswordField dbPasswordField = new JPasswordField();
	JLabel dbUserLabel = new JLabel(JCliResource.getMessage( "CS_MSG_99" ) + ":", SwingConstants.LEFT );

	JCheckBox printCheckBox = new JCheckBox(JCliResource.getMessage( "CS_MSG_28" ),false);
	/**
	 * Stays null until init builds it from the server's printer list; setPrinterEnabled,
	 * initValues and updateHT dereference it, so they need init to have run first.
	 */
	PrinterPanel printerPanel = null;

	JCheckBox maxVersionCheckBox = new JCheckBox(JCliResource.getMessage( "CS_MSG_154" ), false );
	JTextField maxVersionField = new JTextField("");
	/**
	 * Cleared for good by updateVersionAmount when the service returns a negative limit. After
	 * that the report handler and updateCatRpt skip updateVersionAmount, and updateHT writes no
	 * max version entries.
	 */
	private boolean maxVersionSupported = true;
	/**
	 * Non-negative limit stored by the last updateVersionAmount call; a negative service value is
	 * stored as its absolute value.
	 */
	private int maxVersionValue = 0;

	int counter = 0;

	/**
	 * Shared task parameter table. updateCatRpt, setFolderString and the two version updates write
	 * into it, and initValues reads the stored choices from it. setFolderString, and the user
	 * lookups in editing mode, call it without a null check.
	 */
	private Hashtable params = null;

	String currentCatalog = null;
	String currentReport = null;
	
	private int loadState = 2;
	private int loadFlags = 0;
	private ReportListIntf rptList = null;

	/**
	 * Value of TAG_PARAM_FILE: "true", ignoring case, makes showParams list the prefixed params
	 * itself; any other non-null value is passed on to rptList.showParams.
	 */
	private String paramFile = null;
	/**
	 * Copied from params by initValues. paramLanguage is also passed to getAvailableLanguages, and
	 * it is offered alone when the service returns no languages. paramEncoding falls back to the
	 * system file encoding.
	 */
	private String paramLanguage  = null;
	private String paramCountry  = null;
	private String paramEncoding  = null;
	/**
	 * True when an existing task is edited. In that case the user id comes from the TAG_UID param
	 * instead of the logon user, initValues restores the report and catalog from params, and
	 * setFolderString does nothing.
	 */
	private boolean editing = false;

	/**
	 * Parent frame for every error dialog the panel shows.
	 */
	Frame frame = null;
	private void setPrinterEnabled(boolean enabled){
		printerPanel.setEnabled(enabled);
	}

	/**
	 * Asks the service to pick a catalog, starting from the current selection; a null answer
	 * leaves everything unchanged. Otherwise updateCatRpt gets only the catalog, so the catalog
	 * combo is reloaded from that catalog's folder and the report stays as it is.
	 */
	private void browseCatalog(){
		String catalogName = rptList.getCatalog((String)catalogCombo.getSelectedItem());
		if( catalogName != null ){
			updateCatRpt(catalogName,null);
		}
	}

	/**
	 * Clears both combos and disables the NLS widgets first, so a report with no languages leaves
	 * them empty and disabled. The language listener is detached during the fill because adding
	 * the first item to an empty combo selects it, which would otherwise reload countries before
	 * countryNames is built. Failures go to the log and an error dialog instead of propagating.
	 */
	public void updateLanguage(String catName, String rptName) {
		try {
			languageCombo.removeAllItems();
			countryCombo.removeAllItems();
			nlsCheckBox.setEnabled(false);
			languageLabel.setEnabled(false);
			countryLabel.setEnabled(false);
			languageCombo.setEnabled(false);
			countryCombo.setEnabled(false);
			languageCombo.removeItemListener(this);

			if( catName != null && rptName != null ){
				String userId = null;
				if( editing )
					userId = (String)params.get( CSUtil.TAG_UID );
				else
					userId = rptList.getLogonUser();

				// When the task has a stored language and the service offers none, that language
				// alone is listed, so the edited task keeps its choice.
				Vector languages = rptList.getAvailableLanguages(userId,catName,rptName,paramLanguage);
							if (paramLanguage != null) {
							   if(languages == null) languages = new Vector(1);
							   if(languages.size() == 0)languages.addElement(paramLanguage); 
							}
				  if (languages != null && languages.size() > 0) {
					String language = null;
					String country = null;

					Object[] languageObjects = null;
					Object[] countryObjects = null;
					Object[][] allCountries = null;

					Vector languageList = new Vector();
					// Languages follow the Hashtable's key order, not the service order. For
					// example ["en_US","en_GB","fr"] gives en with [US, GB] and fr with [""].
					Hashtable groups = groupByPrefix(languages);
					for(Enumeration e = groups.keys() ; e.hasMoreElements();){
							String languageCode = (String)e.nextElement();
							languageList.addElement(languageCode);
					}
					languageObjects = new Object[languageList.size()];
					for(int i = 0; i < languageList.size(); i++){
							languageObjects[i] = languageList.elementAt(i);
					}
					allCountries = new Object[languageObjects.length][];
					// languageNames and countryNames are parallel to the language combo's items,
					// so itemStateChanged can map the selected index straight to its country list.
					languageNames = new String[languageObjects.length];
					countryNames = new String[languageObjects.length][];
					Vector countryList = new Vector();
					for(int i=0;i<languageObjects.length;i++){
						 Vector countries = (Vector)groups.get((String)languageObjects[i]);
						 allCountries[i] = new Object[countries.size()];
						 for(int j=0; j < countries.size(); j++){
								allCountries[i][j] = countries.elementAt(j);
						 }
						 languageNames[i] = (String)languageObjects[i];
						 countryNames[i] = new String[allCountries[i].length];
						 languageCombo.addItem(languageNames[i]);
						 for(int k=0;k<allCountries[i].length;k++){
						    countryNames[i][k] = (String)allCountries[i][k];
						 }
					}
					// The first language added becomes the selected one, so the country combo
					// starts with the countries of index 0.
					for(int x =0; x<countryNames[0].length; x++){
							countryCombo.addItem(countryNames[0][x]);
					}
					// The NLS check box becomes usable whenever languages exist, but the combos
					// and the language listener are turned on only if it is already checked.
					nlsCheckBox.setEnabled(true);
					if(nlsCheckBox.isSelected()){
					  languageLabel.setEnabled(true);
					  countryLabel.setEnabled(true);
					  languageCombo.setEnabled(true);
					  countryCombo.setEnabled(true);
					  languageCombo.addItemListener(this);
					}

				}
			}
		} catch(Throwable ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog (frame,
													ex.getMessage(),
													"Error",
													JOptionPane.ERROR_MESSAGE);
		}
	}
	/**
	 * Only the label and combo change; the style group check box itself stays enabled.
	 */
	private void setStyleGroupEnabled(boolean enabled){
		styleGroupLabel.setEnabled(enabled);
		styleGroupCombo.setEnabled(enabled);
	}
	private void setLanguageEnabled(boolean enabled) {
		languageLabel.setEnabled(enabled);
		countryLabel.setEnabled(enabled);
		languageCombo.setEnabled(enabled);
		countryCombo.setEnabled(enabled);
	}

	/**
	 * init performs the whole layout and value setup here; rptList must be non-null, since init
	 * asks it for the printer list.
	 */
	public ReportPanel(Frame parent, Hashtable params_, ReportListIntf rptList_, boolean isEditing)
		throws Exception
	{
		this.frame = parent;
		this.rptList = rptList_;
		this.editing = isEditing;
		this.params = params_;
		init();
	}

	 private String[] languageNames;
	 private String[][] countryNames;
	 /**
	  * Runs for both deselection and selection events. The catalog test stands apart from the
	  * else-if chain. A report change reloads, in order: languages, the version limit while
	  * supported, style groups, the archive destinations in params, and report versions.
	  */
	 public void itemStateChanged(ItemEvent e) {
			Object source = e.getSource();
			 if (source == catalogCombo) {
						currentCatalog = (String)catalogCombo.getSelectedItem();
						updateCatVersion();
				}
			 if (source == reportCombo){
					lastRpt = (String) reportCombo.getSelectedItem();
					updateLanguage(getCat(),getFullRpt());
					if(maxVersionSupported)
					updateVersionAmount(getCat(),getFullRpt());
					updateStyleGroups(getCat(),getFullRpt());
					setFolderString();
					updateRptVersion();
			}else if (source == defaultLoginRadio) {
					// Both radio branches reach the same state: the user fields are enabled only
					// while the custom radio is selected.
					setDbLoginEnabled(defaultLoginRadio.isSelected());
			} else if (source == customLoginRadio) {
					setDbLoginEnabled( !customLoginRadio.isSelected() );
			} else if (source == printCheckBox){
					setPrinterEnabled( printCheckBox.isSelected());
			} else if (source == maxVersionCheckBox) {
					maxVersionField.setEnabled(maxVersionCheckBox.isSelected());
			} else if (source == languageCombo) {
					// The index is -1 once the combo is emptied, which leaves the country combo
					// empty. countryNames is built before updateLanguage attaches this listener.
					int index = languageCombo.getSelectedIndex();
					countryCombo.removeAllItems();
					if (index >= 0) {
							for (int i=0;i<countryNames[index].length;i++)
								countryCombo.addItem(countryNames[index][i]);
				 }
			} else if (source == styleGroupCheckBox) {
				setStyleGroupEnabled( styleGroupCheckBox.isSelected() );
			} else if (source == convertEncCheckBox) {
				setConvertEncEnabled( convertEncCheckBox.isSelected() );
			} else if (source == nlsCheckBox) {
				setLanguageEnabled( nlsCheckBox.isSelected() );
			}
	 }

	/**
	 * Mirrors browseCatalog for reports: a non-null choice goes to updateCatRpt with no catalog,
	 * which reloads the report combo from that report's folder.
	 */
	private void browseReport(){
		  String rptName = rptList.getReport((String)reportCombo.getSelectedItem());
		  if(rptName != null){
				updateCatRpt(null,rptName);
		  }
	 }

	 // groups locale strings like "en_US" by language prefix, collecting the country parts
	 private Hashtable groupByPrefix(Vector input){
		 // Each entry must be two characters long or at least five. The key is the first two
		 // characters and the country is characters 3 to 5, so "en_US" gives "US" and "fr" gives
		 // "". A prefix's list is built at its first occurrence by scanning later entries. For
		 // ["en_US","fr","en_GB"], i=0 stores en with [US, GB], i=1 stores fr with [""], and i=2
		 // finds en already stored and adds nothing.
		 Hashtable result = new Hashtable();
		 int size = input.size();
		 for(int i = 0; i < size; i++){
				Vector value = new Vector();
				String cur = (String)input.elementAt(i);
				String key = cur.substring(0,2);
				if(!result.containsKey(key)) {
					if(cur.length() == 2)
							value.addElement("");
					else
							value.addElement(cur.substring(3, 5));
				}
				for(int j = i+1; j < size; j++){
						String otherLocale = (String)input.elementAt(j);
						// Substring(3,5) below is applied to any later entry with the same prefix,
						// except a bare two-letter duplicate such as a second "en", which adds an
						// empty country.
						if(!result.containsKey(otherLocale.substring(0,2))){
								if(key.equals(otherLocale.substring(0,2)))
										value.addElement(otherLocale.length() == 2 ? "" : otherLocale.substring(3,5));
						}
				 }
				 // Only the first occurrence of a prefix is stored, so later duplicates cannot
				 // replace the complete list.
				 if(!result.containsKey(key))
				 	result.put(key,value);
			}
			return result;
	 }
	 /**
	  * Always unchecks the style check box and disables the combo, so a caller that wants a stored
	  * style must set it afterwards. If the service call fails, a dialog is shown and the combo
	  * stays empty, because vec keeps its initial empty Vector.
	  */
	 public void updateStyleGroups(String catName, String rptName){
			try {
				styleGroupCombo.removeAllItems();
				styleGroupCheckBox.setSelected(false);
				styleGroupCombo.setEnabled(false);
				styleGroupCombo.removeItemListener(this);
				if( catName != null && rptName != null ){

					String userId = null;
					if( editing )
							userId = (String)params.get( CSUtil.TAG_UID );
					else
							userId = rptList.getLogonUser();

					String[] styleGroups = null;
					Vector vec = new Vector();
					  try {
							vec = rptList.getStyleGroupDisplayNames(userId, catName, rptName);
					  }catch(Exception e) {
							JDebug.WARNING(e);
							JOptionPane.showMessageDialog (frame,
													e.getMessage(),
													"Error",
													JOptionPane.ERROR_MESSAGE);
					  }

					if (vec != null) {
							styleGroupCombo.removeAllItems();
							int vecSize = vec.size();
							for( int i = 0; i < vecSize; i++){
									styleGroupCombo.addItem((String)vec.elementAt(i));
							}
				  }
				  styleGroupCombo.addItemListener(this);
					}
				} catch(Throwable e) {
					JDebug.WARNING(e);
					JOptionPane.showMessageDialog (frame,
													e.getMessage(),
													"Error",
													JOptionPane.ERROR_MESSAGE);
			 }
		}

	 /**
	  * Derives the archive destinations from the selected path, which needs a "/" and a later "."
	  * in its last part. "/USERFOLDERPATH/u1/reports/q1.rep" gives folder
	  * "/USERFOLDERPATH/u1/reports" and name "q1". The search for "/" starts at index 16 and finds
	  * index 18, so my destination is "/reports/q1" and public is the folder plus "/q1".
	  * "/pub/q1.rep" gives "/q1" and "/pub/q1".
	  */
	 public void setFolderString(){
			if (editing) return;
			String userHome = "";
			String fullRptName = (String) reportCombo.getSelectedItem();
			if(fullRptName == null) return;
			String folderName = fullRptName.substring(0, fullRptName.lastIndexOf("/"));

			String rptName = fullRptName.substring(fullRptName.lastIndexOf("/")+1,fullRptName.lastIndexOf("."));
			if( folderName.startsWith("/USERFOLDERPATH") ){
					int home = folderName.indexOf("/", "/USERFOLDERPATH".length()+1);
					// With no folder below the user folder, for example "/USERFOLDERPATH/u1", home
					// is -1 and my destination becomes just "/" plus the report name.
					String homeFolder = home < 0 ? "" : folderName.substring(home);
					if( homeFolder.endsWith("/") )
									homeFolder = homeFolder.substring(0,homeFolder.length()-1);
					userHome = homeFolder+"/"+rptName;
					params.put( CSUtil.TAG_ARCHIVE_MY_DESTINATION,userHome);
			}else{
				userHome = "/" + rptName;
				params.put( CSUtil.TAG_ARCHIVE_MY_DESTINATION,userHome);
			}
			params.put(CSUtil.TAG_ARCHIVE_PUBLIC_DESTINATION,folderName+"/"+rptName);
	 }
	 /**
	  * Returns the same full path as getRpt, or null when the combo is empty.
	  */
	 public String getFullRpt(){
			return (String) reportCombo.getSelectedItem();
	 }

	 public ReportListIntf getRptList(){
			return rptList;
	 }
	 /**
	  * Either argument may be null. A report reloads the report combo from its folder and
	  * refreshes report versions. A non-blank catalog does the same for catalogs. With only a
	  * report and an empty catalog combo, catalogs are loaded from the report's folder and the
	  * first becomes selected. The steps after the try block run even after an exception.
	  */
	 public void updateCatRpt(String catName, String rptName){
			try {
				String catalog = catName;
				String report = rptName;
				String RptFolderName = null;
				if (report != null) {
					reportCombo.removeAllItems();
					// "/a/b/r1.rep" gives folder "/a/b"; "/r1.rep" gives an empty string, which
					// becomes "/".
					RptFolderName = report.substring(0, report.lastIndexOf("/"));
					if (RptFolderName.trim().length() == 0)
						RptFolderName = "/";
					CSGuiUtil.loadToComboBox(rptList.getReports(RptFolderName),
																reportCombo);
					// On a non-editable combo, setSelectedItem ignores a value not in the list, so
					// the first loaded report stays selected. Once init is done, the report
					// listener is attached, so this reload also runs the report branch of
					// itemStateChanged.
					reportCombo.setSelectedItem(report);

					//...Update report version
					 updateRptVersion();
				}
				if ((catalog != null) && (catalog.trim().length() > 0)) {
					catalogCombo.removeAllItems();
					String CatalogFolderName = catalog.substring(0, catalog
															.lastIndexOf("/"));
					if (CatalogFolderName.trim().length() == 0)
						CatalogFolderName = "/";
					CSGuiUtil.loadToComboBox(rptList.getCatalogs(CatalogFolderName),
																	 catalogCombo);
					catalogCombo.setSelectedItem(catalog);
					
					
					updateCatVersion();

				} else if (RptFolderName != null) {
					String curCatalog = (String) catalogCombo.getSelectedItem();
					if (curCatalog == null || curCatalog.trim().length() == 0) {
						catalogCombo.removeAllItems();
						CSGuiUtil.loadToComboBox(rptList.getCatalogs(RptFolderName),
																 catalogCombo);
						updateCatVersion();
					}
				}
				// The old entries are removed and only non-null selections are put back, because
				// Hashtable rejects null values.
				if (this.params != null) {
					this.params.remove(CSUtil.TAG_REPORT);
					this.params.remove(CSUtil.TAG_CATALOG);
					String rptFullName = (String) reportCombo.getSelectedItem();
					String catFullName = (String) catalogCombo.getSelectedItem();
					if(rptFullName != null)
						this.params.put(CSUtil.TAG_REPORT, rptFullName);
					if(catFullName != null)
						this.params.put(CSUtil.TAG_CATALOG, catFullName);
				}
			} catch (Exception ex) {
				JDebug.WARNING(ex);
				JOptionPane.showMessageDialog (frame,
														ex.getMessage(),
														"Error",
														JOptionPane.ERROR_MESSAGE);
			}
			// lastCat takes the argument as passed, so a report-only call stores null.
			lastCat = catName;
			lastRpt = (String)reportCombo.getSelectedItem();
			updateLanguage(getCat(),getFullRpt());
			if(maxVersionSupported)
				 updateVersionAmount(getCat(),getFullRpt());
			updateStyleGroups(getCat(),getFullRpt());
	 }

	 public String getRpt(){
			return (String) reportCombo.getSelectedItem();
	 }
	 
	 
	 /**
	 * update catalog version when the catalog selection changes
	 */
	 public void updateCatVersion() {
	    // A blank catalog returns right after the combo is cleared, leaving any stored
	    // TAG_CAT_VERSION in params. When versions exist, the "-1" latest entry is inserted at the
	    // front of the service's Vector and selected, so params receive "-1". With no versions,
	    // the combo stays empty and params are unchanged.
	    try {
	    	//Clear version list
	    	catalogVersionCombo.removeAllItems();
	    	
	    	String catName = getCat();
	    	if (catName == null || catName.trim().length() == 0) return;
	    	
	      Vector catalogVersions = rptList.getVersions("Catalog",getCat());
	      if (catalogVersions != null && catalogVersions.size() > 0) {
	      	//...Add always latest option
	      	catalogVersions.add(0, new VersionRecordForDisplay("-1", "Always using latest version"));
	      	
	        CSGuiUtil.loadToComboBox(catalogVersions, catalogVersionCombo);
	        catalogVersionCombo.setSelectedIndex(0);
	      }
	      VersionRecordForDisplay catalogVer = (VersionRecordForDisplay) catalogVersionCombo.getSelectedItem();
	      if (catalogVer != null && params != null) {
	      	this.params.remove(CSUtil.TAG_CAT_VERSION);
	        this.params.put(CSUtil.TAG_CAT_VERSION, catalogVer.getVersionNumber());
	      }
	    }catch(Exception ex){
	    	ex.printStackTrace();
	      JDebug.WARNING(ex);
	      JOptionPane.showMessageDialog (frame,
	                                ex.getMessage(),
	                                "Error",
	                                JOptionPane.ERROR_MESSAGE);
	    }
	 }

	 /**
	 * update max version amount when current "catalog" or "report" changes
	 *
	 * @param catName    Catalog name
	 * @param rptName    Report name
	 */
	 public void updateVersionAmount(String catName, String rptName) {
			// A positive limit checks the box and enables the field with that value; zero leaves
			// it unchecked with 0. A negative limit marks the feature unsupported, disables the
			// check box and shows the absolute value, so -5 displays "5". Any failure is logged
			// and shown in a dialog.
			try {
				maxVersionCheckBox.setSelected(false);
				maxVersionField.setText(String.valueOf(0));
				maxVersionField.setEnabled(false);

				int amount = 0;

				if( catName != null && rptName != null ){

					String userId = null;
					if( editing )
							userId = (String)params.get( CSUtil.TAG_UID );
					else
						userId = rptList.getLogonUser();

					amount = rptList.getMaxVersionLimit(userId,catName,rptName);

					if(amount > 0){
						 maxVersionCheckBox.setSelected(true);
						 maxVersionField.setEnabled(true);
					}else if( amount < 0){
						maxVersionSupported = false;
						amount = -amount;
						maxVersionCheckBox.setEnabled(false);
					}
					maxVersionField.setText(String.valueOf(amount));
					maxVersionValue = amount;
				}
			} catch (Throwable e) {
					JDebug.WARNING(e);
					JOptionPane.showMessageDialog (frame,
														e.getMessage(),
														"Error",
														JOptionPane.ERROR_MESSAGE);
			}
	 }

	 /**
	  * Set around showParams, so a second params button action arriving before it returns is
	  * ignored.
	  */
	 private boolean showingParams = false;
	 public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == paramsButton) {
				 if( !showingParams) {
					showingParams = true;
					try {
							showParams();
					}catch(Throwable ex) {
							JDebug.WARNING(ex);
							JOptionPane.showMessageDialog (frame,
																ex.getMessage(),
																"Error",
																JOptionPane.ERROR_MESSAGE);
					}
					showingParams = false;
				 }
			}
		else if( source == catalogCombo ){
				// A catalog combo action only reads the selection; catalog changes are handled by
				// the item listener.
				String catName = (String)catalogCombo.getSelectedItem();
		}else if( source == catalogBrowseButton ){
				browseCatalog();
		}else if( source == reportBrowseButton ){
				browseReport();
		}
	 }

	 public String getCat(){
		 return (String) catalogCombo.getSelectedItem();
	 }

	 /**
	  * Writes the current choices into ht, skipping null values because Hashtable rejects them.
	  * The default login removes the database user and password, while the custom login writes
	  * both, using "" for null. Printing, style and conversion states are always written as "true"
	  * or "false". The caller must handle the thrown Exception.
	  */
	 public void updateHT(Hashtable ht)  throws Exception  {
		java.util.Locale curLoc = null;
			String value = (String) reportCombo.getSelectedItem();
			if( value != null )
		 	ht.put(CSUtil.TAG_REPORT, value);

			if((String) catalogCombo.getSelectedItem() != null)
			ht.put(CSUtil.TAG_CATALOG, getCat());
			String taskName = this.taskNameField.getText();
			if(taskName != null )
					ht.put( CSUtil.TAG_TASK_NAME, taskName );

			if (defaultLoginRadio.isSelected()) {
				ht.remove( CSUtil.TAG_DB_USER );
				ht.remove( CSUtil.TAG_DB_PSWD );
			} else {
				String dbUser = dbUserField.getText();
				ht.put( CSUtil.TAG_DB_USER, (dbUser == null ? "" : dbUser) );
				String dbPswd = dbPasswordField.getText();
				ht.put( CSUtil.TAG_DB_PSWD, (dbPswd == null ? "" : dbPswd) );
			}
 			value = null;
 			// TAG_ENABLE_NLS is only added when checked, never removed, so a table that already
 			// holds it keeps it.
 			if(nlsCheckBox.isSelected()){
				ht.put(CSUtil.TAG_ENABLE_NLS, "true");
			}
			if (this.languageCombo.getSelectedItem() != null)
				value = this.languageCombo.getSelectedItem().toString();
			if(value !=null) ht.put(CSUtil.TAG_REPORT_LANGUAGE, value);

			value = null;
			if (this.countryCombo.getSelectedItem() != null)
				value = this.countryCombo.getSelectedItem().toString();
			if(value !=null) ht.put(CSUtil.TAG_REPORT_COUNTRY, value);

			if (this.encodingCombo.getSelectedItem() != null)
				value = this.encodingCombo.getSelectedItem().toString();
			if ( value != null )
				value = EncodingSupport.getEncodingNameByDescription(value);
			if(value !=null) ht.put(CSUtil.TAG_REPORT_ENCODING, value);

			ht.put(CSUtil.TAG_HAS_STYLE, String.valueOf( styleGroupCheckBox. isSelected() ));
			if (this.styleGroupCombo.getSelectedItem() != null)
					value = this.styleGroupCombo.getSelectedItem().toString();
			if (value !=null && styleGroupCheckBox.isSelected())
					ht.put(CSUtil.TAG_STYLE_GROUP, value);

			ht.put(CSUtil.TAG_HAS_CONVERT_ENC, String.valueOf( convertEncCheckBox. isSelected() ));
			String from = null;
			value = null;
			if (this.fromEncCombo.getSelectedItem() != null)
				from = this.fromEncCombo.getSelectedItem().toString();
			// GB2312 maps to code "0" and Big5 to code "2", the same codes initValues maps back to
			// combo items.
			if (from != null &&  from.equals("GB2312") )
				from = "0";
			else if (from != null && from.equals("Big5") )
				from = "2";

			if (this.toEncCombo.getSelectedItem() != null)
				value = this.toEncCombo.getSelectedItem().toString();
			if (value != null && value.equals("GB2312"))
				value = "0";
			else if (value !=null && value.equals("Big5") )
				value = "2";
			if(from != null && value != null && convertEncCheckBox.isSelected()){
					ht.put(CSUtil.TAG_FROM_ENCODING, from);
					ht.put(CSUtil.TAG_TO_ENCODING, value);
			}

			ht.put(CSUtil.TAG_IF_PRINT, String.valueOf(printCheckBox.isSelected()));
			String printerName = printerPanel.getPrinter();
			// TAG_PRINTER is always written: the printer name when printing is checked and the
			// name is not blank, otherwise "".
			if( printCheckBox.isSelected() && printerName != null && printerName.trim().length()>0) {
				ht.put( CSUtil.TAG_PRINTER, printerName);
			}else {
				ht.put( CSUtil.TAG_PRINTER, "" );
			}
			// For example, a checked box with the field at "12" adds TAG_MAXVERSION "12"; an
			// unchecked box or a value of 0 leaves that entry out.
			if(maxVersionSupported ){
						ht.put(CSUtil.TAG_NEED_MAXVERSION,String.valueOf(true));
						// An empty field, or text that is not a whole number fitting an int,
						// counts as 0. The key filter only blocks typed non-digits, not paste.
						int newValue = CSUtil.parseInt(maxVersionField.getText());
						if(maxVersionCheckBox.isSelected() && newValue != 0){
							ht.put( CSUtil.TAG_MAXVERSION, String.valueOf(newValue) );
						}
			}
			
			//...Get Report Version
			VersionRecordForDisplay ver = (VersionRecordForDisplay) reportVersionCombo.getSelectedItem();
			if (ver != null)
				ht.put( CSUtil.TAG_RPT_VERSION, ver.getVersionNumber() );
				
				
			//...Get Catalog Version
			 ver = (VersionRecordForDisplay) catalogVersionCombo.getSelectedItem();
			if (ver != null)
				ht.put( CSUtil.TAG_CAT_VERSION, ver.getVersionNumber() );
	 }

	 /**
	  * Replaces the catalog items with each element's toString; null just empties the combo. After
	  * init, the first added item is selected and runs the catalog branch of itemStateChanged,
	  * which refreshes catalog versions.
	  */
	 public void replaceCatByVector(Vector cats){
			catalogCombo.removeAllItems();
			if( cats != null){
				int size = cats.size();
				for( int i = 0; i < size; i++) {
					catalogCombo.addItem(cats.elementAt(i).toString());
				}
			}
		}

	/**
	 * Applies the stored params to the widgets, in an order that matters. Printing and login come
	 * first, then, in editing mode, report, catalog, language, style groups and limit. The stored
	 * versions, params button, style choice, code pages and encoding follow. New tasks load their
	 * version lists last.
	 */
	private void initValues(){
		boolean useDefault = false;
		String dbUser = this.params == null ? null : (String) this.params.get(CSUtil.TAG_DB_USER);
		String dbPswd = this.params == null ? null : (String) this.params.get(CSUtil.TAG_DB_PSWD);
		paramLanguage =  this.params == null ? null : (String) this.params.get(CSUtil.TAG_REPORT_LANGUAGE);
		paramCountry  = this.params == null ? null : (String) this.params.get(CSUtil.TAG_REPORT_COUNTRY);
		paramEncoding = this.params == null ? null : (String) this.params.get(CSUtil.TAG_REPORT_ENCODING);
		// Read before updateCatRpt, which stores the latest-version entry in params.
		int catVer = CSUtil.parseInt(this.params == null ? null
				: (String) this.params.get(APIConst.TAG_CAT_VERSION), -1);
		int rptVer = CSUtil.parseInt(this.params == null ? null
				: (String) this.params.get(APIConst.TAG_RPT_VERSION), -1);
		// Missing or unparsable print flags count as false.
		boolean isPrint = this.params == null ? false : CSUtil.getBoolean((String) this.params.get(CSUtil.TAG_IF_PRINT), false );

		String taskClass = null;
		if (params != null) {
			taskClass = (String)params.get( CSUtil.TAG_TASK_CLASS );
		}

		printCheckBox.setSelected(isPrint);
		setPrinterEnabled(isPrint);
		if (params != null) {
			// Printing is turned off for tasks of the publish task class, which keeps the printer
			// and its check box disabled.
			if (taskClass != null && taskClass.equals("jet.server.schedule.jrtasks.PublishRptTask")) {
				printerPanel.setEnabled(false);
				printCheckBox.setEnabled(false);
			}
		}
		String printer = this.params == null ? null : (String) this.params.get(CSUtil.TAG_PRINTER);
		if (printer != null && printer.trim().length() > 0) {
					printerPanel.setPrinter(printer);
		}
		if(paramLanguage != null)
			lastLanguage = paramLanguage;
		if(paramCountry != null)
			lastCountry = paramCountry;
		// lastEncoding changes only when params carry an encoding; otherwise paramEncoding takes
		// the system file encoding so the encoding combo can select it.
		if(paramEncoding != null)
		        lastEncoding = paramEncoding;
		else
			try {
				paramEncoding = System.getProperty("file.encoding");
			} catch(Throwable ex) {
				JDebug.WARNING(ex);
			}

		// Custom login is preselected only when editing a task that stores a database user;
		// otherwise the default radio keeps its initial selection.
		if( !this.editing || dbUser == null){
				useDefault = true;
		}
		if (dbUser != null)
				this.dbUserField.setText(dbUser);
		if (dbPswd != null)
				this.dbPasswordField.setText(dbPswd);

		nlsCheckBox.setEnabled(false);
		languageLabel.setEnabled(false);
		countryLabel.setEnabled(false);
		languageCombo.setEnabled(false);
		countryCombo.setEnabled(false);
		styleGroupCheckBox.setEnabled(true);
		styleGroupLabel.setEnabled(false);
		styleGroupCombo.setEnabled(false)	;
		convertEncCheckBox.setEnabled(true);
		labFrom.setEnabled(false);
		fromEncCombo.setEnabled(false);
		labTo.setEnabled(false);
		toEncCombo.setEnabled(false);

		if (!useDefault)
			customLoginRadio.setSelected(true);
		setDbLoginEnabled(useDefault);

		// editing the object
		if( this.editing){
			String rpt = null;
			String cat = null;
			if(this.params != null){
				rpt = (String) this.params.get(CSUtil.TAG_REPORT);
				cat = (String) this.params.get(CSUtil.TAG_CATALOG);
			}
			// In editing mode the stored catalog and report are restored first, because the
			// language, style and limit lookups below read the combos they fill.
			updateCatRpt(cat, rpt);
			String taskName = null;
			if (params != null) {
				taskName = (String)params.get( CSUtil.TAG_TASK_NAME );
			}
			if (taskName != null) {
				taskNameField.setText(taskName);
			}
			// The language is selected before the country, because changing the language through
			// its listener reloads the country list.
			updateLanguage(getCat(),getFullRpt());
			if(paramLanguage != null)
				languageCombo.setSelectedItem(paramLanguage);
			if(paramCountry != null)
				countryCombo.setSelectedItem(paramCountry);
			// updateStyleGroups unchecks the style box, so the stored style choice is applied
			// later in this method.
			updateStyleGroups(getCat(),getFullRpt());
			if(maxVersionSupported)
				updateVersionAmount(getCat(),getFullRpt());
		}else{
			// New tasks hide the params button here; it is shown again below only if params carry
			// a param file.
			this.paramsButton.setVisible(false);
		}
		
		
		//...Catalog and report version
		if (params != null) {
			// Selects the entry whose number equals the stored version, and -1 when none was
			// stored matches the latest entry. Without a match, the first entry stays selected.
			// For new tasks the combos are still empty here, so both loops do nothing.
			VersionRecordForDisplay ver;
			for (int i=0; i<catalogVersionCombo.getItemCount(); i++) {
				ver = (VersionRecordForDisplay)catalogVersionCombo.getItemAt(i);
				if (CSUtil.parseInt(ver.getVersionNumber()) == catVer) {
					catalogVersionCombo.setSelectedIndex(i);
					break;
				}
			}
			
			for (int i=0; i<reportVersionCombo.getItemCount(); i++) {
				ver = (VersionRecordForDisplay)reportVersionCombo.getItemAt(i);
				if (CSUtil.parseInt(ver.getVersionNumber()) == rptVer) {
					reportVersionCombo.setSelectedIndex(i);
					break;
				}
			}
		}
			

		if( this.params != null){
			this.paramFile = (String)this.params.get(CSUtil.TAG_PARAM_FILE);
		}
		paramsButton.setEnabled(paramFile != null);

		this.paramsButton.setVisible(paramFile != null);
		// Missing style settings leave the check box unchecked and the combo disabled; a stored
		// group not in the list leaves the selection unchanged.
		boolean hasStyles = this.params == null?false:CSUtil.getBoolean((String) this.params.get(CSUtil.TAG_HAS_STYLE), false );
		String styleGroup = this.params == null ? null : (String) this.params.get(CSUtil.TAG_STYLE_GROUP);
		styleGroupCheckBox.setSelected(hasStyles);
		setStyleGroupEnabled(hasStyles);
		if(styleGroup != null && styleGroup.trim().length() > 0){
			this.styleGroupCombo.setSelectedItem(styleGroup);
		}

		// Code-page conversion choices; when params lack them, from defaults to "2" (Big5) and to
		// defaults to "0" (GB2312).
		String[] encodings = {"GB2312","Big5"};
		int enSize = encodings.length;

		for(int i = 0; i < enSize; i++){
			fromEncCombo.addItem(encodings[i]);
			toEncCombo.addItem(encodings[i]);
		}

		boolean hasEncoding = false;
		String fromEncoding = null;
		String toEncoding = null;

		hasEncoding = this.params == null ? false : CSUtil.getBoolean((String) this.params.get(CSUtil.TAG_HAS_CONVERT_ENC), false );
		fromEncoding = this.params == null ? "2" : (String) this.params.get(CSUtil.TAG_FROM_ENCODING);
		if(fromEncoding == null)
				fromEncoding = "2";
		toEncoding = this.params == null ? "0" : (String) this.params.get(CSUtil.TAG_TO_ENCODING);
		if( toEncoding == null)
			toEncoding = "0";
		convertEncCheckBox.setSelected(hasEncoding);
		setConvertEncEnabled(hasEncoding);
		if( fromEncoding != null && fromEncoding.trim().length() > 0){
			if(fromEncoding.equals("0"))
				fromEncCombo.setSelectedItem(encodings[0]);
			else if( fromEncoding.equals("2"))
				fromEncCombo.setSelectedItem(encodings[1]);
		}
		if( toEncoding != null && toEncoding.trim().length() > 0){
			if(toEncoding.equals("0"))
				toEncCombo.setSelectedItem(encodings[0]);
			else if( toEncoding.equals("2"))
				 toEncCombo.setSelectedItem(encodings[1]);
		}

		String[] supportedEncodings = EncodingSupport.getSupportedEncodingDescriptions();
		int len = supportedEncodings.length;
		for(int i = 0; i < len; i++)
				encodingCombo.addItem(supportedEncodings[i]);
		// The report encoding combo starts on UTF-8 when it is listed. The encoding from params,
		// or the system encoding when none is stored, is then selected when it is listed.
		String encoding = "UTF-8";
		String encodingDesc = null;
		if( encoding != null) {
				encodingDesc = EncodingSupport.getEncodingDescriptionByName(encoding);
				if(encodingDesc != null)
						encodingCombo.setSelectedItem(encodingDesc);
		}
		if(paramEncoding != null){
			if(EncodingSupport.getEncodingDescriptionByName(paramEncoding) != null)
					encodingCombo.setSelectedItem(EncodingSupport.getEncodingDescriptionByName(paramEncoding));
		  }
		  
		//...Update catalog and report versions
		if (!this.editing) {
			updateCatVersion();
			updateRptVersion();
		}
	}

	/**
	 * true disables the user, label and password fields; false enables them for a custom login.
	 */
	private void setDbLoginEnabled(boolean useDefaultLogin) {
		dbUserField.setEnabled(!useDefaultLogin);
		dbUserLabel.setEnabled(!useDefaultLogin);
		dbPasswordField.setEnabled(!useDefaultLogin);
	}

	/**
	 * Uses absolute positions in a null layout. Row heights come from getRealHeight(24), and
	 * labels are 90 wide on Windows and 100 elsewhere. On Windows the report combo starts at x=100
	 * and is 375-110-10 = 255 wide, and its browse button sits at x=10+90+265 = 365.
	 */
	public void init() throws Exception
	{
		setLayout(null);
		boolean isWindows = CSGuiUtil.isWindows();

		int leftEdge = 10;
		int upEdge = 5;
		int labWidth = (isWindows)?90:100;
		int leftMargin = 5;

		int comWidth = 375;
		int baseHeight = CSGuiUtil.getRealHeight(24);
		int upMargin = (isWindows)?5:3;

		//...Report name
		reportLabel.setBounds(leftEdge, upEdge, labWidth-leftMargin, baseHeight);
		reportCombo.setBounds(leftEdge+labWidth, upEdge,
						comWidth-110-10, 20);
		reportBrowseButton.setBounds(leftEdge+labWidth+comWidth-110,
						upEdge, 90, 20);
						
		// Each row adds baseHeight, and some add the upMargin gap (5 on Windows, 3 elsewhere) to
		// move down to the next row.
		upEdge += baseHeight;
		
		//...Report version
		reportVersionLabel.setBounds(leftEdge, upEdge, labWidth-leftMargin, baseHeight);
		reportVersionCombo.setBounds(leftEdge+labWidth, upEdge,
						comWidth-20, 20);
		
		upEdge += (baseHeight + upMargin);

		//...Catalog name
		catalogLabel.setBounds(leftEdge, upEdge, labWidth-leftMargin, baseHeight);
		catalogCombo.setBounds(leftEdge+labWidth, upEdge,
						comWidth-110-10, 20);
		catalogBrowseButton.setBounds(leftEdge+labWidth+comWidth-110,
						upEdge, 90, 20);

		upEdge += baseHeight;
		
		//...Catalog version
		catalogVersionLabel.setBounds(leftEdge, upEdge, labWidth-leftMargin, baseHeight);
		catalogVersionCombo.setBounds(leftEdge+labWidth, upEdge,
						comWidth-20, 20);
		
		upEdge += (baseHeight +upMargin+upMargin);
		

		//...Limit versions

		int amountLabWidth = 130;
		int amountEdWidth = 45;

		maxVersionCheckBox.setBounds(leftEdge, upEdge, amountLabWidth, baseHeight);
		maxVersionField.setBounds(leftEdge+amountLabWidth,
						upEdge, amountEdWidth, 20);
		
		taskNameLabel.setBounds(leftEdge+amountLabWidth+amountEdWidth+50, upEdge, 60, baseHeight);
	  taskNameField.setBounds(leftEdge+amountLabWidth+amountEdWidth+110, upEdge, 100, 20);	            


		upEdge += (baseHeight+upMargin);

		//...NLS
		int NLSLabWidth = 120;
		int NLSEdWidth = 90;
		int comboWidth = 60;
		nlsCheckBox.setBounds(leftEdge, upEdge,
						NLSLabWidth, baseHeight);
		languageLabel.setBounds(leftEdge+NLSLabWidth,
						upEdge, NLSEdWidth, baseHeight);
		languageCombo.setBounds( leftEdge+NLSLabWidth+NLSEdWidth ,
						upEdge, comboWidth, 20);

		countryLabel.setBounds(leftEdge+NLSLabWidth+NLSEdWidth+comboWidth+20,
						upEdge, 40, baseHeight);
		countryCombo.setBounds(leftEdge+NLSLabWidth+NLSEdWidth +comboWidth+70,
						upEdge, comboWidth, 20);

		upEdge += baseHeight;
		//...Style Group
		int styleLabWidth = 120;
		int styleEdWidth = 90;
		int styleComboWi = 140;
		styleGroupCheckBox.setBounds(leftEdge, upEdge, styleLabWidth, baseHeight);
		styleGroupLabel.setBounds(leftEdge+160, upEdge, styleEdWidth, baseHeight);
		styleGroupCombo.setBounds(leftEdge+styleLabWidth+styleEdWidth+30, upEdge, styleComboWi, 20);

		upEdge += baseHeight;
		//...Code page 
		int encLabWidth = 170;
		convertEncCheckBox.setBounds(leftEdge, upEdge, encLabWidth, baseHeight);
		
		upEdge += baseHeight + upMargin;
		
		labFrom.setBounds(leftEdge+upMargin+upMargin, upEdge, 110, baseHeight);
		fromEncCombo.setBounds(leftEdge+upMargin+upMargin+110, upEdge, 70, 20);
		labTo.setBounds(leftEdge+upMargin+upMargin+ 110 + 75, upEdge, 100, baseHeight);
		toEncCombo.setBounds(leftEdge+upMargin+upMargin+285, upEdge, 70, 20);

		upEdge += baseHeight;
		//...Encoding
		encodingLabel.setBounds(leftEdge, upEdge,
						labWidth-leftMargin, baseHeight);
		encodingCombo.setBounds(leftEdge+labWidth, upEdge,
						comWidth-10, 20);

		//...Database Login
		upEdge += (baseHeight + upMargin);
		defaultLoginRadio.setBounds( leftEdge, upEdge, comWidth-35, baseHeight);

		upEdge += (baseHeight + upMargin);

		int radioWidth = 150;
		int userWidth = 60;
		int userLabelWidth = 70;
		customLoginRadio.setBounds( leftEdge, upEdge, radioWidth-40, baseHeight);
		dbUserField.setBounds(leftEdge+radioWidth-20, upEdge, userWidth, 20 );
		dbUserLabel.setBounds(leftEdge+radioWidth+userWidth, upEdge,
						userLabelWidth, baseHeight);
		dbPasswordField.setBounds(leftEdge+radioWidth+userWidth + userLabelWidth,
						upEdge, 60, 20);
		dbPasswordField.setEchoChar('*');

		//...Print
		upEdge += (baseHeight + upMargin);
		int printWidth = 100;
		int printerWidth = 265;
		printCheckBox.setBounds( leftEdge, upEdge, printWidth, baseHeight);
		// Built from the printers the service lists for the logon user; it must exist before
		// initValues, which enables it and sets its printer.
		printerPanel = new PrinterPanel(rptList.getPrintersOfServer(rptList.getLogonUser()));
		printerPanel.setBounds(leftEdge+printWidth, upEdge, printerWidth, 20);

		paramsButton.setBounds(leftEdge, upEdge+(baseHeight + upMargin),
						95, 20);
		this.paramsButton.setEnabled(false);

		this.add(this.reportLabel);
		this.add(this.catalogLabel);
		
		this.add(this.catalogVersionLabel);
		this.add(this.catalogVersionCombo);
		
		this.add(this.reportVersionLabel);
		this.add(this.reportVersionCombo);
		
		this.add(this.catalogBrowseButton);
		this.add(this.reportBrowseButton);

		this.add(this.taskNameLabel);
		this.add(this.taskNameField);
		this.add(this.nlsCheckBox);
		this.add(this.languageLabel);
		this.add(this.countryLabel);
		this.add(this.styleGroupCheckBox);
		this.add(this.styleGroupLabel);
		this.add(this.styleGroupCombo);
		this.add(this.convertEncCheckBox);
		this.add(this.labFrom);
		this.add(this.fromEncCombo);
		this.add(this.labTo);
		this.add(this.toEncCombo);
		this.add(this.encodingLabel);
		this.add(this.catalogCombo);
		this.add(this.reportCombo);
		this.add(this.paramsButton);
		this.add(this.maxVersionCheckBox);
		this.add(this.maxVersionField);
	        this.add(this.languageCombo);
		this.add(this.countryCombo);
		this.add(this.encodingCombo);

		this.add(this.defaultLoginRadio);
		this.add(this.customLoginRadio);

		this.add(this.dbUserField);
		this.add(this.dbUserLabel);
		this.add(this.dbPasswordField);
		loginGroup.add( this.defaultLoginRadio );
		loginGroup.add( this.customLoginRadio );

		printerPanel.setEnabled(false);
		this.add(this.printCheckBox);
		add(printerPanel);

		// Runs after every widget exists and before the item listeners below, so setting the
		// starting values fires none of them.
		initValues();

		this.catalogBrowseButton.addActionListener(this);
		this.catalogCombo.addItemListener(this);
		this.reportBrowseButton.addActionListener(this);
		this.printCheckBox.addItemListener(this);
		this.reportCombo.addItemListener(this);
		this.defaultLoginRadio.addItemListener(this);
		this.customLoginRadio.addItemListener(this);
		this.maxVersionCheckBox.addItemListener(this);
		
		// only digits, Enter and Backspace are accepted in the max version field
		maxVersionField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e){
					if(e.getKeyCode() == KeyEvent.VK_ENTER || Character.isDigit(e.getKeyChar()) || e.getKeyChar() == KeyEvent.VK_BACK_SPACE )
						;
					else{
						e.consume();
						JOptionPane.showMessageDialog( frame,
									"Please input the digit!",
									"Error",
									JOptionPane.ERROR_MESSAGE);
					}
			}
		});
		this.nlsCheckBox.addItemListener(this);
		this.styleGroupCheckBox.addItemListener(this);
		this.convertEncCheckBox.addItemListener(this);

		// Sizes the panel to the static default width and height, 500 by 500 unless changed.
		setBounds( 0,0,DEFAULT_WD, DEFAULT_HT);
		this.paramsButton.addActionListener(this);
		this.catalogCombo.addActionListener(this);
	}


	/**
	 * When the param file value is "true", every entry whose key starts with TAG_PARAM_PREFIX is
	 * listed as the key without the prefix, then "=" and the value, one per line in the copied
	 * table's order. For example, a prefixed "Region" key holding "West" gives "Region=West". Any
	 * other value is passed to rptList.showParams with the report path and the task id.
	 */
	private void showParams() {
		if (paramFile != null && paramFile.equalsIgnoreCase("true")) {
			Hashtable paramsForDisplay = (Hashtable) this.params.clone();
			String dbUser = null;
			String dbPswd = null;
			StringBuffer paramsInfo = new StringBuffer();
			int paramPrefixLength = CSUtil.TAG_PARAM_PREFIX.length();
			
			String key;
			Enumeration e = paramsForDisplay.keys();
			while (e.hasMoreElements()) {
				key = (String)e.nextElement();
				if (key.startsWith(CSUtil.TAG_PARAM_PREFIX)) {
					String value = (String)paramsForDisplay.get(key);
					if (value != null) {
						paramsInfo.append(key.substring(paramPrefixLength)).append("=").append(value).append("\n");
					}
				}
			}
				
			ShowTextDlg dialog = new ShowTextDlg(frame, (String)reportCombo.getSelectedItem() + " - " + JCliResource.getMessage( "CS_MSG_100" ), paramsInfo.toString());
		}
		else {
		rptList.showParams(frame,
								(String)reportCombo.getSelectedItem(),
								paramFile,
								(String)this.params.get(CSUtil.TAG_TASK_ID));
		}
	}
	/**
	 * Enables or disables both code-page labels and combos together; the check box stays usable.
	 */
	private void setConvertEncEnabled(boolean enabled){
		labFrom.setEnabled(enabled);
		fromEncCombo.setEnabled(enabled);
		labTo.setEnabled(enabled);
		toEncCombo.setEnabled(enabled);
	}
	
	
	/**
	 * update report version when the report selection changes
	 */
	 public void updateRptVersion() {
	    // Works like updateCatVersion for the selected report. A blank report returns after
	    // clearing. Any versions get the "-1" latest entry at the front, selected and stored in
	    // params under TAG_RPT_VERSION.
	    try {
	    	//Clear version list
	    	reportVersionCombo.removeAllItems();
	    	
	    	String rptName = getFullRpt();
	    	if (rptName == null || rptName.trim().length() == 0) return;
	    	
	      Vector rptVersions = rptList.getVersions("Report",getFullRpt());
	      if (rptVersions != null && rptVersions.size() > 0) {
	      	//...Add always latest option
	      	rptVersions.add(0, new VersionRecordForDisplay("-1", "Always using latest version"));
	      	
	        CSGuiUtil.loadToComboBox(rptVersions, reportVersionCombo);
	        reportVersionCombo.setSelectedIndex(0);
	      }
	      VersionRecordForDisplay rptVer = (VersionRecordForDisplay) reportVersionCombo.getSelectedItem();
	      if (rptVer != null && params != null) {
	      	this.params.remove(CSUtil.TAG_RPT_VERSION);
	        this.params.put(CSUtil.TAG_RPT_VERSION, rptVer.getVersionNumber());
	      }
	    }catch(Exception ex){
	    	ex.printStackTrace();
	      JDebug.WARNING(ex);
	      JOptionPane.showMessageDialog (frame,
	                                ex.getMessage(),
	                                "Error",
	                                JOptionPane.ERROR_MESSAGE);
	    }
	 }
}
