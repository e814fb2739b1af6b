import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Scatter plot of an LD measure against pairwise distance, with a fitted line. Plot area spans x
 * 50..350 and y 50..250; a measure of 1.0 maps 200 pixels up from the baseline.
 */
public class LdDecayGraphic extends JPanel
{
  String lddName;
  double[][] lddMeasure;
  double[][] lddDistance;
  double slope;
  double interception;
  double relaCoeff;
  double prob;
  int NbLocus;
  int maxLddDistance;

 // init bgcolor
 public LdDecayGraphic()
 {
   this.setBackground(Color.WHITE);
   this.setSize(500,450);
   show();
 } // end of constructor

 /**
  * Only the upper triangle (i < j) of each matrix is filled. locusCoor must hold integer strings
  * in ascending order, or distances and the axis maximum come out negative.
  */
 public LdDecayGraphic(String lddname, double[][] lddmeasure, String[] locusCoor, double interc, double slp, double rcoeff, double pro, int nlocus)
 {
   this.setBackground(Color.WHITE);
   this.setSize(400,300);
   show();
   lddName = lddname;
   NbLocus = nlocus;

   lddMeasure = new double[NbLocus][NbLocus];
   lddDistance = new double[NbLocus][NbLocus];

   for (int i=0; i<NbLocus-1; i++)
   {
    for (int j=i+1; j<NbLocus; j++)
    {
        lddMeasure[i][j] = lddmeasure[i][j];
        lddDistance[i][j] = (Integer.parseInt(locusCoor[j])-Integer.parseInt(locusCoor[i]));
    } // end of inner for
   }
   interception = interc;
   slope = slp;
   relaCoeff = rcoeff;
   prob = pro;
   // The x-axis maximum is the span from the first to the last locus.
   maxLddDistance = Integer.parseInt(locusCoor[NbLocus-1])-Integer.parseInt(locusCoor[0]);
 } // end of constructor

 void init(){

 } // end of init()


 public void paint(Graphics g)
 {
   int coorx[] = {50, 50, 350};
   int coory[] = {50, 250, 250};

   g.drawPolyline(coorx,coory,3);
   
   // y-axis ticks and labels
   int ldmcount = 0;
   // Eleven ticks, 20 pixels apart, from the baseline up to the top, labelled 0.0 through 0.9 and
   // then 1.0.
   for (int i=250 ; i>=50; i-=20)
   {
    g.drawLine(47, i, 50,i);
    g.setFont(new Font("serif",Font.PLAIN, 9));
    if (ldmcount<10)
    {
     g.drawString(new StringBuffer().append("0.").append(Integer.toString(ldmcount)).toString(),35,i+2);
     if (ldmcount == 5)
        {
            g.drawString(lddName,10,i+2);
        } // end of if
    }
    else
    {g.drawString("1.0",35,i+2);}
    ldmcount++;
   }

   // draw x-axis
   // label step: the first two digits of the maximum distance plus one, scaled to one order of magnitude below it
    String MaxDistance = Integer.toString(maxLddDistance);
    String first = new String();
    for (int i=0; i<2; i++)
    {
        first = new StringBuffer().append(first).append(MaxDistance.charAt(i)).toString();
    } // end of for
    // For a maximum of 45678, first is "45" and the step is 46*10^2 = 4600. A maximum below 10
    // makes charAt(1) throw, and one below 100 gives a fractional step.
    double labelLength = (Integer.parseInt(first)+1)*Math.pow(10,MaxDistance.length()-3);

    for (int i=50; i<=350; i+=30)
    {
        g.drawLine(i,250,i,253);
    } // end of for

    int label = (int)labelLength;
    // Labels sit every 60 pixels, starting 30 pixels in, so they read step, 3*step, 5*step and so
    // on.
    for (int i=80; i<=350; i+=60)
    {
       g.setFont(new Font("Courier",Font.PLAIN,9));
       g.drawString(Integer.toString(label),i-2,265);

       if (i==200)
       {
       g.drawString("Distance(bp)",i-30,280);
       } // end of if

       label+=(int)labelLength*2;
    } // end of for

    // draw point
    g.setColor(Color.BLACK);
    for (int i=0; i<NbLocus-1; i++)
    {
        for (int k=i+1;k<NbLocus; k++)
        {
          int yvalue = 250 - (int)(lddMeasure[i][k]*200);
          // Every 30 pixels stands for one labelLength of distance.
          int xvalue = 50 + (int)((lddDistance[i][k]*30)/labelLength);
          g.fill3DRect(xvalue,yvalue-1,2,2,true);
        } // end of for
    } // end of for
    
    // regression line
    int coorx2[] = new int[2];
    coorx2[0] = 50;
    coorx2[1] = 290;
    int coory2[] = new int[2];
    coory2[0] = 250 -(int)(interception*200);
    // 240 pixels equal 8 label steps of distance, so the line ends at interception +
    // slope*8*labelLength.
    coory2[1] = 250 -(int)((interception+slope*240*labelLength/30)*200);
    
    g.drawPolyline(coorx2,coory2,2);
  } // end of paint

} // end of class
