/*
 * Builds the Auto-Delete tab, which decides whether versions expire. A version can expire after a
 * number of days (method "0") or on a calendar date (method "1"). setValues reads the expire flag,
 * method, day count and date from the settings table, and getValues writes them back, removing
 * keys for options that are off. getValues shows an error dialog and stops before writing a date
 * that fails isValidDate. Which spinners are enabled follows the auto-delete box and the selected
 * radio, through updateExpireControls and actionPerformed.
 */
package jet.cs.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jet.cs.CSUtil;

    /**
     * Its owner field is stored but no method here reads it.
     */
    class VersionAdvanPanel$AutoDelete extends JPanel implements ActionListener
    {
        JCheckBox autoDeleteCheck = new JCheckBox("Version auto-delete", true);
        ButtonGroup expireGroup = new ButtonGroup();
        JRadioButton expireInRadio = new JRadioButton("Version expires in", true);
        JRadioButton expireAfterRadio = new JRadioButton("Version expires after", false);
        JLabel daysLabel = new JLabel("Days");
        /**
         * The day count used by method 0.
         */
        SIntSpin daysSpin = new SIntSpin(1, 9999, true);
        JLabel yearLabel = new JLabel("Year:");
        JLabel monthLabel = new JLabel("Month:");
        JLabel dayLabel = new JLabel("Day:");
        /**
         * The date spinners start from the date this panel is built. Calendar.MONTH is zero-based,
         * so one is added and in March the month spinner starts at 3.
         */
        Calendar calendar = Calendar.getInstance();
        SIntSpin yearSpin = new SIntSpin(calendar.get(Calendar.YEAR), 9999, true);
        SIntSpin monthSpin = new SIntSpin(calendar.get(Calendar.MONTH) + 1, 12, false);
        SIntSpin daySpin = new SIntSpin(calendar.get(Calendar.DAY_OF_MONTH), 31, true);
        
        final VersionAdvanPanel owner;

        
        public VersionAdvanPanel$AutoDelete(VersionAdvanPanel owner)
        {
            this.owner = owner;
            init();
        }
        
        
        /**
         * The table must not be null, since it is read at once. Every key is parsed before any
         * control changes.
         */
        public void setValues(Hashtable getTable)
        {
            boolean needExpire = CSUtil.getBoolean((String)getTable.get(CSUtil.TAG_NEED_EXPIRE), false);
            int expireMethod = CSUtil.parseInt((String)getTable.get(CSUtil.TAG_EXPIRE_METHOD));            
            int days = CSUtil.parseInt((String)getTable.get(CSUtil.TAG_EXPIRE_DAYS));
            int year = CSUtil.parseInt((String)getTable.get(CSUtil.TAG_EXPIRE_YEAR));
            int month = CSUtil.parseInt((String)getTable.get(CSUtil.TAG_EXPIRE_MONTH));
            int day = CSUtil.parseInt((String)getTable.get(CSUtil.TAG_EXPIRE_DATE));

            
            autoDeleteCheck.setSelected(needExpire);            
            // Right after setSelected the box matches needExpire, so each of these conditions
            // reduces to needExpire plus, below, a test of the method.
            expireInRadio.setEnabled(needExpire && autoDeleteCheck.isSelected()); 
            expireAfterRadio.setEnabled(needExpire && autoDeleteCheck.isSelected());    
            
            expireInRadio.setSelected(needExpire && autoDeleteCheck.isSelected() && (expireMethod == 0));            
            daysSpin.setEnabled(needExpire && autoDeleteCheck.isSelected() && (expireMethod == 0));            
            expireAfterRadio.setSelected(needExpire && autoDeleteCheck.isSelected() && (expireMethod == 1));            
            yearSpin.setEnabled(needExpire && autoDeleteCheck.isSelected() && (expireMethod == 1)); 
            monthSpin.setEnabled(needExpire && autoDeleteCheck.isSelected() && (expireMethod == 1));
            daySpin.setEnabled(needExpire && autoDeleteCheck.isSelected() && (expireMethod == 1));
            // The day count is loaded for either method, but the date is loaded only for method 1.
            // With expiry off, the spinners keep their current values.
            if(needExpire)
            {
                daysSpin.setValue(days);
                if(expireMethod == 1)
                {
                    yearSpin.setValue(year);
                    monthSpin.setValue(month);
                    daySpin.setValue(day);
                }
            }
        }
        
        /**
         * With auto-delete on it writes the flag, then the method with its day count or date. Keys
         * for the method that is not selected are left in the table.
         */
        public void getValues(Hashtable getTable)
        {
            if(getTable == null) return;
            if(autoDeleteCheck.isSelected())
            {
                getTable.put(CSUtil.TAG_NEED_EXPIRE, String.valueOf(true));
                if(expireInRadio.isSelected())
                {
                    getTable.put(CSUtil.TAG_EXPIRE_METHOD, "0");
                    getTable.put(CSUtil.TAG_EXPIRE_DAYS, String.valueOf(daysSpin.getValue()));
                } else
                {
                    // When the date radio is selected, this removal is followed by writing method
                    // "1" just below.
                    getTable.remove(CSUtil.TAG_EXPIRE_METHOD);
                }
                if(expireAfterRadio.isSelected())
                {
                    getTable.put(CSUtil.TAG_EXPIRE_METHOD, "1");
                    String year  = String.valueOf(yearSpin.getValue());
                    String month = String.valueOf(monthSpin.getValue());
                    String day   = String.valueOf(daySpin.getValue());
                           
                    // For example, 2023, 2, 29 fails because 2023 % 4 is 3 and 29 > 28. The early
                    // return leaves the flag "true" and method "1" in the table, along with
                    // whatever date keys it already held, and the caller receives no signal.
                    if (!isValidDate(year, month, day)) {
                        JOptionPane.showMessageDialog(new Frame(), "The date is error!",
                        "Error", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    getTable.put(CSUtil.TAG_EXPIRE_YEAR, year);
                    getTable.put(CSUtil.TAG_EXPIRE_MONTH, month);
                    getTable.put(CSUtil.TAG_EXPIRE_DATE, day);   
                    
                } else if(!expireInRadio.isSelected())
                {
                    getTable. remove(CSUtil.TAG_EXPIRE_METHOD);
                }
                
            } else
            {
                // Only the flag is removed; the method, days and date keys stay in the table.
                getTable.remove(CSUtil.TAG_NEED_EXPIRE);
            }
        }

        /**
         * Checks only the upper bound of the day. February allows 29 when the year divides by 4
         * and 28 otherwise, April, June, September and November allow 30, and every other month
         * passes. For example, 2024, 2, 29 passes, while 2023, 4, 31 fails. The strings come from
         * spinner values, so parseInt receives numbers.
         */
        private boolean isValidDate(String year, String month, String day)
        {
            if((Integer.parseInt(month)) == 2)
            {
                // leap years allow February 29
                if((Integer.parseInt(year)%4) == 0)
                {
                    if((Integer.parseInt(day)) > 29)
                        return false;
                }
                else
                {
                    if((Integer.parseInt(day)) > 28)
                        return false;
                }
            }
            
            if(((Integer.parseInt(month) == 4) || (Integer.parseInt(month) == 6) || (Integer.parseInt(month) == 9) || (Integer.parseInt(month) == 11)) &&
                ((Integer.parseInt(day)) > 30))
                    return false;
            
            return true;
            
        }
        
        /**
         * The radio branches set states without checking the auto-delete box, because the radios
         * themselves are disabled whenever the box is unticked.
         */
        public void actionPerformed(ActionEvent ev)
        {
            Object source = ev.getSource();
            if(source == autoDeleteCheck)
            {                               
                updateExpireControls();
            }            
            else if(source == expireAfterRadio)
            {
                daysSpin.setEnabled(false);
                daysLabel.setEnabled(false);
                yearLabel.setEnabled(true);
                yearSpin.setEnabled(true);
                monthLabel.setEnabled(true);
                monthSpin.setEnabled(true);
                dayLabel.setEnabled(true);
                daySpin.setEnabled(true);                            
            }                        
            else if(source == expireInRadio)
            {
                daysSpin.setEnabled(true);
                daysLabel.setEnabled(true);
                yearLabel.setEnabled(false);
                yearSpin.setEnabled(false);
                monthLabel.setEnabled(false);
                monthSpin.setEnabled(false);
                dayLabel.setEnabled(false);
                daySpin.setEnabled(false);       
            }
        }
        
        
        /**
         * Listeners are added before updateExpireControls runs. With the box ticked by default and
         * expireInRadio selected, the days spinner starts enabled and the date spinners start
         * disabled.
         */
        private void init()
        {
            this.setLayout( null );
            
            autoDeleteCheck.setBounds(5, 5, 200, 20);                     
            expireInRadio.setBounds(10, 35, 120, 20);            
            daysSpin.setBounds(130, 35, 60, 20);            
            daysLabel.setBounds(200, 35, 40, 20);
            expireInRadio.setSelected(true);

            expireAfterRadio.setBounds(10, 60, 130, 20);
            yearLabel.setBounds(145, 60, 35, 20);
            yearSpin.setBounds(180, 60, 50, 20);            
            monthLabel.setBounds(235, 60, 35, 20);
            monthSpin.setBounds(270, 60, 50, 20);            
            dayLabel.setBounds(325, 60, 35, 20);
            daySpin.setBounds(360, 60, 50, 20);

            expireGroup.add(expireInRadio);
            expireGroup.add(expireAfterRadio);

                        
            autoDeleteCheck.addActionListener(this);
            expireInRadio.addActionListener(this);
            expireAfterRadio.addActionListener(this);
            
            updateExpireControls();
            
            add(autoDeleteCheck);
            add(expireInRadio);
            add(daysLabel);
            add(daysSpin);
            add(expireAfterRadio);
            add(yearLabel);
            add(yearSpin);            
            add(monthLabel);
            add(monthSpin);            
            add(dayLabel); 
            add(daySpin);
        }
        
        
        /**
         * Each control is enabled only when auto-delete is ticked and, for the spinners and
         * labels, when its own radio is selected.
         */
        private void updateExpireControls()
        {
            expireInRadio.setEnabled(autoDeleteCheck.isSelected());            
            daysSpin.setEnabled(autoDeleteCheck.isSelected() && expireInRadio.isSelected()); 
            daysLabel.setEnabled(autoDeleteCheck.isSelected() && expireInRadio.isSelected());
            expireAfterRadio.setEnabled(autoDeleteCheck.isSelected());
            yearLabel.setEnabled(autoDeleteCheck.isSelected() && expireAfterRadio.isSelected());
            yearSpin.setEnabled(autoDeleteCheck.isSelected() && expireAfterRadio.isSelected());            
            monthLabel.setEnabled(autoDeleteCheck.isSelected() && expireAfterRadio.isSelected());
            monthSpin.setEnabled(autoDeleteCheck.isSelected() && expireAfterRadio.isSelected());            
            dayLabel.setEnabled(autoDeleteCheck.isSelected() && expireAfterRadio.isSelected());
            daySpin.setEnabled(autoDeleteCheck.isSelected() && expireAfterRadio.isSelected());            
        }
    
    }
