package guitools;

/**
 * Alignment codes of Painter.drawText: 1..9 are a 3x3 grid read row by row from the top left;
 * 10..12 are justified text at the top, middle and bottom.
 */
public interface PainterConstants {
    int TOP_LEFT = 1;
    int TOP_CENTER = 2;
    int TOP_RIGHT = 3;
    int MIDDLE_LEFT = 4;
    int MIDDLE_CENTER = 5;
    int MIDDLE_RIGHT = 6;
    int BOTTOM_LEFT = 7;
    int BOTTOM_CENTER = 8;
    int BOTTOM_RIGHT = 9;
    int JUSTIFY_TOP = 10;
    int JUSTIFY_MIDDLE = 11;
    int JUSTIFY_BOTTOM = 12;
}
