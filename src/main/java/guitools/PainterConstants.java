package guitools;

/**
 * Alignment codes of Painter.drawText: 1..9 are a 3x3 grid read row by row from the top left;
 * 10..12 are justified text at the top, middle and bottom.
 */
public interface PainterConstants {
    /**
     * drawText subtracts this to get the row: 0 is top, 2 is bottom.
     */
    int JUSTIFY_TOP = 10;
}
