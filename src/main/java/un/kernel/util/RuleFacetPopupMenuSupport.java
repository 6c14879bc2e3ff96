/*
 * Builds the right-click menu for a rule facet's editor. After the base setup it discards the
 * inherited entries and adds Copy, Cut and Paste for the facet's real editor. It then adds
 * Functions, Variables and Keywords items bound to Ctrl+1, Ctrl+2 and Ctrl+3, each asking the
 * editor's RuleSyntaxDocument to open the matching popup. Uninstalling removes key bindings from
 * both the given text component and the real editor.
 */
package un.kernel.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import so.i18n.IntlObj;
import so.kernel.core.client.facets.AbstractVisualFacet;
import so.kernel.core.client.facets.FacetPopupMenuSupport;

public class RuleFacetPopupMenuSupport extends FacetPopupMenuSupport
{
    private JMenuItem jMenuItemFunctions;
    private JMenuItem jMenuItemVariables;
    private JMenuItem jMenuItemKeywords;
    private final RuleTextPane textComp;
    private VisualFacetRuleText facet=null;
    
    /**
     * The facet must be a VisualFacetRuleText and the component a RuleTextPane; any other type
     * makes these casts throw.
     */
    public RuleFacetPopupMenuSupport(final AbstractVisualFacet facet, final JTextComponent textComponent)
    {
        super(facet, textComponent);
        this.facet=(VisualFacetRuleText)facet;
        this.textComp=(RuleTextPane)textComponent;
    }

    @Override
    public void initPopupMenu()
    {
        // The base initPopupMenu runs first so its setup is kept, then removeAll drops whatever
        // entries it added before the rule entries are built.
        super.initPopupMenu();
        getKPopupMenu().removeAll();
        JTextComponent editor=facet.getRealEditor();
        getKPopupMenu().add(new PopupAction(PopupAction.Command.COPY,editor));
        getKPopupMenu().add(new PopupAction(PopupAction.Command.CUT,editor));
        getKPopupMenu().add(new PopupAction(PopupAction.Command.PASTE,editor));
        getKPopupMenu().addSeparator();
        jMenuItemFunctions = new JMenuItem(lng("Functions"));
        jMenuItemFunctions.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, ActionEvent.CTRL_MASK));
        getKPopupMenu().add(jMenuItemFunctions);
        jMenuItemFunctions.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event){
                showFunctions();
            }
        });
        jMenuItemVariables = new JMenuItem(lng("Variables"));
        jMenuItemVariables.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, ActionEvent.CTRL_MASK));
        getKPopupMenu().add(jMenuItemVariables);
        jMenuItemVariables.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event){
                showVariables();
            }
        });
        jMenuItemKeywords = new JMenuItem(lng("Keywords"));
        jMenuItemKeywords.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, ActionEvent.CTRL_MASK));
        getKPopupMenu().add(jMenuItemKeywords);
        jMenuItemKeywords.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event){
                showKeywords();
            }
        });
        // Each call of initPopupMenu adds one more activator listener to the real editor.
        facet.getRealEditor().addMouseListener(createPopupMenuActivator());
    }

    public void showFunctions()
    {
        // The styled document must be a RuleSyntaxDocument or this cast throws; getLocation is the
        // editor's position in its parent's coordinates, used as the popup anchor.
        RuleSyntaxDocument doc=(RuleSyntaxDocument)facet.getRealEditor().getStyledDocument();
        doc.showFunctionPopup(facet.getRealEditor().getLocation());
    }

    public void showVariables()
    {
        RuleSyntaxDocument doc=(RuleSyntaxDocument)facet.getRealEditor().getStyledDocument();
        doc.showVariablePopup(facet.getRealEditor().getLocation());
    }

    public void showKeywords()
    {
        RuleSyntaxDocument doc=(RuleSyntaxDocument)facet.getRealEditor().getStyledDocument();
        doc.showKeywordPopup(facet.getRealEditor().getLocation());
    }

    @Override
    public void uninstall() {
        super.uninstall();
        // Key bindings are removed from textComp and from the real editor separately, since the
        // two are held as distinct references.
        textComp.removeKeyBindings();
        facet.getRealEditor().removeKeyBindings();
    }
    
    protected String lng(String property)
    {
        return IntlObj.createMessage("un.asygate",property);
    }
    
}
