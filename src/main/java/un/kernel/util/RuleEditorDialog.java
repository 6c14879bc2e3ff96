/*
 * Opens a larger editing window for a rule facet's text, laid out as banner, spacer, scrollable
 * rule editor and a button bar in one grid column. Showing the dialog loads the facet component's
 * text into the editor. The shared listener writes the text back only when it is non-blank and
 * parses without a syntax error, then runs parseFinale and hides the dialog. Each hide in this
 * class hands focus back to the facet's page.
 */
package un.kernel.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualPage;
import so.swing.IconResourcer;
import so.swing.KPanel;

import un.adtcommons.client.visual.AWVisualTemplate;

public class RuleEditorDialog extends JDialog
{
    private static final long serialVersionUID = 1L;
    
    private final RuleTextPane editor;
    private final VisualFacetRuleText facet;
    private JScrollPane editorScrollPane;
    /**
     * Created lazily by getActionListener and shared by both buttons, which are told apart by
     * their action command.
     */
    private ActionListener actionListener=null;
    
    public RuleEditorDialog(final VisualFacetRuleText facet) {
        this.facet=facet;
        this.editor=facet.getRealEditor();
        editor.setEnabledForEditing(true);
        init();
    }

    /**
     * The boolean is never read; this overload differs only by skipping init, so the content pane
     * stays empty for a subclass to fill.
     */
    public RuleEditorDialog(final VisualFacetRuleText facet, boolean view) {
        this.facet=facet;
        this.editor=facet.getRealEditor();
        editor.setEnabledForEditing(true);
        // no init(); subclasses build their own UI
    }
    
    private void init() {
        getContentPane().setLayout(new GridBagLayout());
        KPanel banner=new KPanel();
        
        // One constraints object is reused for every row: gridx stays 0 and fill stays BOTH, while
        // gridy and weighty change, giving rows 0-3 weights .1, .05, .75 and .1, so most spare
        // height goes to the editor.
        GridBagConstraints g=new GridBagConstraints();
        g.weightx=1.0;
        g.gridx=0;
        g.gridwidth=1;
        g.insets=new Insets(0,5,0,5);
        g.fill=GridBagConstraints.BOTH;

        banner.setPreferredSize(new Dimension(750,50));
        String imagePath=AWVisualTemplate.getPropertyValue("awskin.{0}.header.params","default");
        banner.setBackgroundImage(IconResourcer.getIcon(imagePath),3);
        g.gridy=0;
        g.weighty=.1;
        getContentPane().add(banner,g);
        
        KPanel separator=new KPanel();
        g.weighty=.05;
        g.gridy=1;
        separator.setPreferredSize(new Dimension(700,10));
        getContentPane().add(separator,g);
        
        JPanel editorPanel=new JPanel();
        editorPanel.setLayout(new BorderLayout());
        editor.setForeground(new Color(0,0,51,255));
        editor.setBackground(new Color(222,222,253,255));
        editor.setBorder((Border)AWVisualTemplate.borders.get(6));
        // The rule is re-parsed each time focus leaves the editor, not only when the verify button
        // is pressed.
        editor.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                editor.parseText();
            }
        });
        
        editorScrollPane=new JScrollPane(editor);
        editorPanel.add(editorScrollPane,BorderLayout.CENTER);
        g.weighty=.75;
        g.gridy=2;
        editorPanel.setPreferredSize(new Dimension(750,400));
        getContentPane().add(editorPanel,g);
        
        JPanel bottomPanel=new JPanel();
        // With a null layout the buttons keep fixed bounds whatever the dialog width: OK spans x
        // 220-420 and Cancel x 435-515.
        bottomPanel.setLayout(null);
        JButton btnOk=new JButton(lng("Verify and save"));
        btnOk.setBounds(220,10,200,20);
        bottomPanel.add(btnOk);
        // A JButton's default action command is its label, so the listener compares against the
        // same localized text.
        btnOk.addActionListener(getActionListener());
        
        JButton btnExit=new JButton(lng("Cancel"));
        btnExit.setBounds(435,10,80,20);
        bottomPanel.add(btnExit);
        btnExit.addActionListener(getActionListener());
        
        g.weighty=.1;
        g.gridy=3;
        bottomPanel.setPreferredSize(new Dimension(700,40));
        getContentPane().add(bottomPanel,g);

        DesktopMain desktop=DesktopMain.sharedInstance();
        Rectangle r=desktop.getBounds();
        // With the 800-pixel width, x centres the dialog horizontally, while y is the vertical
        // midpoint minus 200: a 1600x1000 desktop gives x 400-1200 and y 300-850.
        int x=(r.width/2)-400;
        int y=(r.height/2)-200;
        setBounds(x,y,800,550);
        setIconImage(IconResourcer.getIcon("img/Logo.gif").getImage());
        setResizable(true);
    }
    
    public ActionListener getActionListener() {
        if (actionListener==null) {
            actionListener=new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Any other command, such as Cancel, only hides the dialog and leaves the
                    // facet text unchanged.
                    if (lng("Verify and save").equals(e.getActionCommand())) {
                        String text=editor.getText();
                        // Blank or whitespace-only text fails without parsing, and non-blank text
                        // fails when parseText reports a syntax error; in both cases the dialog
                        // stays open.
                        boolean notOk=text==null || text.trim().length()==0;
                        if (!notOk) {
                            editor.parseText();
                            notOk=editor.isSyntaxError();
                        }
                        // The untrimmed editor text is what gets stored in the facet component.
                        if (!notOk) {
                            ((RuleTextPane)facet.getComponent()).setText(text);
                            facet.parseFinale();
                            setVisible(false);
                        }
                    } else {
                        setVisible(false);
                    }
                }                
            };
        }
        return actionListener;
    }
    

    public void setEditedRuleName(final String ruleName) {
        // For a rule named Discount the title becomes "Discount - rule editor"; a null name gives
        // "null - rule editor".
        setTitle(ruleName+" - rule editor");
    }
    
    @Override
    public void setVisible(final boolean visible) {
        if (visible) {
            // The editor is reloaded on every show, so edits abandoned with Cancel are gone the
            // next time.
            editor.setText(((RuleTextPane)facet.getComponent()).getText());
        }
        super.setVisible(visible);
        if (visible) {
            // Focus is requested only after the window is shown, because Swing gives focus only to
            // showing components.
            editor.requestFocus(); 
        } else {
            forcePageToFocusNextComponent();
        }
    }
    
    /**
     * Walks up the facet component's ancestors until it finds a VisualPage, which then focuses the
     * component after the facet; with no such ancestor the facet component takes focus itself. The
     * facet component must be a JTextComponent, otherwise the casts throw.
     */
    void forcePageToFocusNextComponent() {
        Container parent=null;
        do {
            if (parent==null) {
                parent=((JTextComponent)facet.getComponent()).getParent();
            } else {
                parent=parent.getParent();
            }
        } while (parent!=null && ! (parent instanceof VisualPage));
        if (parent!=null) { 
            ((VisualPage) parent).focusNextComponent(facet.getComponent());
        } else {
            ((JTextComponent)facet.getComponent()).requestFocus();
        }
    }
    
    @Override
    public void dispose() {
        editor.setText(null);
        super.dispose();
    }
    
    public static String lng(final String property) {
        // Looks up the key in the un.asygate messages, so button labels and the listener's
        // comparison match in any locale.
        return IntlObj.createMessage("un.asygate",property);
    }
}
