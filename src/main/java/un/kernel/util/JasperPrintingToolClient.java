/*
 * Shows PDF prints by writing bytes, either plain or GZIP-compressed, to a temporary .pdf file and
 * opening it with the desktop's default handler, falling back to OSBrowser. It also runs non-modal
 * progress dialogs: startPrintDialog returns an integer id, and passing that id to endPrintDialog
 * closes the dialog. Failures are logged with DebugOutput rather than thrown.
 */
package un.kernel.util;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.swing.JProgressBar;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.KEndOfTransactionDialog;
import so.kernel.client.OSBrowser;
import so.util.DebugOutput;

public class JasperPrintingToolClient {
	
	/**
	 * One static registry holds every open progress dialog.
	 */
	private static WaitPrintingDialog prtDlg = new WaitPrintingDialog();

	public static int startPrintDialog() {
       return prtDlg.StartPrintDialog();
    }

    public static void endPrintDialog(int id) {
    	prtDlg.EndPrintDialog(id);
    	
    }
    
    
	public static void showPrint (byte [] print) {
		showPrintFromPDFByteArray(print);
	}

	public static void showZippedPDFPrint(byte [] zippedPrint){
		
		// An empty array is logged as an error and nothing is opened.
		if(zippedPrint.length<1){
			DebugOutput.error(new IllegalArgumentException("empty zippedPrint"));
			return;
		}
		
		File temp=null;
		// The open step below runs only if the temporary file was created.
		boolean onePdf=false ;
		ByteArrayInputStream bais = new ByteArrayInputStream(zippedPrint);

		GZIPInputStream zipIN = null;
		try {
			zipIN = new GZIPInputStream(bais);
			temp = File.createTempFile("PDF", ".pdf");

			onePdf=true;
			OutputStream out = new FileOutputStream(temp);
			try {
				int b;
				// Copies the decompressed bytes one at a time until read returns -1 at end of
				// stream.
				while((b = zipIN.read()) != -1)
					out.write(b);
			} finally {
				// Both streams are closed even when reading or writing fails.
				zipIN.close();
				out.close();
			}
			bais.close();
		} catch (IOException e) {
			if(temp != null){
				temp.delete();
				temp = null;
			}
			DebugOutput.error(e);
		}

		try {
			// Desktop OPEN is used when the platform supports it; otherwise the file URL goes to
			// OSBrowser. On any failure the temporary file is deleted and the error logged.
			if(onePdf)
				if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
					Desktop.getDesktop().open(temp);
				else
					OSBrowser.displayURL(temp.toURI().toURL().toString());
		} catch (Exception e) {
			if(temp != null){
				temp.delete();
				temp = null;
			}
			DebugOutput.error(e);

		}

	
	}
	
    private static void showPrintFromPDFByteArray(byte[] source) {

		File temp=null;
		boolean onePdf=false ;
		try {
			// A null or empty source creates no file, opens nothing and logs nothing.
			if(source != null && source.length > 0){
				temp = File.createTempFile("PDF", ".pdf");

				onePdf=true;
				OutputStream out = new FileOutputStream(temp);
				try {
					out.write(source);
				} finally {
					out.close();
				}

			}// if
		} 
		catch (IOException io_exp) {
			if(temp != null){
				temp.delete();
				temp = null;
			}
			DebugOutput.error(io_exp);
		}// catch

		try {
			if(onePdf)
				if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
					Desktop.getDesktop().open(temp);
				else
					OSBrowser.displayURL(temp.toURI().toURL().toString());
		} catch (Exception e) {
			if(temp != null){
				temp.delete();
				temp = null;
			}
			DebugOutput.error(e);

		}

    }
	
	private static String lng(String property) {
		return IntlObj.createMessage("un.asygate", property);
	}
	
	
	
	static class WaitPrintingDialog{
		
		/**
		 * Ids come from a pre-increment, so the first dialog gets 1 and each later call gets the
		 * next number.
		 */
		private int index=0;
		private Map <Integer,KEndOfTransactionDialog> dlgs=new HashMap<Integer,KEndOfTransactionDialog>();
		
	    
	    public int StartPrintDialog() {

			KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain.sharedInstance(),lng ("Printing in progress.."),0,null);
			dlg.setTitle(lng ("Waiting ...."));

			JProgressBar progressBar = new JProgressBar(0, 100);
			progressBar.setIndeterminate(true);
			progressBar.setStringPainted(true);
			progressBar.setPreferredSize(new Dimension(10, 20));

			dlg.getContentPane().add(BorderLayout.CENTER, progressBar);

			Dimension size = dlg.getPreferredSize();
			// Adds 10 pixels to the preferred height, and the result is used as both the minimum
			// and the preferred size.
			size.setSize(size.getWidth(), size.getHeight() + 10.0);

			dlg.setResizable(true);

			dlg.setMinimumSize(size);
			dlg.setPreferredSize(size);
			// Non-modal, so setVisible returns at once and the caller can go on printing.
			dlg.setModal(false);

			dlg.setVisible(true);

			dlg.repaint();
			dlgs.put(++index,dlg);
			return index;
	    }
	        
	    public void EndPrintDialog(int id) {
	    	// An unknown id hides nothing, and the remove call does nothing.
	    	KEndOfTransactionDialog dlg=dlgs.get(id);
			if(dlg!=null){
	            dlg.setVisible(false);
	            dlg.dispose();
	        }
			dlgs.remove(id);
	    }
	}
}
