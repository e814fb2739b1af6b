/*
 * Turns the upper triangle of a square matrix of per-pair values into a tab-separated text table
 * held in the output field. Each constructor copies the entries above the diagonal and builds the
 * text at once. The three-argument form picks a header by name and lets output() add one value per
 * row. The four-argument form writes two value columns per row from the copied matrix and a stats
 * matrix. Loci are labelled from 1, so three loci give the rows pair(1,2), pair(1,3) and
 * pair(2,3).
 */
import java.text.DecimalFormat;

public class LdTextOutput
{
  String output = "";
  String name = "";

  double[][] ldmArray;
  int NbLocus;

  public LdTextOutput()
  {
  } // end of constructor

  public LdTextOutput(String Name, double[][] array, int nlocus)
  {
    name = Name;
    NbLocus = nlocus;
    ldmArray = new double[NbLocus][NbLocus];

    // Only cells with i<j are copied, so the diagonal and lower half stay 0 and are never printed;
    // the caller's array must be at least nlocus by nlocus.
    for (int i=0; i<NbLocus-1; i++)
    {
        for (int j=i+1; j<NbLocus; j++)
        {
            ldmArray[i][j]=array[i][j];
        } // end of for
    } // end of for
    // Any name other than ldtest, in any case, gets the LD Measures header with the name appended.
    if( name.equalsIgnoreCase("ldtest"))
        printLdtOutput();
    else
        printLdmOutput();
  } // end of constructor

  public LdTextOutput(String Name, double[][] array, int nlocus, double[][] stats)
  {
    name = Name;
    NbLocus = nlocus;
    ldmArray = new double[NbLocus][NbLocus];

    for (int i=0; i<NbLocus-1; i++)
    {
        for (int j=i+1; j<NbLocus; j++)
        {
            ldmArray[i][j]=array[i][j];
        } // end of inner for
    } // end for

    // This path never calls output(), so printLdtOutput(stats) writes every row itself.
    printLdtOutput(stats);
  } // end of constructor

  void printLdmOutput()
  {
    output =new StringBuffer().append("LD Measures: ").append(name).append("\n").toString();

    output();
  } // end of printLdmOutput

  void printLdtOutput(double[][] stats)
  {
    DecimalFormat fourdigits = new DecimalFormat("0.0000");
    // The match is exact and case-sensitive; every other name gives the chi-square and p-value
    // table, with stats in the first value column and the copied matrix in the second.
    if ("D' value".equals(name))
    {
        output = new StringBuffer().append(output).append( "LD Measures\tDprim\tStd\n" ).toString();
        output = new StringBuffer().append(output).append("-----------------------------------------\n").toString();
        for (int i=0; i<NbLocus-1; i++)
        {
        for (int j=i+1; j<NbLocus; j++)
        {
          output = new StringBuffer().append(output).append("pair(").append((i+1)).append(",").append( (j+ 1) ).append(")").append("\t").toString();
          output = new StringBuffer().append(output).append(fourdigits.format(ldmArray[i][j])).append("\t").toString();
          // The stats entry is read as a variance and its square root is printed as Std, so 0.0025
          // prints as 0.0500.
          output = new StringBuffer().append(output).append(fourdigits.format(Math.pow(stats[i][j],0.5))).append("\n").toString();
        } 
        } 
    }
    else 
    {
        output = "Statistical Test of LD (P-value)\n";
        output = new StringBuffer().append(output).append("-----------------------------------------\n").toString();
        output = new StringBuffer().append(output).append( "Pair Locus\tchi-square\tp.value\n" ).toString();
       
        for (int i=0; i<NbLocus-1; i++)
        {
        for (int j=i+1; j<NbLocus; j++)
        {
          output = new StringBuffer().append(output).append("pair(").append((i+1)).append(",").append( (j+ 1) ).append(")").append("\t").toString();
          output = new StringBuffer().append(output).append(fourdigits.format(stats[i][j])).append("\t").toString();
          output = new StringBuffer().append(output).append(fourdigits.format(ldmArray[i][j])).append("\n").toString();
        } 
        } 

    }
  } // end of printLdtOutput

  void printLdtOutput()
  {
    output = "Statistical Test of LD (P-value)\n";
    output();
  } 

  void output()
  {  
     DecimalFormat fourdigits = new DecimalFormat("0.0000");
     // The header must already be in output, because this appends the separator and rows after it.
     output = new StringBuffer().append(output).append( "--------------------------------\n" ).toString();
     output = new StringBuffer().append(output).append( "Pair Locus\tValue\n" ).toString();
     for (int i=0; i<NbLocus-1; i++)
     {
     for (int j=i+1; j<NbLocus; j++)
     {
      output = new StringBuffer().append(output).append( "pair(" ).append( (i+ 1) ).append( "," ).append( (j+ 1) ).append( ")\t" ).toString();
      // The name test ignores case, so 2.0 becomes NaN only in the delta table and prints as
      // 2.0000 anywhere else.
      if (name.equalsIgnoreCase("delta value"))
      {      
         // 2.0 marks a delta whose denominator was zero
         if ( ldmArray[i][j] == 2.0)
            output = new StringBuffer().append(output).append("NaN\n").toString();
         else
            output = new StringBuffer().append(output).append(fourdigits.format(ldmArray[i][j])).append("\n").toString();

      }
      else
      {
        output = new StringBuffer().append(output).append(fourdigits.format(ldmArray[i][j])).append("\n").toString();
      }
    }
    }
  }// end of output
} // end of class
