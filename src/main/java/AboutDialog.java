/*
 * Shows a modal or modeless about box whose content pane holds an AboutPanel in the center and a
 * bottom panel with a single OK button. Both the OK button and the window's close button hide and
 * dispose the dialog, and construction also fixes its size and screen position.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class AboutDialog extends JDialog {
    private JPanel jPanel1;
    private JButton okButton;

    public AboutDialog(Frame parent, boolean modal) {
	super(parent,modal);
	// Any exception from setup is printed and swallowed, so the caller still gets a dialog,
	// possibly with missing content.
	try {
	    initComponents();
	    // Added with no constraint, so it goes to the center of the content pane's border layout;
	    // it is added after pack(), but the size is set explicitly anyway.
	    this.getContentPane().add(new AboutPanel());

	} catch(Exception ex) {
	    ex.printStackTrace();
	}
    }
	
    private void initComponents() throws Exception{

	jPanel1 = new JPanel();
	okButton = new JButton();

	this.setTitle("About htSNPer");
	
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    closeDialog(e);
		}
	    });

	okButton.setText("OK");
	okButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    okButtonActionPerformed(e);
		}
	    });
	
	jPanel1.add(okButton);

	getContentPane().add(jPanel1, BorderLayout.SOUTH);

	pack();

	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// Called after pack(), so this fixed 400x400 size replaces the packed size.
	this.setSize(new Dimension(400,400));
	// On a 1024x768 screen this gives (1024-400)/2 = 312 and (768-300)/2 = 234.
	this.setLocation((screenSize.width-400)/2,(screenSize.height-300)/2);
    }

    private void okButtonActionPerformed(ActionEvent e) {
	this.setVisible(false);
	this.dispose();
    }
    
    /**
     * Does the same as the OK handler, so closing and OK end the dialog the same way.
     */
    final void closeDialog(WindowEvent e) {
	this.setVisible(false);
	this.dispose();
    }

}
