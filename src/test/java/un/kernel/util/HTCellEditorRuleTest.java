package un.kernel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import javax.swing.JLabel;

import org.junit.Test;

import so.hte.client.VD_HTE;
import so.kernel.core.Data;

public class HTCellEditorRuleTest {

	private static final String RULE = "RULE \"VAT 22%\"; IF AMOUNT > 100 THEN TAX = ROUND(AMOUNT * RATE / 100, 2);";
	private static final String CRITERIA_RULE = "RULE \"Books\"; UPPER(CATEGORY) LIKE \"BOOK%\";";
	private static final String TITLE = "Enter the text area";

	@Test
	public void okStoresAValidRuleAndTheCellShowsItsName() throws Exception {
		HTCellEditorRule editor = HTCellEditorRule.get(100, 0);
		Data data = new Data();
		Thread edit = edit(editor, data);
		answer(RULE, "Ok");
		edit.join(10000);
		assertArrayEquals(RULE.getBytes(StandardCharsets.UTF_8), (byte[]) data.getContent());
		assertEquals("\"VAT 22%\"", ((JLabel) editor.getTableCellView(data.getContent())).getText());
	}

	@Test
	public void aSyntaxErrorShowsTheEditorAgainAndCancelKeepsTheData() throws Exception {
		Data data = new Data();
		data.tryToSetContent(RULE.getBytes(StandardCharsets.UTF_8));
		Thread edit = edit(HTCellEditorRule.get(101, 0), data);
		assertEquals(RULE, answer("TAX = PRICE;", "Ok"));
		Gui.click(Gui.dialog("Parsing Error"), null);
		assertEquals("TAX = PRICE;", answer("TAX = PRICE;", "Cancel"));
		edit.join(10000);
		assertArrayEquals(RULE.getBytes(StandardCharsets.UTF_8), (byte[]) data.getContent());
	}

	@Test
	public void aCriteriaRuleNeedsTheCriteriaEditor() throws Exception {
		Data data = new Data();
		Thread edit = edit(HTCellEditorRule.get(102, 0), data);
		answer(CRITERIA_RULE, "Ok");
		Gui.click(Gui.dialog("Parsing Error"), null);
		answer(CRITERIA_RULE, "Cancel");
		edit.join(10000);
		assertNull(data.getContent());
		edit = edit(HTCellEditorRule.get(102, 1), data);
		answer(CRITERIA_RULE, "Ok");
		edit.join(10000);
		assertArrayEquals(CRITERIA_RULE.getBytes(StandardCharsets.UTF_8), (byte[]) data.getContent());
	}

	private static Thread edit(final HTCellEditorRule editor, final Data data) {
		Thread edit = new Thread(new Runnable() {
			public void run() {
				editor.editCell(new VD_HTE(), data);
			}
		});
		edit.start();
		return edit;
	}

	/** Types text in the editor's dialog and presses the button; returns the text it showed. */
	private static String answer(String text, String button) throws Exception {
		RuleTextPane pane = Gui.find(Gui.dialog(TITLE), RuleTextPane.class, null);
		String shown = pane.getText();
		pane.setText(text);
		Gui.click(Gui.dialog(TITLE), button);
		return shown;
	}
}
