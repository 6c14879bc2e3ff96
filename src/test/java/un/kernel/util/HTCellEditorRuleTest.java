/*
 * Runs HTCellEditorRule the way the host table does. editCell runs on the event thread while the
 * test thread finds the dialog titled "Enter the text area", types into its RuleTextPane and
 * presses Ok or Cancel. The test thread then waits on a latch that editCell's return releases. The
 * cases cover Ok storing a valid rule, a syntax error reopening the editor with Cancel keeping the
 * old data, and the type index choosing the language.
 */
package un.kernel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import so.hte.client.VD_HTE;
import so.kernel.core.Data;

public class HTCellEditorRuleTest {

	private static final String RULE = "RULE \"VAT 22%\"; IF AMOUNT > 100 THEN TAX = ROUND(AMOUNT * RATE / 100, 2);";
	private static final String CRITERIA_RULE = "RULE \"Books\"; UPPER(CATEGORY) LIKE \"BOOK%\";";
	private static final String TITLE = "Enter the text area";

	@Test
	public void okStoresAValidRuleAndTheCellShowsItsName() throws Exception {
		Data data = new Data();
		CountDownLatch edit = edit(100, 0, data);
		answer(RULE, "Ok");
		assertTrue(edit.await(10, TimeUnit.SECONDS));
		assertArrayEquals(RULE.getBytes(StandardCharsets.UTF_8), (byte[]) data.getContent());
		// The cell view is a label that holds the name from the RULE statement, with its quotes
		// kept.
		assertEquals("\"VAT 22%\"", ((JLabel) HTCellEditorRule.get(100, 0).getTableCellView(data.getContent())).getText());
	}

	@Test
	public void aSyntaxErrorShowsTheEditorAgainAndCancelKeepsTheData() throws Exception {
		Data data = new Data();
		data.tryToSetContent(RULE.getBytes(StandardCharsets.UTF_8));
		CountDownLatch edit = edit(101, 0, data);
		// The editor first shows the stored rule. After the Parsing Error dialog it opens again
		// with the rejected text rather than the stored one.
		assertEquals(RULE, answer("TAX = PRICE;", "Ok"));
		Gui.click(Gui.dialog("Parsing Error"), null);
		assertEquals("TAX = PRICE;", answer("TAX = PRICE;", "Cancel"));
		assertTrue(edit.await(10, TimeUnit.SECONDS));
		assertArrayEquals(RULE.getBytes(StandardCharsets.UTF_8), (byte[]) data.getContent());
	}

	@Test
	public void aCriteriaRuleNeedsTheCriteriaEditor() throws Exception {
		Data data = new Data();
		CountDownLatch edit = edit(102, 0, data);
		answer(CRITERIA_RULE, "Ok");
		// Type 0 is taxation, so UPPER and LIKE are unknown words and the error dialog appears;
		// with type 1 the same rule is stored.
		Gui.click(Gui.dialog("Parsing Error"), null);
		answer(CRITERIA_RULE, "Cancel");
		assertTrue(edit.await(10, TimeUnit.SECONDS));
		// Cancel after an error leaves data that held nothing still empty.
		assertNull(data.getContent());
		edit = edit(102, 1, data);
		answer(CRITERIA_RULE, "Ok");
		assertTrue(edit.await(10, TimeUnit.SECONDS));
		assertArrayEquals(CRITERIA_RULE.getBytes(StandardCharsets.UTF_8), (byte[]) data.getContent());
	}

	/** Edits the cell on the event thread, as the host's table does. */
	private static CountDownLatch edit(final int maxSize, final int type, final Data data) {
		final CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			HTCellEditorRule.get(maxSize, type).editCell(new VD_HTE(), data);
			done.countDown();
		});
		return done;
	}

	/** Types text in the editor's dialog and presses the button; returns the text it showed. */
	private static String answer(final String text, String button) throws Exception {
		// Gui.dialog polls 200 times at 50 ms, about ten seconds, for the dialog. The text is read
		// before typing so the caller can compare what the editor showed.
		final RuleTextPane pane = Gui.find(Gui.dialog(TITLE), RuleTextPane.class, null);
		String shown = pane.getText();
		SwingUtilities.invokeAndWait(() -> pane.setText(text));
		Gui.click(Gui.dialog(TITLE), button);
		return shown;
	}
}
