/*
 * Panel that draws the filtered loci of a haplotype file at their original locus positions and
 * marks block boundaries on top. The constructor first reads the file through LoadFile into
 * filtered_value and its text into output, then takes nfiltered and filtered_index from the filter
 * file, and finally block starts, block ends and related values from the result file. paint needs
 * all three sources loaded, since it places columns by filtered_index and lines by the block
 * arrays.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class show_pro extends JPanel {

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
  int filtered_index[];
  int filtered_value[][];
  int htSNP_index[];
  int block_bound_index[];
  int block_end_index[];

  double MaxWidth;
  double start;
  double minor_thred;

  public show_pro(int NbLocus0, int NbSamples,int nfiltered0,String pro_fileName0, String result_fileName0,String filter_fileName0) {
    setBackground(Color.WHITE);
    setSize(650, 550);
    setOpaque(false);
    nblocus = NbLocus0;
    nfiltered = nfiltered0;
    nsample = NbSamples;
    filter_fileName = filter_fileName0;
    pro_fileName = pro_fileName0;
    result_fileName = result_fileName0;
    // The grid is sized by the nfiltered argument, but nfiltered is later replaced by the filter
    // file's count, which paint loops over, so that count must not exceed this argument.
    filtered_value  = new int [nsample * 2][nfiltered];

    try {
     LoadFile lf = new LoadFile(pro_fileName,nsample,nfiltered);
     for (int i=0; i<nfiltered; i++) {
      for (int j=0; j<nsample * 2; j++){
        // As with the other haplotype grid, '0' becomes 1 and '1' becomes 2.
        filtered_value[j][i] = lf.genotypeLocu[i].charAt(j) - 47;
      }
     }

  //show haplotypes
       BufferedReader ifs = new BufferedReader(new InputStreamReader(new FileInputStream(pro_fileName)));
       output += "The following has been saved in ";
       output += pro_fileName;
       output += "\n\n";
       String line = ifs.readLine();
       while (line != null) {
         output += line;
         output += "\n";
         line = ifs.readLine();
       }
       ifs.close();

    } catch (Exception e) {
      // A failure here only shows a dialog; the filter and result files are still read afterwards.
      JOptionPane.showMessageDialog(this,"Error during show result haplotypes!",
        "Error",JOptionPane.ERROR_MESSAGE);
    }
    LoadFile lf_filter = new LoadFile(filter_fileName,"fil");
    // From here on nfiltered and filtered_index describe the filter file, which decides where each
    // column is drawn.
    nfiltered = lf_filter.nfiltered;
    filtered_index = lf_filter.filtered_index;

    LoadFile lf_result = new LoadFile(result_fileName,"result");
         nblock = lf_result.nblock;
         nhtSNP = lf_result.nhtSNP;
         block_bound_index = lf_result.block_bound_index;
         block_end_index = lf_result.block_end_index;
         htSNP_index = lf_result.htSNP_index;
         minor_thred = lf_result.minor_thred;
  }


  public void paint(Graphics g) {
    Color c2 = new Color(192,192,0);
    Color c1 = new Color(0,192,192);
    Color c0 = new Color(0,0,0);
    Color c3 = new Color(192,0,192);
    g.setColor(c0);
    g.drawString("Show data from " + pro_fileName,20,20);
    g.drawLine(20,30,120, 30);
    g.drawString("Locus",125,32);
    g.drawLine(20,30,20, 130);
    g.drawString("Sample",2,140);

    // The x step divides by all loci, not just the filtered ones, so each filtered column keeps
    // the spacing of its original locus.
    double stepwise_x = 600.0 / nblocus;
    double stepwise_y = 500.0 / (nsample * 2);
    if( stepwise_x < 3.0) stepwise_x = 3.0;
    if( stepwise_y < 2.0) stepwise_y = 2.0;

    for (int i=0; i<nfiltered; i++) {
      for (int j=0; j<nsample * 2; j++){
        if (filtered_value[j][i]==1) g.setColor(c1);
        if (filtered_value[j][i]==2) g.setColor(c2);
        // Column i is drawn at its original locus: with filtered_index[i] of 12 and a 6-pixel
        // step, x is 40 + 72 = 112.
        g.fill3DRect((int)(40.0 + filtered_index[i]*stepwise_x),(int)(40.0 + j*stepwise_y),(int)(stepwise_x-2),(int)(stepwise_y-1),true);
      }
    }
    g.setColor(c3);
    for (int i=0; i<nblock; i++) {
      // Each block gets a vertical line one pixel left of its first locus column, from y 36 to
      // 540.
      g.drawLine((int)(39 + block_bound_index[i] * stepwise_x),36,(int)(39 + block_bound_index[i] * stepwise_x),540);
      // The closing line sits at the column after the block's last locus: a block over loci 5 to 9
      // with a 6-pixel step gives lines at x 69 and 99.
      g.drawLine((int)(39 + (block_end_index[i] + 1) * stepwise_x),36,(int)(39 + (block_end_index[i] + 1) * stepwise_x),540);
    }
  }
}
