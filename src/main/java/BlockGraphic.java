/*
 * Draws a horizontal map of SNP positions: a labelled scale, three stacked tracks of stalks for
 * all input loci, filtered loci and htSNPs, bars for block spans, and a legend. The constructor
 * parses the coordinates and pulls filter and result data through two LoadFile reads. paint then
 * maps each coordinate linearly onto x 50 to 550.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

public class BlockGraphic extends JPanel {

    String output = "";
    /**
     * Positions parsed from the coordinate strings; every index array below points into this
     * array.
     */
    double[] locuCoor;
    String filter_fileName;
    String result_fileName;
    String block_definition;
    String htSNP_criterion;

    int nblocus;
    int nblock;
    int nhtSNP;
    int nfiltered;
    int[] filtered_index;
    int[] htSNP_index;
    /**
     * Paired by position with block_end_index: entry i is block i's start locus and end locus.
     */
    int[] block_bound_index;
    int[] block_end_index;
    /**
     * Distance between the first and the last coordinate, which is mapped to 500 pixels.
     */
    double MaxWidth;
    /**
     * Smaller of the two end coordinates; it lands at x 50.
     */
    double start;

    double minor_thred;

    public BlockGraphic(String[] coors, int nlocus, String filtern, String resultn, 
			String b_def, String ht_cr, double mth) {
	
	setBackground(Color.white);
	setSize(650,450);
	setOpaque(false);
	
	nblocus = nlocus;
	locuCoor = new double[nlocus];

	for (int i = 0; i < nlocus; i++)
	    locuCoor[i] = Double.valueOf(coors[i]).doubleValue();

	// Only the two end coordinates are used, so the span is right when the coordinates are sorted
	// in either direction; nlocus must be at least 1.
	MaxWidth = java.lang.Math.abs(locuCoor[0]-locuCoor[nblocus-1]);
	start = java.lang.Math.min(locuCoor[0],locuCoor[nblocus-1]);
	filter_fileName = filtern;
	result_fileName = resultn;
	block_definition = b_def;
	htSNP_criterion = ht_cr;

	// The "fil" read supplies the count and indices of loci that pass filtering.
	LoadFile lf_filter = new LoadFile(filter_fileName, "fil");
	nfiltered = lf_filter.nfiltered;
	filtered_index = lf_filter.filtered_index;

	// The "result" read supplies the block bounds and htSNP indices that paint draws.
	LoadFile lf_result = new LoadFile(result_fileName, "result");
	output = lf_result.output;
	nblock = lf_result.nblock;
	nhtSNP = lf_result.nhtSNP;
	block_bound_index = lf_result.block_bound_index;
	block_end_index = lf_result.block_end_index;
	htSNP_index = lf_result.htSNP_index;

	minor_thred = mth;
    }

    public void paint(Graphics g) {

	Color c5 = new Color(192,192,0);
    	Color c1 = new Color(0,192,192);
	Color c2 = new Color(180,0,192);
        Color c0 = new Color(0,0,0);
	Color c3 = new Color(250,0,0);

	// Pixels per coordinate unit; for coordinates 1000 to 6000, stepwise is 0.1, and a locus at
	// 3500 maps to (2500*0.1)+50 = 300.
	double stepwise = 500.0/MaxWidth;

	g.setColor(c0);
	g.setFont(new Font("Serif",Font.BOLD,12));

	g.drawLine(50, 50, 550, 50);
	g.drawLine(50, 43, 50, 50);
	g.drawString(Double.toString(start),43,31);

	int i;
	// Minor ticks every 50 px across the 500-px axis.
	for (i = 1; i <= 10; i++)
	    g.drawLine(50+50*i, 47, 50+50*i, 50);
	for (i = 1; i < 6; i++) {
	    // Major labels every 100 px; with start 1000 and span 5000 they read 2000.0 through
	    // 6000.0.
	    g.drawString(Double.toString(start+MaxWidth/5.0*i),43+i*100,31);
	    g.drawLine(50+100*i, 43, 50+100*i, 50);
	}

	int point;
	g.drawLine(50, 100, 550, 100);
	// Tracks are stacked: all loci from y 100 to 150, filtered loci from 150 to 200, htSNPs from
	// 200 to 250, so a locus present in all three draws as one continuous stalk.
	for (i = 0; i < nblocus; i++) {
	    point = (int)((locuCoor[i]-start)*stepwise+50);
	    g.setColor(c0);
	    g.drawLine(point, 98, point, 150);
	    g.setColor(c1);
	    g.fillOval(point-2, 148, 4, 4);
	}
	for (i = 0; i < nfiltered; i++) {
	    point = (int)((locuCoor[filtered_index[i]]-start)*stepwise+50);
	    g.setColor(c0);
	    g.drawLine(point, 150, point, 200);
	    g.setColor(c2);
	    g.fillOval(point-2, 198, 4, 4);
	}

	for (i = 0; i < nhtSNP; i++) {
	    point = (int)((locuCoor[htSNP_index[i]]-start)*stepwise+50);
	    g.setColor(c0);
	    g.drawLine(point, 200, point, 250);
	    g.setColor(c3);
	    g.fillOval(point-2, 248, 4, 4);
	}

	int point1;
	int point2;
	for (i = 0; i < nblock; i++) {

	    point1 = (int)((locuCoor[block_bound_index[i]]-start)*stepwise+50);
	    point2 = (int)((locuCoor[block_end_index[i]]-start)*stepwise+50);
	    // Blocks whose ends fall on the same pixel are not drawn; min and abs let the bound and
	    // end come in either order.
	    if (java.lang.Math.abs(point2-point1)>0) {
		g.setColor(c5);
		g.fill3DRect(java.lang.Math.min(point1,point2), 75, java.lang.Math.abs(point2-point1), 50,true);
	    }
	}

	// Legend dot colors match the three track colors above.
	g.setColor(c1);
	g.fillOval(50, 274, 4, 4);
	g.setColor(c0);
	g.drawString("Input SNPs",60, 275);
	g.setColor(c2);
	g.fillOval(50, 294, 4, 4);
	g.setColor(c0);
	g.drawString("SNPs with freq > " + Double.toString(minor_thred), 60, 295);
	g.setColor(c3);
	g.fillOval(50, 314, 4, 4);
	g.setColor(c0);
	g.drawString("htSNPs", 60, 315);

	g.drawString("Block definition: "+block_definition, 50, 335);
	g.drawString("htSNP performance criterion: "+htSNP_criterion,50,355);

    }
}
