/*
 * Holds a rule pane's text and drives the pane's completion popup. Each show method picks one word
 * table of the parser environment and a localized label. showPopup then refills the single
 * EditorPopupTable with the entries for the word typed before the caret.
 */
package un.kernel.util;

import java.awt.Point;
import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

import so.i18n.IntlObj;

/**
 * Document of a RuleTextPane, with the "Normal" style and the pane's completion popup.
 */
public class RuleSyntaxDocument extends DefaultStyledDocument {
	
	private final RuleTextPane pane;
	private final AbstractParserEnvironment environment;
	private final EditorPopupTable popup;

	/* *********************************************************************************
	 * COSTRUCTOR(S)
	 ***********************************************************************************/
	
	public RuleSyntaxDocument(RuleTextPane pane, AbstractParserEnvironment ape) {
		this.pane = pane;
		environment = ape;
		addStyle("Normal", null);
		// The popup is built once, over the keyword table, and each show call hands it the entries
		// of the list it wants.
		popup = new EditorPopupTable(pane, ape.getKeywords());
	}

	/* *********************************************************************************
	 * METHODS
	 ***********************************************************************************/

	public void showFunctionPopup(Point p) {
		showPopup(environment.getFunctions(), lng("Functions"), p);
	}

	public void showVariablePopup(Point p) {
		showPopup(environment.getVariables(), lng("Variables"), p);
	}

	public void showKeywordPopup(Point p) {
		showPopup(environment.getKeywords(), lng("Keywords"), p);
	}

	/**
	 * Lists the entries that start with the word typed before the caret; shows nothing when none
	 * does.
	 */
	private void showPopup(Vector entries, String label, Point p) {
		// initModel returns the row count, and zero means no entry starts with the typed word: "IF
		// ZZ" leaves the popup hidden in EditorPopupTableTest. Selecting row 0 lets Enter take the
		// first match at once.
		if (popup.initModel(typedWord(), entries.elements(), label) > 0) {
			popup.setSelectedRow(0);
			popup.show(pane, p.x, p.y);
		}
	}

	private String typedWord() {
		int start = pane.getCaretPosition();
		try {
			String text = getText(0, start);
			// Walks back over letters, digits and '_', the same word characters isValidRule
			// accepts, and reads only text before the caret; for "IF TAX = M" with the caret at
			// the end the word is "M".
			while (start > 0 && (Character.isLetterOrDigit(text.charAt(start - 1)) || text.charAt(start - 1) == '_'))
				start--;
			return text.substring(start);
		} catch (BadLocationException e) {
			// An offset the document rejects gives an empty typed word instead of an error.
			return "";
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asygate", property);
	}
	
}
