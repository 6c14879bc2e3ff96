package un.kernel.util;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.nio.charset.StandardCharsets;

import javax.swing.AbstractAction;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;

/**
 * Text pane of a rule: checks the rule's syntax, turns it into the bytes that are stored and back,
 * and shows the Functions, Variables and Keywords lists on Ctrl+1, Ctrl+2 and Ctrl+3.
 */
public class RuleTextPane extends JTextPane {
	
	private final AbstractParserEnvironment parserEnvironment;
	private boolean syntaxError = false;
	private boolean enabledForEditing = true;
	
	private static final KeyStroke FUNCTIONS_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_1, ActionEvent.CTRL_MASK);
	private static final KeyStroke VARIABLES_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_2, ActionEvent.CTRL_MASK);
	private static final KeyStroke KEYWORDS_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_3, ActionEvent.CTRL_MASK);

	/* *********************************************************************************
	 * COSTRUCTOR(S)
	 ***********************************************************************************/
	
	public RuleTextPane(AbstractParserEnvironment ape) {
		parserEnvironment = ape;
		// The actions below cast the styled document to RuleSyntaxDocument. Setting a document of
		// another kind makes these keys throw ClassCastException.
		setStyledDocument(new RuleSyntaxDocument(this, ape));
		
		// Same lists at the same place as the items of RuleFacetPopupMenuSupport's menu.
		getInputMap().put(FUNCTIONS_KEY, "show-functions");
		getActionMap().put("show-functions", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				((RuleSyntaxDocument) getStyledDocument()).showFunctionPopup(getLocation());
			}
		});
		getInputMap().put(VARIABLES_KEY, "show-variables");
		getActionMap().put("show-variables", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				((RuleSyntaxDocument) getStyledDocument()).showVariablePopup(getLocation());
			}
		});
		getInputMap().put(KEYWORDS_KEY, "show-keywords");
		getActionMap().put("show-keywords", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				((RuleSyntaxDocument) getStyledDocument()).showKeywordPopup(getLocation());
			}
		});
	}

	/* *********************************************************************************
	 * METHODS
	 ***********************************************************************************/

	public AbstractParserEnvironment getParserEnvironment() {
		return parserEnvironment;
	}

	/**
	 * Checks the trimmed text, kept for isSyntaxError, and returns its bytes to store.
	 */
	public byte[] parseText() {
		// Blanks around the rule are never stored. Blank text gives an empty array and no syntax
		// error.
		String text = getText().trim();
		// It keeps the result of the last call only; before any call it is false.
		syntaxError = !parserEnvironment.isValidRule(text);
		return text.getBytes(StandardCharsets.UTF_8);
	}

	public boolean isSyntaxError() {
		return syntaxError;
	}

	/**
	 * The text of stored bytes; a Data that holds nothing yet gives the empty rule.
	 */
	public String decodeRule(byte[] rule) {
		return rule == null ? "" : new String(rule, StandardCharsets.UTF_8);
	}

	public boolean isEnabledForEditing() {
		return enabledForEditing;
	}

	/**
	 * isEnabledForEditing reads this flag, so a setEditable call made elsewhere does not change
	 * it.
	 */
	public void setEnabledForEditing(boolean enabledForEditing) {
		this.enabledForEditing = enabledForEditing;
		setEditable(enabledForEditing);
	}

	/**
	 * Only the key strokes are unbound; the actions stay in the action map.
	 */
	public void removeKeyBindings() {
		getInputMap().remove(FUNCTIONS_KEY);
		getInputMap().remove(VARIABLES_KEY);
		getInputMap().remove(KEYWORDS_KEY);
	}
	
}
