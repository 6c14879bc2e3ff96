/*
 * Installs the rule popup support on a rule-text facet and checks its six menu texts. It then
 * opens table popups through the Functions item and the Ctrl+2 binding, and checks that
 * uninstalling clears Ctrl+1 to Ctrl+3 from the editor's and the component's input maps.
 */
package un.kernel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.junit.Test;

import so.kernel.core.Data;
import un.asygate.taxation.TaxationParserEnvironment;

public class RuleFacetPopupMenuSupportTest {

	@Test
	public void theRuleMenuShowsTheListsOnTheRealEditor() throws Exception {
		RuleTextPane editor = new RuleTextPane(new TaxationParserEnvironment());
		VisualFacetRuleText facet = new VisualFacetRuleText(new Data(), editor);
		RuleTextPane component = (RuleTextPane) facet.getComponent();
		RuleFacetPopupMenuSupport support = Gui.install(facet);
		List items = new ArrayList();
		// Only JMenuItem children are collected, so separators or other components in the menu are
		// left out of the compared list.
		for (Component item : support.getKPopupMenu().getComponents())
			if (item instanceof JMenuItem)
				items.add(((JMenuItem) item).getText());
		assertEquals(Arrays.asList("Copy", "Cut", "Paste", "Functions", "Variables", "Keywords"), items);

		Gui.show(editor);
		Gui.click(support.getKPopupMenu(), "Functions");
		EditorPopupTable popup = Gui.shownPopup();
		assertSame(editor, popup.getInvoker());
		assertEquals(4, popup.getTable().getRowCount());
		popup.setVisible(false);
		KeyStroke[] lists = new KeyStroke[3];
		// VK_1 to VK_9 are consecutive key codes, so i of 0, 1 and 2 gives Ctrl+1, Ctrl+2 and
		// Ctrl+3.
		for (int i = 0; i < lists.length; i++)
			lists[i] = KeyStroke.getKeyStroke(KeyEvent.VK_1 + i, ActionEvent.CTRL_MASK);
		// Runs the action bound to Ctrl+2 directly, with a null event, instead of by a key press;
		// its popup lists three rows against four for Functions.
		editor.getActionMap().get(editor.getInputMap().get(lists[1])).actionPerformed(null);
		assertEquals(3, Gui.shownPopup().getTable().getRowCount());

		support.uninstall();
		for (KeyStroke key : lists) {
			assertNull(editor.getInputMap().get(key));
			assertNull(component.getInputMap().get(key));
		}
	}
}
