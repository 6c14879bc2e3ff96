package un.kernel.util;

import so.kernel.core.Data;
import so.kernel.core.client.facets.AbstractVisualFacet;

/**
 * Rule field of a page: its component shows the rule held in the Data, while the real editor is
 * the pane where the rule is typed (a cell editor's pane, or the one RuleEditorDialog shows).
 */
public class VisualFacetRuleText extends AbstractVisualFacet {
	
	private final RuleTextPane realEditor;

	public VisualFacetRuleText(Data data, RuleTextPane realEditor) {
		// The shown component is a pane of its own, with the real editor's parser environment but
		// its own document, so the two texts are apart.
		super(data, new RuleTextPane(realEditor.getParserEnvironment()));
		this.realEditor = realEditor;
		RuleTextPane component = (RuleTextPane) getComponent();
		// The Data's content must be a byte[] or null.
		component.setText(component.decodeRule((byte[]) data.getContent()));
	}

	public RuleTextPane getRealEditor() {
		return realEditor;
	}

	/**
	 * Stores the component's rule in the Data.
	 */
	public void parseFinale() {
		// The bytes are stored even with a syntax error; the result stays in the component's
		// isSyntaxError.
		getData().tryToSetContent(((RuleTextPane) getComponent()).parseText());
	}
	
}
