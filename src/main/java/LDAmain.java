/*
 * Starts the program by showing an LDAapp window and ending the JVM when that window closes.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class LDAmain extends JFrame {

    public static void main(String s[]) {
	LDAapp ldaapp = new LDAapp();
	ldaapp.show();
	// The close listener is attached only after the window is shown.
	ldaapp.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    System.exit(0);
		}
	    });
    }
}
