package jet.bean;

import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;

/**
 * Margin-based media whose printable area is the media size minus the four margins, all in one
 * unit.
 */
public final class CustomMediaMargin extends CustomMedia
{
    
    private float left;
    private float right;
    private float top;
    private float bottom;
    private int unit;
    /**
     * Micrometres per unit, matching the MediaSize and MediaPrintableArea unit constants for
     * inches and millimetres.
     */
    public static final int INCH = 25400;
    public static final int MM = 1000;
    
    /**
     *@return the bottom
     */
    public float getBottom() {
        return bottom;
    }
    
    public MediaPrintableArea getPrintableArea(MediaSize mediaSize)
    {
        // Media dimensions are fetched in the margin unit so the subtraction mixes no units.
        float width = mediaSize.getX(this.getUnit());
        float height = mediaSize.getY(this.getUnit());
        // For example, 210 by 297 mm with 10 mm on every side gives an area at 10,10 sized 190 by
        // 277; margins larger than the media give negative extents.
        MediaPrintableArea mediaPrintableArea = new MediaPrintableArea(
                getLeft(),getTop(),
                width - getLeft() - getRight(),
                height - getTop() - getBottom(),
               getUnit());
        return mediaPrintableArea;
    }
    
    
    
    /**
     * @param left the left to set
     * @param right the right to set
     * @param top the top to set
     * @param bottom the bottom to set
     * @param unit the Unit to set
     * @throws IllegalArgumentException
     */
    public CustomMediaMargin(float left, float right, float top, float bottom,
            int unit) throws IllegalArgumentException {
        this.left=left;
        this.right=right;
        this.top=top;
        this.bottom=bottom;        
        // Only INCH or MM is accepted; any other value throws after the margins have already been
        // stored.
        if((unit==INCH)||(unit==MM))
        {
            this.unit=unit==INCH?CustomMediaMargin.INCH:CustomMediaMargin.MM;
        }
        else
        {
            throw new IllegalArgumentException("Argument unit error: must be MM or INCH");
        }
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public String getAttributeCategory() {
        return "MediaPrintableArea";
    }  
    
    /**
     *@return the left
     */
    public float getLeft() {
        return left;
    }
    
    /**
     *@return the unit
     */
    public int getUnit() {
        return unit;
    }
}
