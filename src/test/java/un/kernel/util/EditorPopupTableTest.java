/*
 * Drives completion on a shown RuleTextPane. Text is typed with the caret at its end, a list is
 * opened through the document, and keys are pressed through the pane's own bindings. The test
 * checks that Enter inserts the selected keyword, closes the popup and leaves no completion
 * binding on Enter, Up or Down. Up and Down move the selection in the function list, and a word no
 * entry starts with shows nothing.
 */
package un.kernel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.KeyStroke;

import org.junit.Test;

import un.asygate.taxation.TaxationParserEnvironment;

public class EditorPopupTableTest {

	@Test
	public void completion() throws Exception {
		RuleTextPane pane = new RuleTextPane(new TaxationParserEnvironment());
		Gui.show(pane);
		new RuleTextPane(new TaxationParserEnvironment());
		RuleSyntaxDocument doc = (RuleSyntaxDocument) pane.getStyledDocument();
		type(pane, "IF TA");
		doc.showKeywordPopup(new Point(0, 0));
		// The popup is taken from the menu selection path, so this works only while it is showing.
		EditorPopupTable popup = Gui.shownPopup();
		assertEquals("Keywords", Gui.find(popup, JLabel.class, null).getText());
		assertEquals("TAX", popup.getTable().getValueAt(popup.getTable().getSelectedRow(), 0));
		press(pane, KeyEvent.VK_ENTER);
		assertEquals("IF TAX", pane.getText());
		assertFalse(popup.isVisible());
		for (int key : new int[] { KeyEvent.VK_ENTER, KeyEvent.VK_UP, KeyEvent.VK_DOWN })
			assertFalse(String.valueOf(pane.getInputMap().get(KeyStroke.getKeyStroke(key, 0))).startsWith("completion"));

		type(pane, "IF TAX = M");
		doc.showFunctionPopup(new Point(0, 0));
		// Among the taxation functions only MIN and MAX start with "M", so there are two rows.
		assertEquals(2, popup.getTable().getRowCount());
		press(pane, KeyEvent.VK_DOWN);
		press(pane, KeyEvent.VK_DOWN);
		assertEquals(1, popup.getTable().getSelectedRow());
		press(pane, KeyEvent.VK_UP);
		assertEquals(0, popup.getTable().getSelectedRow());
		assertTrue(popup.isVisible());
		popup.setVisible(false);

		type(pane, "IF ZZ");
		doc.showKeywordPopup(new Point(0, 0));
		assertFalse(popup.isVisible());
	}

	private static void type(RuleTextPane pane, String text) {
		pane.setText(text);
		pane.setCaretPosition(text.length());
	}

	/** The key as the pane binds it. */
	private static void press(RuleTextPane pane, int key) {
		// The key is looked up in the pane's input and action maps, so this works only while a
		// binding for it exists.
		pane.getActionMap().get(pane.getInputMap().get(KeyStroke.getKeyStroke(key, 0))).actionPerformed(null);
	}
}
