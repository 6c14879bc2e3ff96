/*
 * Checks PopupAction's three commands on a plain JTextPane through the system clipboard, and the
 * accelerator each command reports. COPY and CUT put the selection on the clipboard, CUT also
 * removes it, and PASTE inserts at the caret. The accelerators follow the installed look and feel:
 * Ctrl+C, X and V under Metal, and Ctrl+Insert, Shift+Delete and Shift+Insert under Motif.
 */
package un.kernel.util;

import static org.junit.Assert.assertEquals;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.Test;

public class PopupActionTest {

	@Test
	public void copyCutAndPasteThroughTheSystemClipboard() throws Exception {
		JTextPane pane = new JTextPane();
		pane.setText("hello world");
		pane.select(0, 5);
		new PopupAction(PopupAction.Command.COPY, pane).actionPerformed(null);
		assertEquals("hello", clipboard());
		pane.select(5, 11);
		new PopupAction(PopupAction.Command.CUT, pane).actionPerformed(null);
		assertEquals(" world", clipboard());
		assertEquals("hello", pane.getText());
		pane.setCaretPosition(0);
		new PopupAction(PopupAction.Command.PASTE, pane).actionPerformed(null);
		// Pasting " world" at caret 0 puts it before "hello".
		assertEquals(" worldhello", pane.getText());
		pane.select(0, 3);
		pane.setEnabled(false);
		new PopupAction(PopupAction.Command.COPY, pane).actionPerformed(null);
		// On a disabled pane COPY puts the whole text on the clipboard, not the three-character
		// selection " wo".
		assertEquals(" worldhello", clipboard());
	}

	@Test
	public void acceleratorsFollowTheLookAndFeel() throws Exception {
		UIManager.setLookAndFeel(new MetalLookAndFeel());
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), accelerator(PopupAction.Command.COPY));
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK), accelerator(PopupAction.Command.CUT));
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), accelerator(PopupAction.Command.PASTE));
		UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_MASK), accelerator(PopupAction.Command.COPY));
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.SHIFT_MASK), accelerator(PopupAction.Command.CUT));
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK), accelerator(PopupAction.Command.PASTE));
	}

	private static Object accelerator(PopupAction.Command command) {
		// A new action is built after the look and feel is set, so the value checked is the one
		// read at construction.
		return new PopupAction(command, new JTextPane()).getValue(Action.ACCELERATOR_KEY);
	}

	private static Object clipboard() throws Exception {
		return Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}
}
