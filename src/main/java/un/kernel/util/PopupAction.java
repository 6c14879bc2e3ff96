/*
 * Copy, cut and paste actions for one text component, each with its own icon and an accelerator
 * that depends on the current look-and-feel theme.
 */
package un.kernel.util;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import so.kernel.client.LAFManager;
import so.kernel.core.client.clipboard.OSClipboard;
import so.swing.IconResourcer;
import so.swing.actions.LngAction;

public class PopupAction extends LngAction {
	private static final long serialVersionUID = 1L;

	/**
	 * Each constant carries the name given to the LngAction constructor.
	 */
	public enum Command{
		COPY("Copy"),
		CUT("Cut"),
		PASTE("Paste");
		private String actionName = null;
		Command(String actionName){
			this.actionName = actionName;
		}
	}

	private JTextComponent editor = null;
    private final Command cmd;

    public PopupAction(Command command, JTextComponent editor) {
        // PASTE gets paste.gif, COPY gets copy.gif, and any other command gets cut.gif.
        super(command.actionName, 
        		(command == Command.PASTE)?
        				IconResourcer.getIcon("img/paste.gif"):
        					(command == Command.COPY)?
        							IconResourcer.getIcon("img/copy.gif"):IconResourcer.getIcon("img/cut.gif"));
        this.editor = editor;
        cmd = command;
        installAccelrator();
    }

    public void actionPerformed(final ActionEvent e) {
    	switch (cmd) {
		case COPY:
			// When the editor is disabled, its whole text, not just the selection, goes to the OS
			// clipboard through OSClipboard.putASCII.
			if(!editor.isEnabled()){
				String s = editor.getText();
				OSClipboard.putASCII(s);
				break;
			}
			editor.copy();
			break;
		case CUT:
			editor.cut();
			break;
		case PASTE:
			editor.paste();
			break;
		default:
			break;
		}
        
    }

    private void installAccelrator(){
		String lastLNF = LAFManager.getCurrentLafTheme();
		// Motif themes use Shift+Delete to cut, Ctrl+Insert to copy and Shift+Insert to paste; all
		// other themes use Ctrl+X, Ctrl+C and Ctrl+V.
		if(lastLNF.startsWith("Motif")){
	    	int key = (cmd==Command.CUT)?KeyEvent.VK_DELETE:KeyEvent.VK_INSERT;
	    	int modifier = (cmd==Command.COPY)?KeyEvent.CTRL_MASK:KeyEvent.SHIFT_MASK;
	    	putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(key, modifier));
	    } else { //normal behaviour
	    	int key = (cmd==Command.PASTE)?KeyEvent.VK_V:
					(cmd==Command.CUT)?KeyEvent.VK_X:KeyEvent.VK_C;
	    	putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(key, KeyEvent.CTRL_MASK));
	    }
    	    
    }
    
}
