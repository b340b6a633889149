package guitools.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.Before;
import org.junit.Test;

public class SingleColListTest {
    private SingleColList list = new SingleColList(true, 20);
    private ImageListItem[] items = new ImageListItem[5];
    private int selEvents;

    @Before
    public void fill() {
        list.setSize(200, 200);
        for (int i = 0; i < items.length; i++)
            list.addItem(items[i] = new ImageListItem(null, "item " + i));
        list.doLayout();
        list.addActionListener(new SingleColListActionListener() {
            public synchronized void selectionChanged(SingleColList l) {
                selEvents++;
            }
            public void currentChanged(SingleColList l, SingleColListItem o, SingleColListItem n) {
            }
        });
    }

    private void press(int row, int modifiers) {
        list.mousePressed(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0L, modifiers, 5, row * 20 + 5, 1, false));
    }

    private String selected() {
        return list.getSelItems().toString();
    }

    @Test
    public void mouseSelectsTogglesAndExtends() throws Exception {
        press(1, 0);
        assertEquals("[item 1]", selected());
        assertTrue(list.getCurrentItem() == items[1]);
        press(3, InputEvent.CTRL_MASK);
        assertEquals("[item 1, item 3]", selected());
        press(3, InputEvent.CTRL_MASK);
        assertEquals("[item 1]", selected());
        press(1, 0);
        press(3, InputEvent.SHIFT_MASK);
        assertEquals(3, list.numberOfSelItems());
        Thread.sleep(300);
        assertEquals(4, selEvents);
    }

    @Test
    public void keysMoveTheSelection() {
        press(0, 0);
        list.keyPressed(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
        assertEquals("[item 1]", selected());
        list.keyPressed(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED));
        assertEquals("[item 4]", selected());
        list.keyPressed(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0L, InputEvent.SHIFT_MASK, KeyEvent.VK_UP,
            KeyEvent.CHAR_UNDEFINED));
        assertEquals(2, list.numberOfSelItems());
    }
}
