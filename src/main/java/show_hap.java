/*
 * Panel that loads a haplotype file into a grid and draws it as colored cells. The constructor
 * reads the file twice: once through LoadFile to fill filtered_value with one row per haplotype
 * and one column per locus, and once line by line to collect the raw text in output. paint then
 * lays the grid out as 40-pixel-offset cells scaled to fit about 600 by 500 pixels.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class show_hap extends JPanel {

  String output = "";
  String filter_fileName;
  String hap_fileName;
  String pro_fileName;
  String result_fileName;
  String block_definition;
  String htSNP_criterion;

  int nsample; //Number of samples
  int nblocus; //Number of loci
  int nblock;
  int nhtSNP;
  int nfiltered;
  int filtered_value[][];
  int htSNP_index[];
  int block_bound_index[];

  double MaxWidth;
  double start;
  double minor_thred;


  public show_hap(int NbLocus0, int NbSamples, String hap_fileName0) {
    setBackground(Color.WHITE);
    setSize(650, 550);
    setOpaque(false);
    nblocus = NbLocus0;
    nsample = NbSamples;
    hap_fileName = hap_fileName0;
    // Each sample contributes two haplotype rows, so rows run from 0 to 2*nsample-1.
    filtered_value  = new int [nsample * 2][nblocus];

    try {
     LoadFile lf = new LoadFile(hap_fileName,nsample,nblocus);
     for (int i=0; i<nblocus; i++) {
      for (int j=0; j<nsample * 2; j++){
        // Each locus string holds one character per haplotype; subtracting 47 turns '0' (code 48)
        // into 1 and '1' into 2.
        filtered_value[j][i] = lf.genotypeLocu[i].charAt(j) - 47;
      }
     }

  //show haplotypes
       BufferedReader ifs = new BufferedReader(new InputStreamReader(new FileInputStream(hap_fileName)));
       output += "The following has been saved in ";
       output += hap_fileName;
       output += "\n\n";
       String line = ifs.readLine();
       while (line != null) {
         output += line;
         output += "\n";
         line = ifs.readLine();
       }
       ifs.close();

    } catch (Exception e) {
      // Any failure, including from LoadFile, only shows a dialog, leaving the grid and output
      // partly filled.
      JOptionPane.showMessageDialog(this,"Error during show estimated haplotypes!",
        "Error",JOptionPane.ERROR_MESSAGE);
    }
  }

  public void paint(Graphics g) {
    Color c2 = new Color(192,192,0);
    Color c1 = new Color(0,192,192);
    Color c0 = new Color(0,0,0);
    g.setColor(c0);
    g.drawString("Show data from " + hap_fileName,20,20);
    g.drawLine(20,30,120, 30);
    g.drawString("Locus",125,32);
    g.drawLine(20,30,20, 130);
    g.drawString("Sample",2,140);

    // Cells shrink as loci grow: 100 loci give 6 pixels each, while 300 loci give 2, which the
    // clamp raises to 3 so the grid can run past the panel.
    double stepwise_x = 600.0 / nblocus;
    double stepwise_y = 500.0 / (nsample * 2);
    if( stepwise_x < 3.0) stepwise_x = 3.0;
    if( stepwise_y < 2.0) stepwise_y = 2.0;

    for (int i=0; i<nblocus; i++) {
      for (int j=0; j<nsample * 2; j++){
        // Values other than 1 or 2 keep the color from the previous cell, or black for the first.
        if (filtered_value[j][i]==1) g.setColor(c1);
        if (filtered_value[j][i]==2) g.setColor(c2);
        // Subtracting 2 and 1 leaves gaps between cells; with a 6-pixel step, locus 3 is a
        // 4-pixel-wide cell at x 58.
        g.fill3DRect((int)(40.0 + i*stepwise_x),(int)(40.0 + j*stepwise_y),(int)(stepwise_x-2),(int)(stepwise_y-1),true);
      }
    }
  }
}
