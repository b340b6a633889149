/*
 * Lets the user pick a day on an SCalendarPanel, with OK and Cancel buttons below it and an
 * etched, titled frame drawn around the calendar. The GregorianCalendar passed in is both the
 * starting value and the object OK writes into, so the caller reads the result through its own
 * reference. Both buttons, and a window-closing event, end by disposing the owner window.
 */
package jet.cs.ui;

import guitools.GuiUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import jet.JCliResource;

public class SelectDatePanel extends   JPanel implements ActionListener,WindowListener{

	private int horizontalMargin = 20;
	private int verticalMargin   = 20;

	/**
	 * Resolved once when the class loads; the spaces on both sides keep the frame line from
	 * touching the title text.
	 */
	private static final  String  titleText = " " + JCliResource.getMessage("CS_MSG_42") + " ";

	SCalendarPanel datePanel = null;
	private Window owner = null;
  private Frame frame=null;
	JRButton      okButton   = new JRButton(JCliResource.getMessage("CS_MSG_106"));
	JRButton      cancelButton = new JRButton(JCliResource.getMessage("CS_MSG_107"));
  
  private GregorianCalendar calendar=null;


	/**
	 * datePanel must exist before init runs, because init sizes this panel and places the buttons
	 * from datePanel's size.
	 */
	public SelectDatePanel(Window   owner,GregorianCalendar   calendar) {
		this.owner = owner;
    this.calendar=calendar;
    frame=GuiUtil.getFrame(owner);
    datePanel = new SCalendarPanel(calendar);
    
		init();
	}

	public void 	windowDeactivated(WindowEvent e){		
	}

	public void 	windowClosing(WindowEvent e){		
		 doCancel();
	}
	
	/**
	 * Dispatches by comparing the event source with the two button fields; events from any other
	 * source are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			doOk();
		}
		else if (e.getSource() == cancelButton) {
    	doCancel();
		}
	}



	public void 	windowOpened(WindowEvent e){
	 
	}

	public void 	windowClosed(WindowEvent e){
	
	}
  public void windowDeiconified(WindowEvent e){}

	public void windowActivated(WindowEvent e) {	
	}
  public void doOk(){
    // Writes the chosen year, month and day into the caller's calendar, with hour, minute and
    // second set to zero, then closes the owner; the calendar object is changed in place, not
    // replaced.
    calendar.set(datePanel.getYear(),datePanel.getMonth(),datePanel.getDate(),0,0,0);
    owner.dispose();
  }
	private void init() {

    setLayout(null);
    // topOffset (26) is the panel's top offset and buttonWidth (75) the width of each button.
    int topOffset=26,buttonWidth=75;
    int butgap=6;
    int butHeight=20;
    Dimension dim=datePanel.getSize();
    setBounds(0,topOffset,2*horizontalMargin+dim.width+butHeight,20+3*verticalMargin+dim.height+butHeight);
    int butX=10+horizontalMargin;
    // With the calendar at (30, 20), butY puts the buttons 20 pixels below the calendar's bottom
    // edge at 20 + height, and Cancel starts at x 30 + 75 + 6 = 111.
    int butY=2*verticalMargin+dim.height;
    
    datePanel.setLocation(horizontalMargin+10,verticalMargin);
    okButton.setBounds(butX,butY,buttonWidth,butHeight);
    
    cancelButton.setBounds(butX+buttonWidth+butgap,butY,buttonWidth,butHeight);
	
    okButton.addActionListener(this);							
    cancelButton.addActionListener(this);
    add(datePanel);
    add(okButton);
    add(cancelButton);
    
	}



  public void windowIconified(WindowEvent e) {
  }
  // Draws an etched frame around the calendar with the title set into its top edge.
  public void paintComponent(Graphics g){
    super.paintComponent(g);
    Dimension dim=getSize();
    Rectangle rect=datePanel.getBounds();
    // For a calendar at (30, 20) with both margins 20, the frame's corner is (18, 8): half a
    // margin plus 2 pixels outside the calendar.
    int x0=rect.x-horizontalMargin/2-2;
    int y0=rect.y-verticalMargin/2-2;
    
    FontMetrics fm=g.getFontMetrics();
    
    int titleWidth=fm.stringWidth(titleText);
    GuiUtil.draw3DLine(x0,y0, rect.x-x0,true, true,g);
    // The top edge is drawn in two pieces, leaving a gap of width titleWidth starting at rect.x
    // where the title is drawn.
    GuiUtil.draw3DLine(rect.x+titleWidth, y0,rect.width+horizontalMargin-rect.x+x0-titleWidth, true, true, g);
    GuiUtil.draw3DLine(x0, y0+1,rect.height+verticalMargin,false, true, g);
    GuiUtil.draw3DLine(x0+rect.width+horizontalMargin+1, y0,rect.height+verticalMargin,false, true, g);
    GuiUtil.draw3DLine(x0,y0+rect.height+verticalMargin,rect.width+horizontalMargin, true, true, g);
    g.setColor(GuiUtil.BRIGHT_BACKGROUND);
    g.drawLine(x0+rect.width+horizontalMargin,y0+rect.height+verticalMargin+1,x0+rect.width+horizontalMargin+2,y0+rect.height+verticalMargin+1); 

    g.setColor(Color.black);
    GuiUtil.drawString(titleText,rect.x,0,titleWidth,verticalMargin,true,g);
  }

	public void doCancel(){
		// Leaves the calendar untouched, so the caller keeps the date it passed in.
		owner.dispose();
	}
}
