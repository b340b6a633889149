/*
 * Builds and shows a fixed-size dialog whose tabs list the versions of one server item. The
 * constructor joins the folder path with the item name and with the display name, then init uses
 * the type string to choose which VersionsPanel tabs to create, and shows the dialog at once.
 */
package jet.client.api.misc;

import java.awt.Container;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

public class VersionsDlg
    extends JDialog 
{
    
    private Frame frame = null;
    private String server = null;
    private String name = null;
    private String type;
    private String path;
    /**
     * Created during field initialization, before the constructor body runs, so init can fill it
     * and place it.
     */
    JTabbedPane tp = new JTabbedPane();
    
    public VersionsDlg(Frame frame, String server, String item, String path, String name, String type) {
        
        super(frame);
        this.frame = frame;            
        this.server = server;
        
         // Inserts a slash unless path already ends with one or name begins with one; path "/rpt"
         // and name "a.cls" give "/rpt/a.cls". path must be non-null.
         if(path.endsWith("/") || name.startsWith("/")){
            this.name = path + name;
           }
        else{
            this.name = path + "/" + name;
           }
        this.type = type;        
        
        
        if(path.endsWith("/") || item.startsWith("/")){
            this.path = path + item;
           }
        else{
            this.path = path + "/" + item;
           }                
        
        // Must come last, because init reads every field set above.
        init();
    }
    
    private void init(){        
        
        setTitle("The Versions of " + name);
        setResizable(false);
        setBounds(100, 100, 645, 520);
        Container _contentPane = getContentPane();
        _contentPane.setLayout(null);
                       
        VersionsPanel doc = null;
        VersionsPanel report = null;
        
        // For "Report", the result panel gets 0 and the report panel gets 1. A type other than the
        // three handled here leaves the tabbed pane empty.
        if(type.equals("Report")){

            report = new VersionsPanel(frame, server, path, name, type, 1, false);
            doc = new VersionsPanel(frame, server, path, name, "Result", 0, false);
            tp.add("Result Versions", doc);
            tp.add("Report Versions", report);
        }
        
        else if(type.equals("Catalog")){
            
            report = new VersionsPanel(frame, server, path, name, type, 1, false);
            tp.add("Catalog Versions", report);
        }
        
        else if(type.equals("Result")){                
            
            doc = new VersionsPanel(frame, server, path, name, type, 1, true);
            tp.add("Doc Versions", doc);                
        }
        
        tp.setBounds(0, 5, 645, 515);
        _contentPane.add(tp);
        this.show();
    }
    

}
