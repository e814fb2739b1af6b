import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The graphic of the spectrum of minor allele frequency and SNP numbers.
 */
public class FreqSpec extends JPanel {

    public String output = "";
    int NbSamples;
    int NbLocus;
    double[][] f;
    int[] Freq;

    /**
     * paint needs Freq, which only the genotype constructor fills.
     */
    public FreqSpec() {
	this.setBackground(Color.white);
	this.setSize(400, 300);
	this.setOpaque(false);
    }

    /**
     * This method resets the counts of the frequency classes
     */
    void init() {
	// Six classes of width 0.1 cover frequencies from 0 up to 0.6.
	Freq = new int[6];

	for(int i = 0; i < Freq.length; i++) {
	    Freq[i] = 0;
	}
    }

    /**
     * This method sets the minor allele frequency spectrum distribution.
     * @param genotypes
     * @param nbLocus
     * @param nbSamples
     */
    public FreqSpec(String[] genotypes, int nbLocus, int nbSamples) {
	this.setBackground(Color.white);
	this.setSize(400, 300);
	this.setOpaque(false);

	init();

	//the output text to show the minor allele frequency spectrum distribution
	this.output = "The SNP Frequency Spectrum" + "\n";
	this.output += "----------------------------" + "\n";
	this.output += "minor Allele Freq." + "\t" + "SNP Number" + "\n";

	this.NbLocus = nbLocus;
	this.NbSamples = nbSamples;
	f = new double[NbLocus][2];

	//count the two allele numbers
	for(int i = 0; i < NbLocus; i++) {
	    f[i][0] = 0;
	    f[i][1] = 0;

	    // Each genotype string holds 2*nbSamples allele characters. Characters other than '0' and
	    // '1' count toward neither allele.
	    for(int j = 0; j < NbSamples * 2; j++) {
		if(genotypes[i].charAt(j) == '0') {
		    f[i][0]++;
		}
		else if(genotypes[i].charAt(j) == '1') {
		    f[i][1]++;
		}
	    }

	    // The '1' count is divided by all 2*NbSamples slots, since f is double and not an int
	    // division. Example: 12 of 80 gives 0.15, class 1. Values of 0.6 or more fall in no class.
	    if(f[i][1] / (2 * NbSamples) >= 0 && f[i][1] / (2 * NbSamples) < 0.1) {
		Freq[0]++;
	    }
	    if(f[i][1] / (2 * NbSamples) >= 0.1 && f[i][1] / (2 * NbSamples) < 0.2) {
		Freq[1]++;
	    }
	    if(f[i][1] / (2 * NbSamples) >= 0.2 && f[i][1] / (2 * NbSamples) < 0.3) {
		Freq[2]++;
	    }
	    if(f[i][1] / (2 * NbSamples) >= 0.3 && f[i][1] / (2 * NbSamples) < 0.4) {
		Freq[3]++;
	    }
	    if(f[i][1] / (2 * NbSamples) >= 0.4 && f[i][1] / (2 * NbSamples) < 0.5) {
		Freq[4]++;
	    }
	    if(f[i][1] / (2 * NbSamples) >= 0.5 && f[i][1] / (2 * NbSamples) < 0.6) {
		Freq[5]++;
	    }
	}

	//sets the output text
	for(int i = 0; i < Freq.length; i++) {
	    // Labels run "0.0~0.1" through "0.5~0.6", which holds only while there are at most ten
	    // classes.
	    this.output += "0." + Integer.toString(i) + "~" + "0." + Integer.toString(i + 1) + "\t" + "\t";
	    this.output += Freq[i] + "\n";
	}
    }

    /**
     * This method paints the minor allele frequency spectrum distribution.
     * @param g the graphics of the minor allele frequency distribution
     */
    public void paint(Graphics g) {

	int[] xValues = {100, 100, 300};
	int[] yValues = {50, 200, 200};
	g.drawPolyline(xValues, yValues, 3);

	//paint the horizontal coordinate axis
	int k = 0;
	// x 100 to 280 in steps of 30 gives seven ticks labelled 0.0 to 0.6. Each step matches one bar
	// width.
	for(int i = 100; i < 300; i += 30) {
	    g.drawLine(i, 200, i, 203);
	    g.setFont(new Font("serif", Font.PLAIN, 9));
	    if(k < 7) {
		g.drawString("0." + Integer.toString(k), i - 2, 212);
		if(k == 3) {
		    g.drawString("SNP Frequency", i, 225);
		}
	    }
	    k++;
	}

	//paint the vertical coordinate axis
	k = 0;
	// vLabel is the number of SNPs per 15-pixel tick, with eleven ticks from y 200 up to 50.
	// Example: 37 loci gives vLabel 4 and labels 0 to 36.
	double vLabel = Math.ceil(NbLocus / 10.0);
	for(int i = 200; i >= 50; i -= 15) {
	    g.drawLine(97, i, 100, i);
	    g.setFont(new Font("serif", Font.PLAIN, 9));
	    if(k <= NbLocus) {
		g.drawString(Integer.toString(k), 85, i + 2);
	    }
	    // The compound assignment truncates the double back into the int k.
	    k += vLabel;
	}
	g.drawString("SNP number", 15, 125);

	/**
	 * determines the minor allele frequency spectrum distribution parameters used to paint the rectangle
	 * this spectrum here is devided into 6 regions
	 * height is the rectangle height for each region
	 * vLabel is the number of SNPs per vertical axis tick;
	 */
	int l = 100;
	for(int i = 0; i < Freq.length; i++) {
	    // 15*Freq[i] is an int product, then divided by a double. Example: 9 SNPs with vLabel 4
	    // gives ceil(33.75), a 34-pixel bar.
	    double height = Math.ceil(15 * Freq[i] / vLabel);

	    g.setColor(new Color(192, 192, 192));
	    g.fill3DRect(l, (int) (200 - height), 30, (int) height, false);
	    l += 30;
	}
    }
}
