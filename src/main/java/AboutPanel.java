/*
 * Paints a fixed about screen in paintComponent: an image loaded once from a relative file path,
 * followed by lines of title, credit and contact text at fixed pixel positions.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JPanel;

/**
 * Panel showing the program's about information.
 */

public class AboutPanel extends JPanel {

    private Image image1;

    public AboutPanel() {
	initComponents();
	
	// The path is resolved against the working directory, and the toolkit loads the image lazily,
	// so the first paint may draw nothing until the data arrives.
	image1 = Toolkit.getDefaultToolkit().getImage("icons/htSNPer.gif");
    }
	
    private void initComponents() {
	this.setLayout(new BorderLayout());

    }

    //paint the image and the about text
    public void paintComponent(Graphics g) {

	// Clears the background first so that old text does not remain between repaints.
	super.paintComponent(g);
	// Passing this as the image observer makes the panel repaint as image data loads.
	g.drawImage(image1,10,30,this);
	g.setFont(new Font("Serif",Font.BOLD,16));
	g.drawString("htSNPer 1.0",80,40);
	g.setFont(new Font("Courier",Font.PLAIN,12));
	g.drawString("Copyright @2003.11",80,60);
	g.drawString("Chinese National Human Genome Center",80,80);
	g.drawString("Tsinghua University",80,100);
	// Entries under this heading are indented to x 90 and placed in 20-pixel rows.
	g.drawString("Author:",80,140);
	g.drawString("Sam Carter scarter@mail.example",90,160);
	g.drawString("Lee Morgan  lmorgan@lab.example", 90,180);
	g.drawString("Pat Rivera  privera@lab.example", 90,200);
	g.drawString("Chris Dale  cdale@med.example",90,220);
	g.drawString("Robin Hale rhale@uni.example",90,240);
	g.drawString("All Rights Reserved",80,260);

    }

}
