/*
 * Read-only variant of the rule editor dialog: it calls the superclass's two-argument constructor
 * to skip that layout, then builds its own with a white editor and a single Close button. While
 * the dialog is shown, the editor holds the facet component's text and is non-editable. During
 * that time the facet's shared popup menu is reduced to one Copy action on this editor. Hiding
 * puts the saved menu entries back and returns focus to the facet's page.
 */
package un.kernel.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualPage;
import so.swing.IconResourcer;
import so.swing.KPanel;

import un.adtcommons.client.visual.AWVisualTemplate;

public class RuleEditorDialogView extends RuleEditorDialog
{
    private static final long serialVersionUID = 1L;
    
    /**
     * This class keeps its own editor, facet and listener, separate from the superclass's private
     * fields of the same names, and its methods read only these.
     */
    private final RuleTextPane editor;
    private final VisualFacetRuleText facet;
    private JScrollPane editorScrollPane;
    private ActionListener actionListener=null;
    /**
     * Popup entries saved on show; null means nothing is saved and nothing needs restoring.
     */
    private Component[] menuEntries=null;
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    
    public RuleEditorDialogView(final VisualFacetRuleText facet) {
        super(facet,true); // do not call superinit
        // These fields are assigned after super returns because the two-argument superclass
        // constructor fills only the superclass's private fields.
        this.facet=facet;
        this.editor=facet.getRealEditor();
        editor.setEnabledForEditing(true);
        init();
    }
    
    /**
     * Matches the superclass layout except for the white editor background and a single Close
     * button in place of verify and cancel.
     */
    private void init() {
        getContentPane().setLayout(new GridBagLayout());
        KPanel banner=new KPanel();
        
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
        editor.setBackground(new Color(255,255,255,255));
        editor.setBorder((Border)AWVisualTemplate.borders.get(6));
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
        bottomPanel.setLayout(null);
        // Close's action command is its localized label; unless that equals the verify label, the
        // listener only hides the dialog.
        JButton btnExit=new JButton(lng("Close"));
        // Null layout again, so Close sits at x 325-405 of the button bar.
        btnExit.setBounds(325,10,80,20);
        bottomPanel.add(btnExit);
        btnExit.addActionListener(getActionListener());
        
        g.weighty=.1;
        g.gridy=3;
        bottomPanel.setPreferredSize(new Dimension(700,40));
        getContentPane().add(bottomPanel,g);

        DesktopMain desktop=DesktopMain.sharedInstance();
        Rectangle r=desktop.getBounds();
        int x=(r.width/2)-400;
        int y=(r.height/2)-200;
        setBounds(x,y,800,550);
        setIconImage(IconResourcer.getIcon("img/Logo.gif").getImage());
        setResizable(true);
    }
    
    @Override
    public ActionListener getActionListener() {
        if (actionListener==null) {
            actionListener=new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (lng("Verify and save").equals(e.getActionCommand())) {
                        String text=editor.getText();
                        boolean notOk=text==null || text.trim().length()==0;
                        if (!notOk) {
                            editor.parseText();
                            notOk=editor.isSyntaxError();
                        }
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
    

    @Override
    public void setEditedRuleName(final String ruleName) {
        setTitle(ruleName+" - rule editor");
    }
    
    @Override
    public void setVisible(final boolean visible) {
        if (visible) {
            editor.setText(((RuleTextPane)facet.getComponent()).getText());
            // The text is loaded before editing is switched off, and nothing in this class
            // switches editing back on when the dialog hides.
            editor.setEditable(false);
            // Replaces the facet's shared popup menu with Copy alone while the dialog shows; its
            // entries are put back when it is hidden.
            JPopupMenu menu=facet.getFacetPopupMenuSupport().getKPopupMenu();
            // The entries are saved only when none are held, so a second show before any hide
            // keeps the original entries rather than the Copy-only menu.
            if (menuEntries==null) {
                menuEntries=menu.getComponents();
            }
            menu.removeAll();
            menu.add(new PopupAction(PopupAction.Command.COPY, editor));
        } else if (menuEntries!=null) {
            JPopupMenu menu=facet.getFacetPopupMenuSupport().getKPopupMenu();
            menu.removeAll();
            for (Component entry : menuEntries) {
                menu.add(entry);
            }
            menuEntries=null;
        }
        // This runs RuleEditorDialog.setVisible, so its text loading and focus handling also
        // happen around the window actually being shown or hidden.
        super.setVisible(visible);
        if (visible) {
            editor.requestFocus(); 
        } else {
            forcePageToFocusNextComponent();
        }
    }
    
    @Override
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
        // This static method hides the superclass's lng, so calls inside this class resolve here;
        // it uses the same un.asygate lookup.
        return IntlObj.createMessage("un.asygate",property);
    }
}
