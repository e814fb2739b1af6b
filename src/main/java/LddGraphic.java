/*
 * Plots pairwise D' values against midpoint coordinate as three connected series on a 500 by 200
 * pixel frame: adjacent SNP pairs in black, pairs one SNP apart in yellow and pairs two SNPs apart
 * in purple. The constructor turns each value into a screen y once, and paint() maps the stored
 * coordinates to screen x through MaxWidth, then draws the axes, ticks, series and a legend.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

public class LddGraphic extends JPanel
{
 int nblocus;

 int[] A1, A2, A3;
 int[] D1, D2, D3;
 
 int MaxWidth;
 public LddGraphic()
 {
 }// end of constructor
 
 public LddGraphic(int[] disarray1, int[] disarray2, int[] disarray3, double[] value1, double[] value2, double[] value3, int MaxLength)
 {
  this.setBackground(Color.WHITE);
  setSize(650,450);
  setOpaque(false);
  // The series lengths are n, n-1 and n-2, so at least two points are needed for the arrays to be
  // allocated, and each input array must be at least as long as its series.
  nblocus = disarray1.length;
  A1 = new int[nblocus];
  A2 = new int[nblocus-1];
  A3 = new int[nblocus-2];
  D1 = new int[nblocus];
  D2 = new int[nblocus-1];
  D3 = new int[nblocus-2];
  for (int i=0; i<nblocus; i++)
  {
    A1[i] = disarray1[i];
    // A value v lands at y = 250 - 200v: 0 sits on the x-axis at 250, 1 at the top at 50 and 0.5
    // at 150.
    D1[i] = 250 - (int)(value1[i]*200);
    if (i<nblocus-1)
    {
    A2[i] = disarray2[i];
    D2[i] = 250 - (int)(value2[i]*200);
    }// end for if
    if (i<nblocus-2)
    {
         A3[i] = disarray3[i];
        D3[i] = 250 - (int)(value3[i]*200);
    }// end for if
  }// end for i
   MaxWidth = MaxLength;  
 }// end of constructor

 public void paint(Graphics g)
 {
  Color yellow = new Color(192,192,0);
  Color cyan = new Color(0,192,192);
  Color purple = new Color(192,0,192);
  Color black = new Color(0,0,0);
  // draw x,y axis
  g.setColor(black);
  g.setFont(new Font("Serif",Font.BOLD,12));
  g.drawLine(50,250,550,250);
  g.drawLine(50,50,50,250);
  // end for x,y axis
  float stepwise = MaxWidth/500f;
  for (int i=1; i<=10; i++)
  {
    g.drawLine(47,50+(i*20),50,50+(i*20));
    // Tick i is at y = 50 + 20i and its label baseline is at 20i + 54, four pixels lower, showing
    // 0.(10-i); i=10 puts 0.0 at the axis.
    g.drawString(new StringBuffer().append("0.").append(Integer.toString(10-i)).toString(),20,(i+2)*20+14);
    g.drawLine(50+50*i,250,50+50*i,253);
  }
  g.drawLine(50, 50, 43, 50);
  g.drawString("1.0", 20, 54);
  g.drawLine(43, 150, 50, 150);
  g.drawLine(300, 250, 300, 257);
  g.drawString("Pairwise LD Measure D' Window Analysis (D' VS Midpoint Coordinate)",100,300);
  for (int i=1 ; i<6; i++)
  {
    // The integer division happens first, so with MaxWidth 1003 the labels read 200, 400, up to
    // 1000.
    g.drawString(Integer.toString(MaxWidth/5*i),47+i*100, 269);
  }
  // map coordinates onto the 500 pixel wide x-axis
  int[] corx1 = new int[nblocus];
  int[] corx2 = new int[nblocus-1];
  int[] corx3 = new int[nblocus-2];
  for (int i=0; i<nblocus; i++)
  {
    corx1[i] = (int)(A1[i] / stepwise + 50f);
    if (i<nblocus-1) corx2[i] = (int)(A2[i] / stepwise + 50f);
    if (i<nblocus-2) corx3[i] = (int)(A3[i] / stepwise + 50f);
  }// end for i

    // draw point
    for (int im = 0; im<nblocus; im++)
    {
     g.fillRect(corx1[im]-1,D1[im]-1,4,4);
    }// end for m
    g.drawPolyline(corx1,D1,nblocus);
    //explanation section
        //square at the bottom left of GUI
        g.fillRect(50,320,6,6);
        g.drawLine(40,323,66,323);
        //legend text
        g.drawString(" : SNP Pairs of adjacent SNPs ",65,326);
        g.drawString(" : SNP Pairs intervening by one SNP ",65,346);
        g.drawString(" : SNP Pairs intervening by two SNPs ",65,366);

    g.setColor(yellow);
    for (int im = 0; im<nblocus-1; im++)
    {
     g.fillRect(corx2[im]-1,D2[im]-1,4,4);
    }
    g.drawPolyline(corx2,D2,nblocus-1);
    //rectangle and line
    g.fillRect(50,340,6,6);
    g.drawLine(40,343,66,343);

    g.setColor(purple);
    for (int im = 0; im<nblocus-2; im++)
    {
          g.fillRect(corx3[im]-1,D3[im]-1,4,4);
    }// end for
    g.drawPolyline(corx3,D3,nblocus-2);
    g.fillRect(50,360,6,6);
    g.drawLine(40,363,66,363);

  }// end of paint


}// end of class
