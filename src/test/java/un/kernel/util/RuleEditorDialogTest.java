/*
 * Checks the editing dialog and the read-only view of a rule facet. The dialog stores the real
 * editor's text in the Data only through Verify and save, and only for a valid rule. It also
 * copies that text into the facet's component. Cancel stores nothing and hides the dialog. The
 * view shows the rule read-only, cuts the facet's popup menu down to Copy and restores it on
 * Close.
 */
package un.kernel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.Test;

import so.kernel.core.Data;
import un.asygate.taxation.TaxationParserEnvironment;

public class RuleEditorDialogTest {

	private static final String RULE = "RULE \"VAT 22%\"; IF AMOUNT > 100 THEN TAX = ROUND(AMOUNT * RATE / 100, 2);";

	@Test
	public void verifyAndSaveStoresOnlyAValidRuleAndCancelNothing() throws Exception {
		RuleTextPane editor = new RuleTextPane(new TaxationParserEnvironment());
		Data data = new Data();
		VisualFacetRuleText facet = new VisualFacetRuleText(data, editor);
		RuleEditorDialog dialog = new RuleEditorDialog(facet);
		dialog.setVisible(true);
		editor.setText(RULE);
		Gui.click(dialog, "Cancel");
		assertFalse(dialog.isVisible());
		assertNull(data.getContent());
		dialog.setVisible(true);
		// Reopening drops the text typed before Cancel, and the editor shows the empty rule of the
		// Data that holds nothing.
		assertEquals("", editor.getText());
		// Blank text is rejected here although isValidRule accepts it, and an unknown word fails
		// the check; in both cases the dialog stays open and nothing is stored.
		for (String wrong : new String[] { " ", "TAX = PRICE;" }) {
			editor.setText(wrong);
			Gui.click(dialog, "Verify and save");
			assertTrue(dialog.isVisible());
			assertNull(data.getContent());
		}
		editor.setText(RULE);
		Gui.click(dialog, "Verify and save");
		assertFalse(dialog.isVisible());
		assertEquals(RULE, ((RuleTextPane) facet.getComponent()).getText());
		assertArrayEquals(RULE.getBytes(StandardCharsets.UTF_8), (byte[]) data.getContent());
	}

	@Test
	public void theViewShowsTheRuleReadOnlyWithCopyAloneUntilClosed() throws Exception {
		RuleTextPane editor = new RuleTextPane(new TaxationParserEnvironment());
		Data data = new Data();
		data.tryToSetContent(RULE.getBytes(StandardCharsets.UTF_8));
		VisualFacetRuleText facet = new VisualFacetRuleText(data, editor);
		Gui.install(facet);
		JPopupMenu menu = facet.getFacetPopupMenuSupport().getKPopupMenu();
		// The entry count is taken before the view opens, so the menu can be compared with it
		// after Close.
		int entries = menu.getComponentCount();
		RuleEditorDialogView view = new RuleEditorDialogView(facet);
		view.setVisible(true);
		assertEquals(RULE, editor.getText());
		assertFalse(editor.isEditable());
		assertEquals(1, menu.getComponentCount());
		assertEquals("Copy", ((JMenuItem) menu.getComponent(0)).getText());
		Gui.click(view, "Close");
		assertFalse(view.isVisible());
		// The full rule menu has seven entries; Close restores all of them.
		assertEquals(7, entries);
		assertEquals(entries, menu.getComponentCount());
	}
}
